package n5;

/**
 * Stand-in for Play services measurement's worker: w(task) queues a task, n() checks the thread.
 */
public class o1_2 {
    public void w(Runnable task) {
    }

    public void n() {
    }
}
