/*
 * A RelayMessage that carries a battery value, a connected flag and an optional thermalState
 * string, with value equality over the three fields. Elsewhere in the relay, the values -1 and
 * false are sent to report an uplink that is down.
 */
package app.relay;

import com.google.android.gms.internal.measurement.RelayMessage;

import kotlin.jvm.internal.Intrinsics;
import text.StringUtils;

public final class Status extends RelayMessage {
    public final int battery;
    public final boolean connected;
    public final String thermalState;

    /**
     * Argument order is battery, then the thermal string, then connected, which differs from the
     * field order.
     */
    public Status(int battery, String thermal, boolean connected) {
        this.battery = battery;
        this.connected = connected;
        this.thermalState = thermal;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Status)) {
            return false;
        }
        Status other2 = (Status) other;
        if (this.battery != other2.battery) {
            return false;
        }
        if (this.connected != other2.connected) {
            return false;
        }
        return Intrinsics.areEqual(this.thermalState, other2.thermalState);
    }

    public final int hashCode() {
        int uploadUrl = Integer.hashCode(this.battery) * 31;
        // A 31-multiplier chain over battery, then connected, then thermalState, where a null
        // thermalState adds 0.
        int iBooleanValue = (Boolean.hashCode(this.connected) + uploadUrl) * 31;
        String excl = this.thermalState;
        return iBooleanValue + (excl == null ? 0 : excl.hashCode());
    }

    public final String toString() {
        StringBuilder sbP = new StringBuilder("Status(battery=").append(this.battery).append(", connected=").append(this.connected)
                .append(", thermalState=");
        return StringUtils.appendStringAndEnd(sbP, this.thermalState, ")");
    }
}
