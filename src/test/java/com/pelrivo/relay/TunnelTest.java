/*
 * Runs the relay's per-network tunnels end to end under Robolectric. A simulated streamer asks for
 * a tunnel to a local EchoServer, and each test makes networks appear or vanish through
 * FlutterHost. Each test then checks what the streamer received (status reports, tunnelReady), the
 * relay's PathSession fields, and the NetworkReadyCallbacks registered with the shadow
 * ConnectivityManager. The helpers keep an order: the first status report arrives before the
 * tunnel request, so the next report is always index 1. Some tests call relay callbacks and tasks
 * by hand to show that repeated or stale calls change nothing.
 */
package com.pelrivo.relay;

import static android.net.NetworkCapabilities.TRANSPORT_CELLULAR;
import static android.net.NetworkCapabilities.TRANSPORT_ETHERNET;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.net.DatagramSocket;

import okhttp3.WebSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;

import app.relay.ConnectionState;
import app.relay.NetworkReadyCallback;
import app.relay.PathSession;
import app.relay.RelayNetworkCallback;
import app.relay.ReopenTunnelTask;
import app.relay.RetryCounter;
import app.relay.TaskRunner;
import start.FlutterHost;
import streamer.StreamerServer.EchoServer;

/** Tunnels over extra networks: the streamer's datagrams cross the relay to a server and back. */
@RunWith(RobolectricTestRunner.class)
public class TunnelTest extends RelayHostTest {
    /**
     * Built in the constructor, so each test instance has its own echo server, which closeEcho
     * closes after the test.
     */
    private final EchoServer echo;
    /**
     * listening() reads the shadow of this manager to see which network callbacks are currently
     * registered.
     */
    private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

    public TunnelTest() throws Exception {
        echo = new EchoServer();
    }

    @After
    public void closeEcho() {
        echo.close();
    }

    /**
     * Waits for the first status report before requesting the tunnel, so later tests can take
     * status index 1 as the report that follows the request.
     */
    private RelayService bonded(int requestId) {
        RelayService relay = joined();
        until("first report", () -> streamer.received("status").size() == 1);
        streamer.requestTunnel("127.0.0.1", echo.port(), requestId);
        until("bonded", () -> phase() == ConnectionState.BONDED);
        return relay;
    }

    /**
     * A full round trip: the datagram goes through the relay to the echo server and back. The 2 s
     * poll makes a lost datagram fail as a null mismatch instead of hanging.
     */
    private void assertCrossesBothWays(String text) throws Exception {
        streamer.sendDatagram(text);
        assertEquals(text, streamer.datagrams.poll(2, SECONDS));
    }

    /**
     * Only NetworkReadyCallback instances count, so other callbacks the relay registers do not
     * change the number.
     */
    private long listening() {
        return shadowOf(cm).getNetworkCallbacks().stream().filter(c -> c instanceof NetworkReadyCallback).count();
    }

    @Test
    public void aTunnelOverCellularCarriesDatagramsBothWays() throws Exception {
        // Cellular is supplied before bonding, so the tunnel can open without waiting for a
        // network.
        Network cellular = FlutterHost.supplyNetwork(TRANSPORT_CELLULAR);
        RelayService relay = bonded(7);
        until("tunnel", () -> !streamer.received("tunnelReady").isEmpty());
        JSONObject ready = streamer.received("tunnelReady").get(0);
        assertEquals(7, ready.getInt("requestId"));
        assertEquals("Cellular", ready.getString("interfaceName"));
        PathSession path = relay.transports.get(0);
        // The streamer is told the port of the path's local socket, while the socket bound to the
        // cellular network is the separate relaySocket.
        assertEquals(path.socket.getLocalPort(), ready.getInt("port"));
        assertTrue(shadowOf(cellular).isSocketBound(path.relaySocket));

        assertCrossesBothWays("one");
        assertCrossesBothWays("two");
        assertEquals(2, relay.bytesCounter.get());
    }

