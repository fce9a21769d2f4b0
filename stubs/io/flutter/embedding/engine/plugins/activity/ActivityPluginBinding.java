package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Stand-in for the Flutter activity binding: the activity the engine runs in, and the listeners
 * that hear its activity results.
 */
public interface ActivityPluginBinding {
    /**
     * Flutter's binding also declares permission-result, new-intent and lifecycle accessors.
     */
    Activity getActivity();

    void addActivityResultListener(PluginRegistry.ActivityResultListener listener);

    void removeActivityResultListener(PluginRegistry.ActivityResultListener listener);
}
