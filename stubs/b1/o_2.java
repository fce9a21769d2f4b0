package b1;

import java.util.concurrent.Executor;

/**
 * Stand-in for AndroidX EmojiCompat's font-request loader state: f is its executor, guarded by d.
 */
public class o_2 {
    public final Object d = new Object();
    public Executor f;
}