    @Test
    public void withNoNetworkTheRelayReportsNoUplinkListensAndOpensTheTunnelLater() throws Exception {
        // No network is supplied here, so neither path can bind and the request stays pending on
        // both.
        RelayService relay = bonded(7);
        // One request, two paths pending: cellular and Ethernet.
        assertEquals(2, relay.getRequestMap().get(7).attempts);
        // After 5 s with no network the request entry is gone, and a second status with
        // connected=false goes to the streamer and, as a bonding event, to Flutter; both paths now
        // have a passive listen, hence 2.
        idleFor(5000);
        assertTrue(relay.getRequestMap().isEmpty());
        until("no uplink", () -> streamer.received("status").size() == 2);
        assertFalse(streamer.received("status").get(1).getBoolean("connected"));
        assertTrue(host.events.contains("network_bonding/bonding_events: {type=uplinkStatus, battery=80, connected=false, label=null, bytes=0}"));
        assertEquals(2, listening());

        // Only the cellular listen is satisfied, so the tunnel opens late and the Ethernet listen
        // is left as the single one still registered.
        FlutterHost.supplyNetwork(TRANSPORT_CELLULAR);
        until("tunnel", () -> !streamer.received("tunnelReady").isEmpty());
        assertCrossesBothWays("late");
        assertEquals(1, listening());
        // The Ethernet listen gives up after 30 s.
        idleFor(30_000);
        assertEquals(0, listening());
        // The timed-out Ethernet path also has its listenCallback field cleared, not just its
        // registration removed.
        assertNull(relay.transports.get(1).listenCallback);
    }

    @Test
    public void losingTheNetworkReportsNoTunnelLeft() throws Exception {
        Network cellular = FlutterHost.supplyNetwork(TRANSPORT_CELLULAR);
        RelayService relay = bonded(7);
        until("tunnel", () -> !streamer.received("tunnelReady").isEmpty());
        PathSession path = relay.transports.get(0);
        // Socket and writer thread are captured first because the loss clears the path's fields.
        DatagramSocket lost = path.relaySocket;
        Thread writer = path.writerThread;
        FlutterHost.loseNetwork(cellular);
        until("report", () -> streamer.received("status").size() == 2);
        // The lost network's socket is closed and cleared, and the thread reading it ends.
        assertNull(path.relaySocket);
        assertTrue(lost.isClosed());
        writer.join(2000);
        assertFalse(writer.isAlive());
        // The report after the loss carries battery -1 as well as connected=false, and the relay's
        // hasCellular flag drops.
        assertEquals(-1, streamer.received("status").get(1).getInt("battery"));
        assertFalse(streamer.received("status").get(1).getBoolean("connected"));
        assertFalse(relay.hasCellular);
        // The Flutter bonding event is awaited separately, since it need not arrive together with
        // the streamer's status.
        until("bonding event", () -> host.events.contains(
                "network_bonding/bonding_events: {type=uplinkStatus, battery=-1, connected=false, label=null, bytes=0}"));

        // A returning network binds a new socket and announces the tunnel again.
        FlutterHost.supplyNetwork(TRANSPORT_CELLULAR);
        until("tunnel again", () -> streamer.received("tunnelReady").size() == 2);
        // The same PathSession object is reused, now with a fresh open socket, and a second
        // tunnelReady is sent.
        assertTrue(path.relaySocket != null && !path.relaySocket.isClosed());
    }

    @Test
    public void requestBookkeepingReportsNoUplinkOnceTheLastPathOfARequestEndsUnbonded() throws Exception {
        // Request entries are made by hand as RetryCounters and onTransportReleased is called
        // directly, so each release's effect on the count is visible.
        RelayService relay = joined();
        until("first report", () -> streamer.received("status").size() == 1);
        WebSocket ws = relay.webSocket;
        relay.getRequestMap().put(5, new RetryCounter(2));
        // Each release counts one attempt down: 2 becomes 1.
        relay.onTransportReleased(5, true, ws);
        assertEquals(1, relay.getRequestMap().get(5).attempts);
        // The last outstanding attempt removes the entry from the request map.
        relay.onTransportReleased(5, false, ws);
        assertTrue(relay.getRequestMap().isEmpty());

        // A path that still holds a relay socket keeps the uplink.
        PathSession held = new PathSession("Cellular", new DatagramSocket(), TRANSPORT_CELLULAR);
        held.relaySocket = new DatagramSocket();
        relay.transports.add(held);
        relay.getRequestMap().put(6, new RetryCounter(1));
        relay.onTransportReleased(6, false, ws);
        // The held path is cleared out again before request 7, so request 7 is judged without a
        // path holding a socket.
        relay.closeTransports();

        relay.getRequestMap().put(7, new RetryCounter(2));
        relay.onTransportReleased(7, false, ws);
        relay.onTransportReleased(7, false, ws);
        // Finished and unknown requests are ignored.
        relay.onTransportReleased(7, false, ws);
        relay.onTransportReleased(8, false, ws);
        // Across requests 5, 6 and 7 exactly one further status report arrives. Passing 300 ms
        // proves that the repeated and unknown releases add no second one.
        until("no uplink", () -> streamer.received("status").size() == 2);
        FlutterHost.pass(300);
        assertEquals(2, streamer.received("status").size());
    }

