package u1;

/**
 * Stand-in for a pending move of RecyclerView's default item animator: a is its holder.
 */
public class g_2 {
    public t0_2 a;
}
