/*
 * An immutable holder of three strings fixed at construction; nothing here checks them for null or
 * form.
 */
package app.tasks;

/**
 * Where the transformed events go: the dataset id, the gateway url and its access key.
 */
public final class CapiConfig {
    public final String datasetId;
    public final String url;
    public final String accessKey;

    public CapiConfig(String datasetId, String url, String accessKey) {
        this.datasetId = datasetId;
        this.url = url;
        this.accessKey = accessKey;
    }
}
