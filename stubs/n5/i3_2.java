package n5;

/**
 * Stand-in for a task the measurement service client sends.
 */
public class i3_2 implements Runnable {
    public i3_2(n3_2 client, s4_2 appInfo, int kind) {
    }

    @Override
    public void run() {
    }
}
