package ha;

import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import io.flutter.plugin.common.PluginRegistry;

import q3.g_2;
import x2.a_2;

/**
 * The Facebook auth plugin's activity-result delegate: s is the one pending login result. The
 * login activity's result goes through the callback manager to the login manager, which answers
 * here.
 */
public final class b_2 implements PluginRegistry.ActivityResultListener, FacebookCallback<a_2> {
    public ya.i_2 s;
    private final g_2 callbackManager;

    public b_2(g_2 callbackManager) {
        this.callbackManager = callbackManager;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(a_2 accessToken) {
        ya.i_2 pending = take();
        if (pending != null) {
            pending.b(new bb.a_2(accessToken));
        }
    }

    @Override
    public void onCancel() {
        ya.i_2 pending = take();
        if (pending != null) {
            pending.c("CANCELLED", "User has cancelled login with facebook", null);
        }
    }

    @Override
    public void onError(FacebookException error) {
        ya.i_2 pending = take();
        if (pending != null) {
            pending.c("FAILED", error.getMessage(), null);
        }
    }

    // The result is cleared before it is answered, so the answer may start the next login
    private ya.i_2 take() {
        ya.i_2 pending = s;
        s = null;
        return pending;
    }
}
