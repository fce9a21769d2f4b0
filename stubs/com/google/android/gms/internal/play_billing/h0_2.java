package com.google.android.gms.internal.play_billing;

/**
 * Stand-in for a listener entry of a Play Billing (Guava-style) abstract future.
 */
public class h0_2 {
}
