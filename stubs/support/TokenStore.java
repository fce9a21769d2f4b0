package support;

import sdk.UserToken;

/**
 * Stand-in for the Facebook SDK's current-token holder; nobody is signed in here.
 */
public final class TokenStore {
    public static UserToken getCurrentToken() {
        // Always null here, while the Facebook SDK returns the signed-in user's token when there
        // is one.
        return null;
    }
}
