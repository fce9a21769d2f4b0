package i3;

import java.lang.reflect.Method;

/**
 * Stand-in for the Facebook SDK's in-app purchase billing client (older library): a is the
 * client, b its class, f the purchase listener interface, j the query method.
 */
public class j_2 {
    public Object a;
    public Class b;
    public Class f;
    public Method j;
}
