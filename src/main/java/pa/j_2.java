package pa;

import com.facebook.LoginStatusCallback;

import x2.a_2;

/**
 * The Facebook auth plugin's express-login callback (kind 18, the only kind this app builds): it
 * answers the method call's result s with the token, or CANCELLED when no token could be had
 * without a dialog.
 */
public final class j_2 implements LoginStatusCallback {
    public final Object s;

    public j_2(Object s, int kind) {
        this.s = s;
    }

    @Override
    public void onCompleted(a_2 accessToken) {
        ((ya.i_2) s).b(new bb.a_2(accessToken));
    }

    @Override
    public void onFailure() {
        ((ya.i_2) s).c("CANCELLED", "User has cancelled login with facebook", null);
    }

    @Override
    public void onError(Exception exception) {
        ((ya.i_2) s).c("FAILED", exception.getMessage(), null);
    }
}
