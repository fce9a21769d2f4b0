package functions;

/**
 * Stand-in for the Kotlin lambda a pigeon call of the WebView Flutter plugin calls back with its
 * result.
 */
public class EmptyCallback {
    public final int kind;

    public EmptyCallback(int kind) {
        this.kind = kind;
    }
}
