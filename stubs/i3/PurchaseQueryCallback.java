package i3;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's handler of a purchase query's answer.
 */
public class PurchaseQueryCallback {
    public PurchaseQueryCallback(int billingClientVersion, int kind, Context context) {
    }
}
