package r0;

import android.widget.ListView;

/**
 * Stand-in for AndroidX's list auto-scroll helper: t is the target view, r the scroll state, H the
 * list, D, E and F its start, cancel-touch and running flags, e() whether it can scroll further.
 */
public class e {
    public m.e0_2 t;
    public a_2 r;
    public ListView H;
    public boolean D;
    public boolean E;
    public boolean F;

    public boolean e() {
        return false;
    }
}
