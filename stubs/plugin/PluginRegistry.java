package plugin;

import java.util.HashMap;

/**
 * Stand-in for Firebase Core's Flutter plugin registry of plugin instances.
 */
public final class PluginRegistry {
    public static final HashMap INSTANCES = new HashMap();
}
