package jobs;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Stand-in for the job queue: running and completed jobs, jobs by key, and dispatch() of a
 * finished job to its waiters.
 */
public class JobQueue {
    public final Object running = new HashSet<Job>();
    public final Object completed = new HashSet<Job>();
    public final Object byKey = new HashMap<Object, Job>();

    public void dispatch(Job job) {
    }
}
