/*
 * Runs on the scanner's handler in one of two modes, picked by the order of the constructor
 * arguments. Queuing mode appends a found service to pendingServices and asks the scanner to
 * resolve the next one. Result mode picks one address for a resolved service and records every
 * host it advertises with the probe controller and in seenServices. It then notifies the plugin
 * and the resolve callback, or reports that no usable address exists. Result mode always ends by
 * clearing resolving and calling resolveNext, so the scanner can move on to the next queued
 * service.
 */
package app.relay;

import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.internal.measurement.LinkUtils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import pelrivo.flutter.StatusReporter;
import text.StringUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ServiceResolver implements Runnable {
    /**
     * 0 queues the service and 1 handles a resolve result. It is set only by which constructor is
     * called.
     */
    public final int mode;
    public final NsdScanner owner;
    public final NsdServiceInfo serviceInfo;

    /**
     * The order (info, owner) selects result mode; NsdResolveListener uses this constructor on
     * success.
     */
    public ServiceResolver(NsdServiceInfo serviceInfo, NsdScanner owner) {
        this.mode = 1;
        this.serviceInfo = serviceInfo;
        this.owner = owner;
    }

    /**
     * The order (owner, info) selects queuing mode; NsdDiscoveryListener uses this constructor
     * when a service is found.
     */
    public ServiceResolver(NsdScanner owner, NsdServiceInfo serviceInfo) {
        this.mode = 0;
        this.owner = owner;
        this.serviceInfo = serviceInfo;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                NsdScanner scanner = owner;
                NsdServiceInfo serviceInfo = this.serviceInfo;
                // Appends the service to the back of the queue, then lets the scanner try to start
                // its next resolve.
                scanner.pendingServices.addLast(serviceInfo);
                scanner.resolveNext();
                return;
            }
            default: {
                NsdServiceInfo serviceInfo = this.serviceInfo;
                NsdScanner scanner = owner;
                String serviceName = serviceInfo.getServiceName();
                int port = serviceInfo.getPort();
                Iterable<InetAddress> hostAddresses;
                // From API level 34 the service may list several addresses, and checkNotNull
                // throws if that list is null. Earlier levels expose at most one host, turned here
                // into a list of one or zero elements.
                if (Build.VERSION.SDK_INT >= 34) {
                    hostAddresses = serviceInfo.getHostAddresses();
                    Intrinsics.checkNotNull(hostAddresses);
                } else {
                    InetAddress legacyHost = serviceInfo.getHost();
                    hostAddresses = legacyHost != null ? CollectionsKt.listOf(legacyHost) : CollectionsKt.emptyList();
                }
                ArrayList hostAddrList = new ArrayList();
                Iterator it = hostAddresses.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    // Keeps only IPv4 addresses, in the order the service info gives them.
                    if (next instanceof Inet4Address) {
                        hostAddrList.add(next);
                    }
                }
                ArrayList usable4 = new ArrayList();
                Iterator usableIt = hostAddrList.iterator();
                while (usableIt.hasNext()) {
                    Object next = usableIt.next();
                    Inet4Address v4 = (Inet4Address) next;
                    // Loopback (127.x) and link-local (169.254.x) IPv4 addresses are kept out of
                    // usable4, but they are still recorded with the probe controller further down.
                    if (!v4.isLoopbackAddress() && !v4.isLinkLocalAddress()) {
                        usable4.add(next);
                    }
                }
                // extractIpv4 may return null. Its string joins the candidates only if it parses
                // as an IPv4 literal, though the raw string is used again later.
                String legacyHost = NsdScanner.extractIpv4(serviceInfo);
                ArrayList localIfaces = LinkUtils.usableIpv4Addresses();
                Object legacyObj = legacyHost != null ? LinkUtils.parseLiteral(legacyHost) : null;
                InetAddress legacyAddr = legacyObj instanceof InetAddress ? (InetAddress) legacyObj : null;
                Inet4Address legacy4 = (legacyAddr instanceof Inet4Address) ? (Inet4Address) legacyAddr : null;
                // The candidates are usable4 in order, followed by the parsed extractIpv4 address,
                // so a usable4 entry on a local subnet wins over it.
                Iterable<InetAddress> candidates = (Iterable<InetAddress>) CollectionsKt.plus(usable4, legacy4 != null ? CollectionsKt.listOf(legacy4) : CollectionsKt.emptyList());
                Iterator candIt = candidates.iterator();
                Object preferred = null;
                // Prefer the first candidate that lies on one of the local interfaces' subnets.
                search_loop:
                while (preferred == null && candIt.hasNext()) {
                    Object candidate = candIt.next();
                    Inet4Address cand = (Inet4Address) candidate;
                    // With no usable local interfaces, no candidate can be preferred, and
                    // selection drops through to the fallbacks below.
                    if (localIfaces.isEmpty()) continue;
                    Iterator ifaceIt = localIfaces.iterator();
                    // Checks the candidate against each local interface in turn. Running out of
                    // interfaces moves on to the next candidate, and the first subnet hit ends
                    // both loops with that candidate.
                    do {
                        if (!ifaceIt.hasNext()) continue search_loop;
                        Object arg = ifaceIt.next();
                        if (LinkUtils.inSubnet((InterfaceAddress) arg, cand)) {
                            preferred = candidate;
                        }
                    } while (preferred == null);
                    preferred = candidate;
                }
                Inet4Address inet4 = (Inet4Address) preferred;
                String resolvedIp = null;
                if (inet4 != null) {
                    resolvedIp = inet4.getHostAddress();
                }
                // Fallback order when no candidate matched a subnet: the first usable4 address,
                // then a link-local non-loopback IPv6, then any non-loopback IPv6, then the raw
                // extractIpv4 string. In the example above with no matching interface, the result
                // is 10.0.0.5. The parsed extractIpv4 address wins only through a subnet match;
                // otherwise it comes back only as the raw string at the end.
                if (resolvedIp == null) {
                    Inet4Address fallback = (Inet4Address) CollectionsKt.firstOrNull(usable4);
                    if (fallback != null) {
                        resolvedIp = fallback.getHostAddress();
                    }
                    if (resolvedIp == null) {
                        Iterator anyIt = hostAddresses.iterator();
                        Object v6 = null;
                        while (anyIt.hasNext()) {
                            Object cand = anyIt.next();
                            InetAddress addr = (InetAddress) cand;
                            if (!(addr instanceof Inet6Address)) {
                                continue;
                            }
                            // This first IPv6 pass accepts only link-local addresses, taking the
                            // first one in the service's order.
                            if (!((Inet6Address) addr).isLoopbackAddress() && ((Inet6Address) addr).isLinkLocalAddress()) {
                                v6 = cand;
                                break;
                            }
                        }
                        InetAddress v6Final = (InetAddress) v6;
                        if (v6Final != null) {
                            resolvedIp = v6Final.getHostAddress();
                        }
                        if (resolvedIp == null) {
                            Iterator anyIt2 = hostAddresses.iterator();
                            Object v6Fallback = null;
                            while (anyIt2.hasNext()) {
                                InetAddress addr = (InetAddress) anyIt2.next();
                                // The second IPv6 pass takes the first non-loopback IPv6 address,
                                // whether link-local or not.
                                if (addr instanceof Inet6Address && !((Inet6Address) addr).isLoopbackAddress()) {
                                    v6Fallback = addr;
                                    break;
                                }
                            }
                            InetAddress v6FallbackFinal = (InetAddress) v6Fallback;
                            if (v6FallbackFinal != null) {
                                resolvedIp = v6FallbackFinal.getHostAddress();
                            }
                            if (resolvedIp == null) {
                                // This can still be null when extractIpv4 found nothing, which
                                // leads to the no-usable-address report below.
                                resolvedIp = legacyHost;
                            }
                        }
                    }
                }
                if (resolvedIp != null) {
                    Log.d("NBScanner", StringUtils.concat("Resolved: ", serviceName, " at ", resolvedIp, ":").append(port).toString());
                    Iterable<InetAddress> addrList;
                    if (Build.VERSION.SDK_INT >= 34) {
                        // The host addresses are read again for recording. Unlike usable4, this
                        // IPv4 list keeps loopback and link-local entries.
                        addrList = serviceInfo.getHostAddresses();
                        Intrinsics.checkNotNull(addrList);
                    } else {
                        InetAddress legacyHost2 = serviceInfo.getHost();
                        addrList = legacyHost2 != null ? CollectionsKt.listOf(legacyHost2) : CollectionsKt.emptyList();
                    }
                    ArrayList ipv4 = new ArrayList();
                    Iterator addrIt = addrList.iterator();
                    while (addrIt.hasNext()) {
                        Object next = addrIt.next();
                        if (next instanceof Inet4Address) {
                            ipv4.add(next);
                        }
                    }
                    ArrayList ipsStrings = new ArrayList();
                    Iterator ipv4It = ipv4.iterator();
                    while (ipv4It.hasNext()) {
                        String ip = ((Inet4Address) ipv4It.next()).getHostAddress();
                        if (ip != null) {
                            ipsStrings.add(ip);
                        }
                    }
                    String legacyHost3 = NsdScanner.extractIpv4(serviceInfo);
                    // distinct keeps the first occurrence, so the service's own addresses come
                    // before the extractIpv4 string unless that string repeats one of them.
                    List ipsDistinct = CollectionsKt.distinct(
                        CollectionsKt.plus(ipsStrings, legacyHost3 != null ? CollectionsKt.listOf(legacyHost3) : CollectionsKt.emptyList())
                    );
                    Iterator ipsIt = ipsDistinct.iterator();
                    while (ipsIt.hasNext()) {
                        String ip = (String) ipsIt.next();
                        SubnetProbe probeController = scanner.probeController;
                        probeController.getClass();
                        Intrinsics.checkNotNullParameter(ip, "host");
                        // Both maps are written under probeController.lock, so code holding the
                        // same lock never sees one updated without the other. Each host is marked
                        // MDNS, replacing any earlier value for that host, and the name is stored
                        // only when it is non-null.
                        synchronized (probeController.lock) {
                            probeController.bestReplyByHost.put(ip, ProbeType.MDNS);
                            if (serviceName != null) {
                                probeController.nameByHost.put(ip, serviceName);
                            }
                        }
                    }
                    // seenServices maps a service name to an insertion-ordered set of hosts. A set
                    // is created the first time a name is seen, and a null name is a valid HashMap
                    // key.
                    HashMap seenMap = scanner.seenServices;
                    Object key = serviceName;
                    Object set = seenMap.get(key);
                    if (set == null) {
                        set = new LinkedHashSet();
                        seenMap.put(key, set);
                    }
                    Set hostSet = (Set) set;
                    // The chosen address goes first, so it takes a free slot before the other
                    // hosts.
                    Iterator priorityIt = CollectionsKt.distinct(
                        CollectionsKt.plus(CollectionsKt.listOf(resolvedIp), ipsDistinct)
                    ).iterator();
                    // Each service keeps at most 8 distinct hosts.
                    while (priorityIt.hasNext()) {
                        String address = (String) priorityIt.next();
                        // Hosts already in the set are always accepted. Example: a set holding 7
                        // hosts, with new hosts [a, b] to add. a is added, making 8; b finds the
                        // set full and the loop stops there.
                        if (hostSet.contains(address) || hostSet.size() < 8) {
                            hostSet.add(address);
                        } else {
                            break;
                        }
                    }
                    // resolvedIp may be an IPv6 address or the raw extractIpv4 string, not only a
                    // selected IPv4.
                    // The plugin hears the service itself, with its attributes.
                    kotlin.jvm.functions.Function1 onServiceResolved = scanner.getOnServiceResolved();
                    if (onServiceResolved != null) {
                        onServiceResolved.invoke(serviceInfo);
                    }
                    StatusReporter resolveCallback = scanner.resolveCallback;
                    if (resolveCallback != null) {
                        // serviceName must be non-null on this path; checkNotNull throws
                        // otherwise.
                        Intrinsics.checkNotNull(serviceName);
                        // Reports the single chosen address together with the service's advertised
                        // port.
                        resolveCallback.report(new DiscoveredStreamer(serviceName, port, resolvedIp));
                    }
                } else {
                    // Neither onServiceResolved nor the resolve callback is called on this path;
                    // only the state message goes out.
                    Log.e("NBScanner", "Resolved " + serviceName + " but no usable address");
                    StatusReporter stateCallback = scanner.stateCallback;
                    if (stateCallback != null) {
                        stateCallback.report(serviceName + " resolved but has no usable address");
                    }
                }
                // Runs after both the success path and the no-address path, so the scanner can
                // move on to its next queued service.
                scanner.resolving = false;
                scanner.resolveNext();
                return;
            }
        }
    }
}
