package com.pelrivo.relay

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log
import app.relay.ConnectionState
import app.relay.FailureReason
import app.relay.HelloMessage
import app.relay.Identified
import app.relay.Identify
import app.relay.NoNetworkFallback
import app.relay.PathSession
import app.relay.PeerLink
import app.relay.Purpose
import app.relay.RelayDnsResolver
import app.relay.RelayNetworkCallback
import app.relay.RetryCounter
import app.relay.StartTunnel
import app.relay.Status
import app.relay.StatusReportTask
import app.relay.TaggedBuffer
import app.relay.TaskRunnable
import app.relay.ThermalStatusListener
import app.relay.TimeoutTask
import app.relay.Tier
import app.relay.TunnelTimeoutTask
import app.relay.ValueSupplier
import app.relay.RelayPlatformUtils.createNotificationBuilder
import app.relay.RelayPlatformUtils.createNotificationChannel
import app.relay.RelayPlatformUtils.noOpModern
import app.tasks.BackgroundTask
import app.tasks.DispatchTask
import com.google.android.gms.internal.measurement.LinkUtils
import com.google.android.gms.internal.measurement.RelayId
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import java.net.DatagramSocket
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.security.MessageDigest
import java.util.Timer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import pelrivo.flutter.BondingCallback
import pelrivo.flutter.FlutterEventSink
import org.json.JSONObject

class RelayService : Service() {

