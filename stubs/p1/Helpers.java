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
}
