package p1;

/**
 * Stands in for the build's shared log call (see LogHelper) under its short name.
 */
public final class a_2 {
    private a_2() {
    }

    public static void v(String prefix, String detail, String tag) {
        LogHelper.warn(prefix, detail, tag);
    }
}
