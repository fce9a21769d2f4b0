package r5;

/**
 * Stand-in for a pending Play services callback; e() cancels it.
 */
public class b_2 {
    public void e() {
    }
}
