package ya;

import io.flutter.plugin.common.MethodChannel;

/**
 * Short name of the Flutter method-call result: b answers, c fails, a answers notImplemented.
 */
public interface i_2 extends MethodChannel.Result {
    default void a() {
        notImplemented();
    }

    default void b(Object result) {
        success(result);
    }

    default void c(String errorCode, String errorMessage, Object errorDetails) {
        error(errorCode, errorMessage, errorDetails);
    }
}
