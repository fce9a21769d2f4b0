/*
 * invoke only forwards to report, so both names reach the same implementation.
 */
package pelrivo.flutter;

/**
 * Hears what the scanner reports: a failure message, or a streamer it found.
 */
@FunctionalInterface
public interface StatusReporter {
    void report(Object value);

    default void invoke(Object value) {
        report(value);
    }
}
