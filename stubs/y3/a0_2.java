package y3;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookServer;

import java.util.Collections;

import q3.d0_2;

/**
 * Stand-in for the Facebook SDK's express-login client: the Facebook app signs in the account it
 * holds, with the basic profile.
 */
public final class a0_2 extends d0_2 {
    // The stand-in app needs none of the client's ids
    public a0_2(Context context, String applicationId, String loginId, String graphApiVersion) {
    }

    @Override
    protected Bundle reply() {
        return FacebookServer.signIn(Collections.singleton("public_profile"));
    }
}
