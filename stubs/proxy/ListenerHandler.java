package proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import purchases.ReflectiveCall;

/**
 * Stand-in for the invocation handler behind a reflective Play Billing listener.
 */
public class ListenerHandler implements InvocationHandler {
    public ListenerHandler(ReflectiveCall call, Object callback, int kind) {
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return null;
    }
}
