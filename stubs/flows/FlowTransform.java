package flows;

import billing.BillingSession;

import com.google.android.gms.internal.play_billing.b4_2;

/**
 * Stand-in for the deferred billing call a session runs once connected (kind 24: the override
 * query); the billing stand-in answers it unpaid (code 0).
 */
public class FlowTransform implements Runnable {
    public final BillingSession session;
    public final int kind;
    public final b4_2 callback;

    public FlowTransform(BillingSession session, int kind, b4_2 callback) {
        this.session = session;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.a(0);
    }
}
