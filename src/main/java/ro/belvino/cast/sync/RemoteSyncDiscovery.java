/*
 * Parses a sync link's addresses, port and token, then probes the addresses one by one on a
 * dedicated thread. Each probe sends a JSON-RPC auth call carrying the token over a raw socket.
 * The first host whose reply has a true result is written to the app's preferences with the port
 * and token. Callers poll the returned DiscoveryState's volatile fields and may cancel it, which
 * closes any open socket.
 */
package ro.belvino.cast.sync;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.streamlabs.slobsrc.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import ro.belvino.cast.MainApp;

/**
 * Finds which of the addresses in a remote control sync link reaches SLOBS. The link reads
 * {@code slobsrc://sync?addresses=A,B&port=P&token=T}; each address is tried in turn with an
 * authenticated request of SLOBS's remote control API, and the first that answers is saved.
 */
public final class RemoteSyncDiscovery {

    /**
     * Serves as both connect and read timeout: an unreachable address costs up to 2 s in connect,
     * and one that accepts but never answers up to 2 s in readLine.
     */
    static final int CONNECT_TIMEOUT_MS = 2000;

    private RemoteSyncDiscovery() {
    }

    /**
     * Starts trying the link's candidates on a background thread; null when the link names no
     * address, port or token.
     */
    public static DiscoveryState start(Uri uri, MainApp app) {
        String addresses = uri.getQueryParameter("addresses");
        String port = uri.getQueryParameter("port");
        String token = uri.getQueryParameter("token");
        // Any of the three missing or empty, or a port holding a non-digit, gives null before any
        // thread is made.
        if (TextUtils.isEmpty(addresses) || TextUtils.isEmpty(token) || port == null
                || !TextUtils.isDigitsOnly(port) || port.isEmpty()) {
            return null;
        }
        // split drops trailing empty entries but keeps inner ones, e.g. "a,,b" gives three, and
        // run skips the empty middle one.
        DiscoveryState state = new DiscoveryState(addresses.split(","), Integer.parseInt(port),
                token, app);
        state.thread.start();
        return state;
    }

    /**
     * What the splash screen polls: status stays 1 while candidates are tried and turns 0 at the
     * end, with succeeded telling whether one answered.
     */
    public static final class DiscoveryState implements Runnable {
        public volatile int status = 1;
        /**
         * Written before status turns 0, so a poller that sees 0 also sees the final value of this
         * flag.
         */
        public volatile boolean succeeded = false;

        private final String[] candidates;
        private final int port;
        private final String token;
        private final MainApp app;
        private final Thread thread = new Thread(this, "RemoteSyncDiscovery");
        private volatile boolean cancelled = false;
        private volatile Socket socket;

        DiscoveryState(String[] candidates, int port, String token, MainApp app) {
            this.candidates = candidates;
            this.port = port;
            this.token = token;
            this.app = app;
        }

        /** Stops trying; nothing is saved after this. */
        public void cancel() {
            cancelled = true;
            Socket current = socket;
            if (current != null) {
                try {
                    // Closing makes a blocked connect or readLine throw, which interrupt alone
                    // does not do for socket I/O; the probe then returns false.
                    current.close();
                } catch (IOException ignored) {
                }
            }
            thread.interrupt();
        }

        @Override
        public void run() {
            for (String candidate : candidates) {
                if (cancelled) {
                    break;
                }
                if (!candidate.trim().isEmpty() && authenticates(candidate.trim())) {
                    // Checked again after the probe, since cancel may have come while it blocked.
                    if (!cancelled) {
                        SharedPreferences.Editor editor = app.preferences.edit();
                        editor.putString(app.getString(R.string.pref_key_slobs_rc_address), candidate.trim());
                        editor.putInt(app.getString(R.string.pref_key_slobs_rc_port), port);
                        editor.putString(app.getString(R.string.pref_key_slobs_rc_token), token);
                        // commit writes synchronously on this thread, so the values are stored
                        // before status turns 0.
                        editor.commit();
                        succeeded = true;
                    }
                    break;
                }
            }
            // Reached after a success, a cancel or the end of the list, with succeeded still false
            // unless a host was saved.
            status = 0;
        }

        private boolean authenticates(String host) {
            try (Socket s = new Socket()) {
                socket = s;
                s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                s.setSoTimeout(CONNECT_TIMEOUT_MS);
                JSONObject request = new JSONObject()
                        .put("jsonrpc", "2.0")
                        .put("id", 1)
                        .put("method", "auth")
                        .put("params", new JSONObject()
                                .put("resource", "TcpServerService")
                                .put("args", new JSONArray().put(token)));
                OutputStream out = s.getOutputStream();
                // The request is one JSON line ended by a newline, and a single line is read back
                // as the reply.
                out.write((request.toString() + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                String line = new BufferedReader(new InputStreamReader(s.getInputStream(),
                        StandardCharsets.UTF_8)).readLine();
                // A closed stream, a reply that is not JSON, or one without a true result all
                // count as failure.
                return line != null && new JSONObject(line).optBoolean("result", false);
            } catch (IOException | JSONException e) {
                return false;
            } finally {
                socket = null;
            }
        }
    }
}
