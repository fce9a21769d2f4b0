package com.google.android.gms.internal.play_billing;

/**
 * Stand-in for a Play Billing (Guava-style) abstract future, as its atomic helper sees it.
 */
public class n0_2 {
}
