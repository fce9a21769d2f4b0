package messaging;

/**
 * Stand-in for a Flutter message codec.
 */
public interface ValueCodec {
}
