/*
 * Settings-screen contract: supply a preferences XML resource, then wire listeners onto the
 * activity.
 */
package ro.belvino.cast.mvp.settings.base;

import android.preference.PreferenceActivity;

/**
 * Gives a settings screen its preferences and handles them.
 */
public interface Presenter {
    int getPreferencesResource();

    void attach(PreferenceActivity view);
}
