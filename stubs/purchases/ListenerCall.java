package purchases;

import java.util.ArrayList;

/**
 * Stand-in for a reflective Play Billing query whose parameters paramsFactory builds.
 */
public class ListenerCall extends ReflectiveCall {
    public ParamsFactory paramsFactory;

    /** Builds a query's parameters from its kind and items. */
    public interface ParamsFactory {
        Object create(QueryKind queryKind, ArrayList items);
    }
}
