package firebasecore;

/**
 * Stand-in for the options Firebase Core's Flutter plugin gets for a new app.
 */
public class CoreOptions {
    public String apiKey;
    public String appId;
    public String databaseUrl;
    public String messagingSenderId;
    public String projectId;
    public String storageBucket;
    public String trackingId;
    public String authDomain;
}
