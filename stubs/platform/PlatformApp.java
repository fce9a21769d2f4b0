package platform;

import android.content.Context;

/**
 * Stand-in for a Firebase app; initialize makes one under a name.
 */
public class PlatformApp {
    public final String name;

    private PlatformApp(String name) {
        this.name = name;
    }

    public static PlatformApp initialize(Context context, PlatformOptions options, String name) {
        // A new app is made on every call, even when the name is already taken, where Firebase
        // throws.
        return new PlatformApp(name);
    }
}
