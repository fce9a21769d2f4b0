package androidx.datastore.preferences.protobuf;

import java.util.HashSet;

import kotlin.collections.SetsKt;

/**
 * Short name of Kotlin's hashSetOf (kotlin.collections.SetsKt).
 */
public final class g1_2 {
    public static <T> HashSet<T> f(T[] elements) {
        return SetsKt.hashSetOf(elements);
    }
}
