package webview;

/**
 * Stand-in for the reply handler of a pigeon call of the WebView Flutter plugin: it hands the reply
 * to callback.
 */
public class ReplyHandler {
    public final Object callback;
    public final int kind;

    public ReplyHandler(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }
}
