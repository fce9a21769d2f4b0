package i3;

import java.lang.reflect.Method;

/**
 * Stand-in for the Facebook SDK's in-app purchase billing client (newer library): a is the
 * client, b its class, o the listener interface, q the query method, and i, k, r, t, s the
 * params builder's classes and methods.
 */
public class k_2 implements g_2 {
    public Object a;
    public Class b;
    public Class i;
    public Class k;
    public Class o;
    public Method q;
    public Method r;
    public Method s;
    public Method t;
}
