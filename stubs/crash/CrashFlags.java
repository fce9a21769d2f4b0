package crash;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Crashlytics' settings flags: set(key, value) records a flag.
 */
public class CrashFlags {
    public final Map<String, Boolean> flags = new HashMap<>();

    public void set(String key, Boolean value) {
        flags.put(key, value);
    }
}
