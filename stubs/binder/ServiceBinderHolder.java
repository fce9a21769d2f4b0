package binder;

import android.app.Service;
import android.app.job.JobServiceEngine;

/**
 * Short name of the platform's JobServiceEngine (getBinder comes from it).
 */
public abstract class ServiceBinderHolder extends JobServiceEngine {
    protected ServiceBinderHolder(Service service) {
        super(service);
    }
}
