package sdk;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's global state: getApplicationContext() is the context it was set
 * up with.
 */
public class SdkContext {
    private static Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getApplicationId() {
        // This is always null here, where the SDK's getter throws until the SDK is set up.
        return null;
    }
}
