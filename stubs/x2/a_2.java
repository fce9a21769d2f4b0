package x2;

import android.os.Bundle;

import com.facebook.FacebookServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's access token: a() tells whether it has expired.
 */
public final class a_2 {
    public final String token;
    public final String applicationId;
    public final String userId;
    public final Set<String> permissions;
    public final Set<String> declinedPermissions;
    public final Date expires;
    public final Date lastRefresh;
    public final Date dataAccessExpirationTime;

    public a_2(String token, String applicationId, String userId, Collection<String> permissions,
            Collection<String> declinedPermissions, Date expires, Date lastRefresh,
            Date dataAccessExpirationTime) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new HashSet<>(permissions));
        this.declinedPermissions = Collections.unmodifiableSet(new HashSet<>(declinedPermissions));
        this.expires = expires;
        this.lastRefresh = lastRefresh;
        this.dataAccessExpirationTime = dataAccessExpirationTime;
    }

    /** The token of a sign-in reply, or null when the reply holds none. */
    public static a_2 createFromNativeLogin(Bundle reply, String applicationId) {
        String token = reply.getString(FacebookServer.EXTRA_ACCESS_TOKEN);
        String userId = reply.getString(FacebookServer.EXTRA_USER_ID);
        if (token == null || userId == null) {
            return null;
        }
        ArrayList<String> permissions = reply.getStringArrayList(FacebookServer.EXTRA_PERMISSIONS);
        Date expires = new Date(reply.getLong(FacebookServer.EXTRA_EXPIRES_SECONDS_SINCE_EPOCH) * 1000L);
        return new a_2(token, applicationId, userId,
                permissions == null ? Collections.<String>emptySet() : permissions,
                Collections.<String>emptySet(), expires, new Date(), expires);
    }

    public final boolean a() {
        return new Date().after(expires);
    }
}
