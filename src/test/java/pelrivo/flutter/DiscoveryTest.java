/*
 * Drives the relay plugin's discovery, advertising and net.* calls through FlutterHost.call and
 * reads back the events and replies the host records. mDNS is faked by invoking the listeners the
 * scanner registered with the shadow NsdManager, so each found, resolved or failed service is a
 * direct call. The subnet probe runs over the loopback /30 set up in setUp, and the relay's own
 * probe listener is tested with real UDP datagrams to port 9001. tearDown stops discovery and
 * advertising and clears the link address, so no listener or NSD state carries into the next test.
 * Several tests build an NsdScanner directly and run SubnetProbe's tasks and reply handling by
 * hand, checking ranking, back-off and subnet expansion without waiting on timers.
 */
package pelrivo.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.os.SystemClock;

import app.relay.DiscoveredStreamer;
import app.relay.NsdScanner;
import app.relay.ProbeType;
import app.relay.SubnetProbe;
import app.relay.SweepTask;
import app.relay.TaperedProbeTask;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.util.ReflectionHelpers;

import start.FlutterHost;
import streamer.ProbeResponder;
import streamer.StreamerServer;

/**
 * The relay plugin's discovery, advertising and net.* methods through the Flutter host. The host's
 * NsdManager (Robolectric's) is driven through the listeners the scanner registers; the probe scans
 * a loopback link set by net.setPeerLinkAddress, where a ProbeResponder plays the streamer.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    /**
     * The shadow keeps discovery listeners under this type, so every lookup of the scanner's
     * listener uses it.
     */
    private static final String BOND = "_srtla-bond._tcp.";
    /**
     * Every expected event is this prefix followed by the event map's toString, in key insertion
     * order.
     */
    private static final String EVENT = "network_bonding/discovery_events: ";
    private FlutterHost host;
    private ShadowNsdManager nsd;
    private ProbeResponder streamer;

    @Before
    public void setUp() {
        host = new FlutterHost();
        // The shadow of the application's NSD manager, through which the tests reach the listeners
        // the scanner registered.
        nsd = shadowOf((NsdManager) RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE));
        // This device is 127.0.0.2 on a /30 link: the probe reaches 127.0.0.1 (and the broadcast) only
        host.call("net.setPeerLinkAddress", "{\"ipv4\":\"127.0.0.2/30\"}");
    }

    @After
    public void tearDown() {
        // Stopping also frees UDP port 9001 while nothing else runs, which the probeRelay checks
        // in later tests rely on.
        host.call("discovery.stop", null);
        host.call("discovery.stopAdvertise", null);
        // An empty object clears the peer link address set in setUp.
        host.call("net.setPeerLinkAddress", "{}");
        if (streamer != null) {
            streamer.close();
        }
    }

    private NsdScanner scanner() {
        // Reads the plugin's field named discoveryManager by reflection, so tests can reach its
        // probeController.
        return ReflectionHelpers.getField(host.relayPlugin, "discoveryManager");
    }

    /**
     * With a null address the record is a bare found-service with no host or port; with an address
     * it also gets port 9876. Attributes come as key, value pairs, so an odd count throws.
     */
    private static NsdServiceInfo service(String name, String address, String... attributes) throws Exception {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType(BOND);
        if (address != null) {
            info.setHostAddresses(Arrays.asList(InetAddress.getByName(address)));
            info.setPort(9876);
        }
        for (int i = 0; i < attributes.length; i += 2) {
            info.setAttribute(attributes[i], attributes[i + 1]);
        }
        return info;
    }

    /** The newest resolve the scanner asked of the host for that service, or null. */
    private NsdManager.ResolveListener resolving(String name) throws Exception {
        // Resolve listeners are looked up by a record carrying only the name. Each retry adds one,
        // so the last in the list is the current resolve.
        List<NsdManager.ResolveListener> listeners = nsd.getResolveListeners(service(name, null));
        return listeners == null || listeners.isEmpty() ? null : listeners.get(listeners.size() - 1);
    }

    /** The host finds and resolves one service. */
    private void discover(NsdServiceInfo resolved) throws Exception {
        // The idle in between lets the scanner issue its resolve before the test answers it with
        // the full record.
        nsd.getDiscoveryListeners(BOND).get(0).onServiceFound(service(resolved.getServiceName(), null));
        FlutterHost.idle();
        resolving(resolved.getServiceName()).onServiceResolved(resolved);
        FlutterHost.idle();
    }

    private String lastEvent() {
        // Throws when no event has been recorded yet.
        return host.events.get(host.events.size() - 1);
    }

    @Test
    public void discoveryResolvesFoundServicesOneAtATimeAndStopFinishesTheScan() throws Exception {
        // A successful start answers with a null result.
        assertEquals("result null", host.call("discovery.start", "{}").toString());
        NsdManager.DiscoveryListener scan = nsd.getDiscoveryListeners(BOND).get(0);
        scan.onServiceFound(service("Studio", null));
        scan.onServiceFound(service("Car", null));
        FlutterHost.idle();
        // Resolves run one at a time, so Car's waits while Studio's is outstanding.
        assertNull(resolving("Car"));

        resolving("Studio").onServiceResolved(service("Studio", "198.51.100.7", "name", "Studio A",
                "inv", "ws://198.51.100.7:9876", "id", "s-1"));
        FlutterHost.idle();
        // The name, inv and id attributes become the event's name, invitation and id; host comes
        // from the resolved address.
        assertEquals(EVENT + "{type=ServiceResolved, host=198.51.100.7, name=Studio A, invitation=ws://198.51.100.7:9876, id=s-1}",
                lastEvent());
        // Finishing Studio's resolve frees the resolver, and Car's is issued.
        assertNotNull(resolving("Car"));

        host.call("discovery.stop", null);
        // ScanFinished is emitted within the stop call itself (no idle needed), and the discovery
        // listener is gone from the shadow.
        assertEquals(EVENT + "{type=ScanFinished}", lastEvent());
        assertNull(nsd.getDiscoveryListeners(BOND));
    }

    @Test
    public void serviceNamedNbRelayCountsOnlyWithAnIdAndOtherNbRelayNamesNever() throws Exception {
        host.call("discovery.start", "{}");
        discover(service("nb-relay", "198.51.100.7", "id", "r-1"));
        discover(service("nb-relay", "198.51.100.8"));
        discover(service("nb-relay-2", "198.51.100.9", "id", "r-2"));
        discover(service("Studio", "198.51.100.10"));
        // Only two of four services surface: nb-relay without an id and nb-relay-2 are dropped.
        // Missing attributes show as empty strings, and name falls back to the service name.
        List<String> resolved = new ArrayList<>(host.events);
        assertEquals(Arrays.asList(
                EVENT + "{type=ServiceResolved, host=198.51.100.7, name=nb-relay, invitation=, id=r-1}",
                EVENT + "{type=ServiceResolved, host=198.51.100.10, name=Studio, invitation=, id=}"), resolved);
    }

    @Test
    public void resolveRetriesAfterAFailureAndGivesUpAfterSixRetries() throws Exception {
        host.call("discovery.start", "{}");
        NsdManager.DiscoveryListener scan = nsd.getDiscoveryListeners(BOND).get(0);
        scan.onServiceFound(service("Studio", null));
        scan.onServiceFound(service("Car", null));
        FlutterHost.idle();
        // An internal error is retried after 600 ms, "already active" after 300 ms
        resolving("Studio").onResolveFailed(service("Studio", null), NsdManager.FAILURE_INTERNAL_ERROR);
        FlutterHost.idle();
        // 300 ms after an internal error no retry has been issued yet; the second 300 ms reaches
        // the 600 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, nsd.getResolveListeners(service("Studio", null)).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (int retry = 1; retry <= 6; retry++) {
            // At retry n there are n + 1 listeners, the initial resolve plus n retries.
            assertEquals(retry + 1, nsd.getResolveListeners(service("Studio", null)).size());
            // Car stays queued for as long as Studio is still being retried.
            assertNull(resolving("Car"));
            resolving("Studio").onResolveFailed(service("Studio", null), NsdManager.FAILURE_ALREADY_ACTIVE);
            FlutterHost.idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // The sixth retry's failure gives up on Studio and frees the resolver for Car
        assertEquals(7, nsd.getResolveListeners(service("Studio", null)).size());
        assertNotNull(resolving("Car"));
    }

    @Test
    @Config(shadows = RefusingNsdManager.class)
    public void aStartTheHostRefusesEmitsTheErrorAndAnswersStartFailed() throws Exception {
        FlutterHost.Reply reply = host.call("discovery.start", "{}");
        // A refused start is answered as an error with code DISCOVERY_START_FAILED and the
        // exception's message.
        assertEquals("error DISCOVERY_START_FAILED: refused", reply.toString());
        assertEquals(EVENT + "{type=error, message=Discovery failed to start: refused}", lastEvent());
        // Nothing is left active, so the probe listener on 9001 does not answer
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // Three tries at 150 ms each give the listener about 450 ms to answer, and it must
            // stay silent.
            assertNull(probeRelay(socket, "{\"t\":\"nbprobe\"}", 3));
        }
    }

    /** A host whose NsdManager refuses every discovery. */
    @Implements(NsdManager.class)
    public static class RefusingNsdManager extends ShadowNsdManager {
        @Implementation
        @Override
        protected void discoverServices(String serviceType, int protocolType, NsdManager.DiscoveryListener listener) {
            throw new IllegalArgumentException("refused");
        }
    }

    @Test
    public void probeFindsTheStreamerOnTheLinkOnceAScanAndStopsCleanly() throws Exception {
        streamer = new ProbeResponder("127.0.0.1", "Studio", "s-1", 9000);
        host.call("discovery.start", "{}");
        SubnetProbe probe = scanner().probeController;

        // The TCP sweep (run now rather than at t+8s) finds the open port; the UDP burst at t+3s
        // gets the streamer's reply, which ranks higher, but the host was told already
        new SweepTask(0, probe, SubnetProbe.class, "runTcpSweep", "runTcpSweep()V", 0, 0, 0).invoke();
        FlutterHost.idle();
        // A bare TCP hit is reported at once with the address as its name and empty invitation and
        // id.
        assertEquals(EVENT + "{type=ServiceResolved, host=127.0.0.1, name=127.0.0.1, invitation=, id=}", lastEvent());
        // Polls in 50 ms steps, up to 6 s, until the UDP reply has recorded id s-1.
        for (int waited = 0; probe.hostById.get("s-1") == null && waited < 6000; waited += 50) {
            FlutterHost.pass(50);
        }
        FlutterHost.pass(100);
        // Still one event: the higher-ranked reply only updates nameByHost and is not reported
        // again.
        assertEquals(Arrays.asList(EVENT + "{type=ServiceResolved, host=127.0.0.1, name=127.0.0.1, invitation=, id=}"), host.events);
        assertEquals("Studio", probe.nameByHost.get("127.0.0.1"));

        // Kept before stop so the thread can be joined once stop has run.
        Thread listener = probe.listenerThread;
        host.call("discovery.stop", null);
        listener.join(2000);
        assertFalse(listener.isAlive());
        assertNull(probe.timer);
        assertTrue(probe.bestReplyByHost.isEmpty());
    }

    @Test
    public void scannerFailuresBecomeErrorEventsAndARunningRelayKeepsTheListener() throws Exception {
        host.call("discovery.start", "{}");
        nsd.getDiscoveryListeners(BOND).get(0).onStartDiscoveryFailed(BOND, NsdManager.FAILURE_ALREADY_ACTIVE);
        FlutterHost.idle();
        assertEquals(EVENT + "{type=error, message=Discovery failed to start (ALREADY_ACTIVE)}", lastEvent());
        host.call("discovery.stop", null);

        try (StreamerServer relayPeer = new StreamerServer("secret").start(0);
                DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            host.call("relay.connect", "{\"wsUrl\":\"" + relayPeer.url() + "\",\"password\":\"secret\"}");
            FlutterHost.pass(200);
            assertNotNull(probeRelay(socket, "{\"t\":\"nbprobe\"}", 20));
            host.call("relay.disconnect", null);
            assertNull(probeRelay(socket, "{\"t\":\"nbprobe\"}", 3));
        }
    }

    @Test
    public void probeCanBeSwitchedOffAndOnAndRescannedWhileTheScanRuns() throws Exception {
        host.call("discovery.start", "{}");
        SubnetProbe probe = scanner().probeController;
        // Switching the probe off stops it and drops both its timer and its shared socket.
        host.call("discovery.setProbeEnabled", "{\"enabled\":false}");
        assertTrue(probe.stopped);
        assertNull(probe.timer);
        assertNull(probe.sharedSocket);
        // Without "enabled" it switches on
        host.call("discovery.setProbeEnabled", "{}");
        assertNotNull(probe.timer);

        // A reply is fed in so that the rescan has remembered hosts and ids to forget.
        probe.handleReply("{\"t\":\"nbprobe-reply\",\"name\":\"Studio\",\"id\":\"s-1\"}", InetAddress.getLoopbackAddress());
        TimerTask burst = probe.udpBurstTask;
        host.call("discovery.rescanProbe", null);
        // Replies are forgotten, so the next window reports the streamer again; the old burst is cancelled
        assertTrue(probe.bestReplyByHost.isEmpty());
        assertTrue(probe.hostById.isEmpty());
        assertNotSame(burst, probe.udpBurstTask);
        assertFalse(burst.cancel());

        host.call("discovery.stop", null);
        // Once discovery has stopped, enabling the probe does not bring its timer back.
        host.call("discovery.setProbeEnabled", "{\"enabled\":true}");
        assertNull(probe.timer);
    }

    @Test
    public void probeRoundsComeLessOftenAsTheWindowAgesThenStop() {
        // Built without the host, so the probe's tasks can be run and inspected directly.
        SubnetProbe probe = new NsdScanner(RuntimeEnvironment.getApplication()).probeController;
        probe.start();
        TaperedProbeTask udp = (TaperedProbeTask) probe.udpBurstTask;
        TaperedProbeTask tcp = (TaperedProbeTask) probe.tcpSweepTask;
        // The delay before the next round, by the window's age: 0 s, 30 s, 2 min, 5 min
        assertEquals(Arrays.asList(3_000L, 10_000L, 30_000L, null), delays(udp, 0, 30_000, 120_000, 300_000));
        assertEquals(Arrays.asList(15_000L, 60_000L, null, null), delays(tcp, 0, 30_000, 120_000, 300_000));

        // In a window 2 minutes old a burst still schedules the next; a sweep does not
        probe.windowStartMs = SystemClock.elapsedRealtime() - 120_000;
        udp.run();
        tcp.run();
        assertNotSame(udp, probe.udpBurstTask);
        assertSame(tcp, probe.tcpSweepTask);
        // Stopping here cancels whatever the burst just scheduled.
        probe.stop();
    }

    private static List<Object> delays(TaperedProbeTask task, long... ages) {
        List<Object> delays = new ArrayList<>();
        for (long age : ages) {
            // The delay function is called raw with the window age in ms; the long is boxed, and
            // the result is a Long delay or null.
            delays.add(((Function1) task.delayFunction).invoke(age));
        }
        return delays;
    }

    @Test
    public void repliesRankByHowTheyCameAndOneIdKeepsOneHost() throws Exception {
        NsdScanner scanner = new NsdScanner(RuntimeEnvironment.getApplication());
        List<Object> found = new ArrayList<>();
        // Collects every streamer the probe reports, in order.
        scanner.resolveCallback = found::add;
        SubnetProbe probe = scanner.probeController;
        InetAddress a = InetAddress.getByName("198.51.100.7");
        InetAddress b = InetAddress.getByName("198.51.100.8");
        String studio = "{\"t\":\"nbprobe-reply\",\"name\":\"Studio\",\"id\":\"s-1\",\"port\":9000}";

        // A TCP hit, then the host's reply: ranked higher, reported with its name; the same again is not
        assertTrue(probe.acceptReply("198.51.100.7", ProbeType.PROBE_TCP, null));
        // The named reply outranks the TCP hit and is reported with port 9000; the identical
        // second reply is not.
        probe.handleReply(studio, a);
        probe.handleReply(studio, a);
        // A later TCP hit ranks below the stored reply and is refused.
        assertFalse(probe.acceptReply("198.51.100.7", ProbeType.PROBE_TCP, null));
        // Not replies: a probe, and a relay's answer
        probe.handleReply("{\"t\":\"nbprobe\",\"id\":\"x\"}", b);
        probe.handleReply("{\"t\":\"nbprobe-reply\",\"role\":\"relay\",\"id\":\"r-1\"}", b);
        // The same id from another host only moves the id; that host's next reply is reported
        probe.handleReply(studio, b);
        assertEquals("198.51.100.8", probe.hostById.get("s-1"));
        // That host's next reply is reported. Its port of 70000 appears as 9876 in the result.
        probe.handleReply(studio.replace("9000", "70000"), b);
        assertEquals(Arrays.asList(new DiscoveredStreamer("Studio", 9000, "198.51.100.7"),
                new DiscoveredStreamer("Studio", 9876, "198.51.100.8")), found);
        // mDNS ranks above a reply
        assertTrue(probe.acceptReply("198.51.100.8", ProbeType.MDNS, null));
    }

    @Test
    public void subnetsExpandToTheirHostsButSelfUpTo512InAll() throws Exception {
        SubnetProbe probe = new NsdScanner(RuntimeEnvironment.getApplication()).probeController;
        // The /30's network, broadcast and this device are left out; a /31 has no hosts
        assertEquals(Arrays.asList("192.168.1.1"), probe.expandSubnetHosts(subnets("192.168.1.2", 30, "10.0.0.1", 31)));
        // 509 hosts of the /23 but this device, then the /24's first three but this device
        List<String> wide = probe.expandSubnetHosts(subnets("172.16.1.0", 23, "192.168.200.1", 24));
        assertEquals(512, wide.size());
        assertEquals(Arrays.asList("172.16.0.1", "172.16.0.255", "172.16.1.1", "172.16.1.254", "192.168.200.2", "192.168.200.4"),
                Arrays.asList(wide.get(0), wide.get(254), wide.get(255), wide.get(508), wide.get(509), wide.get(511)));
    }

    private static List<Pair> subnets(Object... addressesAndPrefixes) throws Exception {
        // Each Pair holds an address and its prefix length as an Integer, used raw.
        List<Pair> subnets = new ArrayList<>();
        for (int i = 0; i < addressesAndPrefixes.length; i += 2) {
            subnets.add(new Pair<>(InetAddress.getByName((String) addressesAndPrefixes[i]), addressesAndPrefixes[i + 1]));
        }
        return subnets;
    }

    @Test
    public void advertiseRegistersTheRelayAndItsListenerAnswersProbesButNotRelays() throws Exception {
        // The relay id is fetched first so the advertised attributes and the probe reply can be
        // matched against it.
        String id = (String) host.call("net.getRelayId", null).value;
        host.call("discovery.advertise", "{\"name\":\"Relay A\",\"ipv4\":\"127.0.0.1\"}");
        // The registration listener is looked up by a record with only the advertised name and the
        // relay type.
        NsdServiceInfo key = new NsdServiceInfo();
        key.setServiceName("Relay A");
        key.setServiceType("_srtla-relay._tcp.");
        NsdServiceInfo registered = nsd.getRegisteredServiceInfo(nsd.getRegistrationListener(key));
        // The service is registered on port 9001, with TXT attributes carrying the id, the name,
        // 9001 as the invitation, and the given ipv4.
        assertEquals(9001, registered.getPort());
        Map<String, byte[]> attributes = registered.getAttributes();
        assertEquals(Arrays.asList(id, "Relay A", "9001", "127.0.0.1"), Arrays.asList(
                text(attributes.get("id")), text(attributes.get("name")), text(attributes.get("inv")), text(attributes.get("ipv4"))));

        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // A streamer's probe gets a reply with role relay, the advertised name, the relay id
            // and port 9001.
            JSONObject reply = probeRelay(socket, "{\"t\":\"nbprobe\",\"role\":\"streamer\"}", 20);
            assertEquals("{\"t\":\"nbprobe-reply\",\"role\":\"relay\",\"name\":\"Relay A\",\"id\":\"" + id + "\",\"port\":9001}",
                    reply.toString());
            // A probe from another relay gets no answer.
            assertNull(probeRelay(socket, "{\"t\":\"nbprobe\",\"role\":\"relay\"}", 1));
            // While discovery runs the listener stays; once neither runs it stops
            host.call("discovery.start", "{}");
            host.call("discovery.stopAdvertise", null);
            assertNull(nsd.getRegistrationListener(key));
            // With advertising stopped but discovery still running, the listener keeps answering;
            // it stops only once both have stopped.
            assertNotNull(probeRelay(socket, "{\"t\":\"nbprobe\"}", 1));
            host.call("discovery.stop", null);
            assertNull(probeRelay(socket, "{\"t\":\"nbprobe\"}", 1));
        }
    }

    private static String text(byte[] bytes) {
        // Null-safe, because an attribute that was never set comes back as null.
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** Sends a probe to the relay's port 9001 up to tries times; its reply, or null when none came. */
    private static JSONObject probeRelay(DatagramSocket socket, String probe, int tries) throws Exception {
        // Each try waits 150 ms, so tries × 150 ms bounds the whole wait.
        socket.setSoTimeout(150);
        byte[] bytes = probe.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < tries; i++) {
            socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getLoopbackAddress(), 9001));
            // Replies longer than 2048 bytes would be cut off and fail to parse.
            DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
            try {
                socket.receive(packet);
                // The first datagram that arrives is taken as the reply.
                return new JSONObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            } catch (SocketTimeoutException e) {
                // not listening yet, or not answering
            }
        }
        return null;
    }

    @Test
    public void relayIdStaysForTheInstallAndSelfLinkFollowsThePeerLinkAddress() throws Exception {
        Object id = host.call("net.getRelayId", null).value;
        assertEquals(id, host.call("net.getRelayId", null).value);
        // A new FlutterHost gets the same id, so the id outlives a single host instance.
        assertEquals(id, new FlutterHost().call("net.getRelayId", null).value);

        host.call("net.setPeerLinkAddress", "{\"ipv4\":\"127.0.0.1\"}");
        String loopback = NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()).getName();
        // An address given without a prefix yields tier HINT on the loopback interface.
        assertEquals(Map.of("ip", "127.0.0.1", "tier", "HINT", "iface", loopback),
                host.call("net.getSelfLink", "{}").value);
        host.call("net.setPeerLinkAddress", "{}");
        // Once the address is cleared, the self link no longer comes from the hint.
        assertNotEquals("HINT", ((Map<?, ?>) host.call("net.getSelfLink", "{}").value).get("tier"));
    }

    @Test
    public void anyOtherMethodAnswersNotImplemented() {
        // An unknown method name is answered as notImplemented, not as an error.
        assertTrue(host.call("discovery.pause", null).notImplemented);
    }
}
