package hd;

import java.util.logging.Logger;

/**
 * Stand-in for OkHttp's internal task runner, whose members OkHttp keeps internal: c() waits for
 * the next task to run, a(runner, task) runs one, j is its logger and a.s its backend's executor.
 */
public class d_2 {
    public static final Logger j = Logger.getLogger(d_2.class.getName());

    public final Backend a = new Backend();

    public a_2 c() {
        return null;
    }

    public static void a(d_2 runner, a_2 task) {
    }

    /** The runner's backend: s is the executor that runs the runner's loop. */
    public static final class Backend {
        public Object s;
    }
}
