package purchases;

import java.lang.reflect.Method;

/**
 * Stand-in for the Facebook SDK's reflection helper that calls a Play Billing method: it calls
 * nothing, as Play Billing is not there.
 */
public class Reflection {
    public static Object invoke(Class targetClass, Method method, Object target, Object... args) {
        return null;
    }
}
