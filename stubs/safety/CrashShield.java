package safety;

/**
 * Stand-in for the Facebook SDK's crash shield: nothing is disabled, and a caught error is dropped.
 */
public class CrashShield {
    public static boolean isDisabled(Object owner) {
        return false;
    }

    public static void handle(Throwable error, Object owner) {
    }
}
