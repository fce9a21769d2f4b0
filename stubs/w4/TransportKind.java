package w4;

import java.util.Objects;

/**
 * Short name of Play services' null check (java.util.Objects.requireNonNull with a message).
 */
public final class TransportKind {
    public static <T> T checkNotNull(T value, Object message) {
        return Objects.requireNonNull(value, String.valueOf(message));
    }
}
