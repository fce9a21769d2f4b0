package m;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Short name of the Flutter engine's activity binding: a is the activity, d the activity-result
 * listeners.
 */
public final class t1_2 implements ActivityPluginBinding {
    public final Activity a;
    public final HashSet<PluginRegistry.ActivityResultListener> d = new HashSet<>();

    public t1_2(Activity activity) {
        this.a = activity;
    }

    public final void a(PluginRegistry.ActivityResultListener listener) {
        d.add(listener);
    }

    @Override
    public Activity getActivity() {
        return a;
    }

    @Override
    public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        a(listener);
    }

    @Override
    public void removeActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        d.remove(listener);
    }

    /** Hands an activity result to the listeners; true when one of them handled it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        // A copy, since a listener may remove itself while it runs
        for (PluginRegistry.ActivityResultListener listener : new ArrayList<>(d)) {
            handled = listener.onActivityResult(requestCode, resultCode, data) || handled;
        }
        return handled;
    }
}
