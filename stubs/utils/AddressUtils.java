package utils;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Short name of Kotlin's listOf (kotlin.collections.CollectionsKt).
 */
public class AddressUtils {
    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }
}
