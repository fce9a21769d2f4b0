package com.facebook;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import x2.a_2;

/**
 * Stand-in for Facebook's servers and the Facebook app on the device (no network): one account
 * may be signed in; sign-in grants it a token for the asked permissions, and the Graph API's "me"
 * answers the account's fields.
 */
public final class FacebookServer {
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.platform.extra.ACCESS_TOKEN";
    public static final String EXTRA_USER_ID = "com.facebook.platform.extra.USER_ID";
    public static final String EXTRA_PERMISSIONS = "com.facebook.platform.extra.PERMISSIONS";
    public static final String EXTRA_EXPIRES_SECONDS_SINCE_EPOCH = "com.facebook.platform.extra.EXPIRES_SECONDS_SINCE_EPOCH";
    private static final long TOKEN_LIFETIME_DAYS = 60;

    /** The account signed in on the device, with at least its "id"; null while none is. */
    public static JSONObject account;

    private FacebookServer() {
    }

    /** The sign-in reply for the permissions, or null while no account is signed in. */
    public static Bundle signIn(Collection<String> permissions) {
        JSONObject user = account;
        if (user == null) {
            return null;
        }
        Bundle reply = new Bundle();
        reply.putString(EXTRA_ACCESS_TOKEN, UUID.randomUUID().toString());
        reply.putString(EXTRA_USER_ID, user.optString("id"));
        // Every asked permission is granted; a Facebook user may decline some.
        reply.putStringArrayList(EXTRA_PERMISSIONS, new ArrayList<>(new LinkedHashSet<>(permissions)));
        long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        reply.putLong(EXTRA_EXPIRES_SECONDS_SINCE_EPOCH, now + TimeUnit.DAYS.toSeconds(TOKEN_LIFETIME_DAYS));
        return reply;
    }

    /** Answers a Graph request: only "me" is known, with the fields asked for that it holds. */
    public static GraphResponse request(a_2 accessToken, String graphPath, Bundle parameters) {
        JSONObject user = account;
        if (accessToken == null || accessToken.a()) {
            return new GraphResponse(null, "An active access token must be used to query information about the current user.");
        }
        if (!"me".equals(graphPath) || user == null || !user.optString("id").equals(accessToken.userId)) {
            return new GraphResponse(null, "Unknown path components: /" + graphPath);
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("id", accessToken.userId);
            String fields = parameters.getString("fields");
            // Without fields only the id returns; the Graph API's me also gives the name.
            if (fields != null) {
                for (String field : fields.split(",")) {
                    // A field may ask for sub-fields ("picture.width(200)"); the name is before them
                    String name = field.split("[.{]", 2)[0].trim();
                    if (user.has(name)) {
                        // The whole stored value is returned; Graph API modifiers such as
                        // width(200) are not applied, and the token's permissions are not checked.
                        answer.put(name, user.get(name));
                    }
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
        return new GraphResponse(answer, null);
    }
}
