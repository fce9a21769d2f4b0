/*
 * Reads one pricing phase with org.json opt getters, so missing keys become empty strings or zero
 * instead of throwing.
 */
package billing;

import org.json.JSONObject;

public final class PricingPhase {
    public final String billingPeriod;
    public final int billingCycleCount;
    public final String formattedPrice;
    public final int recurrenceMode;
    public final String priceCurrencyCode;
    public final long priceAmountMicros;

    public PricingPhase(JSONObject jsonObject) {
        this.priceCurrencyCode = jsonObject.optString("priceCurrencyCode");
        this.billingPeriod = jsonObject.optString("billingPeriod");
        this.formattedPrice = jsonObject.optString("formattedPrice");
        this.priceAmountMicros = jsonObject.optLong("priceAmountMicros");
        // A missing key here gives 0, the same as an explicit 0.
        this.recurrenceMode = jsonObject.optInt("recurrenceMode");
        this.billingCycleCount = jsonObject.optInt("billingCycleCount");
    }
}
