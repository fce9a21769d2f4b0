package jobs;

/**
 * Stand-in for a child node of a Kotlin coroutine job; complete(cause) finishes it.
 */
public class JobNode {
    public void complete(Throwable cause) {
    }
}
