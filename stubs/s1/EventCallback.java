package s1;

/**
 * Stand-in for the Facebook SDK's callback of an activity result (request code, data).
 */
public interface EventCallback {
    void invoke(int requestCode, Object data);
}
