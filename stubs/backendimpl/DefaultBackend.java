package backendimpl;

import backends.Backend;

import transport.EventRecord;

/**
 * Stand-in for the transport runtime's default backend; decorate adds its fields to an event.
 */
public class DefaultBackend implements Backend {
    public EventRecord decorate(EventRecord event) {
        // Returns the event unchanged, while the transport runtime's backend adds its fields.
        return event;
    }
}
