package n5;

/**
 * Stand-in for Play services measurement's frontend: r is the app, C its trigger receiver, n() and
 * o() check the thread and state.
 */
public class s2_2 {
    public Object r;
    public o_2 C;

    public void n() {
    }

    public void o() {
    }
}
