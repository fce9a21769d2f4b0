package streamer;

import app.relay.HelloMessage;
import app.relay.Identified;
import app.relay.StartTunnel;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ServerSocketFactory;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement for the streamer, the WebSocket peer of the relay (RelayService): OkHttp's
 * MockWebServer serves the WebSocket on 127.0.0.1, and this speaks the streamer's side of the
 * app.relay messages. Each connection gets a hello (challenge, salt); an identify whose password
 * hash matches, hex(SHA-256(challenge + hex(SHA-256(salt + password)))), is answered identified
 * ok, any other with ok false. It asks for tunnels (startTunnel) and moves UDP datagrams through
 * the tunnel the relay announces (tunnelReady), from a socket of its own on 127.0.0.1.
 */
public final class StreamerServer implements Closeable {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final MockWebServer server = new MockWebServer();
    private final String password;
    private final DatagramSocket udp;
    /** Every text frame the relays sent, in order. */
    public final List<JSONObject> received = new CopyOnWriteArrayList<>();
    /** The reasons the relays gave when they closed a connection. */
    public final List<String> closeReasons = new CopyOnWriteArrayList<>();
    /** The datagrams that came back through a tunnel, as text. */
    public final BlockingQueue<String> datagrams = new LinkedBlockingQueue<>();
    /** Off: connections get no hello. */
    public volatile boolean sendHello = true;
    /** Off: identifies go unanswered. */
    public volatile boolean answerIdentify = true;
    private volatile WebSocket current;
    private volatile Socket accepted;
    private volatile int tunnelPort;

