package scheduling;

import backends.Backend;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Stand-in for the event scheduler of Google's transport runtime: backendRegistry finds a backend
 * by name, guard is the event store.
 */
public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(EventScheduler.class.getName());

    public final Registry backendRegistry = new Registry();
    public Object guard;

    /** The backends by name. */
    public static final class Registry {
        private final Map<String, Backend> backends = new HashMap<>();

        public Backend get(String name) {
            return backends.get(name);
        }
    }
}
