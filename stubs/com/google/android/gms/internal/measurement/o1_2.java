package com.google.android.gms.internal.measurement;

/**
 * Stand-in for Play services measurement's client; a(call) queues a call.
 */
public class o1_2 {
    public void a(Runnable call) {
    }
}
