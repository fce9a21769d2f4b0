package messaging;

/**
 * Stand-in for a Flutter plugin's relay of messages to Dart; sink sends each message.
 */
public class MessageRelay {
    public Sink sink;

    /** Where the messages go. */
    public interface Sink {
        void send(String message);
    }
}
