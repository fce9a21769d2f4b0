/*
 * Settings screen whose behaviour all comes from BaseSettingsActivity, supplied here with the
 * presenter built by PresenterFactory.create().
 */
package ro.belvino.cast.activity.settings;

import ro.belvino.cast.mvp.settings.PresenterFactory;
import ro.belvino.cast.mvp.settings.base.Presenter;
import ro.belvino.cast.activity.settings.base.BaseSettingsActivity;

public class SLOBSRemoteControlSettingsActivity extends BaseSettingsActivity {

    @Override
    public final Presenter createPresenter() {
        return PresenterFactory.create();
    }
}
