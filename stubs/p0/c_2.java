package p0;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

/**
 * Short name of the support library's ContextCompat.
 */
public final class c_2 {
    private c_2() {
    }

    public static void l(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
