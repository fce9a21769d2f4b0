package ro.belvino.cast;

import android.content.Context;

/**
 * Stand-in for the device orientation sensor listener: no sensor is read.
 */
public class OrientationDetector {
    private Callback callback;

    public OrientationDetector(Context context) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
    }
}
