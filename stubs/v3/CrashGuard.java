package v3;

/**
 * Stand-in for the Facebook SDK's crash shield under another name (see a_2).
 */
public final class CrashGuard {
    private CrashGuard() {
    }

    public static boolean isCrashing(Object object) {
        return a_2.b(object);
    }

    public static void handleThrowable(Throwable throwable, Object object) {
        a_2.a(throwable, object);
    }
}
