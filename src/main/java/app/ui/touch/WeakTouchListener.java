/*
 * Wraps a target view's existing touch listener. On ACTION_UP, and only while both the anchor and
 * the target are still reachable, it calls TouchActions.handleTouchUp. Every event is then
 * forwarded to the wrapped listener. The views are held weakly so this listener does not keep them
 * from being garbage collected.
 */
package app.ui.touch;

import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

import touch.TouchCallback;
import touch.ViewUtils;

public final class WeakTouchListener implements View.OnTouchListener {

    public final TouchCallback callback;
    public final WeakReference<View> targetRef;
    public final WeakReference<View> anchorRef;

    // every event is passed on to this listener as well
    public final View.OnTouchListener delegate;

    public final boolean enabled;

    public WeakTouchListener(
            TouchCallback callback,
            View anchor,
            View target) {

        this.callback = callback;
        this.targetRef = new WeakReference<>(target);
        this.anchorRef = new WeakReference<>(anchor);

        // Captured once at construction, so a listener set on the target later is not seen.
        delegate = ViewUtils.getTouchListener(target);
        enabled = true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View anchor = anchorRef.get();
        View target = targetRef.get();

        if (anchor != null && target != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            TouchActions.handleTouchUp(callback, anchor, target);
        }

        // With no earlier listener the event is reported as not consumed.
        return delegate != null && delegate.onTouch(view, motionEvent);
    }
}
