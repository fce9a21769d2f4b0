package gb;

/**
 * Stand-in for Firebase Crashlytics' Flutter plugin; a(plugin, app) tells whether collection is on
 * for the app, which it never is here.
 */
public class d_2 {
    public static Boolean a(d_2 plugin, g7.g_2 app) {
        return Boolean.FALSE;
    }
}
