package b1;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Stand-in for AndroidX EmojiCompat's load callback, which hands the result on to a callback and
 * then shuts its executor down.
 */
public class k_2 {
    public final q2.b_2 callback;
    public final ThreadPoolExecutor executor;

    public k_2(q2.b_2 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }
}
