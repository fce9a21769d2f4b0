package y3;

import android.os.Bundle;

import com.facebook.FacebookException;

/**
 * Stand-in for the Facebook SDK's web login handler: i() checks the returned values, q() ends the
 * login with them or with an error.
 */
public class b_2 {
    /**
     * This body is empty, like that of q(), so no login is checked or ended here, unlike the SDK's
     * handler.
     */
    public void i(o_2 request, Bundle values) {
    }

    public void q(o_2 request, Bundle values, FacebookException error) {
    }
}
