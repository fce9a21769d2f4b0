/*
 * Bridges a Flutter app to a relay service, NSD discovery and advertising, and a UDP probe
 * responder. Calls on the "network_bonding" method channel drive each feature. Results go back as
 * maps posted on the main thread to three event channels. A scanner, an advertiser or a live relay
 * instance each keep the UDP listener on relayPort running, and releaseProbeIfIdle re-checks that
 * after those starts and stops. Relay callbacks are attached by wireRelayCallbacks once
 * RelayService.instance exists, either right after the service is started or 100 ms later.
 */
package pelrivo.flutter

import android.content.Context
import android.content.Intent
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log

import app.relay.ConnectionState
import app.relay.DiscoveredStreamer
import app.relay.NsdAdvertiser
import app.relay.NsdRegistrationListener
import app.relay.NsdScanner
import app.relay.Purpose
import app.relay.ValueSupplier

import com.google.android.gms.internal.measurement.LinkUtils
import com.google.android.gms.internal.measurement.RelayId

import com.pelrivo.relay.RelayService

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.InetAddress
import java.net.URI

import org.json.JSONObject

import p1.LogHelper

/**
 * Flutter plugin exposing relay control, NSD discovery and NSD advertising
 * over method and event channels.
 */
class PelriVoPlugin : FlutterPlugin, MethodCallHandler {
  private lateinit var methodChannel: MethodChannel
  private lateinit var appContext: Context

  /**
   * Current scanner, or null when no scan is running; a null here is one of the three conditions
   * releaseProbeIfIdle needs before it stops the listener.
   */
  private var discoveryManager: NsdScanner? = null
  /**
   * Current advertiser; each discovery.advertise releases the previous one before replacing it,
   * and stopAdvertise sets it back to null.
   */
  private var advertiser: NsdAdvertiser? = null
  /**
   * Sink for relay_events, null while Dart has no listener; events sent while it is null are
   * dropped.
   */
  @JvmField var relayEventSink: EventChannel.EventSink? = null
  /**
   * Sink for discovery_events, set and cleared by that channel's listen and cancel.
   */
  private var discoveryEventSink: EventChannel.EventSink? = null
  // Hears the relay's uplink reports for the bonding_events stream.
  private val bondingEvents = BondingEventHandler()
  /**
   * Hosts already reported in the current scan, shared by the NSD resolve path and the probe path
   * so each host is told once; cleared on discovery start and stop, and searched linearly.
   */
  private val seenProbes = ArrayDeque<String>()

  /**
   * Every event sink call is posted through this main-looper handler, and the probe thread also
   * uses it to clear listenerThread.
   */
  @JvmField val mainHandler = Handler(Looper.getMainLooper())
  /**
   * Name put into probe replies; discovery.advertise and relay.connect overwrite it.
   */
  private var deviceName: String = Build.MODEL
  /**
   * Port 9001 is used three ways: the UDP port the probe listener binds, the port registered over
   * NSD, and the port reported in probe replies.
   */
  private val relayPort: Int = 9001
  // Socket and thread answering probes while discovery, advertising or the relay is active.
  @Volatile private var udpSocket: DatagramSocket? = null
  /**
   * Non-null while a probe listener is taken to be running; a dying thread clears it via
   * mainHandler only if it still refers to that same thread.
   */
  private var listenerThread: Thread? = null

  companion object {
    @JvmStatic
    fun rewriteInvitationHost(invitation: String, newHost: InetAddress): String? {
      // Only IPv4 addresses are accepted; any other InetAddress yields null.
      if (newHost !is Inet4Address) return null
      return try {
        val uri = URI(invitation)
        URI(uri.scheme, uri.userInfo, newHost.hostAddress, uri.port, uri.path, uri.query, uri.fragment)
          .toString()
      } catch (e: Exception) {
        LogHelper.warn("Failed to rewrite invitation host: ", e.message, "PelriVo")
        null
      }
    }
  }

