/*
 * Bundles one relay path's resources: the local socket with its port and label, an optional relay
 * socket, two network callbacks, and reader and writer threads. An active flag starts true, and
 * forwarding loops such as UdpRelayLoop run only while it stays set; stop releases everything.
 */
package app.relay;

import android.net.ConnectivityManager;

import java.net.DatagramSocket;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

public final class PathSession {
   public final DatagramSocket socket;
   public final int port;
   public final String label;
   public RelayNetworkCallback netCallback;
   public ConnectivityManager.NetworkCallback listenCallback;
   public final AtomicBoolean active;
   public volatile DatagramSocket relaySocket;
   public Thread readerThread;
   public Thread writerThread;

   public PathSession(String label, DatagramSocket relaySocket, int port) {
      Intrinsics.checkNotNullParameter(label, "label");
      this.label = label;
      this.socket = relaySocket;
      this.port = port;
      this.active = new AtomicBoolean(true);
   }

   /**
    * Clears active before closing anything, so a loop failing on a closed socket already sees
    * false and exits quietly. Each unregister and close has its own try, so one failure never
    * skips the later steps, and nulled fields are skipped by a second stop.
    */
   public final void stop(ConnectivityManager cm) {
      this.active.set(false);
      RelayNetworkCallback netCallback = this.netCallback;
      if (netCallback != null) {
         try {
            cm.unregisterNetworkCallback(netCallback);
         } catch (Exception ignored) {
         }
      }

      this.netCallback = null;
      ConnectivityManager.NetworkCallback listenCallback = this.listenCallback;
      if (listenCallback != null) {
         try {
            cm.unregisterNetworkCallback(listenCallback);
         } catch (Exception ignored) {
         }
      }

      this.listenCallback = null;

      try {
         this.socket.close();
      } catch (Exception ignored) {
      }

      // The volatile field is read once into a local, so the null check and the close act on the
      // same socket.
      DatagramSocket relaySocket = this.relaySocket;
      if (relaySocket != null) {
         try {
            relaySocket.close();
         } catch (Exception ignored) {
         }
      }

      this.relaySocket = null;
      // Threads are interrupted only after their sockets are closed; a thread blocked in receive
      // is woken by that close.
      Thread thread = this.readerThread;
      if (thread != null) {
         thread.interrupt();
      }

      this.readerThread = null;
      thread = this.writerThread;
      if (thread != null) {
         thread.interrupt();
      }

      this.writerThread = null;
   }
}
