/*
 * Builds the settings presenter that shows whether a remote is saved and lets the user forget it.
 * attach looks up two preferences and fills them through showRemote. The clear button removes the
 * saved token, address and port, then refreshes the same two preferences.
 */
package ro.belvino.cast.mvp.settings;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.streamlabs.slobsrc.R;

import ro.belvino.cast.mvp.settings.base.Presenter;

/**
 * Makes the presenter of the SLOBS remote control settings: the saved remote, and a way to
 * forget it.
 */
public final class PresenterFactory {

    private PresenterFactory() {
    }

    public static Presenter create() {
        return new Presenter() {
            @Override
            public int getPreferencesResource() {
                return R.xml.settings_slobs_rc;
            }

            @Override
            public void attach(final PreferenceActivity view) {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view);
                // Both keys must exist in the preferences XML named by getPreferencesResource.
                final Preference remote = view.findPreference(view.getString(R.string.pref_key_slobs_rc_address));
                final Preference clear = view.findPreference(view.getString(R.string.pref_key_slobs_rc_clear));
                showRemote(view, prefs, remote, clear);
                clear.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // All three keys go in one edit; apply writes to disk later but updates
                        // the in-memory values at once, so showRemote below already reads them as
                        // removed.
                        prefs.edit()
                                .remove(view.getString(R.string.pref_key_slobs_rc_token))
                                .remove(view.getString(R.string.pref_key_slobs_rc_address))
                                .remove(view.getString(R.string.pref_key_slobs_rc_port))
                                .apply();
                        showRemote(view, prefs, remote, clear);
                        return true;
                    }
                });
            }
        };
    }

    static void showRemote(PreferenceActivity view, SharedPreferences prefs, Preference remote, Preference clear) {
        // Only the token decides whether a remote counts as saved; a missing address or port then
        // shows as an empty string and 0.
        boolean saved = prefs.getString(view.getString(R.string.pref_key_slobs_rc_token), null) != null;
        remote.setSummary(saved
                ? view.getString(R.string.slobs_rc_remote,
                        prefs.getString(view.getString(R.string.pref_key_slobs_rc_address), ""),
                        prefs.getInt(view.getString(R.string.pref_key_slobs_rc_port), 0))
                : view.getString(R.string.slobs_rc_not_set_up));
        // Clearing is offered only when there is something to forget.
        clear.setEnabled(saved);
    }
}
