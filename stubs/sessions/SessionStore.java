package sessions;

import java.util.UUID;

/**
 * Stand-in for Firebase Sessions' session store; generator makes new session ids.
 */
public class SessionStore {
    public final Generator generator = new Generator();

    /** Makes a session id, following on from the given one. */
    public static class Generator {
        public String generate(Object previous) {
            return UUID.randomUUID().toString();
        }
    }
}
