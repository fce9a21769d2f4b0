package u1;

/**
 * Stand-in for AndroidX RecyclerView's item animator.
 */
public class c0_2 {
}
