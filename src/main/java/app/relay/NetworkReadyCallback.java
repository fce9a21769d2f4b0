/*
 * A one-shot network callback. When a network becomes available, it unregisters the callback held
 * in passiveCallback and posts a ReopenTunnelTask to the relay service's handler. All other fields
 * are captured at construction and passed unchanged to that task, with selectedIdx going in as the
 * task's generation. Because reopenFired is passed in, all callbacks that share it reopen at most
 * once between them.
 */
package app.relay;

import android.net.ConnectivityManager;
import android.net.Network;

import com.pelrivo.relay.RelayService;

import okhttp3.WebSocket;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class NetworkReadyCallback extends ConnectivityManager.NetworkCallback {
    public final ObjectRef passiveCallback;
    public final ConnectivityManager uplinkTransport;
    public final PathSession session;
    public final WebSocket reporter;
    public final int transportTier;
    public final int selectedIdx;
    public final AtomicBoolean reopenFired;
    public final String host;
    public final int port;
    public final Integer streamId;
    public final String title;
    public final RelayService service;

    public NetworkReadyCallback(AtomicBoolean reopenFired, ConnectivityManager uplinkTransport, ObjectRef passiveCallback, RelayService service, PathSession session, int selectedIdx, int transportTier, String title, String host, int port, Integer streamId, WebSocket reporter) {
        this.reopenFired = reopenFired;
        this.uplinkTransport = uplinkTransport;
        this.passiveCallback = passiveCallback;
        this.service = service;
        this.session = session;
        this.selectedIdx = selectedIdx;
        this.transportTier = transportTier;
        this.title = title;
        this.host = host;
        this.port = port;
        this.streamId = streamId;
        this.reporter = reporter;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        if (this.reopenFired.compareAndSet(false, true)) {
            // Any failure here is ignored so that the reopen task is still posted. This includes
            // an unset passiveCallback, whose exception the catch below also takes.
            try {
                ConnectivityManager connectivityManager = this.uplinkTransport;
                Object callback = this.passiveCallback.element;
                if (callback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("passiveCallback");
                    throw null;
                }
                connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) callback);
            } catch (Exception unused) {
            }
            RelayService relayService = this.service;
            // The reopen runs on the service handler rather than inside this callback, and the
            // task rechecks the generation and state before it acts.
            relayService.handler.post(new ReopenTunnelTask(this.session, this.selectedIdx, relayService, this.transportTier, this.title, this.host, this.port, this.streamId, this.reporter));
        }
    }
}
