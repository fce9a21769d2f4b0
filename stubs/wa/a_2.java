package wa;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import m.t1_2;

/**
 * Short name of the Flutter activity-aware interface: b attaches and d reattaches the activity
 * binding; e detaches for a configuration change and g for good.
 */
public interface a_2 extends ActivityAware {
    void b(t1_2 binding);

    void d(t1_2 binding);

    void e();

    void g();

    @Override
    default void onAttachedToActivity(ActivityPluginBinding binding) {
        b((t1_2) binding);
    }

    @Override
    default void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        d((t1_2) binding);
    }

    @Override
    default void onDetachedFromActivityForConfigChanges() {
        e();
    }

    @Override
    default void onDetachedFromActivity() {
        g();
    }
}
