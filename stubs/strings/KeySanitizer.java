package strings;

/**
 * Stand-in for Crashlytics' key sanitizer: trims a value and cuts it to maxLength.
 */
public final class KeySanitizer {
    public static String sanitize(int maxLength, String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.length() > maxLength ? trimmed.substring(0, maxLength) : trimmed;
    }
}
