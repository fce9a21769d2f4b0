/*
 * A deferred reopen of one path session's tunnel, run on the relay service's handler. It stops if
 * the service has moved to another session generation, is no longer open, or the session is
 * inactive. Otherwise, if the session is still in the transports list without a relay socket, it
 * asks the service for a bonded network again with the same parameters.
 */
package app.relay;

import android.util.Log;

import com.pelrivo.relay.RelayService;

import okhttp3.WebSocket;

public final class ReopenTunnelTask implements Runnable {
    public final int generation;
    public final String host;
    public final int port;
    public final WebSocket reporter;
    public final Integer streamId;
    public final PathSession session;
    public final String title;
    public final int transportTier;
    public final RelayService service;

    public ReopenTunnelTask(PathSession session, int generation, RelayService service, int transportTier, String title, String host, int port, Integer streamId, WebSocket reporter) {
        this.session = session;
        this.generation = generation;
        this.service = service;
        this.transportTier = transportTier;
        this.title = title;
        this.host = host;
        this.port = port;
        this.streamId = streamId;
        this.reporter = reporter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean detach;
        PathSession it = this.session;
        int currentGeneration = this.generation;
        RelayService relayService = this.service;
        int tier = this.transportTier;
        String entity = this.title;
        String hostName = this.host;
        int tunnelPort = this.port;
        Integer streamIdValue = this.streamId;
        WebSocket webSocket = this.reporter;
        // Cleared before any check, so even a stale or abandoned task leaves the session with no
        // pending listen callback.
        it.listenCallback = null;
        if (currentGeneration != relayService.sessionGen) {
            return;
        }
        if (!relayService.openFlag.get() || !it.active.get()) {
            return;
        }
        if (tier == 0) {
            relayService.hasCellular = true;
        }
        synchronized (relayService.transportLock) {
            // Decided under transportLock, but requestBondedNetwork is only called after the lock
            // is released. A session that was removed from transports, or that already holds a
            // socket, is left alone.
            if (relayService.transports.contains(it) && it.relaySocket == null) {
                detach = true;
            } else {
                detach = false;
            }
        }
        if (detach) {
            Log.d("RelayService", "[" + entity + "] transport appeared late — opening its tunnel now");
            relayService.requestBondedNetwork(currentGeneration, tier, entity, hostName, tunnelPort, streamIdValue, webSocket);
        }
    }
}
