package events;

/**
 * Stand-in for a Firebase components event subscriber.
 */
public interface EventHandler {
    void handle(Event event);
}
