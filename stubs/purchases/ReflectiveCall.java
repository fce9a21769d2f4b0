package purchases;

import java.lang.reflect.Method;

/**
 * Stand-in for the Facebook SDK's reflective call into Play Billing: method of targetClass is
 * called on target, with a proxy of listenerInterface as its listener.
 */
public abstract class ReflectiveCall {
    public Class listenerInterface;
    public Class targetClass;
    public Method method;
    public Object target;
}
