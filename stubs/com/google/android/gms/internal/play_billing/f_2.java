package com.google.android.gms.internal.play_billing;

import com.google.android.gms.internal.measurement.x_2;

/**
 * Stand-in for Play Billing's billing-override service proxy.
 */
public class f_2 extends x_2 implements h_2 {
}
