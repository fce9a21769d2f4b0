package com.google.android.gms.internal.play_billing;

/**
 * Stand-in for the owner of a Play Billing (Guava-style) abstract future's listeners and waiters.
 */
public class y0_2 {
}
