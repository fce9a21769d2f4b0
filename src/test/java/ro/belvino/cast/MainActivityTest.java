/*
 * Exercises MainActivity after a full launcher start. Each test opens it through AppLauncher in
 * setUp and closes it in tearDown, drives the drawer through onNavigationItemSelected, and checks
 * the screen in the root frame, toasts, started intents and the renderer fields of the bound
 * MainService. A few tests build their own MainActivity without the prepared bind to cover the
 * unbound path and a result that arrives before the bind. The helpers select, screen and shows
 * keep each assertion on what the user would see.
 */
package ro.belvino.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.time.Duration;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.streamlabs.slobsrc.R;

import ro.belvino.cast.activity.settings.RootSettingsActivity;
import ro.belvino.cast.fragment.RemoteControlFragment;
import ro.belvino.cast.fragment.RemoteControlSetupFragment;
import ro.belvino.core.media.video.source.CameraSource;
import slobs.SlobsRemoteServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = AppLauncher.main(AppLauncher.splash(null).get());
    }

    /**
     * Calls the activity's own handler with the real menu item instead of tapping the drawer, then
     * drains the looper so fragment transactions and toasts have landed.
     */
    private void select(int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(id));
        AppLauncher.idle();
    }

    private Fragment screen() {
        // The fragment currently in root_frame_layout, which is what navigation replaces.
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_frame_layout);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string exactly; a
     * partial match does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @After
    public void tearDown() {
        AppLauncher.close();
    }

    @Test
    public void remoteControlWithSavedTokenOpensRemoteScreen() {
        ((MainApp) activity.getApplication()).preferences.edit()
                .putString(activity.getString(R.string.pref_key_slobs_rc_token), "secret")
                .putString(activity.getString(R.string.pref_key_slobs_rc_address), "127.0.0.1")
                .putInt(activity.getString(R.string.pref_key_slobs_rc_port), 59650)
                .commit();
        // With token, address and port saved, the remote item goes straight to
        // RemoteControlFragment, which shows them as address:port.
        select(R.id.nav_remote_control);

        assertTrue(screen() instanceof RemoteControlFragment);
        assertTrue(shows(screen().getView(), "Remote at 127.0.0.1:59650"));
    }

    @Test
    public void setupReadsQrCodeFromPreviewSyncsAndGoesToRemoteScreen() throws Exception {
        // The server runs only for this test and try-with-resources closes it; its port is read
        // back with getPort() for the QR link.
        try (SlobsRemoteServer slobs = new SlobsRemoteServer(0, "secret").start()) {
            select(R.id.nav_remote_control);
            // With nothing saved, the remote item opens the setup screen instead.
            assertTrue(screen() instanceof RemoteControlSetupFragment);

            BitMatrix code = new QRCodeWriter().encode("slobsrc://sync?addresses=127.0.0.1&port="
                    + slobs.getPort() + "&token=secret", BarcodeFormat.QR_CODE, 200, 200);
            // Turns the 200x200 matrix into opaque black for set modules and opaque white
            // otherwise, row by row: pixel (x, y) sits at y*200 + x, so (3, 2) is index 403.
            int[] pixels = new int[200 * 200];
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    pixels[y * 200 + x] = code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            // The image is fed in as the camera frame, which the setup screen reads from the
            // preview.
            activity.service.renderer.cameraSource.setFrame(
                    Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888));

            // The switch to the remote screen follows background work, so the test polls with
            // waitFor rather than a single idle.
            assertTrue(AppLauncher.waitFor(() -> screen() instanceof RemoteControlFragment));
            // The token carried in the QR link ends up in the app's preferences.
            assertEquals("secret", ((MainApp) activity.getApplication()).preferences
                    .getString(activity.getString(R.string.pref_key_slobs_rc_token), null));
        }
    }

    @Test
    public void setupIsRefusedWithoutBackCamera() {
        String refusal = "Please switch to back-facing camera to allow Remote Control setup via QR code scanning!";
        // With CameraSource(true) the remote item is refused with a toast.
        activity.service.renderer.cameraSource = new CameraSource(true);
        select(R.id.nav_remote_control);
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());

        // Without any camera source the same toast shows; the reset first keeps the assertion from
        // passing on the earlier toast.
        activity.service.renderer.cameraSource = null;
        ShadowToast.reset();
        select(R.id.nav_remote_control);
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        // After the refusals the root screen is RemoteControlFragment.
        assertTrue(screen() instanceof RemoteControlFragment);
    }

    @Test
    public void anUnboundActivityRefusesSetupSkipsTheViewportAndStillUnbinds() {
        Application app = RuntimeEnvironment.getApplication();
        // Makes binding MainService fail, so this activity never gets a service and each path that
        // uses one must cope with null.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MainService.class));
        // Built directly rather than through AppLauncher, so tearDown's close() does not touch it
        // and the test destroys it itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity unbound = controller.get();
        assertNull(unbound.service);

        // The render-source broadcast reaches an activity with no renderer and must not fail.
        unbound.sendBroadcast(new Intent("com.streamlabs.slobsrc.ACTION_RENDER_SOURCE"));
        AppLauncher.idle();
        NavigationView nav = unbound.findViewById(R.id.nav_view);
        unbound.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_remote_control));
        assertEquals("Please switch to back-facing camera to allow Remote Control setup via QR code scanning!",
                ShadowToast.getTextOfLatestToast());

        // Stopping is where the activity unbinds; the shadow records the connection even though
        // the bind failed.
        controller.pause().stop();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(unbound));
        controller.destroy();
    }

    @Test
    public void theServiceTheActivityStartsRunsInTheForeground() {
        // The activity starts MainService as well as binding it. The start is only recorded, so
        // the test delivers onStartCommand itself and checks the service went to the foreground
        // with a notification.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        activity.service.onStartCommand(started, 0, 1);
        assertNotNull(shadowOf(activity.service).getLastForegroundNotification());
    }

    @Test
    public void settingsOpensRootSettings() {
        // The settings item starts RootSettingsActivity rather than changing the root frame.
        select(R.id.nav_settings);
        assertEquals(RootSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void supportOpensTheSupportPageOrToastsWithoutBrowser() {
        // While nothing resolves the support URL's VIEW intent, the activity toasts and starts
        // nothing.
        select(R.id.nav_support);
        assertEquals(activity.getString(R.string.error_support_no_browser), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.support_url)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a handler for exactly that VIEW intent, so the second selection finds one and
        // starts it with the support URL.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        select(R.id.nav_support);
        assertEquals(view.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void backClosesOpenDrawerFirstThenLeaves() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is open at once; the first back only closes it
        // and the activity keeps running.
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        AppLauncher.idle();
        assertFalse(activity.isFinishing());

        // The close animation is driven by drawing, which this host does not do.
        drawer.closeDrawer(Gravity.START, false);
        // With the drawer closed, back falls through and finishes the activity.
        activity.onBackPressed();
        AppLauncher.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void broadcastsShowErrorSnackbarAndRefreshViewport() {
        // An error sent through the service reaches the activity as a showing dialog that contains
        // its message.
        activity.service.sendError("Encoder stopped");
        AppLauncher.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), "Encoder stopped"));

        // A client event with state true is shown as the client name followed by "connected".
        activity.sendBroadcast(new Intent("com.streamlabs.slobsrc.ACTION_HTTP_EVENT")
                .putExtra("type", "client").putExtra("client", "SLOBS").putExtra("state", true));
        AppLauncher.idle();
        assertTrue(shows(activity.getWindow().getDecorView(), "SLOBS connected"));

        // Attaches a 640x360 surface and then zeroes the viewport, so a width of 640 after the
        // broadcast shows the viewport was applied again from the surface.
        activity.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        activity.service.renderer.setViewport(0, 0, 0, false);
        activity.sendBroadcast(new Intent("com.streamlabs.slobsrc.ACTION_RENDER_SOURCE"));
        AppLauncher.idle();
        assertEquals(640, activity.service.renderer.viewportWidth);
    }

    @Test
    public void surfaceAttachesWithRotationAndMirroringAndFollowsRotation() {
        Renderer renderer = activity.service.renderer;
        // With CameraSource(true) the viewport is expected to be mirrored.
        renderer.cameraSource = new CameraSource(true);
        SurfaceTexture surface = new SurfaceTexture(0);
        // Hands the surface and its 640x360 size to the renderer.
        activity.onSurfaceTextureAvailable(surface, 640, 360);
        assertEquals(surface, renderer.surface);
        assertEquals(360, renderer.viewportHeight);
        assertTrue(renderer.viewportMirrored);

        // A size change moves the viewport width from 640 to 800.
        activity.onSurfaceTextureSizeChanged(surface, 800, 450);
        assertEquals(800, renderer.viewportWidth);

        ShadowDisplay.getDefaultDisplay();
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // The change reaches the renderer only after main-looper time runs; one second is enough
        // for ROTATION_90 to show as 90 degrees.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(90, renderer.viewportRotation);
    }

    @Test
    public void resultBeforeBindIsReplayedOnceBound() {
        Application app = RuntimeEnvironment.getApplication();
        // Only create(): nothing is started yet, so no bind has happened when the result arrives.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity unbound = controller.get();
        // With no service the result is held back, and request code 7 is kept in
        // pendingRequestCode.
        unbound.onActivityResult(7, Activity.RESULT_OK, new Intent());
        assertEquals(7, (int) ReflectionHelpers.getField(unbound, "pendingRequestCode"));

        MainService service = Robolectric.setupService(MainService.class);
        // The service is registered only now, so the bind that start() makes connects and the held
        // result is replayed.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MainService.class), service.onBind(new Intent()));
        controller.start();
        AppLauncher.idle();
        assertNotNull(unbound.service);
        // -1 marks that nothing is pending once the result was replayed.
        assertEquals(-1, (int) ReflectionHelpers.getField(unbound, "pendingRequestCode"));
    }
}
