package f1;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Stand-in for an AndroidX dialog fragment: o0_3 is its dismiss listener, w0 its dialog.
 */
public class q_2 {
    public DialogInterface.OnDismissListener o0_3;
    public Dialog w0;
}
