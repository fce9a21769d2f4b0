package webview;

/**
 * Stand-in for the WebView Flutter plugin's instance manager; contains() tells whether Dart knows
 * an object.
 */
public class InstanceRegistry {
    public boolean contains(Object instance) {
        // Always false here, while the plugin's manager answers true for held objects.
        return false;
    }
}
