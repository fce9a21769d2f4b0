package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Short name of Kotlin's null checks and equality (kotlin.jvm.internal.Intrinsics).
 */
public class Preconditions {
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
