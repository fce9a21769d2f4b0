package executors;

import android.os.StrictMode;

/**
 * Stand-in for Firebase's thread factory settings: the priority and StrictMode policy of its
 * threads.
 */
public class ThreadConfig {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
