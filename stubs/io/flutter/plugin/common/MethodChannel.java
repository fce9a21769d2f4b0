package io.flutter.plugin.common;

/**
 * Stand-in for a Flutter method channel: it registers its handler with the messenger.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // Registers the handler itself, unlike Flutter, which registers a wrapper that decodes
        // binary messages for it.
        messenger.setMessageHandler(name, handler);
    }

    /** Calls a Dart method; the host has no Dart side, so nobody answers. */
    public void invokeMethod(String method, Object arguments, Result callback) {
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
