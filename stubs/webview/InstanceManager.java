package webview;

/**
 * Stand-in for the WebView Flutter plugin's instance manager; containsInstance tells whether an
 * object is known to Dart.
 */
public class InstanceManager {
    public boolean containsInstance(Object instance) {
        // Always false here, while the plugin's manager answers true for objects it holds.
        return false;
    }
}
