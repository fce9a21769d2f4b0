package m;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for an AppCompat text view: D is a pending drawable state, and drawableStateChanged()
 * is reachable from outside.
 */
public class e0_2 extends TextView {
    public Object D;

    public e0_2(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
