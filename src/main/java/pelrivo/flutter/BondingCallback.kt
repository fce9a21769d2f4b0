/*
 * A single-method interface, so a Kotlin lambda can stand in for it.
 */
package pelrivo.flutter

/**
 * Hears the relay's uplink reports: the battery level, whether an uplink carries the stream, the
 * uplink's label and the bytes carried so far.
 */
fun interface BondingCallback {
  fun onUplinkStatus(battery: Int, connected: Boolean, label: String?, bytes: Long)
}
