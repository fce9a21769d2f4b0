package clicktracking;

import org.json.JSONObject;

/**
 * Stand-in for the feature extraction of the Facebook SDK's suggested events.
 */
public class ClickFeatures {
    public static float[] extractFeatures(String language, JSONObject viewData) {
        // Always null; the SDK returns a feature vector.
        return null;
    }

    public static String buildText(String buttonText, String pageText, String language) {
        return buttonText;
    }

    public static void cachePrediction(String label, String buttonText, float[] features) {
    }
}
