package inject;

/**
 * Stand-in for a dependency-injection provider (Firebase components); get() yields its value.
 */
public interface ValueProvider {
    Object get();
}
