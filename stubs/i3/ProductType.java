package i3;

/**
 * Stand-in for Play Billing's product types as the Facebook SDK names them.
 */
public enum ProductType {
    INAPP,
    SUBS
}
