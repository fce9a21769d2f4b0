package callbacks;

/**
 * Stand-in for the Kotlin lambda a pigeon call reports its result to.
 */
public class ReplyCallback {
    public ReplyCallback(int kind) {
    }
}
