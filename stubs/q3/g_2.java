package q3;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import n5.d0_2;

/**
 * Stand-in for the Facebook SDK's callback manager: activity results go by request code to the
 * callback registered on the manager, else to the one in the static table c (guarded by b).
 */
public final class g_2 {
    public static final d0_2 b = new d0_2();
    public static final HashMap<Integer, Callback> c = new HashMap<>();
    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public final void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    /** False when no callback takes the request code. */
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            synchronized (b) {
                callback = c.get(requestCode);
            }
        }
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }
}
