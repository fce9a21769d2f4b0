package n5;

/**
 * Stand-in for Play services measurement's logger: each field is one level.
 */
public class v0 {
    public final Level w = new Level();
    public final Level z = new Level();
    public final Level C = new Level();
    public final Level D = new Level();
    public final Level E = new Level();

    /** One log level: b logs a message, c a message with a value, d one with two values. */
    public static final class Level {
        public void b(String message) {
        }

        public void c(Object value, String message) {
        }

        public void d(Object first, Object second, String message) {
        }
    }
}
