package u1;

import java.util.ArrayList;

/**
 * Stand-in for AndroidX RecyclerView's default item animator: d, e and f are the remove, move and
 * change durations, h to k the pending removals, additions, moves and changes, l to n the batches
 * running, q the removals running.
 */
public class h_2 extends c0_2 {
    /**
     * Durations start at 0 here, while AndroidX defaults to remove 120 ms, move and change 250 ms.
     */
    public long d;
    public long e;
    public long f;
    public final ArrayList h = new ArrayList();
    public final ArrayList i = new ArrayList();
    public final ArrayList j = new ArrayList();
    public final ArrayList k = new ArrayList();
    public final ArrayList l = new ArrayList();
    public final ArrayList m = new ArrayList();
    public final ArrayList n = new ArrayList();
    public final ArrayList q = new ArrayList();
}