  /**
   * Registers the method handler and three event channels on the binding's messenger. The relay
   * and discovery sinks are captured on listen and dropped on cancel, while bonding_events is
   * handled entirely by bondingEvents.
   */
  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    appContext = binding.applicationContext
    val messenger = binding.binaryMessenger
    methodChannel = MethodChannel(messenger, "network_bonding")
    methodChannel.setMethodCallHandler(this)
    EventChannel(messenger, "network_bonding/relay_events").setStreamHandler(object : EventChannel.StreamHandler {
      override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        relayEventSink = events
      }

      override fun onCancel(arguments: Any?) {
        relayEventSink = null
      }
    })
    EventChannel(messenger, "network_bonding/discovery_events").setStreamHandler(object : EventChannel.StreamHandler {
      override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        discoveryEventSink = events
      }

      override fun onCancel(arguments: Any?) {
        discoveryEventSink = null
      }
    })
    EventChannel(messenger, "network_bonding/bonding_events").setStreamHandler(bondingEvents)
  }

  /**
   * Stops scanning and advertising and shuts the probe listener; the relay service is not stopped
   * here.
   */
  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    methodChannel.setMethodCallHandler(null)
    discoveryManager?.stopScan()
    advertiser?.release()
    // The interrupt comes first, so a thread that stores its socket after the read below still
    // sees it; closing the socket makes a blocking receive return.
    listenerThread?.interrupt()
    listenerThread = null
    udpSocket?.close()
    udpSocket = null
  }

  /**
   * Each branch answers through result exactly once, and unknown method names get notImplemented.
   */
  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "discovery.start" -> {
        // Clearing before the new scan means hosts seen in an earlier scan are reported again.
        seenProbes.clear()

        // Callbacks are set on the scanner before startScan, so finds arriving during start are
        // handled.
        val dm = NsdScanner(appContext).apply {
          onServiceResolved = resolve@{ info ->
            val host = info.hostAddresses.firstOrNull()
            if (host == null) {
              sendEvent(discoveryEventSink, mapOf("type" to "error", "message" to "Service resolved with no address"))
              return@resolve
            }

            // A service named exactly "nb-relay" counts only if its id attribute is non-empty.
            // Other names starting with "nb-relay" are dropped, and all other names pass. E.g.
            // "studio" passes, "nb-relay (2)" is dropped, and "nb-relay" with id "abc" passes.
            val isRelayId = info.serviceName == "nb-relay"
                    && info.attributes["id"]?.isNotEmpty() == true
            val isRealService = isRelayId
                    || !info.serviceName.startsWith("nb-relay")

            // The host is seen whether it is told or dropped here, so the probe's path (which
            // also hears this resolve) neither repeats it nor lets a dropped relay through.
            seenProbes.add(host.hostAddress)
            if (isRealService) {
              // TXT values are decoded as UTF-8; name falls back to the service name, while
              // invitation and id fall back to empty strings.
              sendEvent(discoveryEventSink, mapOf(
                "type" to "ServiceResolved",
                "host" to host.hostAddress,
                "name" to (info.attributes["name"]?.let { String(it, Charsets.UTF_8) } ?: info.serviceName),
                "invitation" to (info.attributes["inv"]?.let { String(it, Charsets.UTF_8) } ?: ""),
                "id" to (info.attributes["id"]?.let { String(it, Charsets.UTF_8) } ?: ""),
              ))
            }
          }
          onFinished = {
            sendEvent(discoveryEventSink, mapOf("type" to "ScanFinished"))
          }
          // The scanner's own stop only changes the listener if discoveryManager has already been
          // cleared, since releaseProbeIfIdle tests that field.
          onStopped = {
            releaseProbeIfIdle()
          }
          // The scanner's finds, the probe's among them, on the platform thread: a host is told
          // once a scan, and not when the NSD path above has seen it.
          resolveCallback = StatusReporter { found ->
            val streamer = found as DiscoveredStreamer
            // The seen check and add run on the main thread through mainHandler.
            mainHandler.post {
              if (streamer.host !in seenProbes) {
                seenProbes.add(streamer.host)
                // Probe finds carry no invitation or id, so both go out empty.
                discoveryEventSink?.success(mapOf(
                  "type" to "ServiceResolved",
                  "host" to streamer.host,
                  "name" to streamer.name,
                  "invitation" to "",
                  "id" to "",
                ))
              }
            }
          }
          // Scanner status messages reach Dart as error events.
          stateCallback = StatusReporter { message ->
            sendEvent(discoveryEventSink, mapOf("type" to "error", "message" to message))
          }
        }

        // Any previous scanner is stopped before the new one takes its place.
        discoveryManager?.stopScan()
        discoveryManager = dm
        try {
          dm.startScan()
          // Called after discoveryManager is set, so the listener starts if it is not already
          // running.
          releaseProbeIfIdle()
          result.success(null)
        } catch (e: Exception) {
          Log.e("PelriVo", "Discovery start failed: ${e.message}")
          dm.stopScan()
          discoveryManager = null
          val event = mapOf("type" to "error", "message" to "Discovery failed to start: ${e.message}")
          mainHandler.post { discoveryEventSink?.success(event) }
          result.error("DISCOVERY_START_FAILED", e.message, null)
        }
      }

      "discovery.stop" -> {
        discoveryManager?.stopScan()
        discoveryManager = null
        seenProbes.clear()
        // Runs after discoveryManager is cleared, so the listener stops if no advertiser or relay
        // remains.
        releaseProbeIfIdle()
        result.success(null)
      }

      "discovery.setProbeEnabled" -> {
        val dm = discoveryManager
        if (dm != null) {
          // A missing "enabled" argument counts as true. Without a scanner or an active scan the
          // call does nothing, but it still reports success.
          val enabled = call.argument<Boolean>("enabled") ?: true
          if (dm.scanning) {
            if (enabled) dm.probeController.start() else dm.probeController.stop()
          }
        }
        result.success(null)
      }

      "discovery.rescanProbe" -> {
        val dm = discoveryManager
        // Only acts while the probe timer is armed. Both reply maps are cleared under the
        // controller's lock, the last subnets are forgotten, the window start is reset to now and
        // the windows are scheduled again.
        if (dm != null && dm.scanning && dm.probeController.timer != null) {
          synchronized(dm.probeController.lock) { dm.probeController.bestReplyByHost.clear(); dm.probeController.hostById.clear() }
          dm.probeController.lastSubnets = null
          dm.probeController.windowStartMs = android.os.SystemClock.elapsedRealtime()
          dm.probeController.scheduleWindows()
          Log.d("NBProbe", "restart: re-armed window 1")
        }
        result.success(null)
      }

      "discovery.advertise" -> {
        // The name defaults to the device model and becomes deviceName, so later probe replies
        // carry it too.
        val name = call.argument<String>("name") ?: Build.MODEL
        val ipv4Override = call.argument<String>("ipv4")
        deviceName = name
        val context = appContext
        val mgr = NsdAdvertiser()
        // The previous advertiser is released before the new one replaces it.
        advertiser?.release()
        advertiser = mgr
        val port = relayPort
        // Register only once per advertiser instance.
        if (mgr.registrationListener == null) {
          val nsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
          mgr.nsdManager = nsdManager
          try {
            val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // The lock is not reference-counted, so a single release frees it however often it was
            // acquired. It is kept on the advertiser, and a failure to get it is only logged while
            // registration goes on.
            val lock = wifi.createMulticastLock("nb-relay-adv-mdns")
            lock.setReferenceCounted(false)
            lock.acquire()
            mgr.multicastLock = lock
          } catch (e: Exception) {
            LogHelper.warn("MulticastLock acquire failed: ", e.message, "NBAdvertiser")
          }
          // The TXT record holds id, name and inv; inv carries only the port as text, e.g. "9001".
          // ipv4 is added only for a non-empty override.
          val relayId = RelayId.get(context)
          val info = NsdServiceInfo()
          info.serviceName = name
          info.serviceType = "_srtla-relay._tcp."
          info.port = port
          info.setAttribute("id", relayId)
          info.setAttribute("name", name)
          info.setAttribute("inv", port.toString())
          if (!ipv4Override.isNullOrEmpty()) {
            info.setAttribute("ipv4", ipv4Override)
          }
          val listener = NsdRegistrationListener(ipv4Override)
          mgr.registrationListener = listener
          Log.d("NBAdvertiser", "Registering _srtla-relay._tcp. (ipv4=$ipv4Override)")
          // Registration completes asynchronously, and success is returned before the listener
          // hears the outcome.
          nsdManager.registerService(info, NsdManager.PROTOCOL_DNS_SD, listener)
        }
        releaseProbeIfIdle()
        result.success(null)
      }

      "discovery.stopAdvertise" -> {
        advertiser?.release()
        advertiser = null
        releaseProbeIfIdle()
        result.success(null)
      }

      "relay.connect" -> {
        // wsUrl is required; name defaults to "Android Relay", password to an empty string, and
        // streamerName may stay null.
        val wsUrl = call.argument<String>("wsUrl")
        if (wsUrl == null) {
          result.error("INVALID_ARGS", "wsUrl is required", null)
          return
        }
        val name = call.argument<String>("name") ?: "Android Relay"
        val password = call.argument<String>("password") ?: ""
        val streamerName = call.argument<String>("streamerName")
        deviceName = name
        startRelay(wsUrl, name, password, streamerName)
        result.success(null)
      }

      "relay.disconnect" -> {
        // A live instance is asked to stop itself; otherwise the service is stopped by intent. The
        // listener re-check then comes through the relay's onStopped callback.
        val relay = RelayService.instance
        if (relay != null) {
          relay.stopRelay()
        } else {
          appContext.stopService(Intent(appContext, RelayService::class.java))
        }
        result.success(null)
      }

      "net.getRelayId" -> {
        result.success(RelayId.get(appContext))
      }

      "net.getSelfLink" -> {
        val peerHostIp = call.argument<String>("peerHost")
        // Picks the local link used toward the optional peer host and reports its address, tier
        // name and interface name.
        val link = LinkUtils.pickLink(appContext, peerHostIp, Purpose.SELF)
        result.success(mapOf(
          "ip" to link.localAddress,
          "tier" to link.tier.name,
          "iface" to link.interfaceName,
        ))
      }

      "net.setPeerLinkAddress" -> {
        // A missing ipv4 argument stores null as the hint.
        LinkUtils.peerLinkHint = call.argument<String>("ipv4")
        result.success(null)
      }

      "relay.resume" -> {
        // Force a reconnect attempt now.
        try {
          // A failed resume is only logged, and the call still reports success.
          RelayService.instance?.resumeFromPark()
        } catch (e: Exception) {
          LogHelper.warn("resume failed: ", e.message, "PelriVo")
        }
        result.success(null)
      }

      "relay.setAppForeground" -> {
        try {
          // Does nothing when there is no relay or the foreground flag is unchanged.
          RelayService.instance?.let { relay ->
            val foreground = call.argument<Boolean>("foreground") ?: true
            if (foreground != relay.appForeground) {
              relay.appForeground = foreground
              if (foreground) {
                // Zero marks the app as not backgrounded; going to the background stores
                // elapsedRealtime, a monotonic clock.
                relay.backgroundedAtMs = 0L
                // A parked relay reconnects as soon as the app comes back.
                if (relay.phase == ConnectionState.PARKED) {
                  Log.d("RelayService", "App foregrounded while parked — resuming")
                  relay.resumeFromPark()
                }
              } else {
                // Remember when the app went to the background.
                relay.backgroundedAtMs = SystemClock.elapsedRealtime()
              }
              // A relay awaiting its tunnel gets a refresh scheduled on either direction of
              // change.
              if (relay.phase == ConnectionState.AWAITING_TUNNEL) {
                relay.scheduleRefresh()
              }
            }
          }
        } catch (e: Exception) {
          LogHelper.warn("setAppForeground failed: ", e.message, "PelriVo")
        }
        result.success(null)
      }

      else -> result.notImplemented()
    }
  }

  // ---- Relay orchestration --------------------------------------------------

  fun startRelay(wsUrl: String, name: String, password: String, streamerName: String?) {
    // Already live on the same URL: rewire the callbacks and re-emit the connected state.
    val liveRelay = RelayService.instance
    // Counts as already live only with an existing instance, an open socket and the same URL; then
    // no new service intent is sent.
    if (liveRelay != null && liveRelay.socketOpen.get() && liveRelay.connectedUrl == wsUrl) {
      Log.d("PelriVo", "Already live on $wsUrl — re-emitting connected to sync UI")
      wireRelayCallbacks()
      sendEvent(relayEventSink, mapOf("type" to "connected", "name" to liveRelay.streamerName))
      return
    }

    val serviceIntent = Intent(appContext, RelayService::class.java).apply {
      putExtra("ws_url", wsUrl)
      putExtra("relay_name", name)
      if (streamerName != null) putExtra("streamer_name", streamerName)
      putExtra("password", password)
    }
    p0.c_2.l(appContext, serviceIntent)

    // If the instance already exists once the intent is handed off, callbacks are wired at once.
    val relayInstance = RelayService.instance
    if (relayInstance != null) {
      wireRelayCallbacks()
      return
    }

    // Otherwise this waits one time for 100 ms; if there is still no instance then, nothing is
    // wired.
    mainHandler.postDelayed({
      RelayService.instance?.let {
        wireRelayCallbacks()
        // Tell what the relay went through before its callbacks were attached.
        it.onStateChanged?.invoke(it.phase)
        if (it.openFlag.get()) it.onConnectionChanged?.invoke(true, null)
        if (it.phase == ConnectionState.AWAITING_TUNNEL) it.stateSupplier?.invoke()
      }
    }, 100)
  }

  /**
   * Overwrites the callbacks on the current instance with ones bound to this plugin, so calling it
   * again only rewires them. It does nothing when no instance exists.
   */
  fun wireRelayCallbacks() {
    val relay = RelayService.instance ?: return
    // Events whose "t" is nstart, nstop or nstatus are tagged "bonding" and all others "input";
    // the event goes to Dart as a JSON string.
    relay.onForward = { event ->
      val type = event.optString("t")
      val source = if (type == "nstart" || type == "nstop" || type == "nstatus") {
        "bonding"
      } else {
        "input"
      }
      sendEvent(relayEventSink, mapOf("type" to "forward", "event" to event.toString(), "source" to source))
    }
    relay.onConnectionChanged = { connected, error ->
      if (connected) {
        // The streamer name is read from the instance when the connection changes, not when the
        // callback was wired.
        sendEvent(relayEventSink, mapOf("type" to "connected", "name" to RelayService.instance?.streamerName))
      } else {
        sendEvent(relayEventSink, mapOf("type" to "disconnected", "error" to error))
      }
    }
    relay.onStateChanged = { state ->
      sendEvent(relayEventSink, mapOf("type" to "stateChanged", "state" to state.name))
    }

    // Probes the relay receives are answered by the same reply code as the plugin's own listener.
    relay.onProbe = { socket, probe, address, port ->
      sendProbeReply(socket, probe, address, port)
    }

    relay.onStationConnected = { ssid ->
      sendEvent(relayEventSink, mapOf("type" to "stationConnected", "ssid" to ssid))
    }
    relay.onStationDisconnected = { _ ->
      sendEvent(relayEventSink, mapOf("type" to "stationDisconnected"))
    }
    // A reconnect run that keeps failing tells why, while it goes on trying.
    relay.retryNoticeSink = FlutterEventSink { notice ->
      sendEvent(relayEventSink, mapOf("type" to "disconnected", "error" to notice))
    }
    relay.stateSupplier = ValueSupplier(this, 3)
    relay.bondingCallback = bondingEvents
    // The probe listener also runs while the relay does: checked now it has started, and again
    // once it has ended.
    relay.onStopped = { releaseProbeIfIdle() }
    // Re-checks the listener now that the relay exists; since an instance is present, the check
    // starts the listener if it is not running.
    releaseProbeIfIdle()
  }

  // ---- Event forwarding ----------------------------------------------------

  fun sendEvent(sink: EventChannel.EventSink?, data: Map<String, Any?>) {
    // The sink is captured when this is called and used on the main thread, because Flutter event
    // sinks must be called on the platform thread. A null sink drops the event.
    mainHandler.post { sink?.success(data) }
  }

  // ---- Probe reply ----------------------------------------------------------

  fun sendProbeReply(
    socket: DatagramSocket,
    probe: org.json.JSONObject,
    targetAddr: InetAddress?,
    targetPort: Int,
  ) {
    // Answers only "nbprobe" messages whose role is not "relay", so relays never answer each
    // other. The reply looks like {"t":"nbprobe-reply","role":"relay","name":deviceName,"id":relay
    // id,"port":9001}, and a failed send is only logged.
    if (targetAddr == null) return
    if (probe.optString("t") != "nbprobe") return
    if (probe.optString("role") == "relay") return
    try {
      val reply = org.json.JSONObject()
      reply.put("t", "nbprobe-reply")
      reply.put("role", "relay")
      reply.put("name", deviceName)
      reply.put("id", RelayId.get(appContext))
      reply.put("port", relayPort)
      val replyBytes = reply.toString().toByteArray(Charsets.UTF_8)
      socket.send(DatagramPacket(replyBytes, replyBytes.size, targetAddr, targetPort))
      Log.d("PelriVo", "Probe reply sent to ${targetAddr.hostAddress}:$targetPort")
    } catch (e: Exception) {
      LogHelper.warn("Probe reply failed: ", e.message, "PelriVo")
    }
  }

  // ---- Probe socket lifecycle -------------------------------------------

  // Stops the probe listener when nothing needs it, otherwise starts it if not yet running.
  fun releaseProbeIfIdle() {
    // Idle means no scanner, no advertiser and no relay instance at once.
    val adv = advertiser
    if (discoveryManager == null && adv == null && RelayService.instance == null) {
      // The interrupt comes first, so a thread that stores its socket after the read below still
      // sees it and closes the socket itself. A blocked receive only wakes up when the socket
      // closes; the resulting exception then ends the thread silently.
      listenerThread?.interrupt()
      listenerThread = null
      udpSocket?.close()
      udpSocket = null
      return
    }
    // A listener that is already running is kept rather than started again.
    if (listenerThread != null) return

    val thread = Thread {
      try {
        // Binds relayPort on all local addresses; if the port is taken, the bind throws and the
        // thread ends through the catch below.
        val socket = DatagramSocket(relayPort)
        udpSocket = socket
        // Datagrams longer than 2048 bytes are truncated, and the cut JSON then fails to parse and
        // is skipped.
        val buf = ByteArray(2048)
        while (!Thread.currentThread().isInterrupted) {
          val packet = DatagramPacket(buf, buf.size)
          socket.receive(packet)
          // Packets that are not a JSON object are ignored and the loop keeps receiving.
          val probe = try {
            JSONObject(String(packet.data, 0, packet.length, Charsets.UTF_8))
          } catch (_: Exception) {
            continue
          }
          sendProbeReply(socket, probe, packet.address, packet.port)
        }
        // Interrupted before the socket was stored: it is closed here, or it would hold the port.
        socket.close()
      } catch (_: Exception) {
        // A failed bind, or the close that stops it, ends this thread; unless a stop or a newer
        // listener has replaced it, the next call starts a new one.
        val self = Thread.currentThread()
        mainHandler.post { if (listenerThread === self) listenerThread = null }
      }
    }
    thread.start()
    // Set right after start; the thread's own clearing is posted to the main thread and compares
    // identity, so it cannot wipe a newer listener.
    listenerThread = thread
  }

}
