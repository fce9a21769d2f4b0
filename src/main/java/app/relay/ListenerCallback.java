/*
 * Implements a one-argument function whose invoke branches on a kind fixed at construction and
 * acts on the receiver in the inherited field s. Kinds 0 and 1 map a numeric input to a step value
 * through fixed thresholds, or to null above the last one. Kinds 2 and 3 remove a listener from
 * the receiver, and any other kind passes a Throwable to the receiver's l.
 */
package app.relay;

import dc.h_2;
import dev.hyo.openiap.listener.OpenIapPurchaseErrorListener;
import dev.hyo.openiap.listener.OpenIapPurchaseUpdateListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import mc.t0_2;

public final class ListenerCallback extends h_2 implements Function1 {
  /**
   * Picks the branch invoke runs; it is never changed after construction.
   */
  public final int kind;

  public ListenerCallback(int arity, Object receiver, Class owner, String name, String signature, int flags, int flagsExtra, int kind) {
    super(arity, receiver, owner, name, signature, flags, flagsExtra);
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object argument) {
    switch (kind) {
      case 0: {
        long value = ((Number)argument).longValue();
        ProbeSchedule probeSchedule = (ProbeSchedule)this.s;
        // getClass() on the receiver is only there to throw NullPointerException early when s is
        // null.
        probeSchedule.getClass();
        // For example, 20,000 gives 15,000, 90,000 gives 60,000 and anything from 120,000 up gives
        // null.
        if (value < 30_000L) {
          return Long.valueOf(15_000L);
        }
        if (value < 120_000L) {
          return Long.valueOf(60_000L);
        }
        return null;
      }
      case 1: {
        long value = ((Number)argument).longValue();
        ProbeSchedule probeSchedule = (ProbeSchedule)this.s;
        probeSchedule.getClass();
        // Finer steps than kind 0: 10,000 gives 3,000, 200,000 gives 30,000, and 300,000 or more
        // gives null.
        if (value < 30_000L) {
          return Long.valueOf(3_000L);
        }
        if (value < 120_000L) {
          return Long.valueOf(10_000L);
        }
        if (value < 300_000L) {
          return Long.valueOf(30_000L);
        }
        return null;
      }
      case 2: {
        OpenIapPurchaseErrorListener listener = (OpenIapPurchaseErrorListener)argument;
        // A null listener fails here, before any removal is attempted.
        Intrinsics.checkNotNullParameter(listener, "p0");
        dev.hyo.openiap.o_2 module = (dev.hyo.openiap.o_2)this.s;
        module.getClass();
        // Error listeners come out of the receiver's field i; update listeners in kind 3 come out
        // of h instead.
        module.i.remove(listener);
        return Unit.INSTANCE;
      }
      case 3: {
        OpenIapPurchaseUpdateListener listener = (OpenIapPurchaseUpdateListener)argument;
        Intrinsics.checkNotNullParameter(listener, "p0");
        dev.hyo.openiap.o_2 module = (dev.hyo.openiap.o_2)this.s;
        module.getClass();
        module.h.remove(listener);
        return Unit.INSTANCE;
      }
      default: {
        // Every kind other than 0 to 3 lands here, so the argument must be a Throwable or the cast
        // throws ClassCastException.
        Throwable error = (Throwable)argument;
        ((t0_2)this.s).l(error);
        return Unit.INSTANCE;
      }
    }
  }
}
