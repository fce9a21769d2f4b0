package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Stand-in for the Flutter engine (not rebuilt here): it attaches plugins, keeps the handlers
 * their channels register, and lets the host call a method or listen to an event channel by name.
 */
public class FlutterEngine implements BinaryMessenger {
    private final Context context;
    private final Map<String, Object> handlers = new HashMap<>();
    private final List<ActivityAware> activityPlugins = new ArrayList<>();
    private EngineActivityBinding activityBinding;

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public void add(FlutterPlugin plugin) {
        // Each call attaches the plugin to the engine again and never to an activity, unlike
        // Flutter's plugin registry, which ignores a second plugin of the same class and attaches
        // an activity-aware one to the current activity.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, this));
    }

    /**
     * Calls a method on a method channel; an unknown channel answers notImplemented, and a handler
     * that throws answers an error with code "error" and the exception's message.
     */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        Object handler = handlers.get(channel);
        if (handler instanceof MethodChannel.MethodCallHandler) {
            try {
                ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(method, arguments), result);
            } catch (RuntimeException e) {
                // No stack trace goes with this error, unlike Flutter, which sends the exception's
                // stack trace alongside the code and message.
                result.error("error", e.getMessage(), null);
            }
        } else {
            result.notImplemented();
        }
    }

    /** Starts listening to an event channel; false when no plugin registered it. */
    public boolean listen(String channel, EventChannel.EventSink sink) {
        Object handler = handlers.get(channel);
        if (handler instanceof EventChannel.StreamHandler) {
            ((EventChannel.StreamHandler) handler).onListen(null, sink);
            return true;
        }
        return false;
    }

    /** Attaches an added plugin to the activity the engine runs in. */
    public void attachToActivity(Activity activity, ActivityAware plugin) {
        if (activityBinding == null || activityBinding.activity != activity) {
            detachFromActivity();
            activityBinding = new EngineActivityBinding(activity);
        }
        // Only the given plugin is attached, unlike Flutter, which attaches every activity-aware
        // plugin it holds.
        activityPlugins.add(plugin);
        plugin.onAttachedToActivity(activityBinding);
    }

    public void detachFromActivity() {
        for (ActivityAware plugin : activityPlugins) {
            plugin.onDetachedFromActivity();
        }
        activityPlugins.clear();
        activityBinding = null;
    }

    /** Hands the activity's result to the plugins' listeners; false when none handled it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return activityBinding != null && activityBinding.onActivityResult(requestCode, resultCode, data);
    }
}
