package r5;

/**
 * Stand-in for a Play services client that holds a pending callback u under the lock t.
 */
public class n_2 {
    public final Object t = new Object();
    public Object u;
}
