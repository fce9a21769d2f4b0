package ja;

/**
 * Stand-in for OkHttp's internal task logger: a() logs one event of a task, c() formats a
 * duration given in nanoseconds.
 */
public final class k2_2 {
    public static void a(hd.a_2 task, hd.c_2 queue, String message) {
    }

    public static String c(long nanos) {
        // Truncates to whole milliseconds, unlike OkHttp, which rounds, picks µs, ms or s, and
        // pads to six characters.
        return (nanos / 1_000_000L) + " ms";
    }
}
