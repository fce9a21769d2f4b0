/*
 * Forwards datagrams in one direction: each packet received on the receive socket is sent on the
 * send socket to the address currently held in the shared reference. The loop runs while both the
 * service open flag and the session active flag are set. It treats a failure after the session
 * stops or the socket closes as the end of the loop.
 */
package app.relay;

import android.util.Log;

import com.pelrivo.relay.RelayService;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import kotlin.jvm.internal.Ref;

public final class UdpRelayLoop implements Runnable {
   public final RelayService service;
   public final PathSession session;
   public final DatagramSocket receiveSocket;
   /**
    * The element is read afresh for each packet, so another thread can set or change the
    * destination while the loop runs.
    */
   public final Ref.ObjectRef streamerAddressRef;
   public final DatagramSocket sendSocket;
   public final String label;

   public UdpRelayLoop(RelayService service, PathSession session, DatagramSocket receiveSocket, Ref.ObjectRef streamerAddressRef, DatagramSocket sendSocket, String label) {
      this.service = service;
      this.session = session;
      this.receiveSocket = receiveSocket;
      this.streamerAddressRef = streamerAddressRef;
      this.sendSocket = sendSocket;
      this.label = label;
   }

   public final void run() {
      DatagramSocket streamerSocket = this.receiveSocket;
      Ref.ObjectRef streamerAddressRef = this.streamerAddressRef;
      DatagramSocket serverSocket = this.sendSocket;

      // 65536 bytes hold any UDP payload, so no packet is truncated. The one buffer is reused,
      // which works because each send finishes before the next receive overwrites it.
      byte[] buf = new byte[65536];

      while(this.service.openFlag.get() && this.session.active.get()) {
         try {
            DatagramPacket pkt = new DatagramPacket(buf, buf.length);
            streamerSocket.receive(pkt);
            InetSocketAddress streamerAddr = (InetSocketAddress)streamerAddressRef.element;
            // Packets that arrive before a destination is known are dropped, not queued.
            if (streamerAddr == null) {
               continue;
            }

            // Only getLength() bytes are forwarded, not the whole 64 KiB buffer.
            serverSocket.send(new DatagramPacket(pkt.getData(), pkt.getLength(), streamerAddr));
         } catch (Exception e) {
            // PathSession.stop clears active before closing the sockets, and onLost closes the
            // relay socket, so the resulting receive failure ends the loop without logging.
            if (!this.session.active.get() || streamerSocket.isClosed()) {
               break;
            }

            // Other errors are logged only while the service is open, and the loop continues with
            // the next receive.
            if (this.service.openFlag.get()) {
               String msg = e.getMessage();
               Log.e("RelayService", "[" + this.label + "] Server→Streamer: " + msg);
            }
         }
      }

   }
}
