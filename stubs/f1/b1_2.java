package f1;

/**
 * Stand-in for the Facebook SDK's request-code offsets: c(offset) is the activity request code of
 * an offset (1 = login).
 */
public final class b1_2 {
    private b1_2() {
    }

    public static int c(int offset) {
        return 0xface + offset - 1;
    }

    /** Builds the pigeon error for a failed call (code, message, details). */
    public static RuntimeException m(String code, String message, String details) {
        return new IllegalStateException(code + ": " + message);
    }
}
