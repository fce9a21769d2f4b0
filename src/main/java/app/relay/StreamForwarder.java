package app.relay;

import android.util.Log;

import com.pelrivo.relay.RelayService;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import kotlin.jvm.internal.Ref;

/**
 * Copies datagrams from inSocket to serverAddress through outSocket until the relay stops or the
 * session goes inactive.
 */
public final class StreamForwarder implements Runnable {
    public final DatagramSocket inSocket;
    public final Ref.ObjectRef clientRef;
    public final DatagramSocket outSocket;
    public final RelayService relay;
    public final InetSocketAddress serverAddress;
    public final PathSession session;
    public final String tag;

    public StreamForwarder(RelayService relay, PathSession session, DatagramSocket inSocket, Ref.ObjectRef clientRef, DatagramSocket outSocket, InetSocketAddress serverAddress, String tag) {
        this.relay = relay;
        this.session = session;
        this.inSocket = inSocket;
        this.clientRef = clientRef;
        this.outSocket = outSocket;
        this.serverAddress = serverAddress;
        this.tag = tag;
    }

    @Override
    public final void run() {
        DatagramSocket inSocket = this.inSocket;
        Ref.ObjectRef clientRef = this.clientRef;
        DatagramSocket outSocket = this.outSocket;
        InetSocketAddress serverAddress = this.serverAddress;
        // 65536 bytes holds any UDP datagram. The buffer is reused for every packet because each
        // send completes before the next receive overwrites it.
        byte[] buffer = new byte[65536];
        while (this.relay.openFlag.get() && this.session.active.get()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, 65536);
                inSocket.receive(packet);
                // Overwritten by every packet, so it always holds the most recent sender's
                // address.
                clientRef.element = new InetSocketAddress(packet.getAddress(), packet.getPort());
                outSocket.send(new DatagramPacket(packet.getData(), packet.getLength(), serverAddress));
                // Counts only packets whose send returned without error.
                this.relay.bytesCounter.incrementAndGet();
            } catch (Exception e) {
                // An exception after the session is deactivated, or once onLost closed the relay
                // socket, ends the thread silently. While the relay runs, errors are logged and the
                // loop continues.
                if (!this.session.active.get() || outSocket.isClosed()) {
                    return;
                }
                if (this.relay.openFlag.get()) {
                    String message = e.getMessage();
                    Log.e("RelayService", "[" + this.tag + "] Streamer→Server: " + message);
                }
            }
        }
    }
}
