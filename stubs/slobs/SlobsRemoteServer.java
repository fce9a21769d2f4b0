package slobs;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement for the SLOBS desktop end of remote control: a TCP server on 127.0.0.1 that reads
 * line-delimited JSON-RPC requests and answers "auth" with result true when the token matches.
 */
public final class SlobsRemoteServer implements Runnable, Closeable {
    private final ServerSocket server;
    private final String token;

    public SlobsRemoteServer(int port, String token) throws IOException {
        // Every method other than auth gets a method-not-found error here, before or after auth.
        // The desktop app's remote control serves the methods of its services once auth succeeds.
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.token = token;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public SlobsRemoteServer start() {
        Thread thread = new Thread(this, "SlobsRemoteServer");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try (Socket client = server.accept()) {
                serve(client);
            } catch (IOException e) {
                // the client went away, or the server was closed
            }
        }
    }

    private void serve(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        OutputStream out = client.getOutputStream();
        String line;
        while ((line = in.readLine()) != null) {
            out.write((answer(line) + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    String answer(String line) {
        try {
            JSONObject request = new JSONObject(line);
            JSONObject response = new JSONObject().put("jsonrpc", "2.0").put("id", request.opt("id"));
            if (!"auth".equals(request.optString("method"))) {
                return response.put("error", error(-32601, "Method not found")).toString();
            }
            JSONObject params = request.optJSONObject("params");
            String given = params == null || params.optJSONArray("args") == null
                    ? null : params.optJSONArray("args").optString(0, null);
            return token.equals(given)
                    ? response.put("result", true).toString()
                    : response.put("error", error(-32600, "Invalid token")).toString();
        } catch (JSONException e) {
            return "{\"jsonrpc\":\"2.0\",\"id\":null,\"error\":{\"code\":-32700,\"message\":\"Parse error\"}}";
        }
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    /** Arguments: the port (59650 by default) and the token that auth accepts. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 59650;
        String token = args.length > 1 ? args[1] : "secret";
        SlobsRemoteServer server = new SlobsRemoteServer(port, token);
        System.out.println("SLOBS remote control replacement on 127.0.0.1:" + server.getPort() + ", token " + token);
        server.run();
    }
}
