/*
 * Holds the static configuration and pending event list for event forwarding, plus the counter and
 * status-code sets that BackgroundTask's kind 0 uses to retry or drop failed batches.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.SetsKt;
import log.LogWriter;

import logging.SdkLogger;

import sdk.LogBehavior;

public abstract class CapiTransformer {
    public static CapiConfig config;
    public static List transformedEvents;
    public static int flushCount;
    /**
     * 200 and 202 count as success; 503, 504 and 429 send a failed batch back to the queue.
     */
    public static final HashSet successCodes = SetsKt.hashSetOf(new Integer[]{200, 202});
    public static final HashSet retryCodes = SetsKt.hashSetOf(new Integer[]{503, 504, 429});

    public static final void configure(String datasetId, String url, String accessKey) {
        LogWriter logger = SdkLogger.DEFAULT;
        // the access key itself is never written to the log
        Object[] args = {datasetId, url, "<redacted>"};
        LogWriter.logFormatted(LogBehavior.APP_EVENTS, "CAPITransformerWebRequests",
                " \n\nCloudbridge Configured: \n================\ndatasetID: %s\nurl: %s\naccessKey: %s\n\n", args);
        config = new CapiConfig(datasetId, url, accessKey);
        // Each call replaces the pending list, dropping any queued events.
        transformedEvents = new ArrayList<>();
    }

    public static List getTransformedEvents() {
        List transformedEvents = CapiTransformer.transformedEvents;
        // Throws until configure has run.
        if (transformedEvents == null) {
            throw new IllegalStateException("lateinit property transformedEvents has not been initialized");
        }
        return transformedEvents;
    }
}
