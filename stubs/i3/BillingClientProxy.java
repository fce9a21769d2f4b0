package i3;

/**
 * Stand-in for the Facebook SDK's reflective wrapper of Play Billing's client. The billing
 * stand-in has no purchases, so a query answers nothing.
 */
public class BillingClientProxy {
    public void queryPurchases(ProductType type, PurchaseQueryCallback callback) {
    }
}
