package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Short name of Kotlin's plain null check (kotlin.jvm.internal.Intrinsics).
 */
public class Checks {
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
