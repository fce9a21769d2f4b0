package pigeon;

/**
 * Stand-in for the WebView Flutter plugin's pigeon registrar: instanceManager, messenger, and
 * getCodec() the codec of its channels.
 */
public class ApiRegistrar {
    public Object instanceManager;
    public Object messenger;

    public Object getCodec() {
        return null;
    }
}
