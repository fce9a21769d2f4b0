package events;

/**
 * Stand-in for a Firebase components event.
 */
public class Event {
}
