/*
 * A value type describing one link: a tier, an optional Network and NetworkInterface, an interface
 * name, a local address, a peer host and a purpose. equals and hashCode cover all seven fields in
 * the same order. toString prints them under the labels tier, network, nif, interfaceName,
 * localIPv4, peerHost and purpose.
 */
package app.relay;

import android.net.Network;

import java.net.NetworkInterface;

import kotlin.jvm.internal.Intrinsics;
import text.StringUtils;

public final class PeerLink {
    public final Network network;
    public final NetworkInterface networkInterface;
    public final String interfaceName;
    public final String localAddress;
    public final String peerHost;
    public final Purpose purpose;
    public final Tier tier;

    /**
     * Parameters map in order to tier, network, interface, interfaceName, localAddress, peerHost
     * and purpose; only purpose is checked for null here.
     */
    public PeerLink(Tier tier, Network network, NetworkInterface networkInterface, String result, String entity4, String result2, Purpose purpose) {
        Intrinsics.checkNotNullParameter(purpose, "purpose");
        this.tier = tier;
        this.network = network;
        this.networkInterface = networkInterface;
        this.interfaceName = result;
        this.localAddress = entity4;
        this.peerHost = result2;
        this.purpose = purpose;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PeerLink)) {
            return false;
        }
        PeerLink other2 = (PeerLink) other;
        // Tier and purpose are enums, so identity comparison is enough for them.
        if (this.tier != other2.tier) {
            return false;
        }
        if (!Intrinsics.areEqual(this.network, other2.network)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.networkInterface, other2.networkInterface)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.interfaceName, other2.interfaceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.localAddress, other2.localAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.peerHost, other2.peerHost)) {
            return false;
        }
        return this.purpose == other2.purpose;
    }

    public final int hashCode() {
        // A 31-multiplier chain: tier comes first, each nullable field adds 0 when null, and
        // purpose is added last. Because tier and purpose are dereferenced here, both must be
        // non-null before a PeerLink can be hashed.
        int iHashCode = this.tier.hashCode() * 31;
        Network network = this.network;
        int iHashCode2 = (iHashCode + (network == null ? 0 : network.hashCode())) * 31;
        NetworkInterface networkInterface = this.networkInterface;
        int iHashCode3 = (iHashCode2 + (networkInterface == null ? 0 : networkInterface.hashCode())) * 31;
        String str = this.interfaceName;
        int iHashCode4 = (iHashCode3 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.localAddress;
        int iHashCode5 = (iHashCode4 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.peerHost;
        return this.purpose.hashCode() + ((iHashCode5 + (str3 != null ? str3.hashCode() : 0)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PeerLink(tier=");
        sb.append(this.tier);
        sb.append(", network=");
        sb.append(this.network);
        sb.append(", nif=");
        sb.append(this.networkInterface);
        sb.append(", interfaceName=");
        sb.append(this.interfaceName);
        sb.append(", localIPv4=");
        StringUtils.appendAll(sb, this.localAddress, ", peerHost=", this.peerHost, ", purpose=");
        sb.append(this.purpose);
        sb.append(")");
        return sb.toString();
    }
}
