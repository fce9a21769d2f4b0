package reporting;

import crash.CrashCore;

/**
 * Stand-in for the Crashlytics entry point: core is its reporting core.
 */
public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public final CrashCore core = new CrashCore();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }
}
