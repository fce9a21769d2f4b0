package mb;

/**
 * Stand-in for the WebView Flutter plugin's instance manager; d(instance) tells whether it is
 * known.
 */
public class c_2 {
    public boolean d(Object instance) {
        return false;
    }
}
