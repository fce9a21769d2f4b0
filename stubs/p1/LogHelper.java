package p1;

import android.util.Log;

/**
 * Stands in for the build's shared log call: a warning made of a prefix and a detail, under a tag.
 */
public final class LogHelper {
    private LogHelper() {
    }

    public static void warn(String prefix, String detail, String tag) {
        Log.w(tag, prefix + detail);
    }
}
