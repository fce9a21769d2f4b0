/*
 * A callback run when the wait for a tunnel expires. It logs the configured wait and whether the
 * app is in the foreground, then parks the relay service with the reason "no tunnel".
 */
package app.relay;

import android.util.Log;

import com.pelrivo.relay.RelayService;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TunnelTimeoutTask implements Function0<Object> {
   /**
    * Used only in the log text; the task does no timing of its own.
    */
   public final long waitMs;
   public final RelayService service;

   public TunnelTimeoutTask(long waitMs, RelayService service) {
      this.waitMs = waitMs;
      this.service = service;
   }

   @Override
   public final Object invoke() {
      long waitMs = this.waitMs;
      RelayService service = this.service;
      String message = "No tunnel after " + waitMs + "ms awaiting one (foreground=" + service.appForeground + ") — parking";
      Log.w("RelayService", message);
      service.park("no tunnel");
      return Unit.INSTANCE;
   }
}
