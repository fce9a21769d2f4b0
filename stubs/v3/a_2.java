package v3;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the Facebook SDK's crash shield: an object whose code threw (a) is skipped from
 * then on (b).
 */
public final class a_2 {
    private static final Set<Object> crashingObjects = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    private a_2() {
    }

    /**
     * Only marks and logs, while the Facebook SDK also reports the throwable.
     */
    public static synchronized void a(Throwable throwable, Object object) {
        crashingObjects.add(object);
        Log.w("CrashShield", "Skipping " + object + " after it threw", throwable);
    }

    public static synchronized boolean b(Object object) {
        return crashingObjects.contains(object);
    }
}
