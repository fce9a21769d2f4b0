/*
 * Image view that always sets its height from its measured width at a fixed 5:3 ratio, ignoring
 * any height the layout asks for.
 */
package ro.belvino.cast.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.imageview.widget.BaseImageView;

public class AspectRatioImageView extends BaseImageView {

    private String imagePath;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the width spec size times 3, divided by 5 with integer division, and is forced
        // with EXACTLY. For example, a width of 1000 px gives a height of 600 px, and 333 px gives
        // 199 px.
        int newHeightSpec = MeasureSpec.makeMeasureSpec(((MeasureSpec.getSize(widthMeasureSpec) * 3 / 5)), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, newHeightSpec);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