    companion object {
        const val ACTION_RECONNECT = "com.pelrivo.relay.action.RECONNECT"
        private const val NOTIFICATION_ID = 1

        @JvmField var instance: RelayService? = null

        // One OkHttp client for all WebSocket connections. Never changed after this;
        // per-connection variants are derived from it with newBuilder() — see connect().
        val client: OkHttpClient = OkHttpClient.Builder()
            .pingInterval(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            // Bound the dial.
            .connectTimeout(5, TimeUnit.SECONDS)
            .build()

        /**
         * A link-local peer host needs concrete dial candidates, not a bare `[fe80::…]`: the
         * literal is scoped to each usable interface (the peer link's own interface first).
         *
         * Returns an empty list when the host is not a link-local IPv6 literal, the literal is
         * malformed, or no interface can scope it.
         */
        internal fun scopedLinkLocalAddresses(wsUrl: String, peerLink: PeerLink): List<InetAddress> {
            val match = Regex("""^(wss?)://\[([^]]+)]:(\d+)""").find(wsUrl) ?: return emptyList()
            // The scope id from the URL is dropped because a scope is applied per candidate
            // interface below.
            val literal = match.groupValues[2].substringBefore('%')
            // A literal without a colon is IPv4 or a name. Returning here keeps getByName from
            // doing a name lookup.
            if (':' !in literal) return emptyList()
            val addr = try {
                InetAddress.getByName(literal)
            } catch (e: Exception) {
                Log.e("RelayService", "Bad address $literal: ${e.message}")
                return emptyList()
            }
            if (addr !is Inet6Address || !addr.isLinkLocalAddress) return emptyList()

            // The set keeps insertion order and drops duplicates. The peer link's interface stays
            // first and is never listed twice.
            val interfaces = buildSet {
                peerLink.networkInterface?.let { add(it) }
                try {
                    NetworkInterface.getNetworkInterfaces().toList()
                        .filter {
                            // An interface qualifies only if it is up, not loopback or virtual,
                            // matches the name checks, and already holds its own link-local IPv6
                            // address.
                            it.isUp && !it.isLoopback && !it.isVirtual &&
                                !LinkUtils.isExcluded(it.name) && (it.name.startsWith("wlan") || LinkUtils.isTether(it.name)) &&
                                it.inetAddresses.toList().any { a -> a is Inet6Address && a.isLinkLocalAddress }
                        }
                        .forEach { add(it) }
                } catch (e: Exception) {
                    // If enumeration fails, the peer link's interface, if any, is still used.
                    Log.v("RelayService", "Interface enumeration failed: ${e.message}")
                }
            }.toList()

            if (interfaces.isEmpty()) {
                Log.e("RelayService", "No interface to scope link-local $literal")
                return emptyList()
            }
            return interfaces.map { iface ->
                Log.d("RelayService", "Scoping link-local $literal to ${iface.name}")
                // Each candidate has the same 16 bytes, scoped to one interface, with no host name
                // attached.
                Inet6Address.getByAddress(null, addr.address, iface)
            }
        }
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField @Volatile var webSocket: WebSocket? = null         // gen-gated callbacks read it across threads
    @JvmField @Volatile var sessionUrl: String? = null
    @JvmField @Volatile var connectedUrl: String? = null
    @Volatile var pendingUrl: String? = null
    var lastStreamerName: String? = null
    @JvmField var reconnectScheduled = false
    @JvmField var reconnectAttempts = 0
    @JvmField var fallbackUsed = false
    @Volatile var relayReady = false
    @JvmField val socketOpen = java.util.concurrent.atomic.AtomicBoolean(false)
    @JvmField var reconnectStartedAt = 0L
    @JvmField var lastConnectedAt = 0L
    @JvmField var retryTask: BackgroundTask? = null

    @JvmField var reconnectTask: DispatchTask? = null
    @JvmField var parkTask: DispatchTask? = null

    @JvmField @Volatile var appForeground = true
    var lastRefreshElapsed = 0L
    var fallbackKind = FailureReason.NETWORK

    var relayName: String = Build.MODEL
    var streamerName: String? = null
    var password = ""

    // Power-lock state
    var wifiLockHeld = false
    @JvmField var wakeLock: PowerManager.WakeLock? = null
    var wifiLock: WifiManager.WifiLock? = null
    @JvmField var phase = ConnectionState.IDLE
    @JvmField var keepAliveTask: TaskRunnable? = null

    // Snapshot the byte counter between ticks to decide if BONDED is still data-plane active.
    var lastBytesSnapshot: Long = 0

    // SystemClock.elapsedRealtime() at the most recent transition into BONDED
    var lastBondedElapsed: Long = 0

    @JvmField val bytesCounter = AtomicLong(0L)

    /**
     * Bumped every time we tear down the current WebSocket and start a new one. Listener
     * callbacks carry the value they were created with and are ignored once it is stale.
     */
    @JvmField var sessionGen = 0

    var activeUplinkName: String? = null
    var activeUplinkType = -1

    var onStateChanged: ((ConnectionState) -> Unit)? = null
    var onConnectionChanged: ((Boolean, String?) -> Unit)? = null
    var onStationConnected: ((String?) -> Unit)? = null
    var onForward: ((JSONObject) -> Unit)? = null
    var onStationDisconnected: ((String?) -> Unit)? = null
    var onProbe: ((DatagramSocket, JSONObject, InetAddress?, Int) -> Unit)? = null
    // Heard once the service is gone (instance is null by then).
    var onStopped: (() -> Unit)? = null
    // Retry notices and attempt counts of a reconnect run, for Flutter.
    @JvmField var retryNoticeSink: FlutterEventSink? = null
    @JvmField var attemptSink: FlutterEventSink? = null
    // Why the last dial failed ("refused", "blocked", "unreachable"); null once a dial succeeds.
    @JvmField var lastError: String? = null
    // The reason the streamer gave when it last closed the socket, if it gave one.
    @JvmField var hasFailureDetail = false
    @JvmField var failureDetail: String? = null
    // SystemClock.elapsedRealtime() when the app went to the background; 0 while in the foreground.
    @JvmField var backgroundedAtMs = 0L
    var stateSupplier: ValueSupplier? = null
    @JvmField var bondingCallback: BondingCallback? = null

    val lazyState = lazy(ValueSupplier(this, 0))

    val transportTypes = listOf(
        Pair(NetworkCapabilities.TRANSPORT_CELLULAR, "Cellular"),
        Pair(NetworkCapabilities.TRANSPORT_ETHERNET, "Ethernet")
    )

    @JvmField @Volatile var hasCellular = false

    @JvmField @Volatile var uplinkLabel: String? = null

    val mapLock = Any()
    val requestMap = LinkedHashMap<Int?, RetryCounter>()

    @JvmField val transports = ArrayList<PathSession>()
    @JvmField val transportLock = Any()

    @JvmField val openFlag = java.util.concurrent.atomic.AtomicBoolean(false)

    @JvmField var idleTimer: Timer? = null

    var thermalListener: ThermalStatusListener? = null

    // --- Foreground service ---

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Create the notification channel up front so startForeground() never races it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            noOpModern()
            val channel = createNotificationChannel()
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
        // Cellular presence is sampled once at creation. Failures count as no cellular.
        hasCellular = try {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.allNetworks.any { cm.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true }
        } catch (_: Exception) { false }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Tap on the parked notification's Reconnect action: resume the stored session.
        if (intent?.action == ACTION_RECONNECT) {
            if (sessionUrl != null) {
                Log.d("RelayService", "ACTION_RECONNECT — resuming from park")
                resumeFromPark()
            } else {
                Log.d("RelayService", "ACTION_RECONNECT with no session — stopping")
                stopSelf(startId)
            }
            // Reconnect intents are not redelivered. A killed service does not replay a stale tap.
            return START_NOT_STICKY
        }

        val wsUrl = intent?.getStringExtra("ws_url")
        if (intent == null || wsUrl == null) {
            // startForeground runs even on this stopping path, so the foreground-start requirement
            // is met before stopSelf.
            startForeground(NOTIFICATION_ID, buildNotification("Reconnecting…").build())
            stopSelf()
            return START_NOT_STICKY
        }

        relayName = intent.getStringExtra("relay_name") ?: Build.MODEL
        streamerName = intent.getStringExtra("streamer_name")
        password = intent.getStringExtra("password") ?: ""

        val notification = buildNotification(streamerName?.let { "Connected to $it" } ?: "Relay active").build()
        startForeground(NOTIFICATION_ID, notification)

        // Re-entry is ignored only when already live or mid-handshake on the same URL.
        val alreadyLive = socketOpen.get() && connectedUrl == wsUrl
        val alreadyConnecting = sessionUrl == wsUrl && (
            phase == ConnectionState.CONNECTING ||
                phase == ConnectionState.AWAITING_HELLO ||
                phase == ConnectionState.IDENTIFYING)
        if (alreadyLive || alreadyConnecting) {
            Log.d("RelayService", "Already live or mid-handshake on $wsUrl (phase=$phase) — ignoring redundant start")
            // Redelivery returns the same ws_url intent after a kill, and re-entry then lands here
            // or in a fresh connect.
            return START_REDELIVER_INTENT
        }

        // Supersede the current session with a full reset.
        retryTask?.let { handler.removeCallbacks(it) }
        retryTask = null
        reconnectScheduled = false
        reconnectAttempts = 0
        fallbackUsed = false
        relayReady = false
        reconnectStartedAt = 0L
        fallbackKind = FailureReason.NETWORK
        parkTask?.let { handler.removeCallbacks(it) }
        parkTask = null
        // The generation is bumped before the old socket is closed, so its close callback is stale
        // and cannot schedule a retry for the new session.
        sessionGen++            // drop callbacks from the outgoing session
        cancelRetry()
        val oldWs = webSocket
        webSocket = null
        socketOpen.set(false)
        connectedUrl = null
        openFlag.set(false)
        idleTimer?.cancel(); idleTimer = null
        closeTransports()
        removeThermalListener()
        // The old socket is closed only after webSocket is cleared and the generation is bumped.
        oldWs?.close(1000, "superseded")
        sessionUrl = wsUrl
        lastStreamerName = streamerName
        connect(wsUrl)
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        stopRelay()
        instance = null
        onStopped?.invoke()
        super.onDestroy()
    }

    fun buildNotification(text: String): Notification.Builder =
        createNotificationBuilder(this)
            .setContentTitle("Relay Active")
            .setContentText(text)
            .setSmallIcon(android.R.drawable.ic_menu_share)

    // --- WebSocket connection ---

    fun connect(wsUrl: String) {
        // Every listener made in this call carries this snapshot. Once sessionGen moves on, its
        // callbacks are dropped in isStaleGen.
        val gen = sessionGen    // snapshot — listener callbacks compare to detect staleness
        setPhase(ConnectionState.CONNECTING)
        // The 20-second timeout frees the wake lock by itself if the handshake stalls. The lock is
        // not reference-counted, so a later acquire or release replaces this hold.
        try { getWakeLock().acquire(20_000L) } catch (_: Exception) {}

        pendingUrl = null
        // Bracket a bare IPv6 host so the URL can be parsed.
        val normalizedUrl = Regex("""^(wss?://)([^/\[\]]+):(\d+)$""").find(wsUrl)?.let { m ->
            val scheme = m.groupValues[1]; val hostPart = m.groupValues[2]; val port = m.groupValues[3]
            if (hostPart.contains(":")) "${scheme}[$hostPart]:$port" else wsUrl
        } ?: wsUrl
        // The peer host: the bracketed IPv6 literal without its scope id, or a plain host.
        val peerHost =
            Regex("""^wss?://\[([^]]+)]:\d+""").find(normalizedUrl)?.groupValues?.get(1)?.substringBefore('%')
            ?: Regex("""^wss?://([^/\[\]:]+):\d+$""").find(normalizedUrl)?.groupValues?.get(1)
        // peerHost is null when the URL has a path or matches neither form.
        val peerLink = LinkUtils.pickLink(this, peerHost, Purpose.PEER)

        Log.d("RelayService", "peerlink[ws]: tier=${peerLink.tier} purpose=${peerLink.purpose} " +
            "iface=${peerLink.interfaceName ?: "-"} ip=${peerLink.localAddress ?: "-"} " +
            "peerHost=${peerLink.peerHost ?: "-"} network=${peerLink.network ?: "null"}")
        val req: Request
        var cf: OkHttpClient
        try {
            val scopedAddrs = scopedLinkLocalAddresses(normalizedUrl, peerLink)
            if (scopedAddrs.isNotEmpty()) {
                // Link-local peer: dial the scoped candidates through a resolver behind a
                // placeholder host. See scopedLinkLocalAddresses.
                Log.d("RelayService", "Dialing scoped link-local candidates: $scopedAddrs")
                req = Request.Builder().apply {
                    val scheme = if (normalizedUrl.startsWith("wss://")) "wss" else "ws"
                    // The port and any path are kept, so the placeholder host differs from the
                    // peer only by name. The addresses come from the resolver set below.
                    val tail = Regex("""]:(\d+)(.*)$""").find(normalizedUrl)?.groupValues
                    val port = tail?.get(1) ?: "9876"
                    url("$scheme://nb-relay.invalid:$port${tail?.get(2) ?: ""}")
                }.build()
                cf = client.newBuilder().apply {
                    dns(RelayDnsResolver(scopedAddrs))
                }.build()
            } else if ('%' in normalizedUrl) {
                // No usable interface for the scoped literal — skip this attempt.
                Log.w("RelayService", "No interface to scope link-local $normalizedUrl — skipping this attempt")
                val kind = FailureReason.NETWORK
                // This is posted rather than run inline, so failure handling never re-enters
                // connect from inside connect.
                handler.post(BackgroundTask(this, 2, kind))
                return
            } else {
                Log.d("RelayService", "Dialing: $normalizedUrl")
                req = Request.Builder().apply { url(normalizedUrl) }.build()
                cf = client
            }

            // Sockets are made by the peer network's factory, so the dial is bound to that network
            // and not the default route.
            if (peerLink.network != null) {
                cf = cf.newBuilder().apply {
                    socketFactory(peerLink.network.socketFactory)
                }.build()
            } else if (peerLink.tier == Tier.NONE &&
                (peerHost == null || LinkUtils.parseLiteral(peerHost)?.let { ip ->
                    ip.isSiteLocalAddress || ip.isLinkLocalAddress } != true)) {
                // No peer link and the host is neither a private nor a link-local address:
                // refuse the connect rather than dial an unpinned route.
                Log.w("RelayService", "No peer link and $peerHost is not a private/link-local address — refusing to dial over an unpinned route")
                val kind = FailureReason.NETWORK
                handler.post(BackgroundTask(this, 2, kind))
                return
            }
        } catch (e: Exception) {
            Log.e("RelayService", "Failed to build request for $normalizedUrl: ${e.message}")
            val kind = FailureReason.NETWORK
            handler.post(BackgroundTask(this, 2, kind))
            return
        }
        // webSocket is set only after the request was built. Every early return above leaves it
        // null.
        webSocket = cf.newWebSocket(req, TaggedBuffer(this, gen, 0))
    }

    @JvmName("onSocketClosed")
    internal fun onSocketClosed(gen: Int, reason: String) {
        if (isStaleGen(gen)) return
        Log.d("RelayService", "WebSocket closed: $reason")
        hasFailureDetail = reason.isNotEmpty()
        failureDetail = reason.takeIf { it.isNotEmpty() }
        socketOpen.set(false)
        connectedUrl = null
        // Consume the pending failure kind for this retry.
        val kind = fallbackKind
        fallbackKind = FailureReason.NETWORK
        handler.post(BackgroundTask(this, 2, kind))
    }

    /**
     * Handles one text frame of session [gen]: the streamer's hello is answered with an identify,
     * an accepted identify starts the wait for a tunnel, a tunnel request opens a path on each
     * extra transport, and any other message goes to Flutter.
     */
    @JvmName("onMessage")
    internal fun onMessage(gen: Int, text: String) {
        if (isStaleGen(gen)) return
        val ws = webSocket ?: return
        val json = try {
            JSONObject(text)
        } catch (e: Exception) {
            Log.w("RelayService", "Dropping a frame that is not JSON: ${e.message}")
            return
        }
        when (json.optString("t")) {
            "hello" -> {
                val hello = HelloMessage(json.optString("challenge"), json.optString("salt"))
                // Ends the hello timeout.
                cancelRetry()
                setPhase(ConnectionState.IDENTIFYING)
                val hash = if (password.isEmpty()) null else passwordHash(password, hello.challenge, hello.salt)
                ws.send(Identify(relayName, RelayId.get(this), hash).toJson())
                reconnectTask = DispatchTask(TimeoutTask(ws, 0), 1)
                handler.postDelayed(reconnectTask!!, 5_000L)
            }
            "identified" -> {
                val identified = Identified(if (json.isNull("reason")) null else json.optString("reason"), json.optBoolean("ok"))
                // Ends the identify timeout.
                cancelRetry()
                if (!identified.ok) {
                    Log.w("RelayService", "Identify refused: ${identified.reason}")
                    // The close comes back through onSocketClosed, which retries as REJECTED.
                    fallbackKind = FailureReason.REJECTED
                    ws.close(1000, "identify refused")
                    return
                }
                openFlag.set(true)
                connectedUrl = sessionUrl
                lastConnectedAt = SystemClock.elapsedRealtime()
                reconnectStartedAt = 0L
                reconnectAttempts = 0
                fallbackUsed = false
                setPhase(ConnectionState.AWAITING_TUNNEL)
                onConnectionChanged?.invoke(true, null)
                stateSupplier?.invoke()
                idleTimer?.cancel()
                idleTimer = Timer("nb-relay-status", true).apply {
                    schedule(StatusReportTask(this@RelayService, ws), 0L, 10_000L)
                }
                // The thermal state is the label the status reports carry; removeThermalListener ends it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && thermalListener == null) {
                    thermalListener = ThermalStatusListener(this).also {
                        (getSystemService(Context.POWER_SERVICE) as PowerManager).addThermalStatusListener(it)
                    }
                }
                // The wait for a tunnel starts now; scheduleRefresh parks the relay when it runs out.
                lastRefreshElapsed = SystemClock.elapsedRealtime()
                scheduleRefresh()
            }
            "startTunnel" -> {
                val requestId = if (json.isNull("requestId")) null else json.optInt("requestId")
                val start = StartTunnel(json.optInt("serverPort"), requestId, json.optString("serverHost"))
                // Ends the wait for a tunnel.
                cancelRetry()
                if (phase != ConnectionState.BONDED) lastBondedElapsed = SystemClock.elapsedRealtime()
                setPhase(ConnectionState.BONDED)
                synchronized(mapLock) { requestMap[start.requestId] = RetryCounter(transportTypes.size) }
                for ((cap, label) in transportTypes) {
                    superMatch(sessionGen, cap, label, start.serverHost, start.serverPort, start.requestId, ws)
                }
            }
            else -> onForward?.invoke(json)
        }
    }

