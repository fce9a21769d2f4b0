/*
 * Finds streamers on local networks by broadcasting a JSON probe over UDP and building subnet host
 * lists for a TCP sweep, and reports each new or better-ranked host to the listener. start() opens
 * one broadcast socket, starts a receiver thread on it, creates a 64-thread pool and a daemon
 * timer, then scheduleWindows() arms both stages through schedule(). Replies go through
 * handleReply, which filters them and ranks each through acceptReply. The three host maps are
 * guarded by lock and are emptied by both start() and stop(). stop() cancels the timer before
 * closing the socket and shutting down the pool, and a later start() can arm the probe again.
 */
package app.relay;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.measurement.RelayId;

import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import app.tasks.BackgroundTask;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import p1.LogHelper;

/**
 * SubnetProbe looks for streamers on the local subnets. Once started it
 * schedules a UDP probe burst from t+3s and a TCP sweep from t+8s; the two
 * schedulers run independently until the probe is stopped.
 *
 * Probe wire format (UDP datagram):
 *   {"t":"nbprobe","role":"relay","name":"...","id":"...","port":9001}
 * Streamers answer with a {"t":"nbprobe-reply",...} datagram. Datagrams
 * with role "relay" are ignored, as is anything that is not a reply.
 */
public final class SubnetProbe {

    /**
     * Shared by every instance; scheduleWindows binds the follow-up delays of both stages of every
     * probe to this one object.
     */
    public static final ProbeSchedule schedule = new ProbeSchedule();

    // --------------------------------------------------------------------
    // Timing
    private static final long TCP_SWEEP_AT_MS = 8_000;

    private static final long UDP_BURST_START_MS = 3_000;
    /**
     * Used as the socket's receive timeout, so a receive blocked on the shared socket gives up
     * with SocketTimeoutException after 500 ms instead of waiting indefinitely.
     */
    private static final long UDP_LISTEN_TIMEOUT_MS = 500;

    // --------------------------------------------------------------------
    // Discovery parameters
    static final int DISCOVERY_PORT = 9876;
    /**
     * Advertised in the port field of the outgoing probe.
     */
    private static final int RELAY_WS_PORT = 9001;
    /**
     * Caps the total number of hosts expandSubnetHosts returns across all subnets combined.
     */
    private static final int MAX_HOSTS_PER_SWEEP = 512;

    public final Context context;
    public final CompositeAction listener;

    /**
     * Non-null only while started; start() treats it as the already-running flag, and schedule()
     * arms nothing once it is null.
     */
    public Timer timer;
    /**
     * Volatile so that writes from start() and stop() are visible to other threads without taking
     * lock.
     */
    public volatile boolean stopped;
    /**
     * Stays null if opening failed, and in that case no receiver thread is started.
     */
    public DatagramSocket sharedSocket;
    public Thread listenerThread;
    public ExecutorService executor;

    /**
     * Guards the three maps below; every access to them in this class is inside synchronized
     * (lock).
     */
    public final Object lock = new Object();
    /**
     * Highest-ranked ProbeType seen for each host IP; a host is reported only when its entry is
     * created or raised.
     */
    public final HashMap<String, ProbeType> bestReplyByHost = new HashMap<>();
    public final HashMap<String, String> nameByHost = new HashMap<>();
    /**
     * Records the host IP each reply id was last seen from, so handleReply can drop a reply whose
     * id moves to a new address.
     */
    public final HashMap<String, String> hostById = new HashMap<>();

    public TimerTask udpBurstTask;
    public TimerTask tcpSweepTask;
    /**
     * Taken from elapsedRealtime, which is monotonic and does not jump when the wall clock
     * changes.
     */
    public long windowStartMs;

    /**
     * Caches the last expandSubnetHosts call as a Pair of the input subnet list and the resulting
     * host list.
     */
    public volatile Pair lastSubnets;

    public SubnetProbe(Context context, CompositeAction listener) {
        this.context = context;
        this.listener = listener;
        // Starts stopped, so a stop() before any start() returns at once.
        this.stopped = true;
    }

