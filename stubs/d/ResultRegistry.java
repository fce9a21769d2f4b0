package d;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AndroidX Activity's result registry: keys by request code, callbacks by key, the
 * launched keys, and results parsed or waiting for a callback.
 */
public class ResultRegistry {
    public final Map<Integer, String> keysByRequestCode = new HashMap<>();
    public final Map<String, Object> callbacksByKey = new HashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    public final Map<String, Object> parsedResults = new HashMap<>();
    public final Map<String, Object> pendingResults = new HashMap<>();

    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        // Always false; AndroidX delivers a registered code's result and returns true.
        return false;
    }
}
