package channels;

/**
 * Stand-in for the Flutter message codec of a pigeon API.
 */
public interface PayloadCodec {
}
