package channels;

import messaging.MessengerHandle;
import messaging.ValueCodec;

/**
 * Stand-in for a Flutter message channel of a pigeon API: send posts a message to Dart. The Flutter
 * stand-in has no Dart side, so nothing is sent and no reply comes.
 */
public class MethodChannel {
    public final MessengerHandle messenger;
    public final String name;

    /**
     * Codec and task queue are dropped; Flutter's channel keeps both.
     */
    public MethodChannel(MessengerHandle messenger, String name, ValueCodec codec, Object taskQueue, int kind) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(Object message, Object reply) {
    }
}