    public static int ipToInt(Inet4Address local) {
        byte[] bytes = local.getAddress();
        return ((bytes[0] & 0xFF) << 24)
                | ((bytes[1] & 0xFF) << 16)
                | ((bytes[2] & 0xFF) << 8)
                | (bytes[3] & 0xFF);
    }
    /**
     * Does nothing while a timer exists, so a second start() without a stop() keeps the current
     * run.
     */
    public final void start() {
        if (timer != null) return;
        stopped = false;
        synchronized (lock) {
            bestReplyByHost.clear();
            nameByHost.clear();
            hostById.clear();
        }
        DatagramSocket socket = null;
        // Clearing the cache forces the next expandSubnetHosts call to recompute its list.
        lastSubnets = null;
        try {
            DatagramSocket opened = new DatagramSocket();
            opened.setBroadcast(true);
            opened.setSoTimeout((int) UDP_LISTEN_TIMEOUT_MS);
            socket = opened;
        } catch (Exception e) {
            LogHelper.warn("start: failed to open probe socket: ", e.getMessage(), "NBProbe");
        }
        sharedSocket = socket;
        if (socket != null) {
            // The receiver thread gets the same socket that scheduleWindows later passes to the
            // UDP burst task.
            listenerThread = new Thread(new BackgroundTask(this, 4, socket));
            listenerThread.start();
        }
        executor = Executors.newFixedThreadPool(64);
        windowStartMs = SystemClock.elapsedRealtime();
        // A daemon thread, so the timer alone does not keep the JVM alive.
        timer = new Timer("nb-subnet-probe", /* daemon= */ true);
        // Must run after timer is assigned, because schedule() arms nothing while timer is null.
        scheduleWindows();
        Log.d("NBProbe", "start: armed window 1 (udp from t+" + UDP_BURST_START_MS
                + "ms, tcp from t+" + TCP_SWEEP_AT_MS + "ms)");
    }

    public final void stop() {
        if (stopped && timer == null) return;
        // Set before anything is released, so code that checks stopped sees the shutdown first.
        stopped = true;
        Timer t = timer;
        if (t != null) {
            t.cancel();
        }
        // The timer is already cancelled, so both stages are gone; clearing the task fields leaves
        // a later scheduleWindows nothing stale to cancel.
        timer = null;
        tcpSweepTask = null;
        udpBurstTask = null;
        DatagramSocket socket = sharedSocket;
        if (socket != null) {
            // Closing the socket makes any receive blocked on it throw; the interrupt below
            // reaches the thread if it is waiting elsewhere.
            socket.close();
        }
        sharedSocket = null;
        Thread receiver = listenerThread;
        if (receiver != null) {
            receiver.interrupt();
        }
        listenerThread = null;
        ExecutorService exec = executor;
        if (exec != null) {
            // shutdownNow drops queued work and interrupts running workers instead of waiting for
            // them.
            exec.shutdownNow();
        }
        executor = null;
        synchronized (lock) {
            bestReplyByHost.clear();
            nameByHost.clear();
            hostById.clear();
        }
        Log.d("NBProbe", "stop: disarmed");
    }

    /**
     * Parses a datagram body and reports the sender when acceptReply ranks the reply new or
     * better. Malformed JSON throws JSONException, which the catch logs instead of propagating.
     */
    public final void handleReply(String body, InetAddress sourceIp) {
        try {
            if (sourceIp == null) return;
            JSONObject o = new JSONObject(body);
            if (!"nbprobe-reply".equals(o.optString("t"))) return;
            // Datagrams sent by relays, this one included, are not replies.
            if ("relay".equals(o.optString("role"))) return;

            String hostIp = sourceIp.getHostAddress();
            if (hostIp == null) return;
            String id = o.optString("id");
            // An empty id counts as absent, so a reply without an id skips the id-to-host check.
            if (TextUtils.isEmpty(id)) id = null;
            if (id != null) {
                synchronized (lock) {
                    String prev = hostById.get(id);
                    if (prev != null && !prev.equals(hostIp)) {
                        // a known id answering from another host: remember the new host, drop this reply
                        hostById.put(id, hostIp);
                        return;
                    }
                    // The first sighting binds the id to its sender; a repeat from the same host
                    // passes through unchanged.
                    if (prev == null) hostById.put(id, hostIp);
                }
            }
            String name = o.optString("name");
            if (TextUtils.isEmpty(name)) name = null;
            int port = o.optInt("port", DISCOVERY_PORT);
            // A missing, zero, negative or out-of-range port falls back to DISCOVERY_PORT; for
            // example, 70000 becomes 9876.
            if (port <= 0 || port >= 65536) port = DISCOVERY_PORT;
            ProbeType replyProbeType = ProbeType.PROBE_UDP;

            if (acceptReply(hostIp, replyProbeType, name)) {
                Log.d("NBProbe", "udp reply: name=" + (name != null ? name : "-")
                        + " host=" + hostIp + " port=" + port + " id=" + (id != null ? id : "-"));
                // Use the name recorded for this host, falling back to the raw IP.
                String displayName;
                // The stored name can come from an earlier reply, because acceptReply replaces a
                // name only when none is stored or the reply ranks higher.
                synchronized (lock) {
                    String fromWire = nameByHost.get(hostIp);
                    displayName = fromWire != null ? fromWire : hostIp;
                }
                listener.invoke(new DiscoveredStreamer(displayName, port, hostIp));
            }
        } catch (Exception e) {
            Log.w("NBProbe", "handleReply: invalid reply from " + sourceIp.getHostAddress() + ": " + e.getMessage());
        }
    }

