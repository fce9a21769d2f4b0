package billing;

/**
 * Stand-in for Play Billing's canned billing results; defaultError is the generic error.
 */
public final class BillingResults {
    public static final Object defaultError = new Object();
}
