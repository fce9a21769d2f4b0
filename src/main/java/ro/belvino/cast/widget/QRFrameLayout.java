/*
 * Draws a half-transparent black veil over the whole view with a centred square hole, plus white
 * rounded brackets at the hole's four corners. The veil path and corner points are built once, on
 * the first onDraw, from that canvas's size, and reused on every later draw. Children are painted
 * over the veil, since a view group's onDraw runs before its children draw.
 */
package ro.belvino.cast.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRFrameLayout extends FrameLayout {

    private Paint      overlayPaint;
    private Paint      cornerPaint;

    /**
     * Null until the first draw; while null, onDraw knows the geometry must still be built.
     */
    private Path       overlayPath;

    private RectF      cutoutRect;
    private Path[]     cornerPaths;
    private float[]    cornerPoints;

    public QRFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // A ViewGroup skips onDraw by default, so without this the overlay would never be painted.
        setWillNotDraw(false);

        overlayPaint = new Paint();
        overlayPaint.setColor(Color.argb(0x80, 0, 0, 0));

        cornerPaint = new Paint();
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);
        // Round caps fill the joint where a corner's two lines meet at the corner point.
        cornerPaint.setStrokeWidth(16f);

        overlayPath = null;

        cornerPaths = new Path[4];
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (overlayPath == null) {
            int     cutoutSize = canvas.getWidth() / 3;
            int     cutoutLeft = canvas.getWidth() / 2 - canvas.getWidth() / 6;
            // The cutout is a square a third of the width, centred: width 1080 and height 1920
            // give size 360, left 540 - 180 = 360 and top 960 - 180 = 780.
            int     cutoutTop = canvas.getHeight() / 2 - canvas.getWidth() / 6;
            int     cutoutRight = cutoutLeft + cutoutSize;
            int     cutoutBottom = cutoutTop + cutoutSize;
            cutoutRect = new RectF(
                    cutoutLeft, cutoutTop,
                    cutoutRight, cutoutBottom);

            // The outer rectangle runs clockwise and the cutout counter-clockwise, so under the
            // default non-zero winding fill the cutout stays unfilled and the children show
            // through.
            overlayPath = new Path();
            overlayPath.addRect(
                    0, 0, canvas.getWidth(), canvas.getHeight(),
                    Path.Direction.CW);
            overlayPath.addRect(cutoutRect,
                    Path.Direction.CCW);
            overlayPath.close();

            // drawLines reads four floats per line, so the 32 values below make eight lines, two
            // per corner, each cornerWidth long; a 360 cutout gives 45.
            int cornerWidth = cutoutSize / 8;
            cornerPoints = new float[] {
                    // top-left corner
                    cutoutLeft + cornerWidth, cutoutTop,
                    cutoutLeft, cutoutTop,
                    cutoutLeft, cutoutTop,
                    cutoutLeft, cutoutTop + cornerWidth,
                    // top-right corner
                    cutoutRight - cornerWidth, cutoutTop,
                    cutoutRight, cutoutTop,
                    cutoutRight, cutoutTop,
                    cutoutRight, cutoutTop + cornerWidth,
                    // bottom-left corner
                    cutoutLeft, cutoutBottom - cornerWidth,
                    cutoutLeft, cutoutBottom,
                    cutoutLeft, cutoutBottom,
                    cutoutLeft + cornerWidth, cutoutBottom,
                    // bottom-right corner
                    cutoutRight - cornerWidth, cutoutBottom,
                    cutoutRight, cutoutBottom,
                    cutoutRight, cutoutBottom,
                    cutoutRight, cutoutBottom - cornerWidth
            };
        }

        canvas.drawPath(overlayPath, overlayPaint);

        canvas.drawLines(cornerPoints, cornerPaint);
    }

}
