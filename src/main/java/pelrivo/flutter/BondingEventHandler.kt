/*
 * Connects a Flutter event stream to the relay service. onListen stores the sink and registers
 * this handler as the running service's callback, and onCancel undoes both. Each uplink report is
 * posted to the main looper as a map.
 */
package pelrivo.flutter

import android.os.Handler
import android.os.Looper
import com.pelrivo.relay.RelayService
import io.flutter.plugin.common.EventChannel

/**
 * The `network_bonding/bonding_events` stream: while Flutter listens, the running relay's uplink
 * reports go to it as "uplinkStatus" events.
 */
class BondingEventHandler : EventChannel.StreamHandler, BondingCallback {
  private val mainHandler = Handler(Looper.getMainLooper())
  /**
   * Volatile so that the posted block reads the sink most recently set by listen or cancel.
   */
  @Volatile private var sink: EventChannel.EventSink? = null

  override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    sink = events
    // Only a service already running when listening starts gets the callback here.
    RelayService.instance?.bondingCallback = this
  }

  override fun onCancel(arguments: Any?) {
    sink = null
    // The callback is cleared only while it is still this handler, so a handler registered later
    // is not unhooked.
    RelayService.instance?.let { if (it.bondingCallback === this) it.bondingCallback = null }
  }

  override fun onUplinkStatus(battery: Int, connected: Boolean, label: String?, bytes: Long) {
    val event = mapOf(
      "type" to "uplinkStatus",
      "battery" to battery,
      "connected" to connected,
      "label" to label,
      "bytes" to bytes,
    )
    // Event sinks are called on the platform thread.
    mainHandler.post { sink?.success(event) }
  }
}
