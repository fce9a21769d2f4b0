/*
 * Gives up on an active network request for one transport and switches to passively listening for
 * a matching network. It runs only if it wins the shared `fired` flag. It then unregisters the
 * transport's pending callback, reports the transport released through `relayService`, and
 * registers a `NetworkReadyCallback` that watches for an internet-capable network of
 * `transportType`. A `TaskRunner` is posted 30 s later; it shares `listenFired` and
 * `listenFallback` with that callback.
 */
package app.relay

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import okhttp3.WebSocket as RelayConnection
import com.pelrivo.relay.RelayService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class NoNetworkFallback(
    val fired: AtomicBoolean,
    val label: String,
    val transport: PathSession,
    val relayService: RelayService,
    val transportId: Int?,
    val completion: RelayConnection,
    val flags: Int,
    val transportType: Int,
    val networkTag: String,
    val options: Int,
    val connectivityManager: ConnectivityManager,
) : Runnable {

    override fun run() {
        // Only the first holder to flip `fired` from false to true continues, so a second run of
        // this task, or a late run after the flag is already set, does nothing.
        if (!fired.compareAndSet(false, true)) return
        Log.d("RelayService", "[$label] no network within 5000ms — giving up on this transport for now")
        transport.netCallback?.let { cb ->
            try { connectivityManager.unregisterNetworkCallback(cb) } catch (e: Exception) {}
        }
        // Cleared even if unregistering threw, so nothing later tries to unregister the same
        // callback again.
        transport.netCallback = null

        with(relayService) {
            transportReleased(transportId, false, completion)

            // Listen passively for a matching network instead of requesting one
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val request = NetworkRequest.Builder()
                .addTransportType(transportType)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

            val listenFired = AtomicBoolean(false)
            // Created empty and filled in after the callback is built, so the callback and the
            // timeout task hold the same reference to it.
            val listenFallback = Ref.ObjectRef<ConnectivityManager.NetworkCallback>()
            val cb = NetworkReadyCallback(
                listenFired,
                cm,
                listenFallback,
                this,
                transport,
                flags,
                transportType,
                label,
                networkTag,
                options,
                transportId,
                completion,
            )
            listenFallback.element = cb
            transport.listenCallback = cb

            try {
                cm.registerNetworkCallback(request, cb)
            } catch (e: Exception) {
                Log.w("RelayService", "[$label] registerNetworkCallback (passive) failed: ${e.message}")
                // When passive registration fails, no timeout task is posted.
                return
            }

            // The final argument 0 and the 30000 ms delay are passed as they stand; the task gets
            // the same flag and callback reference as the listener.
            handler.postDelayed(TaskRunner(listenFired, cm, listenFallback, transport, 0), 30000)
        }
    }
}
