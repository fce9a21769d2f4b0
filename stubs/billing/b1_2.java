package billing;

/**
 * Stand-in for Play Billing's table of billing results; k is the timeout result.
 */
public class b1_2 {
    public static final Object k = new Object();
}
