package billing;

import android.os.Binder;

import com.google.android.gms.internal.play_billing.b4_2;

/**
 * Stand-in for Play Billing's binder that receives a billing-override answer for callback.
 */
public class OverrideResultBinder extends Binder {
    public final b4_2 callback;

    public OverrideResultBinder(b4_2 callback) {
        this.callback = callback;
    }
}
