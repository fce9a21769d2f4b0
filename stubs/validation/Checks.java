package validation;

/**
 * Stand-in for Play services' argument checks; requireSet fails on a null or empty string.
 */
public class Checks {
    public static String requireSet(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
