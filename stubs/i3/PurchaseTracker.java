package i3;

/**
 * Stand-in for the Facebook SDK's in-app purchase auto-logging.
 */
public final class PurchaseTracker {
}
