package transport;

/**
 * Stand-in for an event of Google's transport runtime.
 */
public class EventRecord {
}
