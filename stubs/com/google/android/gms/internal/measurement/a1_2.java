package com.google.android.gms.internal.measurement;

/**
 * Stand-in for Play services measurement's queued call that sets the user id.
 */
public class a1_2 implements Runnable {
    public final o1_2 client;
    public final String userId;

    public a1_2(o1_2 client, String userId) {
        this.client = client;
        this.userId = userId;
    }

    @Override
    public void run() {
    }
}
