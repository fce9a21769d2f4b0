/*
 * Tests how the splash screen handles remote-control sync links. A real SlobsRemoteServer with a
 * fixed token runs for each test, and link() builds a sync URI with two candidate addresses, of
 * which only the second is served. The tests check that a matching token saves address, port and
 * token and then opens MainActivity, that a wrong token toasts and saves nothing, that malformed
 * intents toast and stay, and that cancelling the progress dialog stops discovery. Results are
 * read straight from the application's preferences.
 */
package ro.belvino.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.streamlabs.slobsrc.R;

import ro.belvino.cast.activity.SplashActivity;
import slobs.SlobsRemoteServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SlobsRemoteServer slobs;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Started before each test so link() can put the server's port into the URI.
        slobs = new SlobsRemoteServer(0, "secret").start();
        prefs = ((MainApp) RuntimeEnvironment.getApplication()).preferences;
    }

    @After
    public void tearDown() throws Exception {
        // The server is closed first, then any MainActivity that main() opened.
        slobs.close();
        AppLauncher.close();
    }

    private String link(String token) {
        // 127.0.0.2 refuses, so the discovery has to go on to the next candidate.
        return "slobsrc://sync?addresses=127.0.0.2,127.0.0.1&port=" + slobs.getPort() + "&token=" + token;
    }

    @Test
    public void syncLinkSavesTheRemoteThatAnswersThenOpensMain() {
        SplashActivity splash = AppLauncher.splash(link("secret")).get();

        // Discovery runs in the background, so waitFor keeps the clock moving until the splash
        // finishes, at most about 5 s of wall time.
        assertTrue(AppLauncher.waitFor(splash::isFinishing));
        assertNotNull(AppLauncher.main(splash));
        assertEquals("127.0.0.1", prefs.getString(splash.getString(R.string.pref_key_slobs_rc_address), null));
        assertEquals(slobs.getPort(), prefs.getInt(splash.getString(R.string.pref_key_slobs_rc_port), 0));
        assertEquals("secret", prefs.getString(splash.getString(R.string.pref_key_slobs_rc_token), null));
    }

    @Test
    public void whenNoCandidateAnswersItToastsAndStillOpensMain() {
        SplashActivity splash = AppLauncher.splash(link("wrong")).get();

        assertTrue(AppLauncher.waitFor(splash::isFinishing));
        // A wrong token fails every candidate; the splash still finishes, but stores no token.
        assertEquals(splash.getString(R.string.slobs_rc_setup_all_candidates_failed), ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getString(splash.getString(R.string.pref_key_slobs_rc_token), null));
    }

    @Test
    public void unusableIntentsToastAndStay() {
        // An empty URI gives a VIEW intent without data.
        SplashActivity noUri = AppLauncher.splash("").get();
        AppLauncher.idle();
        assertEquals("Invalid intent", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noUri).getNextStartedActivity());

        // Has addresses and a port but no token.
        SplashActivity noToken = AppLauncher.splash("slobsrc://sync?addresses=127.0.0.1&port=1").get();
        AppLauncher.idle();
        assertEquals("Invalid remote control sync info", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noToken).getNextStartedActivity());
    }

    @Test
    public void cancellingTheProgressStopsDiscoveryAndOpensMain() throws Exception {
        // Accepts connections into its backlog but never answers, so the discovery waits.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            SplashActivity splash = AppLauncher.splash("slobsrc://sync?addresses=127.0.0.1&port="
                    + silent.getLocalPort() + "&token=secret").get();
            // The progress dialog stays up while discovery waits on the silent socket; cancelling
            // it is how the user leaves.
            Dialog progress = ShadowDialog.getLatestDialog();
            progress.cancel();
            AppLauncher.idle();

            assertFalse(progress.isShowing());
            assertNotNull(AppLauncher.main(splash));
            // No token is saved, since discovery never got an answer.
            assertNull(prefs.getString(splash.getString(R.string.pref_key_slobs_rc_token), null));
        }
    }
}
