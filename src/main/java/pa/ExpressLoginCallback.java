/*
 * Answers one Flutter method result from whichever status callback fires. A token is sent as a
 * ResultMap, onFailure gives CANCELLED, and onError gives FAILED with the exception's message.
 */
package pa;

import com.facebook.LoginStatusCallback;

import io.flutter.plugin.common.MethodChannel;

import x2.a_2;

/**
 * The Facebook auth plugin's express-login callback (kind 18, the only kind this app builds): it
 * answers the method call's result with the token, or CANCELLED when no token could be had
 * without a dialog.
 */
public final class ExpressLoginCallback implements LoginStatusCallback {
    public final MethodChannel.Result result;

    public ExpressLoginCallback(MethodChannel.Result result, int kind) {
        this.result = result;
    }

    @Override
    public void onCompleted(a_2 accessToken) {
        result.success(new bb.ResultMap(accessToken));
    }

    @Override
    public void onFailure() {
        result.error("CANCELLED", "User has cancelled login with facebook", null);
    }

    @Override
    public void onError(Exception exception) {
        result.error("FAILED", exception.getMessage(), null);
    }
}
