/*
 * Template for settings screens: each subclass supplies a presenter. The presenter's resource
 * fills the screen, and then attach is called.
 */
package ro.belvino.cast.activity.settings.base;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import ro.belvino.cast.ThemeApplier;
import ro.belvino.cast.mvp.settings.base.Presenter;

/**
 * A settings screen whose preferences and their handling come from its presenter.
 */
public abstract class BaseSettingsActivity extends PreferenceActivity {

    protected Presenter presenter;

    public abstract Presenter createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeApplier.apply(this);
        super.onCreate(savedInstanceState);
        // presenter is set only here, so it stays null until onCreate runs. attach is called after
        // the preferences are added from the resource.
        presenter = createPresenter();
        addPreferencesFromResource(presenter.getPreferencesResource());
        presenter.attach(this);
    }
}
