/*
 * Shows its first child turned a quarter turn counter-clockwise, so a horizontal bar stands
 * vertical. onMeasure measures the child with swapped specs and takes its size crossed over;
 * onLayout rotates it about its top-left corner to fill the group. At least one child must exist,
 * and any others are ignored.
 */
package ro.belvino.cast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SeekBarRotator extends ViewGroup {

    public SeekBarRotator(Context context) {
        super(context);
    }

    public SeekBarRotator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarRotator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeekBarRotator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View seekBar = getChildAt(0);

        if (seekBar.getVisibility() != GONE) {
            seekBar.setPivotX(0);
            seekBar.setPivotY(0);
            seekBar.setRotation(-90);

            int barHeight = bottom - top;
            int barWidth = right - left;

            // Laid out height wide and width tall from the bottom edge: a 48 by 300 group gives
            // (0,300)-(300,348), which rotating -90 about (0,300) turns into x 0..48, y 0..300.
            seekBar.layout(
                    0, barHeight,
                    barHeight, barWidth + barHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int calculatedHeight = 0;
        int calculatedWidth = 0;
        View seekBar = getChildAt(0);

        if (seekBar.getVisibility() != GONE) {
            measureChild(seekBar, heightMeasureSpec, widthMeasureSpec);
            calculatedHeight = seekBar.getMeasuredHeightAndState();
            calculatedWidth = seekBar.getMeasuredWidthAndState();
        } else {
            calculatedHeight = resolveSizeAndState(0, widthMeasureSpec, 0);
            calculatedWidth = resolveSizeAndState(0, heightMeasureSpec, 0);
        }

        // For a GONE child the specs were swapped twice, so the group takes its own specs with a
        // wanted size of zero.
        setMeasuredDimension(calculatedHeight, calculatedWidth);
    }

}
