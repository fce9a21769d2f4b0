package pigeon;

import channels.PayloadCodec;

/**
 * Stand-in for the WebView Flutter plugin's pigeon registrar: its instance registry, messenger
 * and codec.
 */
public class PigeonRegistrar {
    public Object instanceRegistry;
    public Object messenger;

    public PayloadCodec getCodec() {
        return null;
    }
}
