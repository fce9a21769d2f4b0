package i3;

import java.lang.reflect.Method;

/**
 * Stand-in for the Facebook SDK's in-app purchase reflection helper: h() calls a method
 * reflectively and answers null when the call fails.
 */
public final class r_2 {
    private r_2() {
    }

    public static Object h(Class owner, Method method, Object target, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }
}
