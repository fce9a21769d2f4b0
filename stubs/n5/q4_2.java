package n5;

/**
 * Stand-in for Play services measurement's utilities: T() is the services version, N(pkg, value)
 * a package check, I() the eligibility, n() checks the thread.
 */
public class q4_2 {
    public int T() {
        return 0;
    }

    public boolean N(String packageName, String value) {
        return false;
    }

    public long I() {
        return 0L;
    }

    public void n() {
    }
}