    public StreamerServer(String password) throws IOException {
        this.password = password;
        this.udp = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        // The server socket remembers the connection it accepted last, so drop can end it, and
        // always reuses its address, so a streamer started again takes the port back at once.
        server.setServerSocketFactory(new ServerSocketFactory() {
            @Override
            public ServerSocket createServerSocket() throws IOException {
                return new ServerSocket() {
                    @Override
                    public Socket accept() throws IOException {
                        return accepted = super.accept();
                    }

                    @Override
                    public void setReuseAddress(boolean on) throws java.net.SocketException {
                        // The argument is ignored and reuse is always turned on, unlike
                        // java.net.ServerSocket. MockWebServer calls setReuseAddress(false) when
                        // started on port 0, and this still sets true.
                        super.setReuseAddress(true);
                    }
                };
            }

            @Override
            public ServerSocket createServerSocket(int port) throws IOException {
                // Only the unbound createServerSocket() works. The bound forms throw, where the
                // default ServerSocketFactory creates and binds a socket. MockWebServer's start
                // binds the unbound socket itself, so it never needs them.
                throw new UnsupportedOperationException();
            }

            @Override
            public ServerSocket createServerSocket(int port, int backlog) throws IOException {
                throw new UnsupportedOperationException();
            }

            @Override
            public ServerSocket createServerSocket(int port, int backlog, InetAddress address) throws IOException {
                throw new UnsupportedOperationException();
            }
        });
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new Session());
            }
        });
        Thread reader = new Thread(this::readDatagrams, "StreamerServer-udp");
        reader.setDaemon(true);
        reader.start();
    }

    /** Starts serving on 127.0.0.1 (port 0: any free port). */
    public StreamerServer start(int port) throws IOException {
        server.start(InetAddress.getLoopbackAddress(), port);
        return this;
    }

    /** The port it serves on. */
    public int port() {
        return server.getPort();
    }

    /** The URL relays dial. */
    public String url() {
        return "ws://127.0.0.1:" + server.getPort();
    }

    /** How many WebSocket connections the relays made so far. */
    public int connections() {
        return server.getRequestCount();
    }

    /** The frames of type t the relays sent so far. */
    public List<JSONObject> received(String t) {
        List<JSONObject> out = new CopyOnWriteArrayList<>();
        for (JSONObject frame : received) {
            if (t.equals(frame.optString("t"))) out.add(frame);
        }
        return out;
    }

    /** Sends a frame to the relay on the newest connection; false when none is open. */
    public boolean send(String text) {
        WebSocket socket = current;
        return socket != null && socket.send(text);
    }

    /** Asks the relay for a tunnel to serverHost:serverPort. */
    public boolean requestTunnel(String serverHost, int serverPort, Integer requestId) {
        return send(new StartTunnel(serverPort, requestId, serverHost).toJson());
    }

    /** Sends a datagram into the tunnel the relay announced last. */
    public void sendDatagram(String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        udp.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), tunnelPort));
    }

    /** Drops the newest connection as a network loss would: the TCP connection ends, no close handshake. */
    public void drop() throws IOException {
        Socket socket = accepted;
        if (socket != null) socket.close();
    }

    /** Closes the newest connection with a close frame carrying reason. */
    public void close(String reason) {
        WebSocket socket = current;
        if (socket != null) socket.close(1000, reason);
    }

    @Override
    public void close() throws IOException {
        drop();
        udp.close();
        server.shutdown();
    }

    static String sha256Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomHex() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private void readDatagrams() {
        byte[] buffer = new byte[65536];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                datagrams.add(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** One relay connection: its own challenge and salt. */
    private final class Session extends WebSocketListener {
        private final String challenge = randomHex();
        private final String salt = randomHex();

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            current = webSocket;
            if (sendHello) webSocket.send(new HelloMessage(challenge, salt).toJson());
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JSONObject frame;
            try {
                frame = new JSONObject(text);
            } catch (JSONException e) {
                return;
            }
            received.add(frame);
            switch (frame.optString("t")) {
                case "identify":
                    if (!answerIdentify) return;
                    String hash = frame.isNull("passwordHash") ? null : frame.optString("passwordHash");
                    boolean ok = password.isEmpty()
                            || sha256Hex(challenge + sha256Hex(salt + password)).equals(hash);
                    webSocket.send(new Identified(ok ? null : "bad password", ok).toJson());
                    return;
                case "tunnelReady":
                    tunnelPort = frame.optInt("port");
                    return;
                default:
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            closeReasons.add(reason);
            webSocket.close(code, null);
        }
    }

    /** A UDP echo server on 127.0.0.1: every datagram goes back to its sender. */
    public static final class EchoServer implements Closeable {
        public final DatagramSocket socket;

        public EchoServer() throws IOException {
            socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(() -> {
                byte[] buffer = new byte[65536];
                while (!socket.isClosed()) {
                    try {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        socket.receive(packet);
                        socket.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
                    } catch (IOException e) {
                        // closed
                    }
                }
            }, "StreamerServer-echo");
            thread.setDaemon(true);
            thread.start();
        }

        public int port() {
            return socket.getLocalPort();
        }

        @Override
        public void close() {
            socket.close();
        }
    }

    /**
     * Args: port, password, and "tunnel" to also run a UDP echo server on 127.0.0.1, ask each relay
     * that identifies for a tunnel to it, and send a datagram through the tunnel each second.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9876;
        String password = args.length > 1 ? args[1] : "";
        boolean tunnel = args.length > 2 && args[2].equals("tunnel");
        StreamerServer streamer = new StreamerServer(password).start(port);
        EchoServer echo = tunnel ? new EchoServer() : null;
        System.out.println("streamer on " + streamer.url() + (echo != null ? ", UDP echo on 127.0.0.1:" + echo.port() : ""));
        int seen = 0;
        for (int tick = 1; ; tick++) {
            while (seen < streamer.received.size()) {
                JSONObject frame = streamer.received.get(seen++);
                System.out.println("relay: " + frame);
                if (echo != null && frame.optString("t").equals("identify")) {
                    Thread.sleep(200);
                    streamer.requestTunnel("127.0.0.1", echo.port(), tick);
                }
            }
            if (echo != null && streamer.tunnelPort != 0) streamer.sendDatagram("datagram " + tick);
            for (String back; (back = streamer.datagrams.poll()) != null; ) {
                System.out.println("back through the tunnel: " + back);
            }
            Thread.sleep(TimeUnit.SECONDS.toMillis(1));
        }
    }
}
