package n5;

/**
 * Stand-in for Play services measurement's settings: u is the settings provider, t the app's
 * package settings, B() whether it runs as a service, x(pkg, flag) a flag, u(pkg, flag) a value.
 */
public class g_2 {
    public k1_2 u;
    public String t;

    public boolean B() {
        return false;
    }

    public boolean x(String packageName, f0 flag) {
        return false;
    }

    public long u(String packageName, f0 flag) {
        return 0L;
    }
}
