package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Stand-in for the transport runtime's JobScheduler service; it has no jobs to run.
 */
public class JobInfoSchedulerService extends JobService {
    public static int r;

    @Override
    public boolean onStartJob(JobParameters params) {
        // Ends at once; the library returns true and uploads.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
