package app.relay;

import com.pelrivo.relay.RelayService;

import connection.RelayConnection;

import java.util.TimerTask;

import pelrivo.flutter.StatusListener;

import transport.RelaySession;

/**
 * Timer task that sends a status report over the relay connection and mirrors it to the bonding
 * callback when one is set.
 */
public final class StatusReportTask extends TimerTask {
    public final RelayConnection reporter;
    public final RelayService service;

    public StatusReportTask(RelayService service, RelayConnection reporter) {
        this.service = service;
        this.reporter = reporter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RelayService relayService = RelayService.instance;
        int batteryPct = this.service.batteryLevel();
        RelayConnection webSocket = this.reporter;
        boolean cellular = this.service.hasCellular;
        String entity = this.service.uplinkLabel;
        String pong = new Status(batteryPct, entity, cellular).g();
        ((RelaySession) webSocket).send(pong);
        StatusListener call = this.service.bondingCallback;
        if (call != null) {
            // hasCellular and uplinkLabel are read again here, so this report can differ from the
            // one sent if they change in between.
            call.onStatus(batteryPct, this.service.hasCellular, this.service.uplinkLabel, this.service.sessionState.get());
        }
    }
}
