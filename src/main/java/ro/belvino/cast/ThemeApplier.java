/*
 * Reads the orientation preference string and sets the activity's requested orientation to match.
 */
package ro.belvino.cast;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;

import com.streamlabs.slobsrc.R;

/**
 * Applies the saved orientation preference to an activity.
 */
public final class ThemeApplier {

    private ThemeApplier() {
    }

    public static void apply(Activity activity) {
        String orientation = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(activity.getString(R.string.pref_key_orientation), null);
        // equals is called on the resource strings, so a missing preference, which is null, falls
        // through to UNSPECIFIED, as does any unknown value. The sensor variants still allow
        // turning between the two landscape or the two portrait directions.
        if (activity.getString(R.string.pref_orientation_landscape).equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (activity.getString(R.string.pref_orientation_portrait).equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
