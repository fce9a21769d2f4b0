package app.tasks;

import metadata.MetadataStore;

/**
 * Stand-in for Crashlytics' queued write of user metadata to disk.
 */
public class QueuedTask implements Runnable {
    public QueuedTask(MetadataStore metadata, int kind) {
    }

    @Override
    public void run() {
    }
}
