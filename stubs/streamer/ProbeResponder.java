package streamer;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Replacement of the streamer's discovery side: on port 9876 of one address it answers the relay's
 * "nbprobe" datagrams with an "nbprobe-reply" (its name, id and WebSocket port) and accepts TCP
 * connections, as the relay's subnet probe expects of a streamer.
 */
public final class ProbeResponder implements Closeable {
    public static final int PROBE_PORT = 9876;

    public final String name;
    public final String id;
    public final int wsPort;
    /** How many probes it answered. */
    public final AtomicInteger answered = new AtomicInteger();

    private final DatagramSocket udp;
    private final ServerSocket tcp;

    public ProbeResponder(String host, String name, String id, int wsPort) throws IOException {
        this.name = name;
        this.id = id;
        this.wsPort = wsPort;
        InetAddress address = InetAddress.getByName(host);
        udp = new DatagramSocket(new InetSocketAddress(address, PROBE_PORT));
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(address, PROBE_PORT));
        start("probe-responder-udp", this::answerProbes);
        start("probe-responder-tcp", this::acceptConnections);
    }

    private static void start(String name, Runnable loop) {
        Thread thread = new Thread(loop, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void answerProbes() {
        byte[] buffer = new byte[2048];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                JSONObject probe = new JSONObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                if (!"nbprobe".equals(probe.optString("t"))) continue;
                JSONObject reply = new JSONObject();
                reply.put("t", "nbprobe-reply");
                reply.put("role", "streamer");
                reply.put("name", name);
                reply.put("id", id);
                reply.put("port", wsPort);
                byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
                udp.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
                answered.incrementAndGet();
                System.out.println("answered nbprobe from " + probe.optString("name") + " at " + packet.getSocketAddress());
            } catch (Exception e) {
                // closed, or a datagram that is not JSON: the loop checks and goes on
            }
        }
    }

    private void acceptConnections() {
        while (!tcp.isClosed()) {
            try (Socket ignored = tcp.accept()) {
                // the probe only checks that the port accepts
            } catch (IOException e) {
                // closed: the loop ends
            }
        }
    }

    @Override
    public void close() {
        udp.close();
        try {
            tcp.close();
        } catch (IOException ignored) {
        }
    }

    /** Arguments: [host [name [id [wsPort]]]], by default 127.0.0.1, "Streamer", "streamer-1", 9876. */
    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        ProbeResponder responder = new ProbeResponder(host, args.length > 1 ? args[1] : "Streamer",
                args.length > 2 ? args[2] : "streamer-1", args.length > 3 ? Integer.parseInt(args[3]) : PROBE_PORT);
        System.out.println("answering probes on " + host + ":" + PROBE_PORT + " as " + responder.name);
        Thread.currentThread().join();
    }
}
