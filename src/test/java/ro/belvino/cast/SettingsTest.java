/*
 * Covers the preference screens: the root settings with its orientation list and links to the
 * about and remote-control screens, the remote-control screen that summarises and forgets a saved
 * remote, and the about screen with its version, rate, share and up actions. Each activity is
 * built with Robolectric.setupActivity. Only the first test also starts the app, so a running
 * MainActivity can be seen to follow an orientation change. Outside apps are simulated by
 * registering a ResolveInfo for the exact VIEW intent a screen sends.
 */
package ro.belvino.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import com.streamlabs.slobsrc.R;

import ro.belvino.cast.activity.settings.AboutSettingsActivity;
import ro.belvino.cast.activity.settings.RootSettingsActivity;
import ro.belvino.cast.activity.settings.SLOBSRemoteControlSettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() {
        AppLauncher.close();
    }

    @Test
    public void rootSettingsHoldOrientationAndLeadToOtherScreens() {
        // Started only to watch the orientation change; tearDown's close() destroys it.
        MainActivity main = AppLauncher.main(AppLauncher.splash(null).get());
        // Shares the application's preferences with the running MainActivity.
        RootSettingsActivity settings = Robolectric.setupActivity(RootSettingsActivity.class);

        ListPreference orientation = (ListPreference) settings.findPreference(settings.getString(R.string.pref_key_orientation));
        // landscape is the value the app start wrote.
        assertEquals("landscape", orientation.getValue());
        assertEquals(AboutSettingsActivity.class.getName(),
                settings.findPreference("about").getIntent().getComponent().getClassName());
        assertEquals(SLOBSRemoteControlSettingsActivity.class.getName(),
                settings.findPreference("slobs_rc_settings").getIntent().getComponent().getClassName());

        // The running main screen follows the change.
        orientation.setValue(settings.getString(R.string.pref_orientation_portrait));
        // The change reaches the already running MainActivity without a restart and sets
        // sensor-portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, main.getRequestedOrientation());
    }

    @Test
    public void remoteControlSettingsShowTheSavedRemoteAndForgetIt() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication());
        // Written under literal keys, which have to match the pref_key_slobs_rc_* strings the
        // screen reads.
        prefs.edit().putString("slobs_rc_token", "secret").putString("slobs_rc_address", "127.0.0.1")
                .putInt("slobs_rc_port", 59650).commit();
        SLOBSRemoteControlSettingsActivity settings = Robolectric.setupActivity(SLOBSRemoteControlSettingsActivity.class);
        Preference remote = settings.findPreference(settings.getString(R.string.pref_key_slobs_rc_address));
        Preference clear = settings.findPreference(settings.getString(R.string.pref_key_slobs_rc_clear));
        assertEquals("Remote at 127.0.0.1:59650", remote.getSummary().toString());

        // Calls the click listener directly; it removes the token, resets the summary to the
        // not-set-up text and disables itself.
        clear.getOnPreferenceClickListener().onPreferenceClick(clear);
        assertFalse(prefs.contains("slobs_rc_token"));
        assertEquals(settings.getString(R.string.slobs_rc_not_set_up), remote.getSummary().toString());
        assertFalse(clear.isEnabled());
    }

    @Test
    public void aboutShowsVersionRatesThroughStoreOrWebAndGoesUpWithoutAnimation() {
        AboutSettingsActivity about = Robolectric.setupActivity(AboutSettingsActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.app_description)).getText().toString().contains("1.0.1"));

        // No store app: the web link.
        Uri web = Uri.parse("https://goo.gl/Mf1TqV");
        // Only the web URI resolves at first, so rating falls back to it.
        handle(about, web);
        about.findViewById(R.id.rate_app).performClick();
        assertEquals(web, shadowOf(about).getNextStartedActivity().getData());

        Uri market = Uri.parse("market://details?id=com.streamlabs.slobsrc");
        // Once a handler for the market URI resolves too, rating starts that one.
        handle(about, market);
        about.findViewById(R.id.rate_app).performClick();
        assertEquals(market, shadowOf(about).getNextStartedActivity().getData());

        assertTrue(about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(about.isFinishing());
        // An exit animation id of 0 shows that going up finished without a custom exit animation.
        assertEquals(0, shadowOf(about).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void aboutSharesTheWebLinkThroughTheChooser() {
        AboutSettingsActivity about = Robolectric.setupActivity(AboutSettingsActivity.class);
        about.findViewById(R.id.share_app).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real SEND intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://goo.gl/Mf1TqV", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Makes the package manager resolve a VIEW intent for this exact URI to a dummy activity,
     * using the URI's scheme as the package name so each URI gets its own entry.
     */
    private static void handle(android.app.Activity activity, Uri uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = uri.getScheme();
        info.activityInfo.name = "Viewer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), info);
    }
}
