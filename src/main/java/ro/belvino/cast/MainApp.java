/*
 * Application object that installs a DefaultHook into RuntimeHooks when the class loads. In
 * onCreate it loads the default shared preferences, which MainActivity and MainService read
 * through the public field, and starts Fabric with Crashlytics and Answers.
 */
package ro.belvino.cast;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.streamlabs.slobsrc.R;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import ro.belvino.core.media.base.DefaultHook;
import ro.belvino.core.util.RuntimeHooks;

public class MainApp extends BaseApp {
    static {
        RuntimeHooks.install(new DefaultHook());
    }

    /**
     * Null until onCreate runs.
     */
    public SharedPreferences preferences;
    private boolean themeApplied = false;

    @Override
    public Resources.Theme getTheme() {
        // The theme is set only on the first call; later calls return the base theme unchanged.
        if (!this.themeApplied) {
            this.themeApplied = true;
            setTheme(R.style.Theme_AppCompat);
        }
        return super.getTheme();
    }

    public MainApp() {
        this.preferences = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Kit[] kits = {new Crashlytics(), new Answers()};
        Fabric.Builder builder = new Fabric.Builder(this).kits(kits);
        builder.a_5 = false;
        Fabric.with(builder.a());
    }
}
