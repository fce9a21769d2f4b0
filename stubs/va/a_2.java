package va;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import r8.v_2;

/**
 * Short name of the Flutter plugin interface: c attaches, f detaches.
 */
public interface a_2 extends FlutterPlugin {
    void c(v_2 binding);

    void f(v_2 binding);

    @Override
    default void onAttachedToEngine(FlutterPluginBinding binding) {
        c(new v_2(binding));
    }

    @Override
    default void onDetachedFromEngine(FlutterPluginBinding binding) {
        f(new v_2(binding));
    }
}
