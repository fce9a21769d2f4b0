package dev.hyo.openiap;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for OpenIAP's module: h holds its purchase-update listeners, i its purchase-error
 * listeners.
 */
public class o_2 {
    public final Set<Object> h = new LinkedHashSet<>();
    public final Set<Object> i = new LinkedHashSet<>();
}
