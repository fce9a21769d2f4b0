package log;

import android.util.Log;

import sdk.LogBehavior;

/**
 * Stand-in for the Facebook SDK's logger: logFormatted() writes a formatted debug line.
 */
public class LogWriter {
    public static void logFormatted(LogBehavior behavior, String tag, String format, Object... args) {
        // Logs whatever the behavior, unlike the Facebook SDK, which logs only behaviors it has
        // enabled.
        Log.d(tag, String.format(format, args));
    }
}
