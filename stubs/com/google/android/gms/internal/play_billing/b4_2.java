package com.google.android.gms.internal.play_billing;

/**
 * Stand-in for Play Billing's callback of a billing-override query; a(code) answers it.
 */
public interface b4_2 {
    void a(int code);
}
