package messages;

/**
 * Stand-in for the result a coroutine channel hands to its receiver.
 */
public class ResultMessage {
    public final Object value;

    public ResultMessage(Object value) {
        this.value = value;
    }
}
