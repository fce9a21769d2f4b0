package u1;

import android.animation.ValueAnimator;

/**
 * Stand-in for AndroidX RecyclerView's fast scroller: z is its show/hide animator, A its animation
 * state.
 */
public class k_2 {
    public ValueAnimator z;
    public int A;
}
