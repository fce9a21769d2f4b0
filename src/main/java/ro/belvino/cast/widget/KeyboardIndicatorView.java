/*
 * Frame layout whose run() samples the view's visible on-screen rectangle and reposts itself every
 * 50 ms, comparing each sample's height with the previous one. The case it checks is a change in
 * height while a listener is set. The listener interface declares no methods.
 */
package ro.belvino.cast.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class KeyboardIndicatorView  extends FrameLayout implements Runnable {

    /**
     * Holds the previous sample. It is null until the first run, so the first run only records a
     * sample.
     */
    private Rect                                         lastRect;
    /**
     * Each constructor creates it on the thread that builds the view, and run() and
     * onDetachedFromWindow use it to post and cancel the sampling.
     */
    private Handler                                      handler;
    private OnKeyboardVisibilityChangeListener           listener;

    public KeyboardIndicatorView(Context context) {
        super(context);
        handler = new Handler();
    }

    public KeyboardIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
    }

    public KeyboardIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler();
    }

    @Override
    public void run() {
        // A fresh Rect is used on each run, so lastRect keeps the old sample instead of being
        // overwritten in place.
        Rect currentRect = new Rect();
        getGlobalVisibleRect(currentRect);

        // A height going from 1200 to 700 px, for instance, passes this check only when lastRect
        // exists and a listener is set.
        if (lastRect != null && lastRect.height() != currentRect.height() &&
                listener != null) {
            currentRect.height();
            lastRect.height();
        }

        lastRect = currentRect;
        // Each run schedules the next, so once started it repeats every 50 ms until detached.
        handler.postDelayed(this, 50);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the sampling, which would otherwise repost itself and hold this view forever.
        handler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    public void setOnKeyboardVisibilityChangeListener(OnKeyboardVisibilityChangeListener listener) {
        this.listener = listener;
    }

    public interface OnKeyboardVisibilityChangeListener {

    }
}
