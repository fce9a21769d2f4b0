package jobs;

import holders.ValueHolder;

/**
 * Stand-in for a finished job's outcome: callback runs first, handle may point at a retained
 * state, key() is the job's key or null.
 */
public class JobOutcome {
    public Runnable callback;
    public ValueHolder handle;
    public Object key;

    public Object key() {
        return key;
    }
}
