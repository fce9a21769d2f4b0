package r8;

import za.f_2;

/**
 * Short name of a pigeon message channel of the Flutter embedding: s = its name, t = its
 * messenger; no Dart side listens.
 */
public class v_2 {
    public final Object s;
    public final Object t;

    public v_2(f_2 messenger, String name, za.l_2 codec, Object taskQueue, int kind) {
        this.s = name;
        this.t = messenger;
    }

    /** Sends a message on the pigeon channel; with no Dart side, nothing answers. */
    public final void F(Object message, Object reply) {
    }
}
