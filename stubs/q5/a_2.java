package q5;

/**
 * Stand-in for Play services' wake-lock wrapper: a is its lock, j its tag, b() tells whether it is
 * held, d() releases it once, c and e() force the release.
 */
public class a_2 {
    public final Object a = new Object();
    public String j;
    public int c;

    public boolean b() {
        return false;
    }

    public void d() {
    }

    public void e() {
    }
}
