package u1;

import android.view.View;

/**
 * Stand-in for AndroidX RecyclerView's view holder: a is its item view.
 */
public class t0_2 {
    public View a;
}
