package app.relay;

import java.util.TimerTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stores a newly scheduled TimerTask on the probe: kind 0 sets udpBurstTask, any other kind sets
 * tcpSweepTask.
 */
public final class TimerTaskSetter implements Function1<Object, Object> {
   public final int kind;
   public final SubnetProbe probe;

   public TimerTaskSetter(SubnetProbe probe, int kind) {
      this.kind = kind;
      this.probe = probe;
   }

   @Override
   public final Object invoke(Object value) {
      TimerTask task = (TimerTask)value;
      switch(this.kind) {
      case 0:
         this.probe.udpBurstTask = task;
         break;
      default:
         this.probe.tcpSweepTask = task;
      }

      return Unit.INSTANCE;
   }
}
