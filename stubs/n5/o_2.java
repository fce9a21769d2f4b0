package n5;

/**
 * Stand-in for a measurement receiver; c() registers it.
 */
public class o_2 {
    public void c() {
    }
}
