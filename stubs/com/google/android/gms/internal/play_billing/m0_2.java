package com.google.android.gms.internal.play_billing;

/**
 * Stand-in for a waiter node of a Play Billing (Guava-style) abstract future.
 */
public class m0_2 {
}
