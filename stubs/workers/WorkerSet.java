package workers;

import crash.CrashCore;

/**
 * Stand-in for Crashlytics' workers; diskWriter runs the disk writes.
 */
public class WorkerSet {
    public final CrashCore.Queue diskWriter = new CrashCore.Queue();
}
