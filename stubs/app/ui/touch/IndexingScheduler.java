package app.ui.touch;

import java.util.Timer;

import requests.ConnectionPhase;

/**
 * Stand-in for the Facebook SDK's codeless view indexer: timer runs its ticks, lastDigest is the
 * digest of the last tree sent, submit() sends an indexing request.
 */
public class IndexingScheduler {
    public static final String TAG = "ViewIndexer";

    public Timer timer;
    public String lastDigest;

    public void submit(ConnectionPhase request, String digest) {
        lastDigest = digest;
    }
}
