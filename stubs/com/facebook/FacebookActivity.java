package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Collections;

import y3.o_2;

/**
 * Stand-in for the Facebook SDK's login activity: it signs in to the stand-in server with the
 * request's permissions and returns the reply as its result, cancelled while no account is
 * signed in on the device.
 */
public class FacebookActivity extends Activity {
    public static final String RESULT_KEY = "com.facebook.LoginFragment:Result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle requestBundle = getIntent().getBundleExtra("com.facebook.LoginFragment:Request");
        o_2 request = requestBundle == null ? null : (o_2) requestBundle.getParcelable("request");
        // The SDK shows a login screen here; this stub signs in at once, with no user choice.
        Bundle reply = FacebookServer.signIn(request == null ? Collections.<String>emptySet() : request.s);
        if (reply == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_KEY, reply));
        }
        finish();
    }
}
