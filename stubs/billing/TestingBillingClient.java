package billing;

import android.content.Context;

import com.google.android.gms.internal.play_billing.h_2;

/**
 * Stand-in for Play Billing's testing client: overrideService is the billing-override service
 * (none bound here), logError() records a failed call.
 */
public class TestingBillingClient {
    public h_2 overrideService;
    public Context context;

    public void logError(int errorCode, int operation, Object result) {
    }
}
