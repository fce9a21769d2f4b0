package apps;

/**
 * Stand-in for a named Firebase app: getInstance(name) finds it, delete() removes it. No app is
 * initialised here.
 */
public class NamedApp {
    public static NamedApp getInstance(String name) {
        // Always throws here, while Firebase returns the app initialised under that name.
        throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
    }

    public void delete() {
    }
}
