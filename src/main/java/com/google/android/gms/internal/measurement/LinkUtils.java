/*
 * Network interface helpers for choosing the local side of a peer link. Every interface lookup
 * goes through upInterfaces, which skips interfaces that are down. Unless all interfaces are asked
 * for, it also skips loopback and excluded names. A usable peerLinkHint takes precedence:
 * localSubnets returns only the hinted subnet, and pickLink tries the hinted address before the
 * subnet, tether and Wi-Fi tiers. Address parsing only accepts literals.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.util.Log;

import app.relay.PeerLink;
import app.relay.Purpose;
import app.relay.Tier;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/**
 * The relay's link helpers: which local interface reaches a peer, the local IPv4 subnets, and
 * address literals parsed without a name lookup.
 */
public final class LinkUtils {
    /**
     * This device's address on the peer link, as the app last gave it, optionally with the link's
     * prefix length ("192.168.43.1/24"); null when none is known.
     */
    public static volatile String peerLinkHint;

    // Cellular, tunnel and other virtual interfaces never carry the link to a peer.
    private static final String[] EXCLUDED = {"rmnet", "ccmni", "clat", "v4-", "tun", "ppp", "pdp", "dummy", "lo", "ip6tnl", "sit", "gre", "ifb"};
    // Interfaces this device serves as a hotspot or wired tether (wlan itself is told apart by callers).
    private static final String[] TETHER = {"ap", "swlan", "softap", "rndis", "usb", "ncm", "eth", "bt-pan"};

    private LinkUtils() {
    }

    /** True for an interface name that never carries a peer link. */
    public static boolean isExcluded(String name) {
        // Matching is by prefix, so "rmnet_data0" and "tun0" are excluded. A null name never is.
        return startsWithAny(name, EXCLUDED);
    }

    /** True for a hotspot or wired tether interface name. */
    public static boolean isTether(String name) {
        // Also a prefix match: "ap0", "swlan0" and "usb0" count, while "wlan0" does not.
        return startsWithAny(name, TETHER);
    }

