package app.relay;

import kotlin.jvm.internal.Intrinsics;

/**
 * A control message asking for a tunnel to serverHost:serverPort, with an optional requestId.
 */
public final class StartTunnel extends com.google.android.gms.internal.measurement.RelayMessage {
    public final String serverHost;
    public final int serverPort;
    public final Integer requestId;

    public StartTunnel(int serverPort, Integer requestId, String serverHost) {
        this.serverHost = serverHost;
        this.serverPort = serverPort;
        this.requestId = requestId;
    }

    @Override
    public final int hashCode() {
        // serverHost must be non-null here. hash = (31 * hash(host) + port) * 31 +
        // hash(requestId), where a null requestId counts as 0.
        int hash = this.serverHost.hashCode();
        int hashWithPort = (Integer.hashCode(this.serverPort) + (hash * 31)) * 31;
        Integer requestId = this.requestId;
        return hashWithPort + (requestId == null ? 0 : requestId.hashCode());
    }

    @Override
    public final String toString() {
        return "StartTunnel(serverHost=" + this.serverHost + ", serverPort=" + this.serverPort + ", requestId=" + this.requestId + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartTunnel)) {
            return false;
        }
        StartTunnel startTunnel = (StartTunnel) obj;
        if (!Intrinsics.areEqual(this.serverHost, startTunnel.serverHost) || this.serverPort != startTunnel.serverPort) {
            return false;
        }
        return Intrinsics.areEqual(this.requestId, startTunnel.requestId);
    }
}
