package ro.belvino.cast;

import android.content.Context;
import android.graphics.SurfaceTexture;

import ro.belvino.core.media.video.source.CameraSource;

/**
 * Stand-in for the GL video renderer: it draws nothing, but keeps what it is given (a GL context
 * once started, the back camera, the attached surface and the last viewport) so the activity's
 * code runs as on a device.
 */
public class Renderer {
    public Object glContext;
    public CameraSource cameraSource = new CameraSource(false);
    public Object screenShare;

    public SurfaceTexture surface;
    public int viewportWidth, viewportHeight, viewportRotation;
    public boolean viewportMirrored;

    public Renderer(Context context) {
    }

    public void start() {
        glContext = new Object();
    }

    public void stop() {
    }

    public void destroy() {
        glContext = null;
    }

    public boolean attachSurface(SurfaceTexture surface, int width, int height) {
        this.surface = surface;
        return true;
    }

    public void detachSurface(SurfaceTexture surface) {
        if (this.surface == surface) {
            this.surface = null;
        }
    }

    /** The camera sensor is taken as upright, so the display rotation stands as it is. */
    public int adjustRotation(int degrees) {
        return degrees;
    }

    public void setViewport(int width, int height, int rotation, boolean mirrored) {
        viewportWidth = width;
        viewportHeight = height;
        viewportRotation = rotation;
        viewportMirrored = mirrored;
    }
}
