package callbacks;

/**
 * Stand-in for the Facebook SDK's Graph request callback.
 */
public interface RequestCallback {
}
