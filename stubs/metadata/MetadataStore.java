package metadata;

import java.util.concurrent.atomic.AtomicMarkableReference;

import workers.WorkerSet;

/**
 * Stand-in for Crashlytics' user metadata: valueRef holds the user id (marked while unsaved),
 * workers runs the disk writes.
 */
public class MetadataStore {
    public final Object valueRef = new AtomicMarkableReference<String>(null, false);
    public final Object workers = new WorkerSet();
}
