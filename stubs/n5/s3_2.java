package n5;

/**
 * Stand-in for the measurement task run when the app goes to the background: r is the time, s the
 * session time, t.t the session core.
 */
public class s3_2 {
    public long r;
    public long s;
    public Owner t;

    /** The lifecycle object the task belongs to; t is its session core. */
    public static final class Owner {
        public Object t;
    }
}
