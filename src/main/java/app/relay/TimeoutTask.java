/*
 * A Kotlin Function0 run when a relay WebSocket handshake step times out. Kind 0 covers a missing
 * identified reply after identify, and any other kind covers a missing hello after connecting.
 * Both log a warning and close the socket with normal closure code 1000 and a reason naming the
 * step.
 */
package app.relay;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.WebSocket;

public final class TimeoutTask implements Function0<Object> {
    public final int kind;
    public final WebSocket session;

    /**
     * The parameter order (session, kind) differs from the field order.
     */
    public TimeoutTask(WebSocket session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Log.w("RelayService", "No identified within 5000ms of identify — treating as a failed attempt");
                // Only the reason text differs between the two kinds, letting the close handler
                // tell which step timed out.
                session.close(1000, "identify timeout");
                // Returns Unit.INSTANCE so Kotlin callers see a Unit-returning function.
                return Unit.INSTANCE;
            }
            default: {
                Log.w("RelayService", "No hello within 5000ms of connecting — treating as a failed attempt");
                session.close(1000, "hello timeout");
                return Unit.INSTANCE;
            }
        }
    }
}
