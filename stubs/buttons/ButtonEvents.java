package buttons;

/**
 * Stand-in for the Facebook SDK's suggested-event logging of button taps; events are dropped.
 */
public final class ButtonEvents {
    public static void log(String eventName, String buttonText, float[] features) {
    }
}
