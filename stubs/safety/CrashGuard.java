package safety;

/**
 * Stand-in for the Facebook SDK's crash shield under another name (see CrashShield).
 */
public class CrashGuard {
    public static boolean isDisabled(Object owner) {
        return CrashShield.isDisabled(owner);
    }

    public static void handle(Throwable error, Object owner) {
        CrashShield.handle(error, owner);
    }
}
