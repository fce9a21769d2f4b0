package crash;

import metadata.MetadataStore;

/**
 * Stand-in for a Crashlytics instance as the user-id setter reads it: controller.metadata is its
 * user metadata.
 */
public class CrashReporter {
    public final Controller controller = new Controller();

    /** The crash controller; metadata holds the user metadata. */
    public static class Controller {
        public final MetadataStore metadata = new MetadataStore();
    }
}
