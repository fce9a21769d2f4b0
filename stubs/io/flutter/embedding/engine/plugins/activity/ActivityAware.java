package io.flutter.embedding.engine.plugins.activity;

/**
 * Stand-in for the Flutter interface of a plugin that wants the engine's activity.
 */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
