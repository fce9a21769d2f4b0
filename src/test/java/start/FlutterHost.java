package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.facebookauth.FacebookAuthPlugin;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import pelrivo.flutter.PelriVoPlugin;

/**
 * The Flutter host example: attaches both plugins to the Flutter engine stand-in, listens on their
 * event channels and dispatches the calls given as -Dcalls="method {json}; method; wait 2000",
 * printing each result and event. A method with a dot goes to the relay plugin's channel, any
 * other to the Facebook plugin's; "wait N" lets N milliseconds pass.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHost {
    public static final String RELAY_CHANNEL = "network_bonding";
    public static final String FACEBOOK_CHANNEL = "app.meedu/flutter_facebook_auth";
    public static final String[] EVENT_CHANNELS = {"network_bonding/relay_events",
            "network_bonding/discovery_events", "network_bonding/bonding_events"};

    public final FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
    public final PelriVoPlugin relayPlugin = new PelriVoPlugin();
    public final FacebookAuthPlugin facebookPlugin = new FacebookAuthPlugin();
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** Every event so far, as "channel: event". */
    public final List<String> events = new ArrayList<>();

    public FlutterHost() {
        engine.add(relayPlugin);
        engine.add(facebookPlugin);
        engine.attachToActivity(activity, facebookPlugin);
        for (final String channel : EVENT_CHANNELS) {
            engine.listen(channel, new EventChannel.EventSink() {
                @Override
                public void success(Object event) {
                    record(channel + ": " + event);
                }

                @Override
                public void error(String code, String message, Object details) {
                    record(channel + ": error " + code + " " + message);
                }

                @Override
                public void endOfStream() {
                    record(channel + ": end");
                }
            });
        }
    }

    private synchronized void record(String event) {
        events.add(event);
        if (Boolean.getBoolean("host.print")) {
            System.out.println("event " + event);
        }
    }

    /** What a call answered: a value, an error code and message, or notImplemented. */
    public static final class Reply implements MethodChannel.Result {
        public boolean done, notImplemented;
        public Object value;
        public String errorCode, errorMessage;

        @Override
        public void success(Object result) {
            done = true;
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            done = true;
            errorCode = code;
            errorMessage = message;
        }

        @Override
        public void notImplemented() {
            done = true;
            notImplemented = true;
        }

        @Override
        public String toString() {
            return !done ? "(no answer yet)" : notImplemented ? "notImplemented"
                    : errorCode != null ? "error " + errorCode + ": " + errorMessage : "result " + value;
        }
    }

    /** Calls a method with JSON arguments (or none) on the channel its name picks. */
    public Reply call(String method, String jsonArguments) {
        Reply reply = new Reply();
        engine.invokeMethod(method.contains(".") ? RELAY_CHANNEL : FACEBOOK_CHANNEL, method,
                jsonArguments == null || jsonArguments.trim().isEmpty() ? null : fromJson(jsonArguments), reply);
        idle();
        return reply;
    }

    /** Runs what the main thread has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass, on the main thread's clock and for the background threads. */
    public static void pass(long millis) {
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** JSON as the Flutter codec hands it to plugins: maps, lists and plain values. */
    public static Object fromJson(String json) {
        try {
            return plain(new JSONTokener(json).nextValue());
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException("not JSON: " + json, e);
        }
    }

    private static Object plain(Object value) throws org.json.JSONException {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(plain(((JSONArray) value).get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    @Test
    public void run() {
        System.setProperty("host.print", "true");
        FlutterHost host = new FlutterHost();
        String calls = System.getProperty("calls", "");
        for (String step : calls.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            int space = step.indexOf(' ');
            String method = space < 0 ? step : step.substring(0, space);
            String arguments = space < 0 ? null : step.substring(space + 1);
            if (method.equals("wait")) {
                pass(Long.parseLong(arguments.trim()));
                continue;
            }
            Reply reply = host.call(method, arguments);
            System.out.println(method + ": " + reply);
        }
        pass(200);
    }
}
