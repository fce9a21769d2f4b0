package rb;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Short name of Kotlin's collection functions (kotlin.collections.CollectionsKt).
 */
public class CollectionAccessKt {
    public static <T> List<T> toList(Iterable<? extends T> elements) {
        return CollectionsKt.toList(elements);
    }
}
