package app.preferences;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for AndroidX DataStore's mutable preferences: values by key.
 */
public class MutablePrefs {
    private final Map<Object, Object> values = new LinkedHashMap<>();

    public Map<Object, Object> asMap() {
        // Hands out the live map; DataStore's asMap returns an unmodifiable copy.
        return values;
    }

    public void set(Object key, Object value) {
        values.put(key, value);
    }

    public Object remove(Object key) {
        return values.remove(key);
    }
}
