/*
 * Runs one of two jobs, picked by `taskType`. Type 0 sends one UDP discovery burst from the given
 * socket for a `SubnetProbe`. It targets the broadcast address of each local IPv4 subnet with a
 * prefix of 23 to 31, plus the host addresses `expandSubnetHosts` returns. Any other type builds,
 * for a serial descriptor, a map from each `JsonNames` alternative name to its element index. It
 * throws when two elements claim the same name. The burst always yields Unit, even on failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.relay

import android.util.Log
import com.google.android.gms.internal.measurement.LinkUtils
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.InetAddress
import java.util.LinkedHashMap
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.JsonException
import p1.LogHelper

class ProbeTask(
    val input: Any?,
    val taskType: Int,
    val target: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        when (taskType) {
            0 -> {
                // A null socket, or a probe that is already stopped, makes the burst a no-op.
                val socket = target as DatagramSocket? ?: return Unit
                val probe = input as SubnetProbe
                if (probe.stopped) return Unit
                try {
                    val all = LinkUtils.localSubnets()
                    val skipped = all.filter { sp ->
                        val pre = ((sp as Pair<*, *>).second as Number).toInt()
                        // Only prefixes from /23 to /31 are kept; a /16 subnet is left out
                        // entirely, and so is a /32.
                        pre >= 23 && pre < 32
                    }
                    if (skipped.isEmpty()) return Unit
                    val probeableIps = probe.expandSubnetHosts(skipped)
                    val broadcasts = skipped.mapNotNull { sp ->
                        val ip = (sp as Pair<*, *>).first as Inet4Address
                        val len = (sp.second as Number).toInt()
                        if (len < 1 || len >= 32) return@mapNotNull null
                        val ipb = ip.address
                        // The address bytes are packed big-endian into an Int, and masking each
                        // byte with 0xFF stops negative bytes from sign-extending into the higher
                        // bits.
                        val v = ((ipb[0].toInt() and 0xFF shl 24) or
                            (ipb[1].toInt() and 0xFF shl 16) or
                            (ipb[2].toInt() and 0xFF shl 8) or
                            (ipb[3].toInt() and 0xFF))
                        // Setting all host bits gives the subnet's broadcast address
                        val bcast = v or (-1 shl (32 - len)).inv()
                        val bytes = byteArrayOf(
                            ((bcast shr 24) and 0xFF).toByte(),
                            ((bcast shr 16) and 0xFF).toByte(),
                            ((bcast shr 8) and 0xFF).toByte(),
                            (bcast and 0xFF).toByte()
                        )
                        (InetAddress.getByAddress(bytes) as Inet4Address).hostAddress
                    }.distinct()
                    // Broadcasts come first, and `distinct` drops a unicast address that is the
                    // same as a broadcast one.
                    val destinations = (broadcasts + probeableIps).distinct()
                    if (destinations.isEmpty()) return Unit
                    // The payload is built once and reused for every destination.
                    val payload = probe.buildProbeMessage()
                    Log.d("NBProbe", "udp burst: ${destinations.size} destination(s) (broadcast=${broadcasts.size} unicast=${probeableIps.size})")
                    for (ip in destinations) {
                        try {
                            val dest = InetAddress.getByName(ip)
                            socket.send(DatagramPacket(payload, payload.size, dest, SubnetProbe.DISCOVERY_PORT))
                        } catch (e: Exception) {
                            // an unreachable destination does not stop the burst
                        }
                    }
                } catch (e: Exception) {
                    // Covers failures in subnet enumeration, host expansion and payload building;
                    // the task still returns Unit.
                    LogHelper.warn("sendUdpBurst failed: ", e.message, "NBProbe")
                }
                return Unit
            }
            else -> {
                // Any `taskType` other than 0 treats `input` as the descriptor and `target` as the
                // Json instance.
                val serializer = input as SerialDescriptor
                val json = target as Json
                val result = LinkedHashMap<String, Int>()
                cd.h_2.e(json, serializer)
                for (i in 0 until serializer.elementsCount) {
                    val annotations = serializer.getElementAnnotations(i)
                    val suggestedNames = annotations.filterIsInstance<JsonNames>()
                    // Names are taken only when an element has exactly one `JsonNames` annotation;
                    // with none or several, that element adds nothing.
                    val annotation = if (suggestedNames.size == 1) {
                        suggestedNames[0]
                    } else {
                        null
                    }
                    val namesArray = annotation?.names
                    (namesArray ?: emptyArray()).forEach { name ->
                        val kind = if (serializer.kind == SerialKind.ENUM) "enum value" else "property"
                        // A name already present throws, even when the same element lists it
                        // twice. For example, if elements 0 and 2 both list "id", the message
                        // names both of them.
                        if (result.containsKey(name)) {
                            throw JsonException(
                                "The suggested name '$name' for $kind ${serializer.getElementName(i)} is already one of the names for $kind " +
                                    "${serializer.getElementName(result.getValue(name))} in $serializer"
                            )
                        }
                        result[name] = i
                    }
                }
                // A descriptor with no alternative names gets a shared empty map instead of the
                // new `LinkedHashMap`.
                return if (result.isEmpty()) {
                    emptyMap<String, Int>()
                } else {
                    result
                }
            }
        }
    }
}
