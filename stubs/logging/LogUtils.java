package logging;

import p1.LogHelper;

/**
 * Stands in for the build's shared log call (see p1.LogHelper) under another name.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void logFailure(String prefix, String detail, String tag) {
        LogHelper.warn(prefix, detail, tag);
    }
}
