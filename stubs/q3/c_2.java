package q3;

/**
 * Stand-in for a Play services measurement holder: b is the measurement app.
 */
public class c_2 {
    public Object b;
}
