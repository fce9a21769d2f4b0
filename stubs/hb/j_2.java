package hb;

import android.app.job.JobWorkItem;
import android.content.Intent;

/**
 * Stand-in for a work item dequeued from the job engine; completing it completes the job's work.
 */
public class j_2 implements i_2 {
    private final k_2 engine;
    private final JobWorkItem item;

    public j_2(k_2 engine, JobWorkItem item) {
        this.engine = engine;
        this.item = item;
    }

    @Override
    public Intent getIntent() {
        return item.getIntent();
    }

    @Override
    public void a() {
        synchronized (engine.b) {
            if (engine.c != null) {
                engine.c.completeWork(item);
            }
        }
    }
}
