/*
 * Static helpers that supply Android ad-services values for tests: an empty JSON signals object,
 * an ad tech identifier for one fixed domain, new builders for ad data, custom audiences, join
 * requests and trusted bidding data, and a step that marks ad data metadata as not real. Each
 * builder method returns a newly constructed builder, so callers share no state. The empty void
 * methods do nothing.
 */
package app.relay;

import android.adservices.common.AdData;
import android.adservices.common.AdSelectionSignals;
import android.adservices.common.AdTechIdentifier;
import android.adservices.customaudience.CustomAudience;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;

public abstract class AdTestFactory {
    // Intentionally empty.
    public static void doNothing() {}

    // Intentionally empty.
    public static void skip() {}

    // Intentionally empty.
    public static void pass() {}

    public static AdSelectionSignals emptySignals() {
        return AdSelectionSignals.fromString("{}");
    }

    public static AdTechIdentifier facebookAdTechIdentifier() {
        return AdTechIdentifier.fromString("facebook.com");
    }

    public static AdData.Builder newAdDataBuilder() {
        return new AdData.Builder();
    }

    public static CustomAudience.Builder newCustomAudienceBuilder() {
        return new CustomAudience.Builder();
    }

    public static JoinCustomAudienceRequest.Builder newJoinRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static TrustedBiddingData.Builder newTrustedBiddingBuilder() {
        return new TrustedBiddingData.Builder();
    }

    /**
     * Returns the builder that setMetadata hands back, so the call can sit inside a builder chain
     * before build().
     */
    public static AdData.Builder withFakeMetadata(AdData.Builder builder) {
        return builder.setMetadata("{'isRealAd': false}");
    }

    // Intentionally empty.
    public static void ignore() {}
}
