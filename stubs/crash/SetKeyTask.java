package crash;

/**
 * Stand-in for the Crashlytics task that sets a custom key (kind 1: an internal key).
 */
public class SetKeyTask implements Runnable {
    public SetKeyTask(CrashCore core, String key, String value, int kind) {
    }

    @Override
    public void run() {
    }
}
