package za;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import u1.a1_2;
import ya.i_2;

/**
 * Short name of the Flutter method-call handler: n gets the call and its result.
 */
public interface m_2 extends MethodChannel.MethodCallHandler {
    void n(a1_2 call, i_2 result);

    @Override
    default void onMethodCall(MethodCall call, MethodChannel.Result result) {
        n(new a1_2(call.method, call.arguments), result instanceof i_2 ? (i_2) result : new i_2() {
            @Override
            public void success(Object value) {
                result.success(value);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                result.error(errorCode, errorMessage, errorDetails);
            }

            @Override
            public void notImplemented() {
                result.notImplemented();
            }
        });
    }
}
