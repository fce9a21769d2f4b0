package eventlog;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's app-event logger; events are dropped.
 */
public class EventLogger {
    public EventLogger(Context context, String applicationId) {
    }

    public void logEvent(String eventName, Bundle parameters) {
    }
}
