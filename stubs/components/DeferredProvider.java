package components;

import inject.DeferredHandler;
import inject.ValueProvider;

/**
 * Stand-in for Firebase components' deferred provider: delegate is EMPTY_PROVIDER until provided,
 * handler waits for it.
 */
public class DeferredProvider {
    public static final ValueProvider EMPTY_PROVIDER = () -> null;

    public ValueProvider delegate = EMPTY_PROVIDER;
    public DeferredHandler handler;
}
