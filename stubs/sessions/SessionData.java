package sessions;

/**
 * Stand-in for Firebase Sessions' stored session data.
 */
public class SessionData {
    public final Object session;
    public final Object backgroundTime;
    public final Object processData;

    public SessionData(Object session, Object backgroundTime, Object processData) {
        this.session = session;
        this.backgroundTime = backgroundTime;
        this.processData = processData;
    }
}
