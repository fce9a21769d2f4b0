/*
 * A value holding a name, a host and a port, compared and hashed on all three and printed as
 * DiscoveredStreamer(name=…, host=…, port=…).
 */
package app.relay;

import kotlin.jvm.internal.Intrinsics;
import text.StringUtils;

public final class DiscoveredStreamer {
    public final String name;
    public final String host;
    public final int port;

    /**
     * Arguments arrive as name, port, host, which differs from the field order; a null name or
     * host throws at once.
     */
    public DiscoveredStreamer(String name, int port, String host) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(host, "host");
        this.name = name;
        this.host = host;
        this.port = port;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DiscoveredStreamer)) {
            return false;
        }
        DiscoveredStreamer other2 = (DiscoveredStreamer) other;
        if (!Intrinsics.areEqual(this.name, other2.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.host, other2.host)) {
            return false;
        }
        return this.port == other2.port;
    }

    public final int hashCode() {
        // Folds the name's hash and the host through StringUtils.hashString, then adds the port's
        // hash, so equal streamers hash alike.
        int partial = StringUtils.hashString(this.name.hashCode() * 31, this.host, 31);
        return Integer.hashCode(this.port) + partial;
    }

    public final String toString() {
        return StringUtils.appendIntAndEnd(StringUtils.concat("DiscoveredStreamer(name=", this.name, ", host=", this.host, ", port="), this.port, ")");
    }
}
