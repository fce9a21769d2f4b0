package billing;

/**
 * Stand-in for Play Billing's client session; runWhenConnected() runs a call once connected. The
 * billing stand-in never connects, so the call waits.
 */
public class BillingSession {
    public void runWhenConnected(Runnable call, int operation) {
    }
}
