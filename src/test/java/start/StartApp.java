/*
 * Launches the app under Robolectric with native graphics and reports what it shows. start asks
 * AppLauncher for the splash activity and advances the main looper while a dialog is up. It then
 * asks AppLauncher for the main activity and screenshots that window before and after its drawer
 * opens. Nothing is asserted, so the run fails only when a step throws.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.streamlabs.slobsrc.R;

import ro.belvino.cast.AppLauncher;
import ro.belvino.cast.MainActivity;
import ro.belvino.cast.activity.SplashActivity;

/**
 * The app's start: runs it in Robolectric from its launcher activity (with a VIEW intent when
 * -Duri= is given), prints what the screen shows and writes screenshots under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String uri = System.getProperty("uri");
        // An empty -Duri= counts as absent, so AppLauncher gets either null or a non-empty string.
        SplashActivity splash = AppLauncher.splash(uri == null || uri.isEmpty() ? null : uri).get();
        show(splash);
        // A running discovery is polled every 500 ms: let it finish, for up to ten seconds.
        for (int i = 0; i < 100 && !splash.isFinishing() && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(); i++) {
            // The real sleep gives background threads time, then idleFor moves the main looper's
            // clock on by the same 100 ms so delayed posts come due. The loop ends early once the
            // splash finishes or no dialog shows.
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        MainActivity main = AppLauncher.main(splash);
        // With no main activity, the splash is printed again as it stands after the wait, and no
        // screenshot is written.
        if (main == null) {
            show(splash);
            return;
        }
        show(main);
        screenshot(main, "target/screen.png");
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // No animation, so the drawer is already fully open when it is drawn.
        drawer.openDrawer(Gravity.START, false);
        AppLauncher.idle();
        screenshot(main, "target/screen-drawer.png");
    }

    private static void show(Activity activity) {
        System.out.println("activity: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        texts(activity.getWindow().getDecorView(), "  ");
        NavigationView nav = activity.findViewById(R.id.nav_view);
        if (nav != null) {
            Menu menu = nav.getMenu();
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < menu.size(); i++) {
                // Titles Home and Settings give "Home, Settings", with no comma before the first;
                // an empty menu prints nothing after the label.
                items.append(i == 0 ? "" : ", ").append(menu.getItem(i).getTitle());
            }
            System.out.println("  drawer: " + items);
        }
        // The latest dialog of the whole run may belong to an earlier activity; isShowing leaves
        // out one already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            texts(dialog.getWindow().getDecorView(), "  ");
        }
        // The latest toast is never cleared here, so the same toast can print for both the splash
        // and the main activity.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Walks the tree depth-first with one fixed indent. An invisible or gone view hides its whole
     * subtree, and empty texts print nothing.
     */
    private static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        // The navigation view's children, header included, are skipped because show prints its
        // menu from the Menu itself.
        if (view instanceof ViewGroup && !(view instanceof NavigationView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), indent);
            }
        }
    }

    private static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A TextureView clears a software canvas; the renderer stand-in draws no preview into it.
        View texture = activity.findViewById(R.id.texture);
        int textureVisibility = texture == null ? View.GONE : texture.getVisibility();
        if (texture != null) {
            // INVISIBLE rather than GONE keeps the layout as it is, so the other views are drawn
            // where they sit.
            texture.setVisibility(View.INVISIBLE);
        }
        // createBitmap rejects a zero size, so a decor view not yet laid out gives a 1x1 image
        // instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        if (texture != null) {
            texture.setVisibility(textureVisibility);
        }
        // The path is relative to the working directory and no folder is created, so
        // FileOutputStream throws when target/ is missing.
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