    /**
     * Ranks replies by ProbeType enum order. A reply is accepted only for an unseen host or for a
     * strictly later constant, so a duplicate of the same type returns false. A name is stored
     * when none exists yet or the reply is accepted, so an equal-rank reply never overwrites a
     * stored name.
     */
    public final boolean acceptReply(String host, ProbeType probeType, String name) {
        synchronized (lock) {
            ProbeType existing = bestReplyByHost.get(host);
            boolean better = existing == null || probeType.compareTo(existing) > 0;
            if (name != null && (nameByHost.get(host) == null || better)) {
                nameByHost.put(host, name);
            }
            if (better) {
                bestReplyByHost.put(host, probeType);
                return true;
            }
        }
        return false;
    }
    /**
     * Cancels any previously armed stages, then arms the UDP burst 3 s and the TCP sweep 8 s after
     * the call. Each stage's following delay comes from the shared schedule object.
     */
    public final void scheduleWindows() {
        TimerTask prevUdp = udpBurstTask;
        if (prevUdp != null) {
            prevUdp.cancel();
        }
        TimerTask prevTcp = tcpSweepTask;
        if (prevTcp != null) {
            prevTcp.cancel();
        }

        // The UDP stage is given sharedSocket as it is now, which is null if the socket failed to
        // open.
        schedule(UDP_BURST_START_MS, new TimerTaskSetter(this, 0),
                new ProbeTask(this, 0, sharedSocket),
                new ListenerCallback(1, schedule, ProbeSchedule.class, "nextUdpDelayMs",
                        "nextUdpDelayMs(J)Ljava/lang/Long;", 0, 0, 1),
                "udp burst");

        schedule(TCP_SWEEP_AT_MS, new TimerTaskSetter(this, 1),
                new SweepTask(0, this, SubnetProbe.class, "runTcpSweep", "runTcpSweep()V", 0, 0, 0),
                new ListenerCallback(1, schedule, ProbeSchedule.class, "nextTcpDelayMs",
                        "nextTcpDelayMs(J)Ljava/lang/Long;", 0, 0, 0),
                "tcp sweep");
    }

    public final List<String> expandSubnetHosts(List<Pair> subnets) {
        Pair cached = lastSubnets;
        // The cached list is returned only when the new input equals the previous one.
        if (cached != null && Intrinsics.areEqual(cached.getFirst(), subnets)) {
            return (List<String>) cached.getSecond();
        }
        // LinkedHashSet keeps first-seen order and drops addresses shared by overlapping subnets.
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (Pair sn : subnets) {
            Inet4Address addr = (Inet4Address) sn.getFirst();
            int hostBits = 32 - ((Number) sn.getSecond()).intValue();
            int mask = 0xFFFFFFFF << hostBits;
            int network = ipToInt(addr) & mask;
            int hosts = (1 << hostBits) - 2; // minus network + broadcast
            // A /31 or /32 leaves 0 or -1 usable hosts, and the subnet is skipped.
            if (hosts <= 0) continue;
            int self = ipToInt(addr);
            for (int i = 1; i <= hosts; i++) {
                int candidate = network + i;
                if (candidate == self) continue;
                int b0 = (candidate >> 24) & 0xFF;
                int b1 = (candidate >> 16) & 0xFF;
                int b2 = (candidate >> 8) & 0xFF;
                int b3 = candidate & 0xFF;
                String ip = b0 + "." + b1 + "." + b2 + "." + b3;
                set.add(ip);
                // The cap counts every subnet together: a /16 contributes only its first 512
                // addresses in ascending order, and later subnets then contribute none.
                if (set.size() >= MAX_HOSTS_PER_SWEEP) {
                    break;
                }
            }
            if (set.size() >= MAX_HOSTS_PER_SWEEP) {
                break;
            }
        }
        List<String> out = CollectionsKt.toList(set);
        this.lastSubnets = new Pair(subnets, out);
        return out;
    }

    /**
     * Produces the relay's probe with Build.MODEL as the name and RelayId's value as the id,
     * encoded as UTF-8 bytes.
     */
    public final byte[] buildProbeMessage() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("t", "nbprobe");
        o.put("role", "relay");
        o.put("name", Build.MODEL);
        o.put("id", RelayId.get(context));
        o.put("port", RELAY_WS_PORT);
        return o.toString().getBytes(Charsets.UTF_8);
    }

    /**
     * Wraps the stage in a TaperedProbeTask and queues it once after initialDelayMs, or does
     * nothing if the probe is stopped. The stage setter receives the runner before the timer
     * queues it.
     */
    public final void schedule(long initialDelayMs, Function1 stageSetter, Function0 r, Function1 onStage, String name) {
        Timer t = timer;
        if (t == null) return;
        TaperedProbeTask runner = new TaperedProbeTask(r, this, onStage, stageSetter, name);
        stageSetter.invoke(runner);
        try {
            t.schedule(runner, initialDelayMs);
        } catch (IllegalStateException ignored) {
            // Scheduler has been cancelled mid-arm.
        }
    }

}
