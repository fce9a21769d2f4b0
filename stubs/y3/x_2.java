package y3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Map;

import f1.b1_2;
import q3.g_2;
import x2.a_2;
import x2.e;

/**
 * Stand-in for the Facebook SDK's login manager: a is the login behaviour (1 = native with
 * fallback), b its preferences (with "express_login_allowed"); a() is the one instance.
 */
public final class x_2 {
    public static final String e_2 = "LoginManager";
    private static x_2 instance;
    public int a;
    public final SharedPreferences b;

    private x_2(Context context) {
        this.a = 1;
        this.b = context.getSharedPreferences("com.facebook.loginManager", Context.MODE_PRIVATE);
    }

    public static synchronized x_2 a() {
        if (instance == null) {
            instance = new x_2(x2.o_2.a());
        }
        return instance;
    }

    /** Has the callback hear the login activity's results that come to the callback manager. */
    public final void registerCallback(g_2 callbackManager, FacebookCallback<a_2> callback) {
        // The manager's type is not checked here, unlike the SDK, which throws unless it is the
        // SDK's own implementation.
        callbackManager.registerCallback(b1_2.c(1), (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    /** Takes the login activity's result: a token becomes the current one; the callback, if any, hears the outcome. */
    public final boolean onActivityResult(int resultCode, Intent data, FacebookCallback<a_2> callback) {
        Bundle reply = data == null ? null : data.getBundleExtra(FacebookActivity.RESULT_KEY);
        if (resultCode != Activity.RESULT_OK || reply == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        a_2 token = a_2.createFromNativeLogin(reply, x2.o_2.b());
        if (token == null) {
            if (callback != null) {
                callback.onError(new FacebookException("Login failed: the reply holds no access token."));
            }
            return true;
        }
        // Unlike the SDK's manager, this neither logs the end of the login nor fetches the current
        // profile.
        e.f.u().c(token, true);
        // A login that got a token turns express login back on
        b.edit().putBoolean("express_login_allowed", true).apply();
        if (callback != null) {
            callback.onSuccess(token);
        }
        return true;
    }

    /** Logs the end of a login (result 1 = success, 2 = cancel, 3 = error). */
    public static void b(Context context, int result, Map<String, String> loggingExtras, Exception exception,
            boolean wasLoginActivityTried, o_2 request) {
        s_2 logger = w_2.a.c(context);
        Bundle parameters = w_2.b(request == null ? "" : request.v);
        // loggingExtras and wasLoginActivityTried are ignored here, unlike the SDK, which puts
        // them into the event's extras.
        parameters.putString("2_result", result == 1 ? "success" : result == 2 ? "cancel" : "error");
        if (exception != null && exception.getMessage() != null) {
            parameters.putString("5_error_message", exception.getMessage());
        }
        logger.b.t("fb_mobile_login_complete", parameters);
    }
}
