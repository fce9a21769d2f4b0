package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the measurement call that sets a user property.
 */
public class x0 implements Runnable {
    public x0(o1_2 client, String origin, String name, Object value, boolean flag) {
    }

    @Override
    public void run() {
    }
}
