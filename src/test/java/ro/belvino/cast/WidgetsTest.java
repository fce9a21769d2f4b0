/*
 * Draws and lays out three custom views by hand, mostly without an activity. QRFrameLayout is
 * drawn into a 300x600 bitmap under native graphics so single pixels can be checked.
 * SeekBarRotator is measured and laid out directly to see how it turns its SeekBar.
 * KeyboardIndicatorView's self-scheduling run() is checked against the paused main looper.
 */
package ro.belvino.cast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ro.belvino.cast.widget.KeyboardIndicatorView;
import ro.belvino.cast.widget.QRFrameLayout;
import ro.belvino.cast.widget.SeekBarRotator;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Native graphics mode makes draw() write real pixels into the bitmap, which the pixel checks
     * rely on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrFrameDimsAroundItsCutoutAndDrawsCorners() {
        QRFrameLayout frame = new QRFrameLayout(RuntimeEnvironment.getApplication(), null);
        frame.layout(0, 0, 300, 600);
        Bitmap bitmap = Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));

        // A centred cutout of 100 at (100, 250): dimmed outside, clear inside, white corners on its edge.
        assertEquals(0x80, Color.alpha(bitmap.getPixel(10, 10)));
        // The cutout spans x 100 to 200 and y 250 to 350, so (220, 300) lies just right of it and
        // is dimmed to half alpha.
        assertEquals(0x80, Color.alpha(bitmap.getPixel(220, 300)));
        // (150, 300) is the cutout's centre, left fully transparent.
        assertEquals(0, Color.alpha(bitmap.getPixel(150, 300)));
        // (105, 250) lies on the cutout's top edge near its left corner, where the corner mark is
        // opaque white.
        assertEquals(Color.WHITE, bitmap.getPixel(105, 250));
    }

    @Test
    public void seekBarRotatorStandsItsChildUpright() {
        SeekBarRotator rotator = new SeekBarRotator(RuntimeEnvironment.getApplication());
        SeekBar bar = new SeekBar(RuntimeEnvironment.getApplication());
        rotator.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 48 wide and 300 high, both exact.
        rotator.measure(View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Measured as if already turned: the bar runs along the height.
        assertEquals(300, bar.getMeasuredWidth());
        assertEquals(300, rotator.getMeasuredHeight());

        rotator.layout(0, 0, 48, 300);
        // The box is laid out 300 wide and 48 high, from top 300 to bottom 348 with its right at
        // 300; the -90 degree rotation is what stands it upright.
        assertEquals(-90f, bar.getRotation(), 0f);
        assertEquals(300, bar.getTop());
        assertEquals(300, bar.getRight());
        assertEquals(348, bar.getBottom());
    }

    @Test
    public void keyboardIndicatorSamplesEveryFiftyMillisecondsUntilDetached() {
        // One-element array so the anonymous subclass can count its runs.
        int[] runs = {0};
        KeyboardIndicatorView view = new KeyboardIndicatorView(RuntimeEnvironment.getApplication()) {
            @Override
            public void run() {
                runs[0]++;
                super.run();
            }
        };
        // One run schedules the next on the main looper exactly 50 ms ahead.
        view.run();
        assertEquals(SystemClock.uptimeMillis() + 50, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());

        // Detached from its window, it samples no more.
        Robolectric.setupActivity(Activity.class).setContentView(view);
        ((ViewGroup) view.getParent()).removeView(view);
        // Count taken after detaching; 500 ms of clock would allow ten more runs at 50 ms if it
        // kept going.
        int sampled = runs[0];
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(sampled, runs[0]);
    }
}
