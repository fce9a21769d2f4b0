package com.google.android.gms.internal.play_billing;

/**
 * Stand-in for Play Billing's billing-override service interface.
 */
public interface h_2 {
}
