package com.google.firebase.analytics;

import com.google.android.gms.internal.measurement.o1_2;

/**
 * Stand-in for Firebase Analytics: a is the measurement client it forwards to.
 */
public class FirebaseAnalytics {
    public o1_2 a;
}
