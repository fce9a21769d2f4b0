/*
 * A Function0 whose invoke picks a job by kind: kind 0 runs one TCP sweep of the local subnets for
 * a SubnetProbe, and every other kind calls d() on the bound receiver. The sweep keeps the narrow
 * subnets, expands them to host addresses and submits one TaskRunner2 kind 0 per host to the
 * probe's executor. All those tasks share one latch, which the sweep waits on for up to 14
 * seconds.
 */
package app.relay;

import android.util.Log;

import com.google.android.gms.internal.measurement.LinkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SweepTask extends dc.h_2 implements Function0 {
   public final int kind;

   public SweepTask(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags, int kind) {
      super(arity, receiver, owner, name, signature, flags, extraFlags);
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         SubnetProbe probe = (SubnetProbe)this.s;
         // A stopped probe or a missing executor makes the sweep a no-op that still returns Unit.
         if (!probe.stopped) {
            Executor executor = probe.executor;
            if (executor != null) {
               try {
                  ArrayList prefixes = LinkUtils.localSubnets();
                  ArrayList selected = new ArrayList();
                  Iterator prefixIterator = prefixes.iterator();

                  // keep only subnets with a prefix length from 23 to 31
                  while(prefixIterator.hasNext()) {
                     Object item = prefixIterator.next();
                     kotlin.Pair pair = (kotlin.Pair)item;
                     int prefixLength = ((Number)pair.getSecond()).intValue();
                     // A /24 passes because 23 <= 24 < 32; a /22 and a /32 are both dropped.
                     if (23 <= prefixLength && prefixLength < 32) {
                        selected.add(item);
                     }
                  }

                  // An empty subnet list or host list skips the log and the wait entirely.
                  if (!selected.isEmpty()) {
                     List hosts = probe.expandSubnetHosts(selected);
                     if (!hosts.isEmpty()) {
                        String message = "tcp sweep: probing " + hosts.size() + " host(s) on port 9876";
                        Log.d("NBProbe", message);
                        // The count is one per host. Each TaskRunner2 counts down in its finally
                        // block, and a submit that throws counts down here, so no host is left
                        // uncounted.
                        CountDownLatch latch = new CountDownLatch(hosts.size());
                        Iterator hostIterator = hosts.iterator();

                        while(hostIterator.hasNext()) {
                           String host = (String)hostIterator.next();

                           try {
                              executor.execute(new TaskRunner2(probe, host, latch, 0));
                           } catch (Exception e) {
                              latch.countDown();
                           }
                        }

                        // The boolean result is ignored, so a sweep with unfinished probes simply
                        // returns after 14000 ms.
                        latch.await(14000L, TimeUnit.MILLISECONDS);
                     }
                  }
               } catch (Exception e) {
                  // Any exception, including an interrupt during the wait, is logged as a warning
                  // and swallowed.
                  p1.LogHelper.warn("runTcpSweep failed: ", e.getMessage(), "NBProbe");
               }
            }
         }

         return Unit.INSTANCE;
      // Kind 1 and any other kind do the same thing.
      case 1:
         ((d.y_2)this.s).d();
         return Unit.INSTANCE;
      default:
         ((d.y_2)this.s).d();
         return Unit.INSTANCE;
      }
   }
}
