package x2;

/**
 * Stand-in for the Facebook SDK's access token manager: it holds the current token in memory
 * (the stand-in keeps no cache across runs).
 */
public final class e {
    public static final Companion f = new Companion();
    private a_2 currentAccessToken;

    public final a_2 getCurrentAccessToken() {
        return currentAccessToken;
    }

    /** Sets the current token; null logs out. */
    public final void c(a_2 accessToken, boolean saveToCache) {
        this.currentAccessToken = accessToken;
    }

    public static final class Companion {
        private e instance;

        public final synchronized e u() {
            if (instance == null) {
                instance = new e();
            }
            return instance;
        }
    }
}
