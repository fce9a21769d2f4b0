package androidx.lifecycle;

/**
 * Stand-in for AndroidX LiveData's internals: a is its lock, f the value posted but not yet set,
 * k the mark for no such value, f(value) sets the value.
 */
public class x_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;

    public void f(Object value) {
    }
}
