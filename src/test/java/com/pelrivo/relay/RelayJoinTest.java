/*
 * Robolectric tests of the relay service against StreamerServer on loopback: joining, the identify
 * handshake, forwarding, wake and Wi-Fi locks, reconnect back-off and its notices, parking,
 * resuming and session generations. Socket progress is awaited with until in real time, while
 * timers are driven by idleFor. failAt and assertRetryIn skip the network and run one reconnect
 * failure directly.
 */
package com.pelrivo.relay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.PowerManager;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.relay.ConnectionState;
import app.relay.FailureReason;
import app.relay.TaskRunnable2;
import app.tasks.BackgroundTask;
import start.FlutterHost;
import streamer.StreamerServer;

/** Joining a streamer through the relay plugin, against the streamer replacement on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class RelayJoinTest extends RelayHostTest {
    @Test
    public void connectStartsTheRelayInTheForegroundAndARepeatReemitsConnected() {
        // Argument checks come before the service starts, so a bad call leaves no instance behind.
        assertEquals("error INVALID_ARGS: wsUrl is required", host.call("relay.connect", "{\"name\":\"Relay\"}").toString());
        assertNull(RelayService.instance);

        // connect answers at once with a null result; joining is reported later through events,
        // hence the wait below.
        assertEquals("result null", connect(streamer, "secret").toString());
        RelayService relay = RelayService.instance;
        assertEquals("Relay Active", shadowOf(relay).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        until("joined", () -> count(CONNECTED) == 1);
        assertEquals(1, streamer.connections());

        // Connecting again to the streamer already joined keeps the service and its socket, and
        // only re-sends connected.
        connect(streamer, "secret");
        until("connected again", () -> count(CONNECTED) == 2);
        assertSame(relay, RelayService.instance);
        assertEquals(1, streamer.connections());
    }

    @Test
    public void handshakeIdentifiesWithThePasswordHashAndForwardsStreamerMessages() throws Exception {
        joined();
        // The streamer answered ok only because the hash matched its own.
        JSONObject identify = streamer.received("identify").get(0);
        assertEquals("Relay", identify.getString("name"));
        assertEquals(64, identify.getString("passwordHash").length());
        // After identify the relay waits for the streamer to ask for a tunnel, and the state
        // change is told once.
        assertEquals(ConnectionState.AWAITING_TUNNEL, phase());
        assertEquals(1, count(RELAY + "{type=stateChanged, state=AWAITING_TUNNEL}"));
        until("awaitingTunnel", () -> count(RELAY + "{type=awaitingTunnel}") == 1);

        // Four kinds of streamer message; each is forwarded once and tagged with a source, e.g.
        // nstatus as bonding and tap as input.
        for (String t : new String[] {"nstart", "nstop", "nstatus", "tap"}) streamer.send("{\"t\":\"" + t + "\"}");
        until("forwards", () -> host.events.stream().filter(e -> e.contains("type=forward")).count() == 4);
        assertEquals(1, count(RELAY + "{type=forward, event={\"t\":\"nstatus\"}, source=bonding}"));
        assertEquals(1, count(RELAY + "{type=forward, event={\"t\":\"tap\"}, source=input}"));
    }

    @Test
    public void refusedIdentifyRetriesAsRejectedAndSilentStreamersTimeOut() throws Exception {
        connect(streamer, "wrong");
        // A wrong password makes the streamer close with a refusal, and the relay goes to
        // RECONNECTING instead of stopping.
        until("refusal", () -> phase() == ConnectionState.RECONNECTING);
        assertEquals("identify refused", streamer.closeReasons.get(0));
        // A rejected identify waits 5 s (plus jitter) before the next dial, not 1 s.
        idleFor(4900);
        Thread.sleep(200);
        assertEquals(1, streamer.connections());
        // 4900 + 1200 = 6100 ms of clock have now passed, beyond the latest rejected retry at
        // about 5999 ms, so the second dial must have happened.
        idleFor(1200);
        until("retry", () -> streamer.connections() == 2);

        StreamerServer silent = streamer(0);
        // This server opens the socket but never says hello, so the relay stalls in AWAITING_HELLO
        // until its 5 s timer closes it.
        silent.sendHello = false;
        connect(silent, "secret");
        until("open", () -> phase() == ConnectionState.AWAITING_HELLO);
        idleFor(5000);
        until("hello timeout", () -> silent.closeReasons.contains("hello timeout"));

        // The relay's next retry dials the same server, which now greets but never answers
        // identify, and that times out after 5 s the same way.
        silent.sendHello = true;
        silent.answerIdentify = false;
        until("identify", () -> phase() == ConnectionState.IDENTIFYING);
        idleFor(5000);
        until("identify timeout", () -> silent.closeReasons.contains("identify timeout"));
    }

    @Test
    public void joinedRelayReportsItsStatusAndHoldsTheLocksItsPhaseNeeds() throws Exception {
        // Robolectric's device has a cellular network when the service is created.
        RelayService relay = joined();
        until("status", () -> !streamer.received("status").isEmpty());
        JSONObject status = streamer.received("status").get(0);
        assertEquals(80, status.getInt("battery"));
        assertTrue(status.getBoolean("connected"));

        // Awaiting a tunnel: the Wi-Fi lock alone, with a keepalive tick pending.
        assertTrue(relay.getWifiLock().isHeld());
        assertFalse(relay.wakeLock.isHeld());
        assertTrue(relay.handler.hasCallbacks(relay.keepAliveTask));

        // Bonded: the wake lock too, for two minutes while no bytes move.
        streamer.requestTunnel("127.0.0.1", 9, 1);
        until("bonded", () -> phase() == ConnectionState.BONDED);
        assertTrue(relay.wakeLock.isHeld());
        idleFor(61_000);
        assertTrue(relay.wakeLock.isHeld());
        // The first keepalive tick past two minutes lets it go.
        idleFor(120_000);
        // The clock totals 181 s here, and the Wi-Fi lock outlives the wake lock for the whole
        // session.
        assertFalse(relay.wakeLock.isHeld());
        assertTrue(relay.getWifiLock().isHeld());
    }

    @Test
    public void aLostSocketReconnectsAndRejoins() throws Exception {
        RelayService relay = joined();
        // Set before the drop, so both the uplink event while down and the status sent after
        // rejoining carry the serious label.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setCurrentThermalStatus(3 /* serious */);
        streamer.drop();
        // The same service dials again on its own and rejoins; the streamer sees a second
        // connection.
        until("rejoin", () -> count(CONNECTED) == 2);
        assertEquals(2, streamer.connections());
        assertSame(relay, RelayService.instance);
        assertTrue(host.events.indexOf(RELAY + "{type=stateChanged, state=RECONNECTING}")
                < host.events.lastIndexOf(CONNECTED));
        assertTrue(host.events.contains("network_bonding/bonding_events: {type=uplinkStatus, battery=80, connected=false, label=serious, bytes=0}"));
        // The rejoined relay reports at once, with the thermal label.
        until("report", () -> streamer.received("status").stream().anyMatch(s -> "serious".equals(s.optString("thermalState"))));
    }

    /** Runs one failure of a reconnect run at attempt n and returns the retry it posted. */
    private static BackgroundTask failAt(RelayService relay, int attempt, FailureReason reason) {
        relay.sessionUrl = "ws://127.0.0.1:9";
        // Cleared so that each call may post its own retry; attempts start at n − 1, e.g. 2 for
        // attempt 3, so the task below counts as attempt n.
        relay.reconnectScheduled = false;
        relay.reconnectAttempts = attempt - 1;
        new BackgroundTask(relay, 2, reason).run();
        // With no session left, the retry dials nothing when it runs.
        relay.sessionUrl = null;
        return relay.retryTask;
    }

    private static void assertRetryIn(RelayService relay, int attempt, FailureReason reason, long from, long to) {
        BackgroundTask retry = failAt(relay, attempt, reason);
        // The retry must still be pending at from − 1 ms and gone after a total of to − 1 ms; for
        // attempt 1 that pins the delay between 1000 and 1198 ms.
        idleFor(from - 1);
        assertTrue("attempt " + attempt + " waits " + from, relay.handler.hasCallbacks(retry));
        idleFor(to - from);
        assertFalse("attempt " + attempt + " runs by " + to, relay.handler.hasCallbacks(retry));
    }

    @Test
    public void reconnectDelaysDoubleToThirtySecondsWithJitterAndTellOnce() {
        RelayService relay = Robolectric.buildService(RelayService.class).create().get();
        // The ranges fit a 1000 ms base doubled per attempt (1000·2² = 4000 for attempt 3), capped
        // at 30000 ms from attempt 6 (1000·2⁵ = 32000) and still at attempt 40, plus jitter under
        // a fifth; a rejection at attempt 1 starts from 5000 ms.
        assertRetryIn(relay, 1, FailureReason.NETWORK, 1000, 1199);
        assertRetryIn(relay, 3, FailureReason.NETWORK, 4000, 4799);
        assertRetryIn(relay, 6, FailureReason.NETWORK, 30000, 35999);
        assertRetryIn(relay, 40, FailureReason.NETWORK, 30000, 35999);
        assertRetryIn(relay, 1, FailureReason.REJECTED, 5000, 5999);

        List<Object> notices = new ArrayList<>();
        relay.retryNoticeSink = notices::add;
        relay.lastError = "refused";
        // Five failures with the same lastError give a single notice, so a run tells its error
        // once.
        for (int attempt = 1; attempt <= 5; attempt++) failAt(relay, attempt, FailureReason.NETWORK);
        assertEquals(List.of("refused"), notices);
        relay.fallbackUsed = false;
        relay.lastError = null;
        // With no lastError and the flag reset, attempts 1 to 3 stay silent; attempt 4 tells
        // unreachable, and after another reset a rejection at attempt 4 tells rejected.
        for (int attempt = 1; attempt <= 3; attempt++) failAt(relay, attempt, FailureReason.NETWORK);
        assertEquals(1, notices.size());
        failAt(relay, 4, FailureReason.NETWORK);
        relay.fallbackUsed = false;
        failAt(relay, 4, FailureReason.REJECTED);
        assertEquals(List.of("refused", "unreachable", "rejected"), notices);

        // Five minutes into a run: parked in the background only.
        idleFor(300_000);
        // Dates the reconnect run five minutes back, the point from which a failing run may park.
        relay.reconnectStartedAt = android.os.SystemClock.elapsedRealtime() - 300_000L;
        failAt(relay, 9, FailureReason.NETWORK);
        assertEquals(ConnectionState.RECONNECTING, relay.phase);
        // In the foreground the same failure kept RECONNECTING, and only once backgrounded does it
        // park; the retry it posts is removed so it cannot run later in this test.
        relay.appForeground = false;
        relay.handler.removeCallbacks(failAt(relay, 9, FailureReason.NETWORK));
        assertEquals(ConnectionState.PARKED, relay.phase);
        relay.onDestroy();
    }

    @Test
    public void backgroundRetriesParkPastTheBudgetAndTheReconnectActionResumes() throws Exception {
        joined();
        int port = streamer.port();
        streamer.close();
        until("retrying", () -> phase() == ConnectionState.RECONNECTING);
        host.call("relay.setAppForeground", "{\"foreground\":false}");
        // Up to 200 steps of 10 s of clock, about 33 minutes, with a short real sleep so each
        // dial's failure can arrive; the loop ends early once parked.
        for (int i = 0; i < 200 && phase() != ConnectionState.PARKED; i++) {
            idleFor(10_000);
            Thread.sleep(20);
        }
        assertEquals(ConnectionState.PARKED, phase());
        // Refused dials are told on the second attempt.
        assertEquals(1, count(RELAY + "{type=disconnected, error=refused}"));
        assertEquals(1, count(RELAY + "{type=disconnected, error=reconnect budget exhausted}"));

        // A new server on the old port, so that the dial behind the notification's Reconnect
        // action can succeed.
        streamer = streamer(port);
        Notification parked = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Reconnect", parked.actions[0].title.toString());
        parked.actions[0].actionIntent.send();
        FlutterHost.idle();
        until("rejoin", () -> count(CONNECTED) == 2);
    }

    @Test
    public void noTunnelInTimeParksAndResumeOrForegroundRejoins() throws Exception {
        joined();
        // Half an hour without a tunnel request is enough to park in the foreground.
        idleFor(30 * 60_000);
        assertEquals(ConnectionState.PARKED, phase());
        assertEquals(1, count(RELAY + "{type=disconnected, error=no tunnel}"));
        host.call("relay.resume", null);
        until("rejoin", () -> count(CONNECTED) == 2);

        // In the background the wait for a tunnel is five minutes.
        host.call("relay.setAppForeground", "{\"foreground\":false}");
        idleFor(5 * 60_000);
        assertEquals(ConnectionState.PARKED, phase());
        host.call("relay.setAppForeground", "{\"foreground\":true}");
        until("rejoin", () -> count(CONNECTED) == 3);

        // Nobody resumes a park within two hours: the service stops.
        idleFor(30 * 60_000);
        // Thirty foreground minutes without a tunnel parked it again, and the two hours that
        // follow end the service.
        assertEquals(ConnectionState.PARKED, phase());
        idleFor(2 * 60 * 60_000);
        assertNull(RelayService.instance);
    }

    @Test
    public void aScopedLinkLocalStreamerIsDialedOnItsPortAndPath() throws Exception {
        // With no peer link given, the wired link carries it; the streamer's link-local address is
        // this machine's own there, so the dial stays here.
        host.call("net.setPeerLinkAddress", "{}");
        // The machine's eth0 needs a link-local address, or get throws.
        InetAddress self = Collections.list(NetworkInterface.getByName("eth0").getInetAddresses()).stream()
                .filter(InetAddress::isLinkLocalAddress).findFirst().get();
        RelayService relay = Robolectric.buildService(RelayService.class).create().get();
        relay.connect("ws://[" + self.getHostAddress() + "]:9/relay");
        // The request keeps port 9 and the /relay path but not the literal address.
        assertEquals("http://nb-relay.invalid:9/relay", relay.webSocket.request().url().toString());
        relay.onDestroy();
    }

    @Test
    public void callbacksOfASupersededSessionAreDropped() throws Exception {
        RelayService relay = joined();
        // The generation of the first session, kept to forge its late callbacks after a new
        // session takes over.
        int oldGen = relay.sessionGen;
        StreamerServer other = streamer(0);
        connect(other, "secret");
        until("joined the other", () -> count(CONNECTED) == 2);
        until("old socket closed", () -> streamer.closeReasons.contains("superseded"));

        // A message and a failure tagged with the old generation, plus a close for it, all arrive
        // after the switch.
        relay.handler.post(new TaskRunnable2(oldGen, 2, relay, "{\"t\":\"nstart\"}"));
        relay.handler.post(new TaskRunnable2(oldGen, 1, relay, new ConnectException()));
        relay.onSocketClosed(oldGen, "gone");
        // 1500 ms of passes exceed the 1000–1198 ms first network retry, so any retry the old
        // callbacks had posted would have dialed by now.
        FlutterHost.pass(1500);
        assertEquals(ConnectionState.AWAITING_TUNNEL, phase());
        assertEquals(0, count(RELAY + "{type=stateChanged, state=RECONNECTING}"));
        assertEquals(0, host.events.stream().filter(e -> e.contains("type=forward")).count());
        assertEquals(1, streamer.connections());
        assertEquals(1, other.connections());
    }

    @Test
    public void disconnectSendsTheFinalStatusClosesAndStopsTheService() throws Exception {
        RelayService relay = joined();
        until("status", () -> !streamer.received("status").isEmpty());
        // disconnect returns only after the service has stopped itself, so the instance is already
        // null.
        assertEquals("result null", host.call("relay.disconnect", null).toString());
        assertNull(RelayService.instance);
        assertTrue(shadowOf(relay).isStoppedBySelf());
        until("close", () -> streamer.closeReasons.contains("Relay stopped"));
        List<JSONObject> status = streamer.received("status");
        assertFalse(status.get(status.size() - 1).getBoolean("connected"));
        assertEquals(1, count(RELAY + "{type=stateChanged, state=IDLE}"));
    }
}
