package f;

/**
 * Stand-in for AndroidX Activity's result callback.
 */
public interface ResultCallback {
    void onResult(Object result);
}
