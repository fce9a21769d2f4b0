/*
 * Connects the Facebook login flow back to one Flutter method call. The activity result goes to
 * the callback manager, and the manager's success, cancel or error callback answers pendingResult.
 * Each callback takes and clears the pending result before answering, so a result is answered at
 * most once. A callback that arrives with nothing pending does nothing.
 */
package ha;

import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import q3.g_2;
import x2.a_2;

/**
 * The Facebook auth plugin's activity-result delegate: pendingResult is the one pending login
 * result. The
 * login activity's result goes through the callback manager to the login manager, which answers
 * here.
 */
public final class LoginResultDelegate implements PluginRegistry.ActivityResultListener, FacebookCallback<a_2> {
    public MethodChannel.Result pendingResult;
    private final g_2 callbackManager;

    public LoginResultDelegate(g_2 callbackManager) {
        this.callbackManager = callbackManager;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns whether the callback manager handled this request code, which tells the plugin
        // registry whether the result was consumed here.
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(a_2 accessToken) {
        MethodChannel.Result pending = take();
        if (pending != null) {
            // A token is answered as a ResultMap, the same shape ExpressLoginCallback sends.
            pending.success(new bb.ResultMap(accessToken));
        }
    }

    @Override
    public void onCancel() {
        MethodChannel.Result pending = take();
        if (pending != null) {
            // A cancelled login comes back as the CANCELLED error code rather than as success with
            // an empty value.
            pending.error("CANCELLED", "User has cancelled login with facebook", null);
        }
    }

    @Override
    public void onError(FacebookException error) {
        MethodChannel.Result pending = take();
        if (pending != null) {
            pending.error("FAILED", error.getMessage(), null);
        }
    }

    // The result is cleared before it is answered, so the answer may start the next login
    private MethodChannel.Result take() {
        MethodChannel.Result pending = pendingResult;
        pendingResult = null;
        return pending;
    }
}