    /** hex(SHA-256(challenge + hex(SHA-256(salt + password)))): the streamer computes the same. */
    private fun passwordHash(password: String, challenge: String, salt: String): String {
        fun sha256Hex(text: String) = MessageDigest.getInstance("SHA-256")
            .digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
        return sha256Hex(challenge + sha256Hex(salt + password))
    }

    /** Closes the current socket, if any, ahead of a reconnect. */
    fun closeSocket() {
        webSocket?.close(1000, "reconnecting")
    }

    /** Moves to [newPhase], re-evaluates the power locks and refreshes the notification. */
    @JvmName("setState")
    internal fun setPhase(newPhase: ConnectionState) {
        if (phase != newPhase) {
            Log.d("RelayService", "Phase: $phase -> $newPhase")
            onStateChanged?.invoke(newPhase)
        }
        phase = newPhase

        // Re-evaluate the power locks against the new phase; a fresh BONDED entry holds them
        // for a grace window even before any bytes flow.
        refreshPowerLocks()

        val title = when (phase) {
            ConnectionState.IDLE -> return
            ConnectionState.CONNECTING -> "Connecting…"
            ConnectionState.AWAITING_HELLO -> "Connecting…"

            ConnectionState.IDENTIFYING -> "Connecting…"
            ConnectionState.AWAITING_TUNNEL -> "Waiting for the streamer to go live"
            ConnectionState.BONDED -> streamerName?.let { "Connected to $it" } ?: "Relay active"
            ConnectionState.RECONNECTING -> "Reconnecting…"
            ConnectionState.PARKED -> "Paused — tap to reconnect"
            else -> "Connecting…"
        }
        val builder = buildNotification(title)
        // Tappable recovery action while parked: PendingIntent.getService re-enters
        // onStartCommand, which dispatches ACTION_RECONNECT → resumeFromPark → connect.
        if (phase == ConnectionState.PARKED) {
            val actionIntent = Intent(this, RelayService::class.java).setAction(ACTION_RECONNECT)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across parks.
            // FLAG_IMMUTABLE is required on newer Android versions.
            val pi = android.app.PendingIntent.getService(
                this, 0, actionIntent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT or
                    android.app.PendingIntent.FLAG_IMMUTABLE,
            )
            builder.addAction(android.R.drawable.ic_menu_share, "Reconnect", pi)
        }
        // `notify` can throw; log and carry on.
        try {
            getSystemService(NotificationManager::class.java).notify(NOTIFICATION_ID, builder.build())
        } catch (e: Exception) {
            Log.v("RelayService", "updateNotification failed: ${e.message}")
        }
    }

