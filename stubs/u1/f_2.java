package u1;

/**
 * Stand-in for a pending change of RecyclerView's default item animator: a is its old holder.
 */
public class f_2 {
    public t0_2 a;
}
