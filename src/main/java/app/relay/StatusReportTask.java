/*
 * A timer task that sends one Status over the reporter WebSocket, built from the service's battery
 * level, uplink label and hasCellular flag. If a bonding callback is set, it then passes the same
 * battery level, together with the flag, the label and the current byte count, to that callback.
 */
package app.relay;

import com.pelrivo.relay.RelayService;

import okhttp3.WebSocket;

import java.util.TimerTask;

import pelrivo.flutter.BondingCallback;

public final class StatusReportTask extends TimerTask {
    public final WebSocket reporter;
    public final RelayService service;

    public StatusReportTask(RelayService service, WebSocket reporter) {
        this.service = service;
        this.reporter = reporter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int batteryPct = this.service.batteryLevel();
        WebSocket webSocket = this.reporter;
        boolean cellular = this.service.hasCellular;
        String entity = this.service.uplinkLabel;
        String pong = new Status(batteryPct, entity, cellular).toJson();
        webSocket.send(pong);
        BondingCallback call = this.service.bondingCallback;
        if (call != null) {
            call.onUplinkStatus(batteryPct, this.service.hasCellular, this.service.uplinkLabel, this.service.bytesCounter.get());
        }
    }
}