    @Test
    public void aPathBondsReleasesAndReopensOnlyOnce() throws Exception {
        Network cellular = FlutterHost.supplyNetwork(TRANSPORT_CELLULAR);
        RelayService relay = bonded(7);
        until("tunnel", () -> !streamer.received("tunnelReady").isEmpty());
        PathSession path = relay.transports.get(0);
        RelayNetworkCallback request = path.netCallback;
        DatagramSocket bound = path.relaySocket;
        // A second onAvailable for the network the path is already bound to must not rebind or
        // announce again.
        request.onAvailable(cellular);
        // The fallback shares the bonded flag: it neither releases nor listens.
        request.uplinkTimeout.run();
        assertSame(bound, path.relaySocket);
        assertSame(request, path.netCallback);
        assertNull(path.listenCallback);
        // The request keeps the single attempt left after bonding, and 300 ms later there is still
        // only one tunnelReady.
        assertEquals(1, relay.getRequestMap().get(7).attempts);
        FlutterHost.pass(300);
        assertEquals(1, streamer.received("tunnelReady").size());

        // The Ethernet listen hands off once, and its 30 s timeout then has nothing to undo.
        idleFor(5000);
        PathSession ethernet = relay.transports.get(1);
        NetworkReadyCallback listen = (NetworkReadyCallback) ethernet.listenCallback;
        // A new shadow network is handed to the Ethernet listen twice in a row.
        Network wired = ShadowNetwork.newInstance(1000 + TRANSPORT_ETHERNET);
        listen.onAvailable(wired);
        listen.onAvailable(wired);
        FlutterHost.idle();
        // Both deliveries together add just one path (2 becomes 3), and the listen is
        // unregistered.
        assertEquals(3, relay.transports.size());
        assertEquals(0, listening());
        // The callback is restored and the timeout task is run by hand with the listen's
        // reopenFired flag. After the handoff, the task leaves listenCallback as it was.
        ethernet.listenCallback = listen;
        new TaskRunner(listen.reopenFired, cm, listen.passiveCallback, ethernet, 0).run();
        assertSame(listen, ethernet.listenCallback);
    }

    @Test
    public void reopeningChecksTheSessionGenerationAndState() throws Exception {
        RelayService relay = bonded(7);
        idleFor(5000);
        PathSession ethernet = relay.transports.get(1);
        WebSocket ws = relay.webSocket;
        // A task carrying an older session generation does nothing: no listen is set and no path
        // is added.
        new ReopenTunnelTask(ethernet, relay.sessionGen - 1, relay, TRANSPORT_ETHERNET, "Ethernet", "127.0.0.1", echo.port(), 7, ws).run();
        assertNull(ethernet.listenCallback);
        assertEquals(2, relay.transports.size());
        // With openFlag false even a current generation adds no path.
        relay.openFlag.set(false);
        new ReopenTunnelTask(ethernet, relay.sessionGen, relay, TRANSPORT_ETHERNET, "Ethernet", "127.0.0.1", echo.port(), 7, ws).run();
        assertEquals(2, relay.transports.size());
        relay.openFlag.set(true);
        // A current generation with the relay open reopens the tunnel, adding a third path.
        new ReopenTunnelTask(ethernet, relay.sessionGen, relay, TRANSPORT_ETHERNET, "Ethernet", "127.0.0.1", echo.port(), 7, ws).run();
        assertEquals(3, relay.transports.size());
        // Once bonded, the path is not opened twice.
        ethernet.relaySocket = new DatagramSocket();
        new ReopenTunnelTask(ethernet, relay.sessionGen, relay, TRANSPORT_ETHERNET, "Ethernet", "127.0.0.1", echo.port(), 7, ws).run();
        assertEquals(3, relay.transports.size());
    }
}
