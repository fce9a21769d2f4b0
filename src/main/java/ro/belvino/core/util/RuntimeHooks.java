/*
 * Keeps one process-wide Runnable: install replaces it, and refresh runs it on the caller's
 * thread, doing nothing before any install.
 */
package ro.belvino.core.util;

/**
 * Holds the one hook installed for the process; components refresh it as they start and stop.
 */
public final class RuntimeHooks {
    private static Runnable hook;

    private RuntimeHooks() {
    }

    public static void install(Runnable hook) {
        RuntimeHooks.hook = hook;
    }

    public static void refresh() {
        if (hook != null) {
            hook.run();
        }
    }
}
