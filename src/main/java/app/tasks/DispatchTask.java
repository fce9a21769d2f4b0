/*
 * One Runnable type covers several posted jobs: kind picks the branch, and target is the object
 * that branch acts on.
 */
package app.tasks;

import android.util.Log;

import com.pelrivo.relay.RelayService;

import kotlin.jvm.functions.Function0;

/**
 * A posted job picked by kind: kind 2 ends a park that outlived its timeout, every other kind runs
 * the function it holds (a hello, identify or tunnel timeout).
 */
public final class DispatchTask implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // target must match kind, a RelayService for 2 and a Function0 for any other kind, or the
        // cast throws ClassCastException.
        switch (kind) {
            case 2: {
                RelayService service = (RelayService) target;
                // Nobody resumed the parked relay in time, so the service goes away.
                Log.d("RelayService", "Park timeout — stopping the relay");
                // Clearing parkTask first drops the service's reference to this finished job
                // before the relay stops.
                service.parkTask = null;
                service.stopRelay();
                return;
            }
            default:
                ((Function0) target).invoke();
        }
    }
}
