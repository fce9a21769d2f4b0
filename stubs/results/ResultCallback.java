package results;

import io.flutter.plugin.common.MethodChannel;

/**
 * Stand-in for a Flutter plugin's holder of a pending method result, answered on the main thread.
 */
public class ResultCallback {
    public final MethodChannel.Result result;

    public ResultCallback(MethodChannel.Result result) {
        this.result = result;
    }
}
