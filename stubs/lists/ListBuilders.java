package lists;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Short name of Kotlin's listOf (kotlin.collections.CollectionsKt).
 */
public final class ListBuilders {
    public static List of(Object... elements) {
        return CollectionsKt.listOf(elements);
    }
}
