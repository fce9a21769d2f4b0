package bb;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Facebook auth plugin's answer for an access token: its fields in a map the channel can
 * carry (dates in milliseconds).
 */
public class a_2 extends HashMap<String, Object> {
    public a_2(int initialCapacity) {
        super(initialCapacity);
    }

    public a_2(x2.a_2 accessToken) {
        put("token", accessToken.token);
        put("userId", accessToken.userId);
        put("expires", accessToken.expires.getTime());
        put("applicationId", accessToken.applicationId);
        put("lastRefresh", accessToken.lastRefresh.getTime());
        put("isExpired", accessToken.a());
        put("grantedPermissions", new ArrayList<>(accessToken.permissions));
        put("declinedPermissions", new ArrayList<>(accessToken.declinedPermissions));
        put("dataAccessExpirationTime", accessToken.dataAccessExpirationTime.getTime());
    }
}
