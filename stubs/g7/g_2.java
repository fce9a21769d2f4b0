package g7;

/**
 * Stand-in for a Firebase app: b is its name, a() checks it is still live, e() is the default app.
 */
public class g_2 {
    private static final g_2 DEFAULT = new g_2("[DEFAULT]");

    public final String b;

    public g_2(String name) {
        this.b = name;
    }

    public void a() {
    }

    public static g_2 e() {
        return DEFAULT;
    }
}
