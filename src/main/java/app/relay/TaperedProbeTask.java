/*
 * A TimerTask that first runs the probe action and then asks the delay function for the next
 * delay, passing the time elapsed since the probe window started. A non-null delay reschedules the
 * same supplier, delay function, setter and name through SubnetProbe.schedule, so the task chain
 * continues. A null delay ends the chain with a log line.
 */
package app.relay;

import android.os.SystemClock;
import android.util.Log;

import dc.h_2;

import java.util.TimerTask;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TaperedProbeTask extends TimerTask {
   public final Function0 supplier;
   public final SubnetProbe probe;
   // maps time since the probe window started to the next delay, or null to stop
   public final h_2 delayFunction;
   public final Function1 taskSetter;
   public final String name;

   public TaperedProbeTask(Function0 supplier, SubnetProbe probe, Function1 delayFunction, Function1 taskSetter, String name) {
      this.supplier = supplier;
      this.probe = probe;
      this.delayFunction = (h_2)delayFunction;
      this.taskSetter = taskSetter;
      this.name = name;
   }

   public final void run() {
      this.supplier.invoke();
      // The action has already run once by this point; a stopped probe only prevents the next
      // scheduling.
      if (!this.probe.stopped) {
         Long delay = (Long)((Function1)this.delayFunction).invoke(SystemClock.elapsedRealtime() - this.probe.windowStartMs);
         if (delay != null) {
            this.probe.schedule(delay, this.taskSetter, this.supplier, (Function1)this.delayFunction, this.name);
         } else {
            String message = this.name.concat(": tapered off");
            Log.d("NBProbe", message);
         }
      }
   }
}
