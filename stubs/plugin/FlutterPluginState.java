package plugin;

/**
 * Stand-in for the Flutter platform channel's state; channel is its method channel.
 */
public class FlutterPluginState {
    public Object channel;
}
