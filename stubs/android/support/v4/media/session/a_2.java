package android.support.v4.media.session;

/**
 * Stand-in for the Facebook SDK's authentication token holder: e sets the current token; null
 * clears it.
 */
public final class a_2 {
    private static Object currentAuthenticationToken;

    private a_2() {
    }

    public static synchronized void e(Object authenticationToken) {
        currentAuthenticationToken = authenticationToken;
    }

    public static synchronized Object getCurrentAuthenticationToken() {
        return currentAuthenticationToken;
    }
}
