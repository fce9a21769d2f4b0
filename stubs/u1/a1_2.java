package u1;

import io.flutter.plugin.common.MethodCall;

/**
 * Short name of the Flutter method call: s_3 is the method, k reads a named argument.
 */
public final class a1_2 {
    public final Object s_3;
    private final MethodCall call;

    public a1_2(String method, Object arguments) {
        this.s_3 = method;
        this.call = new MethodCall(method, arguments);
    }

    public final Object k(String key) {
        return call.argument(key);
    }
}
