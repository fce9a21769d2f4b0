/*
 * An immutable relay message saying a tunnel is ready on a port, with an optional request id and
 * interface name. It has value equality, hashing and a text form over all three fields.
 */
package app.relay;

import com.google.android.gms.internal.measurement.RelayMessage;
import kotlin.jvm.internal.Intrinsics;
import text.StringUtils;

public final class TunnelReadyEvent extends RelayMessage {

    public final int port;
    /**
     * A boxed Integer, so a message without a request id holds null here.
     */
    public final Integer requestId;
    public final String interfaceName;

    public TunnelReadyEvent(int port, Integer requestId, String interfaceName) {
        this.port = port;
        this.requestId = requestId;
        this.interfaceName = interfaceName;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TunnelReadyEvent)) {
            return false;
        }
        TunnelReadyEvent tunnelReadyEvent = (TunnelReadyEvent) other;
        if (this.port != tunnelReadyEvent.port) {
            return false;
        }
        // The comparison handles null, so two events that both lack a request id compare equal on
        // this field.
        if (!Intrinsics.areEqual(this.requestId, tunnelReadyEvent.requestId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.interfaceName, tunnelReadyEvent.interfaceName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i2 = Integer.hashCode(this.port) * 31;
        Integer num = this.requestId;
        // Null fields add 0. For example, port 5 with both other fields null gives (5 * 31 + 0) *
        // 31 + 0 = 4805.
        int combined = (i2 + (num == null ? 0 : num.hashCode())) * 31;
        String str = this.interfaceName;
        return combined + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TunnelReady(port=");
        sb.append(this.port);
        sb.append(", requestId=");
        sb.append(this.requestId);
        sb.append(", interfaceName=");
        return StringUtils.appendWithSuffix(sb, this.interfaceName, ")");
    }
}
