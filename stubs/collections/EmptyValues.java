package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Short name of Kotlin's empty list (kotlin.collections.CollectionsKt.emptyList).
 */
public final class EmptyValues {
    public static final List EMPTY = CollectionsKt.emptyList();
}
