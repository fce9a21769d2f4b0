package dc;

import kotlin.jvm.internal.Intrinsics;

/**
 * Short name of Kotlin's null checks (kotlin.jvm.internal.Intrinsics).
 */
public class j_2 {
    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void e(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void f(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void k(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
