package dev.hyo.openiap.listener;

/**
 * Stand-in for OpenIAP's listener of purchase errors.
 */
public interface OpenIapPurchaseErrorListener {
}
