package app.relay;

import java.util.TimerTask;

/**
 * Stores a newly scheduled TimerTask on the probe: kind 0 sets udpTask, any other kind sets
 * tcpTask.
 */
public final class TimerTaskSetter implements cc.l_2 {
   public final int kind;
   public final SubnetProbe probe;

   public TimerTaskSetter(SubnetProbe probe, int kind) {
      this.kind = kind;
      this.probe = probe;
   }

   @Override
   public final Object j(Object value) {
      TimerTask task = (TimerTask)value;
      switch(this.kind) {
      case 0:
         this.probe.udpTask = task;
         break;
      default:
         this.probe.tcpTask = task;
      }

      return qb.l_2.a;
   }
}
