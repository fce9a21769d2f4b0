/*
 * Holds the pieces of one service advertisement. release unregisters the listener, drops the
 * manager and releases the multicast lock if it is still held. It leaves every field null, so a
 * second call does nothing.
 */
package app.relay

import android.net.nsd.NsdManager
import android.net.wifi.WifiManager
import android.util.Log

/**
 * One NSD registration of this relay and the multicast lock held for it; release() undoes both.
 */
class NsdAdvertiser {
    var nsdManager: NsdManager? = null
    var registrationListener: NsdRegistrationListener? = null
    var multicastLock: WifiManager.MulticastLock? = null

    fun release() {
        val listener = registrationListener
        if (listener != null) {
            // An unregister error is only logged; the registration is dropped either way.
            try { nsdManager?.unregisterService(listener) } catch (e: Exception) { Log.w("NBAdvertiser", "Unregister failed: ${e.message}") }
        }
        registrationListener = null
        nsdManager = null
        // isHeld is checked first because releasing a lock that is no longer held can throw.
        multicastLock?.takeIf { it.isHeld }?.let {
            try { it.release() } catch (e: Exception) { Log.w("NBAdvertiser", "MulticastLock release failed: ${e.message}") }
        }
        multicastLock = null
    }
}
