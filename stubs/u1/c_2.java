package u1;

import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Stand-in for the listener of a removal animation of RecyclerView's default item animator.
 */
public class c_2 extends AnimatorListenerAdapter {
    /**
     * Keeps no argument, so nothing happens at animation end. AndroidX resets alpha and reports
     * the removal finished.
     */
    public c_2(h_2 animator, t0_2 holder, ViewPropertyAnimator viewAnimator, View view) {
    }
}
