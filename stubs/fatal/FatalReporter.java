package fatal;

/**
 * Stand-in for Crashlytics' fatal-error recorder.
 */
public class FatalReporter {
    public static void recordFatal(Throwable error) {
    }
}
