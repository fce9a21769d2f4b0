package f1;

import x2.a_2;
import x2.e;

/**
 * Stand-in for the Facebook SDK's access token accessors: d() is the current token, e() whether
 * it is there and not expired.
 */
public final class j0 {
    private j0() {
    }

    public static a_2 d() {
        return e.f.u().getCurrentAccessToken();
    }

    public static boolean e() {
        a_2 token = d();
        return token != null && !token.a();
    }
}
