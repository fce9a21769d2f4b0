package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's kit base class (crash and usage reporting is not rebuilt here).
 */
public abstract class Kit {
}
