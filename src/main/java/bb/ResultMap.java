/*
 * Builds a map for a Flutter method result, either an empty one with a chosen capacity or one
 * filled from a token. Every value is a string, number, boolean or list.
 */
package bb;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A plugin's answer as a map the channel can carry: empty, or an access token's fields for the
 * Facebook auth plugin (dates in milliseconds).
 */
public class ResultMap extends HashMap<String, Object> {
    public ResultMap(int initialCapacity) {
        super(initialCapacity);
    }

    public ResultMap(x2.a_2 accessToken) {
        put("token", accessToken.token);
        put("userId", accessToken.userId);
        // Dates go out as epoch milliseconds from getTime, a plain number the channel can carry.
        put("expires", accessToken.expires.getTime());
        put("applicationId", accessToken.applicationId);
        put("lastRefresh", accessToken.lastRefresh.getTime());
        put("isExpired", accessToken.a());
        // The permission collections are copied into lists, a type the standard message codec can
        // encode.
        put("grantedPermissions", new ArrayList<>(accessToken.permissions));
        put("declinedPermissions", new ArrayList<>(accessToken.declinedPermissions));
        put("dataAccessExpirationTime", accessToken.dataAccessExpirationTime.getTime());
    }
}
