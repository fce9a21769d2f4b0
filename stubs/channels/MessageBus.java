package channels;

/**
 * Stand-in for the Flutter binary messenger of a pigeon API.
 */
public interface MessageBus {
}
