package hb;

import android.content.Intent;

/**
 * Stand-in for one work item of a job-intent service: getIntent() is its intent, a() completes it.
 */
public interface i_2 {
    Intent getIntent();

    void a();
}
