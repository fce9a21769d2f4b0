package w4;

/**
 * Stand-in for Play services' null check.
 */
public class u_2 {
    public static void g(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }
}
