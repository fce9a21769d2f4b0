/*
 * Runs one of four deferred actions, picked by kind, usually posted to a handler. Kind 0 reports
 * that an NSD scan failed to start. Kind 1 passes a font error reason on. Kind 2 tells the Flutter
 * side that system UI visibility changed. Any other kind polls until the relay service exists.
 * target and argument mean different things for each kind, so a caller must pair them to match, or
 * the cast in run throws ClassCastException.
 */
package app.relay;

import app.ui.touch.ResultUtils;
import com.pelrivo.relay.RelayService;
import java.util.Arrays;
import pelrivo.flutter.PelriVoPlugin;
import pelrivo.flutter.StatusReporter;
import io.flutter.plugin.common.MethodChannel;
import plugin.FlutterPluginState;

/**
 * A Runnable with no state of its own beyond the three final fields set at construction.
 */
public final class DelayedAction implements Runnable {
    /**
     * Picks the branch in run: 0, 1 and 2 each have a case, and every other value takes the
     * polling branch.
     */
    public final int kind;
    public final Object target;
    public final int argument;

    /**
     * The parameter order (target, argument, kind) differs from the field order, so callers must
     * pass kind last.
     */
    public DelayedAction(Object target, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                NsdScanner scanner = (NsdScanner) target;
                // The multicast lock is released before the report, so it is released even when no
                // state callback is registered.
                scanner.releaseMulticastLock();
                StatusReporter stateCallback = scanner.stateCallback;
                if (stateCallback != null) {
                    stateCallback.report("Discovery failed to start (" + NsdScanner.describeError(scanner, argument) + ")");
                    break;
                }
                break;
            }
            case 1: {
                ResultUtils fontCallback = (ResultUtils) target;
                int reason = argument;
                fontCallback.onFontError(reason);
                break;
            }
            case 2: {
                io.flutter.plugin.platform.e listener = (io.flutter.plugin.platform.e) target;
                int visibility = argument;
                // The method channel is found through the listener's plugin state and cast to
                // MethodChannel. The Dart side gets [true] when the fullscreen bit is clear and
                // [false] when it is set, with no result callback.
                FlutterPluginState pluginState =
                        (FlutterPluginState) listener.b.d;
                // Bit 4 is the fullscreen flag.
                if ((visibility & 4) == 0) {
                    ((MethodChannel) pluginState.channel)
                            .invokeMethod(
                                    "SystemChrome.systemUIChange",
                                    Arrays.asList(new Boolean[] {Boolean.TRUE}),
                                    null);
                } else {
                    ((MethodChannel) pluginState.channel)
                            .invokeMethod(
                                    "SystemChrome.systemUIChange",
                                    Arrays.asList(new Boolean[] {Boolean.FALSE}),
                                    null);
                }
                break;
            }
            default: {
                PelriVoPlugin plugin = (PelriVoPlugin) target;
                // attempt counts polls. An action built with argument n makes check number n + 1,
                // so argument 19 gives attempt 20 and stops further posting.
                int attempt = argument + 1;
                // Waits for the relay service to come up, retrying up to 20 times.
                if (RelayService.instance != null) {
                    plugin.wireRelayCallbacks();
                } else if (attempt < 20) {
                    // Posts itself again with kind 3 so the next run lands in this branch 100 ms
                    // later. If the service never appears, polling just stops and nothing is
                    // reported.
                    plugin.mainHandler.postDelayed(new DelayedAction(plugin, attempt, 3), 100L);
                }
                break;
            }
        }
    }
}
