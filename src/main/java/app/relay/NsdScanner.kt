/*
 * Scans the local network for "_srtla-bond._tcp." services over DNS-SD while a `SubnetProbe` runs
 * alongside. `startScan` holds a non-counted multicast lock, starts discovery with
 * `discoveryListener` and then starts the probe. `stopScan` undoes all of this and clears the
 * queue and the seen-service map. Queued services in `pendingServices` are resolved one at a time
 * by `resolveNext`, with the `resolving` flag serialising the work. Every resolve is also gated on
 * `scanning`.
 */
package app.relay

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import p1.LogHelper
import util.HostScheduler
import pelrivo.flutter.StatusReporter
import java.util.HashMap

class NsdScanner(val context: Context) {

    companion object {
        private const val TAG = "NBScanner"

        @JvmStatic
        fun describeError(owner: NsdScanner, error: Int): String = when (error) {
            // Known NsdManager failure codes map to names; any other code is shown numerically,
            // for example 5 becomes "code 5".
            0 -> "INTERNAL_ERROR"; 3 -> "ALREADY_ACTIVE"; 4 -> "MAX_LIMIT"; else -> "code $error"
        }

        // Returns the advertised IPv4 address, ignoring IPv6 values
        @JvmStatic
        fun extractIpv4(info: NsdServiceInfo): String? {
            val raw = info.attributes?.get("ipv4") ?: return null
            val ip = String(raw, Charsets.UTF_8)
            return ip.takeIf { it.isNotEmpty() && ':' !in it }
        }
    }

    @JvmField var stateCallback: StatusReporter? = null
    @JvmField var resolveCallback: StatusReporter? = null
    // The plugin's hooks: a resolved service; a scan that ended (finished, then stopped).
    var onServiceResolved: ((NsdServiceInfo) -> Unit)? = null
    var onFinished: (() -> Unit)? = null
    var onStopped: (() -> Unit)? = null

    /**
     * Bound to the main looper; `stopScan` removes every callback and message posted here.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val pendingServices = ArrayDeque<NsdServiceInfo>()
    @JvmField var resolving = false

    /**
     * Volatile because `resolveNext` reads it twice and `stopScan` may clear it between those
     * reads.
     */
    @JvmField @Volatile var scanning = false
    @JvmField var nsdManager: NsdManager? = null
    var multicastLock: WifiManager.MulticastLock? = null

    @JvmField val probeController = SubnetProbe(context, CompositeAction(this, 0))

    @JvmField var scheduler: HostScheduler? = null
    @JvmField val seenServices = HashMap<String, Any>()

    fun startScan() {
        // Repeated calls while a scan is running are no-ops.
        if (scanning) return
        val manager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
        nsdManager = manager
        scanning = true
        try {
            val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // With reference counting off, a single `release` frees the lock however often it was
            // acquired. If acquiring fails, the failure is only logged and the scan proceeds
            // without the lock.
            multicastLock = wifi.createMulticastLock("nb-mdns").apply { setReferenceCounted(false); acquire() }
        } catch (e: Exception) { LogHelper.warn("MulticastLock acquire failed: ", e.message, TAG) }

        try {
            manager.discoverServices("_srtla-bond._tcp.", NsdManager.PROTOCOL_DNS_SD, discoveryListener)
        } catch (e: Exception) {
            Log.e(TAG, "discoverServices failed: ${e.message}")
            // Rolls state back before rethrowing, so a later `startScan` is not blocked by the
            // `scanning` guard.
            scanning = false; nsdManager = null; releaseMulticastLock()
            throw e
        }
        Log.d(TAG, "Started scanning for _srtla-bond._tcp.")
        // The subnet probe starts only after discovery was registered successfully.
        probeController.start()
    }

    fun stopScan() {
        scanning = false
        pendingServices.clear()
        resolving = false
        seenServices.clear()
        // A null token removes all pending callbacks and messages on this handler.
        handler.removeCallbacksAndMessages(null)
        probeController.stop()
        // Any exception from stopping discovery is logged and teardown continues.
        try { nsdManager?.stopServiceDiscovery(discoveryListener) } catch (e: Exception) { LogHelper.warn("Stop discovery error: ", e.message, TAG) }
        nsdManager = null
        releaseMulticastLock()
    }

    val discoveryListener = NsdDiscoveryListener(this)

    // Resolves queued services one at a time
    fun resolveNext() {
        // Returns early while a resolve is in flight, after a stop, or when the queue is empty.
        if (resolving || !scanning || pendingServices.isEmpty()) return
        val service = pendingServices.removeFirst()
        resolving = true
        // If the manager is gone, the service just dequeued is dropped and `resolving` is reset.
        val manager = nsdManager ?: run { resolving = false; return }
        // Checked again because `stopScan` can clear `scanning` after the guard above.
        if (!scanning) { resolving = false; return }
        manager.resolveService(service, NsdResolveListener(0, this, service))
    }
    fun releaseMulticastLock() {
        // Only a lock that is still held is released; the field is cleared either way.
        multicastLock?.takeIf { it.isHeld }?.let {
            try { it.release() } catch (e: Exception) { LogHelper.warn("MulticastLock release failed: ", e.message, TAG) }
        }
        multicastLock = null
    }
}
