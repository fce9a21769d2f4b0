package f1;

/**
 * Stand-in for an AndroidX fragment transition effect; c.r is the controller it reports to.
 */
public class f_2 {
    public Operation c;

    /** The fragment operation the effect belongs to; r is its effects controller. */
    public static class Operation {
        public Object r;
    }
}
