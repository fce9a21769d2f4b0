package crash;

/**
 * Stand-in for the Crashlytics task that records a non-fatal error.
 */
public class RecordErrorTask implements Runnable {
    public RecordErrorTask(CrashCore core, Throwable error, int kind) {
    }

    @Override
    public void run() {
    }
}
