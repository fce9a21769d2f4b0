package p1;

/**
 * Stands in for the build's shared log call (see LogHelper) under another name.
 */
public final class Helpers {
    private Helpers() {
    }

    public static void log(String prefix, String detail, String tag) {
        LogHelper.warn(prefix, detail, tag);
    }

    /** Kotlin's parameter null check (kotlin.jvm.internal.Intrinsics) under this short name. */
    public static void checkArgument(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }
}
