package support;

/**
 * Stand-in for pigeon's error builder (code, message, details).
 */
public final class PigeonErrors {
    public static RuntimeException create(String code, String message, String details) {
        // details is ignored and an IllegalStateException comes back, where pigeon's FlutterError
        // keeps code, message and details.
        return new IllegalStateException(code + ": " + message);
    }
}
