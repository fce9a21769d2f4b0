package eb;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Stand-in for Firebase Analytics' Flutter plugin; r is its analytics instance.
 */
public class l_2 {
    public FirebaseAnalytics r;
}
