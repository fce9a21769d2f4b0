package e2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Stand-in for the Facebook SDK's purchase listener proxy of the newer billing library; it
 * answers every call with null.
 */
public class c_2 implements InvocationHandler {
    public c_2(i3.g_2 billing, Object args, int kind) {
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return null;
    }
}
