package k3;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Short name of Kotlin's listOf (kotlin.collections.CollectionsKt).
 */
public final class d_2 {
    public static List h(Object... elements) {
        return CollectionsKt.listOf(elements);
    }
}
