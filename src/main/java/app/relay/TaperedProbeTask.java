package app.relay;

import android.os.SystemClock;
import android.util.Log;

import cc.l_2;
import dc.h_2;

import java.util.TimerTask;

public final class TaperedProbeTask extends TimerTask {
   public final cc.a_2 supplier;
   public final SubnetProbe probe;
   // maps time since the probe window started to the next delay, or null to stop
   public final h_2 delayFunction;
   public final l_2 taskSetter;
   public final String name;

   public TaperedProbeTask(cc.a_2 supplier, SubnetProbe probe, l_2 delayFunction, l_2 taskSetter, String name) {
      this.supplier = supplier;
      this.probe = probe;
      this.delayFunction = (h_2)delayFunction;
      this.taskSetter = taskSetter;
      this.name = name;
   }

   /**
    * The supplier runs even when the probe is already stopped.
    */
   public final void run() {
      this.supplier.b();
      if (!this.probe.stopped) {
         // The input is the time since the window opened. For example, windowStartMs 10000 and now
         // 13000 give 3000. A non-null delay schedules the next round, and null ends the chain.
         Long delay = (Long)((l_2)this.delayFunction).j(SystemClock.elapsedRealtime() - this.probe.windowStartMs);
         if (delay != null) {
            this.probe.schedule(delay, this.taskSetter, this.supplier, (l_2)this.delayFunction, this.name);
         } else {
            String message = this.name.concat(": tapered off");
            Log.d("NBProbe", message);
         }
      }
   }
}
