package n5;

/**
 * Stand-in for a task the measurement service client runs on its worker.
 */
public class l3_2 implements Runnable {
    public l3_2(n3_2 client, int kind) {
    }

    @Override
    public void run() {
    }
}
