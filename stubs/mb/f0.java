package mb;

/**
 * Stand-in for the WebView Flutter plugin's pigeon reply handler.
 */
public class f0 {
    public f0(Object callback, int kind) {
    }
}
