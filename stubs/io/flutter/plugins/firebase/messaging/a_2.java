package io.flutter.plugins.firebase.messaging;

import android.app.Service;

import java.util.ArrayList;

/**
 * Stand-in for the job-intent service base of Firebase Messaging's Flutter plugin: r is its job
 * engine, v the work queued without one, c() ends a processing run.
 */
public abstract class a_2 extends Service {
    public hb.k_2 r;
    public final ArrayList v = new ArrayList();

    public void c() {
    }
}
