package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Stand-in for Firebase Analytics' Flutter plugin: analytics is its analytics instance.
 */
public class AnalyticsPlugin {
    public FirebaseAnalytics analytics;
}
