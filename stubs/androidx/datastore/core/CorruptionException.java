package androidx.datastore.core;

import java.io.IOException;

/**
 * Stand-in for AndroidX DataStore's error for a file it cannot read.
 */
public class CorruptionException extends IOException {
    /**
     * Takes only a message, while DataStore's exception also accepts an optional cause.
     */
    public CorruptionException(String message) {
        super(message);
    }
}
