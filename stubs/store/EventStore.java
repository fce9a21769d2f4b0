package store;

/**
 * Stand-in for the transport runtime's event store; runCriticalSection runs a step under its lock.
 */
public class EventStore {
    /**
     * Holds only this object's monitor, while the transport runtime's store runs the step inside a
     * database transaction.
     */
    public synchronized void runCriticalSection(Runnable section) {
        section.run();
    }
}
