package androidx.recyclerview.widget;

/**
 * Stand-in for AndroidX's RecyclerView: b0 is its item animator, z0 whether its animator runner is
 * posted.
 */
public class RecyclerView {
    public u1.c0_2 b0;
    public boolean z0;
}
