package platform;

/**
 * Stand-in for the options of a Firebase app.
 */
public class PlatformOptions {
    public final String appId;
    public final String apiKey;

    public PlatformOptions(String appId, String apiKey, String databaseUrl, String trackingId, String messagingSenderId, String storageBucket, String projectId) {
        // Unlike Firebase, nothing here rejects an empty appId, and the other five values are
        // dropped.
        this.appId = appId;
        this.apiKey = apiKey;
    }
}
