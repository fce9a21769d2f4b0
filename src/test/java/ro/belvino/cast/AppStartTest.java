/*
 * Checks a cold start through the launcher. The splash must open MainActivity with its service
 * bound and its renderer holding a GL context, no dialog showing, the navigation drawer present,
 * and both MainFragment and RemoteControlFragment added. It also checks what start-up writes to
 * preferences: the version name and landscape orientation, which becomes a requested
 * sensor-landscape orientation.
 */
package ro.belvino.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.streamlabs.slobsrc.R;

import ro.belvino.cast.fragment.MainFragment;
import ro.belvino.cast.fragment.RemoteControlFragment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() {
        AppLauncher.close();
    }

    @Test
    public void launcherOpensMainScreenWithServiceBound() {
        // null means a MAIN intent, as the launcher sends.
        MainActivity activity = AppLauncher.main(AppLauncher.splash(null).get());

        assertNotNull("splash starts MainActivity", activity);
        assertNotNull("service bound", activity.service);
        assertNotNull(activity.service.renderer.glContext);
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertNotNull(activity.findViewById(R.id.nav_view));
        // Walks every added fragment because MainFragment and the root screen are present at the
        // same time, not only the one in the root frame.
        boolean main = false, remote = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            main |= f instanceof MainFragment;
            remote |= f instanceof RemoteControlFragment;
        }
        assertTrue("MainFragment added", main);
        assertTrue("remote_control is the root screen", remote);
        MainApp app = (MainApp) activity.getApplication();
        assertEquals("1.0.1", app.preferences.getString("current_version_name", null));
        // The orientation preference is read back under its resource key, which start-up filled
        // with landscape.
        assertEquals("landscape", app.preferences.getString(activity.getString(R.string.pref_key_orientation), null));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }
}
