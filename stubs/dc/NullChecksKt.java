package dc;

import kotlin.jvm.internal.Intrinsics;

/**
 * Short name of Kotlin's equality check (kotlin.jvm.internal.Intrinsics).
 */
public class NullChecksKt {
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
