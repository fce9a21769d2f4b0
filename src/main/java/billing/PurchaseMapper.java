/*
 * Maps a loosely typed map to a verification result with lenient defaults. Also provides a
 * preference lookup with a fallback value and a mapping from zero-based to one-based indexes.
 * Subclasses must implement setSuspended, and setActive does nothing unless overridden.
 */
package billing;

import iap.IapStore;
import iap.IapkitPurchaseState;
import iap.IapkitVerificationResult;

import java.io.Serializable;
import java.util.LinkedHashMap;

public abstract class PurchaseMapper {
    public void setActive(boolean active) {
    }

    public abstract void setSuspended(boolean suspended);

    /**
     * Missing or wrongly typed fields fall back to defaults: isValid false, state Entitled, store
     * Unknown. An unrecognized string throws IllegalArgumentException, so a state of "active"
     * fails even though a missing state succeeds.
     */
    public static IapkitVerificationResult parsePurchase(LinkedHashMap linkedHashMap) {
        Object validValue = linkedHashMap.get("isValid");
        Boolean valid;
        if (validValue instanceof Boolean) {
            valid = (Boolean) validValue;
        } else {
            valid = null;
        }
        boolean isValid = valid != null ? valid.booleanValue() : false;
        Object stateValue = linkedHashMap.get("state");
        String stateName;
        if (stateValue instanceof String) {
            stateName = (String) stateValue;
        } else {
            stateName = null;
        }
        IapkitPurchaseState state = IapkitPurchaseState.Entitled;
        if (stateName != null) {
            IapkitPurchaseState.Companion.getClass();
            // Each state has exactly two accepted spellings, such as "ReadyToConsume" and
            // "ready-to-consume"; any other casing, such as "ENTITLED", throws.
            switch (stateName) {
                case "entitled":
                case "Entitled":
                    // Entitled is already the default, so nothing changes.
                    break;
                case "PendingAcknowledgment":
                case "pending-acknowledgment":
                    state = IapkitPurchaseState.PendingAcknowledgment;
                    break;
                case "expired":
                case "Expired":
                    state = IapkitPurchaseState.Expired;
                    break;
                case "Inauthentic":
                case "inauthentic":
                    state = IapkitPurchaseState.Inauthentic;
                    break;
                case "pending":
                case "Pending":
                    state = IapkitPurchaseState.Pending;
                    break;
                case "consumed":
                case "Consumed":
                    state = IapkitPurchaseState.Consumed;
                    break;
                case "ready-to-consume":
                case "ReadyToConsume":
                    state = IapkitPurchaseState.ReadyToConsume;
                    break;
                case "unknown":
                case "Unknown":
                    state = IapkitPurchaseState.Unknown;
                    break;
                case "canceled":
                case "Canceled":
                    state = IapkitPurchaseState.Canceled;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown IapkitPurchaseState value: ".concat(stateName));
            }
        }
        Object storeValue = linkedHashMap.get("store");
        String storeName;
        if (storeValue instanceof String) {
            storeName = (String) storeValue;
        } else {
            storeName = null;
        }
        IapStore store = IapStore.Unknown;
        if (storeName != null) {
            IapStore.Companion.getClass();
            // Store names follow the same two-spelling rule, and "unknown" keeps the default.
            switch (storeName) {
                case "Horizon":
                case "horizon":
                    store = IapStore.Horizon;
                    break;
                case "google":
                case "Google":
                    store = IapStore.Google;
                    break;
                case "unknown":
                case "Unknown":
                    break;
                case "Apple":
                case "apple":
                    store = IapStore.Apple;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown IapStore value: ".concat(storeName));
            }
        }
        return new IapkitVerificationResult(isValid, state, store);
    }

    /**
     * Falls back to defaultValue only when the store's c returns null for the key; any stored
     * value is returned as is, whatever its type.
     */
    public static final Object getValueOrDefault(a1.b_2 preferenceStore, a1.f_2 preferenceKey, Serializable defaultValue) {
        Object value = preferenceStore.c(preferenceKey);
        return value == null ? defaultValue : value;
    }

    /**
     * Maps 0..5 to 1..6 by finding the entry v with v - 1 == i, so 2 returns 3. Any other input,
     * such as -1 or 6, returns 1, the same as input 0.
     */
    public static int toOneBased(int i) {
        int[] values = {1, 2, 3, 4, 5, 6};
        for (int index = 0; index < 6; index++) {
            int v = values[index];
            if (v == 0) {
                throw null;
            }
            if (v - 1 == i) {
                return v;
            }
        }
        return 1;
    }
}
