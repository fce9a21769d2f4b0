package io.flutter.plugin.common;

import android.content.Intent;

/**
 * Stand-in for the Flutter plugin registry's callbacks: a plugin that starts an activity for a
 * result hears the result through an activity-result listener.
 */
public interface PluginRegistry {
    /**
     * Flutter's registry also declares permission-result and new-intent listeners.
     */
    interface ActivityResultListener {
        /** True when the listener handled the result. */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
