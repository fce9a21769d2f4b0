package requests;

import sdk.UserToken;

/**
 * Stand-in for the Facebook SDK's builder of a codeless indexing request.
 */
public final class IndexRequests {
    public static ConnectionPhase build(String tree, UserToken token, String applicationId) {
        return null;
    }
}