    @JvmName("isStaleConnection")
    internal fun isStaleGen(gen: Int): Boolean {
        if (gen != sessionGen) {
            Log.d("RelayService", "Ignoring callback for stale session gen=$gen (current=$sessionGen)")
            return true
        }
        return false
    }

    fun batteryLevel(): Int {
        val bm = getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }

    // --- Wake / WiFi locks ---

    /** Lazily created, non-reference-counted partial wake lock. */
    fun getWakeLock(): PowerManager.WakeLock {
        wakeLock?.let { return it }
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        val wake = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "nb-relay:wake")
        wake.setReferenceCounted(false)
        wakeLock = wake
        return wake
    }

    /**
     * There is no unchanged-state early return, unlike the Wi-Fi lock, because the timed hold must
     * be renewed on every call.
     */
    fun setWakeLockHeld2(held: Boolean) {
        try {
            // Each call renews a 90-second hold. A keepalive tick every 60 seconds renews it
            // before expiry, so if ticks stop the lock lapses within 90 seconds.
            if (held) getWakeLock().acquire(90_000L)
            else wakeLock?.takeIf { it.isHeld }?.release()
        } catch (e: Exception) { Log.w("RelayService", "setWakeLockHeld($held) failed: ${e.message}") }
    }

    fun setWifiLockHeld2(held: Boolean) {
        // The Wi-Fi lock has no timeout, so repeated calls with the same state are no-ops.
        if (held == wifiLockHeld) return
        try {
            if (held) {
                var l = wifiLock
                if (l == null) {
                   val wm = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                   l = wm.createWifiLock(
                          @Suppress("DEPRECATION") WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                          "nb-relay:wifi"
                       ).apply { setReferenceCounted(false) }
                    wifiLock = l
                }
                l.acquire()
            } else {
                wifiLock?.takeIf { it.isHeld }?.release()
            }
        } catch (e: Exception) { Log.w("RelayService", "setWifiLockHeld($held) failed: ${e.message}") }
        wifiLockHeld = held
    }

    // --- Live keepalive tick ---

    /**
     * Holds the wake lock while BONDED with traffic since the last tick (or within two minutes
     * of entering BONDED), and the Wi-Fi lock while a socket exists in BONDED or AWAITING_TUNNEL.
     * While either is held, a keepalive tick re-checks every minute.
     */
    fun refreshPowerLocks() {
        val now = SystemClock.elapsedRealtime()
        val p = phase
        // Bytes are compared with the snapshot from the previous call. The first call after a
        // reset of the snapshot counts any traffic so far.
        val gotBytes = p == ConnectionState.BONDED && bytesCounter.get() != lastBytesSnapshot
        // For example, entering BONDED at t gives a hold through t+2 min. At t+2.5 min the lock
        // stays only if bytes moved since the last tick.
        val recent = p == ConnectionState.BONDED &&
            lastBondedElapsed != 0L && now - lastBondedElapsed < 2 * 60_000L
        val shouldHold = p == ConnectionState.BONDED && (recent || gotBytes)

        val shouldHoldWifi = webSocket != null && (p == ConnectionState.BONDED ||
            p == ConnectionState.AWAITING_TUNNEL)
        setWakeLockHeld2(shouldHold)
        setWifiLockHeld2(shouldHoldWifi)
        // The snapshot is taken after the decision, so the next tick measures only new traffic.
        lastBytesSnapshot = bytesCounter.get()

        if (!shouldHold && !shouldHoldWifi) {
            keepAliveTask?.let { handler.removeCallbacks(it) }
            keepAliveTask = null
            return
        }
        // Only one tick is ever pending. Repeated phase changes do not stack timers.
        if (keepAliveTask != null) return
        keepAliveTask = TaskRunnable(this, 0)
        handler.postDelayed(keepAliveTask!!, 60_000L)
    }

    // --- Periodic refresh ---

    /**
     * Schedules the next refresh, 30 minutes after the previous one while [appForeground] is set
     * and 5 minutes otherwise.
     */
    fun scheduleRefresh() {
        // For example, with appForeground set and the last refresh 10 minutes ago, the delay is 20
        // minutes. If the refresh is overdue, or lastRefreshElapsed is still 0, the delay is 0.
        val cycleInterval: Long = if (appForeground) 1_800_000L else 300_000L
        val elapsed = SystemClock.elapsedRealtime() - lastRefreshElapsed
        val timeSince = (cycleInterval - elapsed).coerceAtLeast(0L)
        val dispatch = TunnelTimeoutTask(cycleInterval, this)

        // Any earlier reconnectTask is removed first, so only one refresh is pending.
        cancelRetry()

        reconnectTask = DispatchTask(dispatch, 1)
        handler.postDelayed(reconnectTask!!, timeSince)
    }

    fun cancelRetry() {
        reconnectTask?.let { handler.removeCallbacks(it) }
        reconnectTask = null
    }

    // --- Park / resume ---

    fun park(reason: String) {
        // Parking twice is a no-op. It keeps one parkTask and one onParked event per park.
        if (phase == ConnectionState.PARKED) return
        Log.d("RelayService", "Parking: $reason")
        retryTask?.let { handler.removeCallbacks(it) }
        retryTask = null
        reconnectScheduled = false
        cancelRetry()
        // The generation is bumped before the close, so the parked socket's close callback is
        // stale and does not start a retry.
        sessionGen++
        idleTimer?.cancel()
        idleTimer = null
        removeThermalListener()
        closeTransports()
        openFlag.set(false)
        socketOpen.set(false)
        connectedUrl = null
        webSocket?.close(1000, "parked")
        webSocket = null
        setPhase(ConnectionState.PARKED)
        onConnectionChanged?.invoke(false, reason)
        parkTask?.let { handler.removeCallbacks(it) }
        parkTask = DispatchTask(this, 2)
        // The park timeout fires after two hours unless resumeFromPark or a new start removes it.
        handler.postDelayed(parkTask!!, 7_200_000L)
    }

    fun resumeFromPark() {
        parkTask?.let { handler.removeCallbacks(it) }
        parkTask = null
        val url = sessionUrl
        val p = phase
        // Resuming happens only from PARKED with a stored URL. Retry counters restart as for a new
        // session. The generation was already bumped by park.
        if (p == ConnectionState.PARKED && url != null) {
            reconnectAttempts = 0
            fallbackUsed = false
            reconnectStartedAt = 0L
            connect(url)
            return
        }
        Log.d("RelayService", "resumeFromPark: nothing to resume (phase=$p, lastWsUrl=$sessionUrl)")
    }

    // --- Teardown ---

    fun stopRelay() {
        retryTask?.let { handler.removeCallbacks(it) }
        retryTask = null
        parkTask?.let { handler.removeCallbacks(it) }
        parkTask = null
        sessionGen++
        cancelRetry()
        // The final status is sent while the socket is still open. The close comes later in this
        // method.
        if (socketOpen.get()) {
            webSocket?.send(Status(batteryLevel(), uplinkLabel, false).toJson())
        }
        // IDLE makes refreshPowerLocks release both locks and drop the keepalive tick. setPhase
        // also returns before updating the notification.
        setPhase(ConnectionState.IDLE)
        socketOpen.set(false)
        connectedUrl = null
        sessionUrl = null
        reconnectScheduled = false
        openFlag.set(false)
        activeUplinkName = null
        activeUplinkType = -1
        idleTimer?.cancel()
        idleTimer = null
        removeThermalListener()
        closeTransports()
        webSocket?.close(1000, "Relay stopped")
        webSocket = null
        streamerName = null
        setWifiLockHeld2(false)
        setWakeLockHeld2(false)
        // The locks are discarded, so the next session creates fresh ones.
        wifiLock = null
        wakeLock = null
        keepAliveTask?.let { handler.removeCallbacks(it) }
        keepAliveTask = null
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    fun removeThermalListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val listener = thermalListener
            if (listener != null) {
                val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
                pm.removeThermalStatusListener(listener)
                thermalListener = null
            }
        }
    }

    fun closeTransports() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        synchronized(transportLock) {
            // Transports are stopped and cleared under the lock, so superMatch cannot add to a
            // list being cleared.
            transports.forEach { it.stop(cm) }
            transports.clear()
        }
        synchronized(mapLock) {
            // Clearing the map makes later transportReleased calls for old requests return early.
            requestMap.clear()
        }
    }

    // --- Secondary transports ---

    /**
     * Requests a network of transport type [cap] for a secondary path; a fallback runs if no
     * network arrives within five seconds.
     */
    @JvmName("requestBondedNetwork")
    internal fun superMatch(
        sessionGen: Int,
        cap: Int,
        streamerMac: String,
        relayName: String,
        streamerPort: Int,
        requestId: Int?,
        ws: WebSocket,
    ) {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Port 0 binds an ephemeral local UDP port.
        val boundUdpSocket = DatagramSocket(0)
        val transport = PathSession(streamerMac, boundUdpSocket, cap)
        // The transport is registered before requestNetwork, so closeTransports can stop it even
        // if no network ever arrives.
        synchronized(transportLock) { transports.add(transport) }

        val request = NetworkRequest.Builder()
            .addTransportType(cap)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        // This flag is shared by the fallback and the network callback.
        val tunnel = AtomicBoolean(false)

        val delay = NoNetworkFallback(
            tunnel,
            streamerMac,
            transport,
            this,
            requestId,
            ws,
            sessionGen,
            cap,
            relayName,
            streamerPort,
            cm,
        )
        // The fallback is posted before the network is requested.
        handler.postDelayed(delay, 5_000L)

        val callback = RelayNetworkCallback(
            cap,
            this,
            delay,
            tunnel,
            requestId,
            ws,
            transport,
            streamerMac,
            cm,
            boundUdpSocket,
            relayName,
            streamerPort,
        )
        transport.netCallback = callback

        cm.requestNetwork(request, callback)
    }

    /**
     * Decrements the pending count for [requestId]; once nothing is pending and no transport
     * bonded, signals "no uplink" if no transport has a bound network.
     */
    @JvmName("onTransportReleased")
    fun transportReleased(requestId: Int?, flag: Boolean, ws: WebSocket) {
        var shouldCleanup = false
        synchronized(mapLock) {
            // An unknown or already-finished requestId is ignored.
            val w = requestMap[requestId] ?: return

            if (flag) w.active = true

            // For example, with pending at 2, a release with flag true marks bonded. The second
            // release reaches 0 and removes the entry without cleanup.
            w.attempts--
            shouldCleanup = w.attempts <= 0 && !w.active

            if (w.attempts <= 0) {
                requestMap.remove(requestId)
            }
        }

        if (shouldCleanup) {
            // This is checked after mapLock is released. The two locks are never held together
            // here.
            val noBondable = synchronized(transportLock) {
                transports.none { it.relaySocket != null }
            }
            if (noBondable) {
                Log.w(
                    "RelayService",
                    "No bondable transport available for requestId=$requestId \u2014 signalling no uplink",
                )
                val battery = batteryLevel()
                val message = Status(battery, uplinkLabel, false).toJson()
                ws.send(message)
                bondingCallback?.onUplinkStatus(battery, false, uplinkLabel, bytesCounter.get())
            }
        }
    }
}
