/*
 * Hosts both plugins on a FlutterEngine inside Robolectric and replays a script of calls from the
 * calls system property, printing each reply and each event channel message. Robolectric only
 * records service starts, activities started for a result and network changes, so the host
 * completes them itself: idle() and pass() run the main looper and then runServices() and
 * offerNetworks(), and call() also runs any activity a plugin started and feeds its result back to
 * the engine. The service and network maps are static and cleared in the constructor, so they
 * belong to the newest host.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.BatteryManager;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;

import app.facebookauth.FacebookAuthPlugin;
import com.facebook.FacebookServer;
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
    /**
     * Each gets a sink in the constructor that records success, error and end of stream as one
     * line of text.
     */
    public static final String[] EVENT_CHANNELS = {"network_bonding/relay_events",
            "network_bonding/discovery_events", "network_bonding/bonding_events"};

    public final FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
    public final PelriVoPlugin relayPlugin = new PelriVoPlugin();
    public final FacebookAuthPlugin facebookPlugin = new FacebookAuthPlugin();
    /**
     * A real, set-up activity, so the plugins can be attached to it and its shadow records the
     * activities they start for a result.
     */
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** Every event so far, as "channel: event". */
    public final List<String> events = new ArrayList<>();

    public FlutterHost() {
        // The static maps outlive a host; clearing them keeps services and networks from an
        // earlier host out of this one.
        SERVICES.clear();
        NETWORKS.clear();
        // The device's battery, which the relay reports.
        shadowOf((BatteryManager) RuntimeEnvironment.getApplication().getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        // Both plugins are added before any sink is listened to, so their event channels exist
        // when the host subscribes.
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

    /**
     * Synchronized so events recorded from different threads do not interleave in the list;
     * printing happens only while the host.print system property is true, which run() sets.
     */
    private synchronized void record(String event) {
        events.add(event);
        if (Boolean.getBoolean("host.print")) {
            System.out.println("event " + event);
        }
    }

    /** What a call answered: a value, an error code and message, or notImplemented. */
    public static final class Reply implements MethodChannel.Result {
        /**
         * done is set by whichever of the three callbacks runs; a Reply still not done after
         * call() means the plugin has not answered yet.
         */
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
            // Checked in this order: unanswered, notImplemented, an error with a code, and
            // otherwise the value.
            return !done ? "(no answer yet)" : notImplemented ? "notImplemented"
                    : errorCode != null ? "error " + errorCode + ": " + errorMessage : "result " + value;
        }
    }

    /** Calls a method with JSON arguments (or none) on the channel its name picks. */
    public Reply call(String method, String jsonArguments) {
        Reply reply = new Reply();
        // Blank or whitespace-only arguments become null; anything else has to parse as JSON or
        // fromJson throws.
        engine.invokeMethod(method.contains(".") ? RELAY_CHANNEL : FACEBOOK_CHANNEL, method,
                jsonArguments == null || jsonArguments.trim().isEmpty() ? null : fromJson(jsonArguments), reply);
        // Drains looper, services and networks, then runs any activity started for a result, so an
        // answer that depends on either is in place when this returns.
        idle();
        runStartedActivities();
        return reply;
    }

    /** Runs each activity a plugin started for a result and hands its result back through the engine. */
    public void runStartedActivities() {
        ShadowActivity.IntentForResult started;
        // Loops until none is left, since a child's result can lead the plugin to start another.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            Activity child;
            try {
                // The child is built from the started intent's class and fully set up, so an
                // activity that sets its result during start-up has a result to read.
                child = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                        .asSubclass(Activity.class), started.intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Passes the child's result code and intent back with the original request code.
            engine.onActivityResult(started.requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            idle();
        }
    }

    /** Runs what the main thread has due now. */
    public static void idle() {
        // Main looper first, so services started by posted work are seen, then services, then
        // networks.
        shadowOf(Looper.getMainLooper()).idle();
        runServices();
        offerNetworks();
    }

    /** Lets time pass, on the main thread's clock and for the background threads. */
    public static void pass(long millis) {
        // Steps of 50 ms each of real sleep and looper time, rounding up: pass(120) runs three
        // steps, 150 ms in all.
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag and stops passing time early.
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            runServices();
            offerNetworks();
        }
    }

    // The host's part of the services the plugins start: Robolectric only records a start or a
    // stop, so the host creates the service, hands it each start intent, and destroys it once it
    // stopped (itself or through stopService), as Android does.
    private static final Map<Class<?>, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    /**
     * Shared counter giving each start the next id, 1, 2, 3 and on, across all services.
     */
    private static int startId;

    /** Runs the service starts and stops recorded so far. */
    public static void runServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Each recorded start is consumed once; the first start of a class creates its controller
        // and later starts reuse it, so a running service gets another onStartCommand.
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            Class<? extends Service> type;
            try {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            ServiceController<? extends Service> controller = SERVICES.get(type);
            if (controller == null) {
                SERVICES.put(type, controller = Robolectric.buildService(type, intent).create());
            }
            // withIntent swaps in this start's intent so onStartCommand sees its extras.
            controller.withIntent(intent).startCommand(0, ++startId);
        }
        // A stopService becomes stopSelf on each live service of that class, so the removal below
        // treats both ways of stopping alike.
        for (Intent intent; (intent = app.getNextStoppedService()) != null; ) {
            for (ServiceController<? extends Service> controller : SERVICES.values()) {
                if (controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                    controller.get().stopSelf();
                }
            }
        }
        // Destroys and forgets each service that stopped itself; a later start of the same class
        // creates a new one.
        SERVICES.values().removeIf(controller -> {
            if (!shadowOf(controller.get()).isStoppedBySelf()) return false;
            controller.destroy();
            return true;
        });
    }

    // The host's part of the networks ConnectivityManager hands out: a supplied network is offered
    // on every pass, so a request or listen made later hears onAvailable as on a device.
    private static final Map<Network, NetworkCapabilities> NETWORKS = new HashMap<>();

    private static ShadowConnectivityManager connectivity() {
        return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /**
     * Brings up a network of the transport (NetworkCapabilities.TRANSPORT_CELLULAR ...) with what a
     * request for an internet network of it asks.
     */
    public static Network supplyNetwork(int transport) {
        // The network id is 1000 plus the transport number, so each transport has one fixed
        // network, and supplying it again replaces its capabilities.
        Network network = ShadowNetwork.newInstance(1000 + transport);
        NetworkCapabilities.Builder capabilities = new NetworkCapabilities.Builder().addTransportType(transport);
        // Copies the capabilities a NetworkRequest built for an internet network of this transport
        // carries, so a plugin's request built that way matches.
        for (int capability : new NetworkRequest.Builder().addTransportType(transport)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build().getCapabilities()) {
            capabilities.addCapability(capability);
        }
        NETWORKS.put(network, capabilities.build());
        connectivity().setNetworkCallbacksEnabled(true);
        offerNetworks();
        idle();
        return network;
    }

    /** Takes a supplied network down: the callbacks that had it hear onLost. */
    public static void loseNetwork(Network network) {
        // An unknown or already lost network is ignored.
        if (NETWORKS.remove(network) == null) return;
        // Removed from NETWORKS first, so the offerNetworks in idle() does not bring it back at
        // once.
        connectivity().setNetworkCapabilities(network, new NetworkCapabilities.Builder().build());
        idle();
    }

    private static void offerNetworks() {
        // Walks a copy, so a callback that supplies or loses a network during the offer does not
        // change the map being iterated.
        for (Map.Entry<Network, NetworkCapabilities> supplied : new ArrayList<>(NETWORKS.entrySet())) {
            connectivity().setNetworkCapabilities(supplied.getKey(), supplied.getValue());
        }
    }

    /** JSON as the Flutter codec hands it to plugins: maps, lists and plain values. */
    public static Object fromJson(String json) {
        try {
            // nextValue() reads one value of any kind, so a bare number or string works as well as
            // an object or array.
            return plain(new JSONTokener(json).nextValue());
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException("not JSON: " + json, e);
        }
    }

    /**
     * Turns JSONObject into HashMap, JSONArray into ArrayList and JSONObject.NULL into null,
     * recursing through both; other values pass through as org.json parsed them, so {"a":[1,null]}
     * becomes a map of a to [1, null].
     */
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
        // Set before the host is built so every event is printed.
        System.setProperty("host.print", "true");
        FlutterHost host = new FlutterHost();
        // A made-up account signed in on the Facebook stand-in, as -Dfacebook.account='{"id":"1","name":"Test"}'
        String account = System.getProperty("facebook.account");
        // Without the property no account is set; with it, the value has to be a JSON object or
        // the cast fails.
        FacebookServer.account = account == null ? null : new JSONObject((Map<?, ?>) fromJson(account));
        String calls = System.getProperty("calls", "");
        // Steps are split on ';' and then at the first space: login {"x":1} calls login with a map
        // of x to 1, and wait 2000 passes two seconds.
        for (String step : calls.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            int space = step.indexOf(' ');
            String method = space < 0 ? step : step.substring(0, space);
            String arguments = space < 0 ? null : step.substring(space + 1);
            // network and lose act on the cellular network whatever word follows them.
            if (method.equals("network") || method.equals("lose")) {
                // "network cellular" brings up a cellular network, "lose cellular" takes it down
                Network network = ShadowNetwork.newInstance(1000 + NetworkCapabilities.TRANSPORT_CELLULAR);
                if (method.equals("network")) supplyNetwork(NetworkCapabilities.TRANSPORT_CELLULAR);
                else loseNetwork(network);
                System.out.println(step);
                continue;
            }
            if (method.equals("wait")) {
                pass(Long.parseLong(arguments.trim()));
                continue;
            }
            Reply reply = host.call(method, arguments);
            System.out.println(method + ": " + reply);
        }
        // A final 200 ms lets trailing events and background work arrive before the test ends.
        pass(200);
    }
}
