package forwarding;

import io.flutter.plugin.common.MethodChannel;

/**
 * Stand-in for a Flutter plugin's forwarder of a method result to the main thread.
 */
public class ResultForwarder {
    public final MethodChannel.Result result;

    public ResultForwarder(MethodChannel.Result result) {
        this.result = result;
    }
}
