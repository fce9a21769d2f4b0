package io.flutter.plugin.platform;

/**
 * Stand-in for the Flutter platform plugin's system-UI visibility listener; b is its platform
 * plugin.
 */
public class e {
    public PlatformPluginHolder b;

    /** The platform plugin; d holds its platform channel state. */
    public static class PlatformPluginHolder {
        public Object d;
    }
}
