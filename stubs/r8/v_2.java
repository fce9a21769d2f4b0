package r8;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import za.f_2;
import za.m_2;

/**
 * Short name of the Flutter embedding that stands for both the plugin binding (s = the
 * application context, t = the messenger) and a method channel (s = its name, t = its messenger).
 */
public class v_2 {
    public final Object s;
    public final Object t;

    public v_2(FlutterPlugin.FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        this.s = binding.getApplicationContext();
        this.t = messenger instanceof f_2 ? messenger : (f_2) messenger::setMessageHandler;
    }

    public v_2(f_2 messenger, String name) {
        this.s = name;
        this.t = messenger;
    }

    /** A pigeon message channel: s = its name, t = its messenger; no Dart side listens. */
    public v_2(f_2 messenger, String name, za.l_2 codec, Object taskQueue, int kind) {
        this.s = name;
        this.t = messenger;
    }

    /** Sends a message on the pigeon channel; with no Dart side, nothing answers. */
    public final void F(Object message, Object reply) {
    }

    /** Sets the channel's handler; null removes it. */
    public final void H(m_2 handler) {
        new MethodChannel((f_2) t, (String) s).setMethodCallHandler(handler);
    }
}
