package components;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Firebase components' lazy set: providers wait in pendingProviders until values
 * exists.
 */
public class LazyValueSet {
    public Set values;
    public final Set pendingProviders = new HashSet();
}
