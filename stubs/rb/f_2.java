package rb;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Short name of Kotlin's array functions (kotlin.collections.ArraysKt).
 */
public class f_2 {
    public static <T> List<T> C(T[] elements) {
        return ArraysKt.toList(elements);
    }
}
