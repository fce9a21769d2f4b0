package crashlytics;

import java.util.Map;

import messaging.MessageRelay;

/**
 * Stand-in for Crashlytics' Flutter plugin: the relay whose sink, when set, hears each Dart error's
 * reason; toStackTraceElement maps one frame of a Dart stack trace (null: dropped).
 */
public class CrashlyticsPlugin extends MessageRelay {
    public static StackTraceElement toStackTraceElement(Map element) {
        // Always null; the plugin builds the frame.
        return null;
    }
}
