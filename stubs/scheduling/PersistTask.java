package scheduling;

import transport.EventRecord;
import transport.RouteContext;

/**
 * Stand-in for the transport runtime's step that stores one event.
 */
public class PersistTask implements Runnable {
    public PersistTask(EventScheduler scheduler, RouteContext routeContext, EventRecord event, int kind) {
    }

    @Override
    public void run() {
    }
}
