package f;

/**
 * Stand-in for AndroidX Activity's registered result callback with its contract.
 */
public class CallbackEntry {
    public Object callback;
}
