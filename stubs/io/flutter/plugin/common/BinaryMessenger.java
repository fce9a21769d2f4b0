package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter engine's messenger: each channel registers its handler under its name,
 * and the host looks it up to deliver calls and listeners.
 */
public interface BinaryMessenger {
    /** Registers a channel's handler (a MethodCallHandler or a StreamHandler); null removes it. */
    void setMessageHandler(String channel, Object handler);
}
