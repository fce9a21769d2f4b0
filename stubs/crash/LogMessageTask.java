package crash;

/**
 * Stand-in for the Crashlytics task that logs a message at a time.
 */
public class LogMessageTask implements Runnable {
    public LogMessageTask(CrashCore core, long elapsedMillis, String message, int kind) {
    }

    @Override
    public void run() {
    }
}
