package y3;

import android.os.Bundle;

import com.facebook.LoginStatusCallback;

import q3.d0_2;
import x2.a_2;
import x2.e;

/**
 * Stand-in for the Facebook SDK's express-login reply handler: a token becomes the current one and
 * goes to the callback; no reply is a failure.
 */
public final class u_2 implements d0_2.CompletedListener {
    private final String loginId;
    private final s_2 logger;
    private final LoginStatusCallback callback;
    private final String applicationId;

    public u_2(String loginId, s_2 logger, LoginStatusCallback callback, String applicationId) {
        this.loginId = loginId;
        this.logger = logger;
        this.callback = callback;
        this.applicationId = applicationId;
    }

    @Override
    public void completed(Bundle reply) {
        a_2 token = reply == null ? null : a_2.createFromNativeLogin(reply, applicationId);
        if (token == null) {
            logger.a(loginId);
            callback.onFailure();
            return;
        }
        // The SDK's handler also fetches the current profile after setting the token, while this
        // one leaves the profile as it was.
        e.f.u().c(token, true);
        logger.logLoginStatusSuccess(loginId);
        callback.onCompleted(token);
    }
}
