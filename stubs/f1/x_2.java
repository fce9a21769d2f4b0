package f1;

/**
 * Stand-in for an AndroidX fragment: a0 is its view, e() its host.
 */
public class x_2 {
    public Object a0;

    public Object e() {
        return this;
    }
}
