package purchases;

import java.util.ArrayList;

/**
 * Stand-in for a reflective Play Billing query that builds its own parameters (null: none).
 */
public class ParamsListenerCall extends ReflectiveCall {
    public Object buildParams(QueryKind queryKind, ArrayList items) {
        return null;
    }
}
