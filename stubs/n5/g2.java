package n5;

/**
 * Stand-in for a task of the measurement frontend.
 */
public class g2 implements Runnable {
    public g2(s2_2 frontend, int kind) {
    }

    @Override
    public void run() {
    }
}
