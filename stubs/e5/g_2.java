package e5;

import android.content.Context;

/**
 * Stand-in for the Flutter Firebase plugins' holder of the application context.
 */
public class g_2 {
    public static Context c;
}
