package com.facebook.appevents;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK's internal app events logger: events go to the log only, nothing
 * is sent.
 */
public final class InternalAppEventsLogger {
    private final String applicationId;

    public InternalAppEventsLogger(String applicationId) {
        this.applicationId = applicationId;
    }

    /** Logs an event with its parameters. */
    public final void t(String eventName, Bundle parameters) {
        Log.d("AppEvents", applicationId + " " + eventName + " " + parameters);
    }
}
