package n5;

/**
 * Stand-in for Play services measurement's session core: r is the app, u whether the app is in
 * the background, w the engagement timer, n() checks the thread.
 */
public class v3_2 {
    public Object r;
    public boolean u;
    public final Timer w = new Timer();

    public void n() {
    }

    /** The engagement timer: a() records the time, c the task it cancels with c(). */
    public static final class Timer {
        public final Task c = new Task();

        public void a(boolean flag, boolean force, long time) {
        }
    }

    /** A scheduled task; c() cancels it. */
    public static final class Task {
        public void c() {
        }
    }
}
