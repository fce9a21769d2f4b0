package ro.belvino.core.media.video.source;

import android.graphics.Bitmap;

/**
 * Stand-in for the camera: no device is opened. It says which way it faces and serves the still
 * image it was given as its preview frame.
 */
public class CameraSource {
    private final boolean frontFacing;
    private Bitmap frame;

    public CameraSource(boolean frontFacing) {
        this.frontFacing = frontFacing;
    }

    public boolean isFrontFacing() {
        return frontFacing;
    }

    /** The current preview frame, or null while none has been given. */
    public Bitmap getFrame() {
        return frame;
    }

    public void setFrame(Bitmap frame) {
        this.frame = frame;
    }
}
