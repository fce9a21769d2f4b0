package i3;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Stand-in for the Facebook SDK's purchase-history listener proxy; it answers every call with
 * null.
 */
public class h_2 implements InvocationHandler {
    public h_2(j_2 billing, q_2 request, Runnable onDone) {
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return null;
    }
}
