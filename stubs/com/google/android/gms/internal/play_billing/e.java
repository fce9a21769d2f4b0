package com.google.android.gms.internal.play_billing;

/**
 * Stand-in for Play Billing's parcel helper, read before a binder is written.
 */
public final class e {
    public static final int a = 0;
}
