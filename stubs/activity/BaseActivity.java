package activity;

import java.util.concurrent.Executor;

/**
 * Stand-in for a plugin host activity: executor runs its queued actions.
 */
public class BaseActivity {
    public static int STATIC_ID;

    public Executor executor;
}
