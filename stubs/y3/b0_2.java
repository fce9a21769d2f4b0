package y3;

import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's native login handler: i() checks the returned values, p() ends
 * the login with them, o() with an error type, message and code.
 */
public class b0_2 {
    /**
     * This body is empty, like those of p() and o(), so no login is checked or ended here, unlike
     * the SDK's handler.
     */
    public void i(o_2 request, Bundle values) {
    }

    public void p(o_2 request, Bundle values) {
    }

    public void o(o_2 request, String errorType, String errorMessage, String errorCode) {
    }
}
