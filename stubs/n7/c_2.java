package n7;

/**
 * Stand-in for Firebase Crashlytics: a() is the instance, b(enabled) sets collection on or off.
 */
public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public Boolean collectionEnabled;

    public static c_2 a() {
        return INSTANCE;
    }

    /**
     * Only the field is set here, while Crashlytics' own setter also saves the choice for later
     * launches.
     */
    public void b(Boolean enabled) {
        collectionEnabled = enabled;
    }
}
