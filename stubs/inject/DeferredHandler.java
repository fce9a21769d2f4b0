package inject;

/**
 * Stand-in for the handler a deferred provider calls once its provider arrives.
 */
public interface DeferredHandler {
    void handle(ValueProvider provider);
}
