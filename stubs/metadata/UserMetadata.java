package metadata;

/**
 * Stand-in for Crashlytics' user metadata: store is its metadata store, userId the user id (an
 * AtomicMarkableReference).
 */
public class UserMetadata {
    public Object store;
    public Object userId;
}
