package u1;

import java.util.ArrayList;

/**
 * Stand-in for the task that runs one batch of RecyclerView's default item animator.
 */
public class b_2 implements Runnable {
    public b_2(h_2 animator, ArrayList batch, int kind) {
    }

    @Override
    public void run() {
    }
}
