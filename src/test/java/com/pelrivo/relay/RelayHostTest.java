/*
 * Base for the relay tests. Each test gets a fresh StreamerServer, a FlutterHost told that
 * loopback is its peer-link address, and helpers that connect, wait and count events. until polls
 * in real 50 ms passes, while idleFor jumps the main looper's clock. tearDown disconnects any
 * running relay and closes every server made through streamer.
 */
package com.pelrivo.relay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.relay.ConnectionState;
import start.FlutterHost;
import streamer.StreamerServer;

/** The host, the streamer replacement on 127.0.0.1 and the helpers the relay tests share. */
public abstract class RelayHostTest {
    protected static final String RELAY = "network_bonding/relay_events: ";
    /**
     * The event sent once the relay has joined the streamer named Cam, the streamerName that
     * connect sends.
     */
    protected static final String CONNECTED = RELAY + "{type=connected, name=Cam}";

    protected final Context app = RuntimeEnvironment.getApplication();
    private final List<StreamerServer> streamers = new ArrayList<>();
    protected StreamerServer streamer;
    protected FlutterHost host;

    @Before
    public void setUp() throws Exception {
        streamer = streamer(0);
        host = new FlutterHost();
        // The app names its own address on the link to the streamer: here loopback.
        host.call("net.setPeerLinkAddress", "{\"ipv4\":\"127.0.0.1\"}");
    }

    @After
    public void tearDown() throws Exception {
        // Skipped when the relay has already stopped, as after the disconnect test.
        if (RelayService.instance != null) host.call("relay.disconnect", null);
        host.call("net.setPeerLinkAddress", "{}");
        for (StreamerServer s : streamers) s.close();
    }

    protected StreamerServer streamer(int port) throws Exception {
        // Every server shares one password, which joined also sends; any other is refused.
        StreamerServer s = new StreamerServer("secret").start(port);
        streamers.add(s);
        return s;
    }

    protected FlutterHost.Reply connect(StreamerServer to, String password) {
        return host.call("relay.connect", "{\"wsUrl\":\"" + to.url() + "\",\"name\":\"Relay\",\"password\":\""
                + password + "\",\"streamerName\":\"Cam\"}");
    }

    protected RelayService joined() {
        connect(streamer, "secret");
        until("joined", () -> count(CONNECTED) == 1);
        return RelayService.instance;
    }

    protected static void until(String what, BooleanSupplier condition) {
        // Fails once more than 5000 ms have been waited: a condition never met is checked 102
        // times across 101 passes, 5050 ms in all.
        for (int waited = 0; !condition.getAsBoolean(); waited += 50) {
            if (waited > 5000) fail("no " + what);
            FlutterHost.pass(50);
        }
    }

    /** Lets main-thread time pass at once. */
    protected static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        FlutterHost.idle();
    }

    protected int count(String event) {
        int n = 0;
        // Counts exact matches only, so an event with extra fields is not counted.
        for (String e : host.events) if (e.equals(event)) n++;
        return n;
    }

    protected static ConnectionState phase() {
        return RelayService.instance == null ? null : RelayService.instance.phase;
    }
}
