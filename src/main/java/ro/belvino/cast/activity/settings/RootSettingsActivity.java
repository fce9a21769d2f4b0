/*
 * Loads the root preference screen from XML after applying the saved orientation.
 */
package ro.belvino.cast.activity.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.streamlabs.slobsrc.R;

import ro.belvino.cast.ThemeApplier;

/**
 * The settings root: the orientation and the way to the other settings screens.
 */
public class RootSettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate, so it is already set when the
        // activity's creation runs.
        ThemeApplier.apply(this);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_root);
    }
}
