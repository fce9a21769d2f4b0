package rb;

import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Short name of Kotlin's collection functions (kotlin.collections.CollectionsKt).
 */
public class g_2 {
    public static <T> Set<T> J(Iterable<? extends T> elements) {
        return CollectionsKt.toSet(elements);
    }
}
