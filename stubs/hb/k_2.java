package hb;

import android.app.Service;
import android.app.job.JobParameters;

/**
 * Stand-in for the job-engine side of a job-intent service: a is the service, c the running job's
 * parameters, b the lock they are read under.
 */
public class k_2 {
    public final Object b = new Object();
    public Service a;
    public JobParameters c;
}
