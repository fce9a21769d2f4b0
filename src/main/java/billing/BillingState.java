/*
 * Plain mutable holder for connection flags, identifiers, the last error and products, with no
 * behavior.
 */
package billing;

import java.util.ArrayList;

public final class BillingState {
    public boolean connected;
    public String packageName;
    public String accountId;
    public ErrorInfo error;
    public com.google.android.gms.internal.play_billing.s_2 client;
    public ArrayList products;
    public boolean ready;
}