    private static boolean startsWithAny(String name, String[] prefixes) {
        if (name == null) return false;
        for (String prefix : prefixes) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    /**
     * Parses an IPv4 or IPv6 literal (brackets and a scope id allowed); null for a name or a
     * malformed literal, so no lookup ever goes out.
     */
    public static InetAddress parseLiteral(String host) {
        if (host == null) return null;
        String literal = host.trim();
        // Brackets are removed first, so a bracketed IPv6 literal with a scope is checked without
        // them.
        if (literal.startsWith("[") && literal.endsWith("]")) literal = literal.substring(1, literal.length() - 1);
        // The patterns only decide what reaches getByName. They accept a dotted quad of one to
        // three digits per part, or hex digits, colons and dots that include at least one colon,
        // with an optional %scope. A host name such as "printer.local" fails both and gives null.
        boolean v4 = literal.matches("\\d{1,3}(\\.\\d{1,3}){3}");
        if (!v4 && (literal.indexOf(':') < 0 || !literal.matches("[0-9A-Fa-f:.]+(%[\\w.-]+)?"))) return null;
        try {
            return InetAddress.getByName(literal);
        } catch (Exception e) {
            return null;
        }
    }

    /** The IPv4 addresses of the usable interfaces that are up. */
    public static ArrayList<InterfaceAddress> usableIpv4Addresses() {
        ArrayList<InterfaceAddress> out = new ArrayList<>();
        for (NetworkInterface nif : upInterfaces(false)) {
            for (InterfaceAddress ia : nif.getInterfaceAddresses()) {
                // IPv6 addresses on the same interfaces are left out.
                if (ia.getAddress() instanceof Inet4Address) out.add(ia);
            }
        }
        return out;
    }

    /**
     * The local IPv4 subnets, as (this device's address, prefix length): the peer link alone when
     * the app gave one, else those of every usable interface.
     */
    public static ArrayList<Pair<Inet4Address, Integer>> localSubnets() {
        ArrayList<Pair<Inet4Address, Integer>> out = new ArrayList<>();
        Pair<Inet4Address, Integer> link = hintLink();
        // A usable hint wins outright: the interface scan is skipped, so the list has exactly one
        // entry.
        if (link != null) {
            out.add(link);
            return out;
        }
        for (InterfaceAddress ia : usableIpv4Addresses()) {
            // getNetworkPrefixLength returns a short, which is widened to an int for the pair.
            out.add(new Pair<>((Inet4Address) ia.getAddress(), (int) ia.getNetworkPrefixLength()));
        }
        return out;
    }

    /** The address part of a hint, without its prefix length; null for none. */
    private static String hintAddress(String hint) {
        if (hint == null) return null;
        int slash = hint.indexOf('/');
        // Everything before the first slash, trimmed; the whole hint when it has no slash.
        return (slash < 0 ? hint : hint.substring(0, slash)).trim();
    }

    /**
     * The peer link the app gave: its address with the prefix length given, else that of the
     * interface holding the address; null when none is given or it names no link.
     */
    private static Pair<Inet4Address, Integer> hintLink() {
        // peerLinkHint is read once into a local, so a concurrent change cannot mix the address of
        // one hint with the prefix of another.
        String hint = peerLinkHint;
        InetAddress address = parseLiteral(hintAddress(hint));
        // An IPv6 hint, a name or a malformed literal all end here as null, so localSubnets falls
        // back to scanning the interfaces.
        if (!(address instanceof Inet4Address)) return null;
        int slash = hint.indexOf('/');
        if (slash >= 0) {
            try {
                int len = Integer.parseInt(hint.substring(slash + 1).trim());
                // A prefix outside 0 to 32, such as 33, makes the whole hint unusable instead of
                // being clamped. A prefix that is not a number does the same.
                return len >= 0 && len <= 32 ? new Pair<>((Inet4Address) address, len) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        // Without a prefix, every up interface is searched, loopback and excluded ones included.
        // The prefix comes from the interface holding the address, and null is returned when no
        // interface holds it.
        for (NetworkInterface nif : upInterfaces(true)) {
            for (InterfaceAddress ia : nif.getInterfaceAddresses()) {
                if (address.equals(ia.getAddress())) return new Pair<>((Inet4Address) address, (int) ia.getNetworkPrefixLength());
            }
        }
        return null;
    }

    /** True when address lies in the IPv4 subnet of the interface address. */
    public static boolean inSubnet(InterfaceAddress ia, Inet4Address address) {
        if (!(ia.getAddress() instanceof Inet4Address)) return false;
        int len = ia.getNetworkPrefixLength();
        if (len < 0 || len > 32) return false;
        // For len 24, -1 << 8 is 0xFFFFFF00, so only the first three octets are compared. len 0
        // needs its own case because Java takes int shift counts modulo 32, so -1 << 32 would stay
        // -1 instead of becoming 0.
        int mask = len == 0 ? 0 : -1 << (32 - len);
        return (toInt((Inet4Address) ia.getAddress()) & mask) == (toInt(address) & mask);
    }

    private static int toInt(Inet4Address a) {
        byte[] b = a.getAddress();
        // Each byte is masked with 0xFF before shifting, so an octet above 127, held as a negative
        // byte, does not sign-extend into the higher bits.
        return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
    }

    /**
     * Picks the link to use toward peerHost, best tier first: the interface holding the address
     * the app gave (HINT), the one whose subnet holds the peer (PEER_SUBNET), a hotspot or tether
     * this device serves (TETHER_DOWNSTREAM), then station Wi-Fi (STATION_WIFI); NONE otherwise.
     * The app named the hinted address, so any interface that is up may hold it, loopback too.
     */
    public static PeerLink pickLink(Context context, String peerHost, Purpose purpose) {
        // A peer host that is a name or cannot be parsed leaves peer null. PEER_SUBNET then never
        // matches, and the later tiers decide.
        InetAddress peer = parseLiteral(peerHost);
        String hint = hintAddress(peerLinkHint);
        // Tiers are tried one at a time over all interfaces, so a later tier counts only when no
        // interface meets an earlier one. Within a tier, the first match in enumeration order
        // wins.
        for (Tier tier : new Tier[] {Tier.HINT, Tier.PEER_SUBNET, Tier.TETHER_DOWNSTREAM, Tier.STATION_WIFI}) {
            // Only the HINT tier sees loopback and excluded interfaces; the other tiers use the
            // filtered list.
            for (NetworkInterface nif : upInterfaces(tier == Tier.HINT)) {
                for (InterfaceAddress ia : nif.getInterfaceAddresses()) {
                    // Every tier considers IPv4 addresses only, so an interface with only IPv6
                    // addresses never matches.
                    if (!(ia.getAddress() instanceof Inet4Address)) continue;
                    Inet4Address local = (Inet4Address) ia.getAddress();
                    String name = nif.getName();
                    boolean match;
                    switch (tier) {
                        case HINT:
                            // The hint is compared as text with getHostAddress, so it matches only
                            // when written in the same dotted form.
                            match = hint != null && hint.equals(local.getHostAddress());
                            break;
                        case PEER_SUBNET:
                            match = peer instanceof Inet4Address && inSubnet(ia, (Inet4Address) peer);
                            break;
                        case TETHER_DOWNSTREAM:
                            match = isTether(name);
                            break;
                        default:
                            // The last tier accepts any interface whose name starts with wlan.
                            match = name.startsWith("wlan");
                    }
                    if (match) {
                        return new PeerLink(tier, networkFor(context, name), nif, name, local.getHostAddress(), peerHost, purpose);
                    }
                }
            }
        }
        // NONE keeps peerHost and purpose but has no network, interface, name or local address.
        return new PeerLink(Tier.NONE, null, null, null, null, peerHost, purpose);
    }

    /** The device network running over the named interface; null for a downstream tether or none. */
    private static Network networkFor(Context context, String name) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return null;
            // The first network whose link properties name this interface is returned. When none
            // does, the result is null, as it is for a missing ConnectivityManager or any
            // exception, which is only logged.
            for (Network network : cm.getAllNetworks()) {
                LinkProperties lp = cm.getLinkProperties(network);
                if (lp != null && name.equals(lp.getInterfaceName())) return network;
            }
        } catch (Exception e) {
            Log.v("RelayService", "Network lookup failed: " + e.getMessage());
        }
        return null;
    }

    /** The interfaces that are up: all of them, or only the usable ones. */
    private static List<NetworkInterface> upInterfaces(boolean all) {
        ArrayList<NetworkInterface> out = new ArrayList<>();
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // With all set, every up interface is kept; otherwise loopback interfaces and
                // excluded names are dropped.
                if (nif.isUp() && (all || !nif.isLoopback() && !isExcluded(nif.getName()))) out.add(nif);
            }
        } catch (Exception e) {
            // A failure part way through is logged, and the interfaces gathered so far are
            // returned, possibly none.
            Log.v("RelayService", "Interface enumeration failed: " + e.getMessage());
        }
        return out;
    }
}
