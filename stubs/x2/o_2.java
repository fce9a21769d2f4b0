package x2;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Facebook SDK's settings: a() is the application context, b() the app id from
 * the manifest's meta-data, d() the Graph API version.
 */
public final class o_2 {
    private static Context applicationContext;

    private o_2() {
    }

    /**
     * The SDK is set up by its own start-up provider; the stand-in has none, so it takes the
     * running application.
     */
    public static synchronized Context a() {
        if (applicationContext == null) {
            applicationContext = ActivityThread.currentApplication();
        }
        return applicationContext;
    }

    /** The app id, or null when the manifest names none. */
    public static String b() {
        Context context = a();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String d() {
        // This is fixed here, unlike the SDK, where the Graph API version can be set at run time.
        return "v17.0";
    }
}
