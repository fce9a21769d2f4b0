package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the Fabric reporting SDK: it keeps the kits it is given and sends nothing.
 */
public class Fabric {

    private static Fabric instance;

    final Context context;
    final Kit[] kits;
    final boolean debuggable;

    Fabric(Builder builder) {
        this.context = builder.context;
        this.kits = builder.kits;
        this.debuggable = builder.a_5;
    }

    public static Fabric with(Fabric fabric) {
        // Each call replaces the instance and starts no kit, unlike Fabric, which keeps the first
        // instance it is given and returns that one.
        instance = fabric;
        return fabric;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static class Builder {
        final Context context;
        Kit[] kits = new Kit[0];
        /** Debug logging switch. */
        public boolean a_5;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        /** Builds the instance. */
        public Fabric a() {
            return new Fabric(this);
        }
    }
}
