package app.relay;

import kotlin.jvm.internal.Intrinsics;

/**
 * A control message carrying an ok flag and an optional reason. Equality and hash cover both
 * fields.
 */
public final class Identified extends com.google.android.gms.internal.measurement.RelayMessage {

    public final boolean ok;
    public final String reason;

    public Identified(String reason, boolean ok) {
        this.ok = ok;
        this.reason = reason;
    }

    @Override
    public final int hashCode() {
        // hash = 31 * hash(ok) + hash(reason), with a null reason counting as 0, consistent with
        // equals.
        int hash = Boolean.hashCode(this.ok) * 31;
        String reason = this.reason;
        return hash + (reason == null ? 0 : reason.hashCode());
    }

    @Override
    public final String toString() {
        return "Identified(ok=" + this.ok + ", reason=" + this.reason + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Identified)) {
            return false;
        }
        Identified identified = (Identified) obj;
        if (this.ok != identified.ok) {
            return false;
        }
        return Intrinsics.areEqual(this.reason, identified.reason);
    }
}
