package crash;

/**
 * Stand-in for the Crashlytics reporting core: startTime is when it started, worker.queue runs its
 * tasks.
 */
public class CrashCore {
    public final long startTime = System.currentTimeMillis();
    public final Worker worker = new Worker();

    /** The core's worker: queue takes its tasks. */
    public static final class Worker {
        public final Queue queue = new Queue();
    }

    /** Runs each task it is given. */
    public static final class Queue {
        public void submit(Runnable task) {
            // Runs on the caller's thread; Crashlytics uses a background worker.
            task.run();
        }
    }
}
