/*
 * Drives app start-up inside Robolectric for the tests. splash() builds the launcher activity, and
 * main() reads the intent it started and opens MainActivity with a MainService registered to
 * answer its bind. close() tears that MainActivity down again. The controller main() opens is
 * static state shared with close(), so each test class calls close() in its @After. idle() and
 * waitFor() move the paused main looper on, waitFor also letting real time pass for background
 * threads.
 */
package ro.belvino.cast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ro.belvino.cast.activity.SplashActivity;

/**
 * The host's part of starting the app in Robolectric: the launcher activity, then the activity it
 * starts, with MainService answering MainActivity's bind.
 */
public final class AppLauncher {

    /**
     * Set by main() and cleared by close(); it holds one controller, so a second main() without
     * close() replaces the reference to the first.
     */
    private static ActivityController<MainActivity> opened;

    private AppLauncher() {
    }

    /**
     * Closes the MainActivity that main() opened, as leaving it would: its pause takes its
     * navigator off the app-wide router, which the next test's activity needs.
     */
    public static void close() {
        // Skips the lifecycle calls when the test already destroyed the activity itself, so it is
        // not driven through pause a second time.
        if (opened != null && !opened.get().isDestroyed()) {
            opened.pause().stop().destroy();
        }
        opened = null;
    }

    /** Starts the splash screen, with a VIEW intent when a URI is given. */
    public static ActivityController<SplashActivity> splash(String uri) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (uri != null) {
            // An empty string gives a VIEW intent with no data, which differs from null, which
            // keeps the plain MAIN intent.
            intent = new Intent(Intent.ACTION_VIEW, uri.isEmpty() ? null : android.net.Uri.parse(uri));
        }
        // setup() runs create, start, post-create, resume and visible, so the splash has queued
        // its start-up work by the time this returns.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /** Runs what the main thread has due now, and what the next delay brings when asked. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread's clock run while background work finishes; false on time-out. */
    public static boolean waitFor(java.util.function.BooleanSupplier done) {
        // Up to 200 rounds, each of 25 ms real sleep and 100 ms of looper time: about 5 s of wall
        // time and 20 s of main-thread clock before it gives up.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports a time-out rather than the condition's
                // value.
                Thread.currentThread().interrupt();
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        // Checked once more so a condition met during the last round still counts.
        return done.getAsBoolean();
    }

    /**
     * Opens the activity that the given one started last (MainActivity after the splash), with a
     * live MainService behind its bind; null when it started none.
     */
    public static MainActivity main(Activity from) {
        // Drains the main looper first so a startActivity the splash posted is recorded before it
        // is read.
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Only a MainActivity start is followed; any other start, or none, returns null without
        // opening anything.
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            return null;
        }
        Application app = RuntimeEnvironment.getApplication();
        MainService service = Robolectric.setupService(MainService.class);
        // Binds MainService's component to this instance's binder, so the bindService MainActivity
        // makes during setup connects here.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MainService.class), service.onBind(next));
        opened = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Delivers the queued service connection so activity.service is set before the caller
        // asserts.
        idle();
        return opened.get();
    }
}
