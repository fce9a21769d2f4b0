package x2;

/**
 * Stand-in for the Facebook SDK's profile manager: it holds the current profile in memory.
 */
public final class j_2 {
    public static final Companion f = new Companion();
    private Object currentProfile;

    public final Object getCurrentProfile() {
        return currentProfile;
    }

    /** Sets the current profile; null clears it. */
    public final void a(Object profile, boolean writeToCache) {
        this.currentProfile = profile;
    }

    public static final class Companion {
        private j_2 instance;

        public final synchronized j_2 o() {
            if (instance == null) {
                instance = new j_2();
            }
            return instance;
        }
    }
}
