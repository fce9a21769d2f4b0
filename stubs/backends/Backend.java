package backends;

/**
 * Stand-in for a backend of Google's transport runtime.
 */
public interface Backend {
}
