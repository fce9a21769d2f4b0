package s1;

/**
 * Stand-in for the Facebook SDK's enum names: u names a login behaviour, t a default audience,
 * i a target app (each counted from 1).
 */
public final class b_2 {
    private static final String[] LOGIN_BEHAVIORS = {
        "NATIVE_WITH_FALLBACK", "NATIVE_ONLY", "KATANA_ONLY", "WEB_ONLY", "DIALOG_ONLY", "DEVICE_AUTH"
    };
    private static final String[] DEFAULT_AUDIENCES = {"NONE", "ONLY_ME", "FRIENDS", "EVERYONE"};
    private static final String[] TARGET_APPS = {"facebook", "instagram"};

    private b_2() {
    }

    public static String u(int loginBehavior) {
        return LOGIN_BEHAVIORS[loginBehavior - 1];
    }

    public static String t(int defaultAudience) {
        return DEFAULT_AUDIENCES[defaultAudience - 1];
    }

    public static String i(int targetApp) {
        return TARGET_APPS[targetApp - 1];
    }

    /** Kotlin's string concatenation (Intrinsics.stringPlus) under this short name. */
    public static String l(String first, Object second) {
        return kotlin.jvm.internal.Intrinsics.stringPlus(first, second);
    }
}
