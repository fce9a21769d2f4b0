package clicktracking;

/**
 * Stand-in for the Facebook SDK's logging of suggested events.
 */
public class ClickEvents {
    /**
     * Empty here; the SDK logs the event.
     */
    public static void logEvent(String eventKey, String label) {
    }
}
