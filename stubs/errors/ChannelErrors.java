package errors;

/**
 * Stand-in for pigeon's error builder; create makes the error for a failed call.
 */
public class ChannelErrors {
    public static Exception create(String code, String message, String details) {
        return new IllegalStateException(code + ": " + message);
    }
}
