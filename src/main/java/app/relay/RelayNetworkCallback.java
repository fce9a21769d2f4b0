/*
 * Handles one uplink path of the relay. When its network appears, it cancels the no-network
 * fallback and releases the transport once through a shared flag. If the session has no UDP relay
 * socket, it binds a new one to that network, announces the tunnel over the reporter WebSocket,
 * and starts a forwarding thread and a relay loop thread that share one ObjectRef. When the
 * network is lost, it drops that socket. Once no session in the service's transports list still
 * holds one, it reports the uplink as down. The session's socket and thread fields are shared with
 * the service and with those threads.
 */
package app.relay;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import com.pelrivo.relay.RelayService;

import okhttp3.WebSocket;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import pelrivo.flutter.BondingCallback;

public final class RelayNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final WebSocket reporter;
    public final PathSession session;
    public final DatagramSocket udpSocket;
    public final String udpTunnelHost;
    public final int udpTunnelPort;
    public final NoNetworkFallback uplinkTimeout;
    public final AtomicBoolean uplinkTimeoutDone;
    public final String uplinkTitle;
    public final ConnectivityManager uplinkTransport;
    public final int uplinkTransportTier;
    public final Integer uplinkUdpTunnelPort;
    public final RelayService service;

    public RelayNetworkCallback(int uplinkTransportTier, RelayService service, NoNetworkFallback uplinkTimeout, AtomicBoolean uplinkTimeoutDone, Integer uplinkUdpTunnelPort, WebSocket reporter, PathSession session, String uplinkTitle, ConnectivityManager uplinkTransport, DatagramSocket udpSocket, String udpTunnelHost, int udpTunnelPort) {
        this.uplinkTransportTier = uplinkTransportTier;
        this.service = service;
        this.uplinkTimeout = uplinkTimeout;
        this.uplinkTimeoutDone = uplinkTimeoutDone;
        this.uplinkUdpTunnelPort = uplinkUdpTunnelPort;
        this.reporter = reporter;
        this.session = session;
        this.uplinkTitle = uplinkTitle;
        this.uplinkTransport = uplinkTransport;
        this.udpSocket = udpSocket;
        this.udpTunnelHost = udpTunnelHost;
        this.udpTunnelPort = udpTunnelPort;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network availableNetwork) {
        Network originalNet;
        try {
            Intrinsics.checkNotNullParameter(availableNetwork, "network");
            // Tier 0 drives the service's hasCellular flag: it is set here and cleared in onLost.
            if (this.uplinkTransportTier == 0) {
                this.service.hasCellular = true;
            }
            // The network has arrived, so the pending uplinkTimeout fallback must not run later.
            this.service.handler.removeCallbacks(this.uplinkTimeout);
            // The flag is shared, so onTransportReleased runs at most once, even if onAvailable
            // fires again or another holder of the flag got there first.
            if (this.uplinkTimeoutDone.compareAndSet(false, true)) {
                RelayService relayService = this.service;
                Integer tunnelPort = this.uplinkUdpTunnelPort;
                WebSocket webSocket = this.reporter;
                relayService.onTransportReleased(tunnelPort, true, webSocket);
            }
            // A session that already has a relay socket keeps it. The rest of this block,
            // including starting the threads, runs only when none is bound.
            if (this.session.relaySocket == null) {
                DatagramSocket udpSocket = new DatagramSocket();
                try {
                    availableNetwork.bindSocket(udpSocket);
                    this.session.relaySocket = udpSocket;
                } catch (Exception e2) {
                    Log.e("RelayService", "[" + this.uplinkTitle + "] bindSocket failed: " + e2.getMessage() + ", using bindProcessToNetwork");
                    // Fallback: bind the whole process to this network so the next socket created
                    // belongs to it, then restore the previous binding, where null clears it. The
                    // new socket must be created between those two calls; created after the
                    // restore, it would use the default network instead.
                    originalNet = this.uplinkTransport.getBoundNetworkForProcess();
                    ConnectivityManager connectivityManager = this.uplinkTransport;
                    connectivityManager.bindProcessToNetwork(availableNetwork);
                    udpSocket.close();
                    DatagramSocket datagramSocket = new DatagramSocket();
                    connectivityManager.bindProcessToNetwork(originalNet);
                    PathSession pathSession = this.session;
                    pathSession.relaySocket = datagramSocket;
                }
                WebSocket relayConnection = this.reporter;
                // The event reports the local port of the socket given at construction, not that
                // of the relay socket just bound, along with the tunnel port and the title.
                String text = new TunnelReadyEvent(this.udpSocket.getLocalPort(), this.uplinkUdpTunnelPort, this.uplinkTitle).toJson();
                relayConnection.send(text);
                RelayService relayService2 = this.service;
                PathSession pathSession2 = this.session;
                DatagramSocket localSocket = pathSession2.socket;
                DatagramSocket datagramSocket2 = pathSession2.relaySocket;
                if (datagramSocket2 == null) {
                    return;
                }
                String entity = pathSession2.label;
                InetSocketAddress inetSocketAddress = new InetSocketAddress(this.udpTunnelHost, this.udpTunnelPort);
                // Both threads receive the same ObjectRef, so whatever one stores in it the other
                // sees.
                ObjectRef outDest = new ObjectRef();
                Thread thread = new Thread(new StreamForwarder(relayService2, pathSession2, localSocket, outDest, datagramSocket2, inetSocketAddress, entity));
                thread.start();
                pathSession2.readerThread = thread;
                Thread thread2 = new Thread(new UdpRelayLoop(relayService2, pathSession2, datagramSocket2, outDest, localSocket, entity));
                thread2.start();
                pathSession2.writerThread = thread2;
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as DatagramSocket's SocketException unchanged,
            // because this override cannot declare them.
            throw sneakyThrow(thrown);
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network lostNetwork) {
        Intrinsics.checkNotNullParameter(lostNetwork, "network");
        if (this.uplinkTransportTier == 0) {
            this.service.hasCellular = false;
        }
        // This session's relay socket went with the lost network: closing it ends its threads, and
        // clearing it lets a returning network bind a new one in onAvailable.
        DatagramSocket lostSocket = this.session.relaySocket;
        this.session.relaySocket = null;
        if (lostSocket != null) {
            lostSocket.close();
        }
        RelayService relayService = this.service;
        boolean active = false;
        // The scan holds transportLock so the list cannot change under it. For example, with
        // sessions A and B, losing A's network while B still has a relay socket sends nothing.
        synchronized (relayService.transportLock) {
            ArrayList transports = relayService.transports;
            if (!transports.isEmpty()) {
                int size = transports.size();
                for (int index = 0; index < size; index++) {
                    if (((PathSession) transports.get(index)).relaySocket != null) {
                        active = true;
                        break;
                    }
                }
            }
        }
        if (!active) {
            WebSocket webSocket = this.reporter;
            // Battery -1 and connected false mark the uplink as down, and the bonding callback
            // gets the same values plus the current byte count.
            String text = new Status(-1, this.service.uplinkLabel, false).toJson();
            webSocket.send(text);
            BondingCallback bondingCallback = this.service.bondingCallback;
            if (bondingCallback != null) {
                bondingCallback.onUplinkStatus(-1, false, this.service.uplinkLabel, this.service.bytesCounter.get());
            }
        }
    }

    // Rethrows checked exceptions from the callback without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
