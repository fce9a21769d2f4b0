package util;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Short name of Kotlin's one-element listOf (kotlin.collections.CollectionsKt).
 */
public final class AddressUtils {
    private AddressUtils() {
    }

    public static <T> List<T> toAddressList(T element) {
        return CollectionsKt.listOf(element);
    }
}
