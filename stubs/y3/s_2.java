package y3;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.InternalAppEventsLogger;

/**
 * Stand-in for the Facebook SDK's login logger: b logs the events, c is the Facebook app's
 * version (null while the stand-in has no app installed).
 */
public final class s_2 {
    public final InternalAppEventsLogger b;
    public final String c;

    public s_2(Context context, String applicationId) {
        this.b = new InternalAppEventsLogger(applicationId);
        // This is always null here, unlike the SDK, which reads it from the installed Facebook
        // app's package info.
        this.c = null;
    }

    /** Logs an express login that ended without a token. */
    public final void a(String loginId) {
        Bundle parameters = w_2.b(loginId);
        parameters.putString("2_result", "failure");
        b.t("fb_mobile_login_status_complete", parameters);
    }

    /** Logs an express login that got a token. */
    public final void logLoginStatusSuccess(String loginId) {
        Bundle parameters = w_2.b(loginId);
        parameters.putString("2_result", "success");
        b.t("fb_mobile_login_status_complete", parameters);
    }
}
