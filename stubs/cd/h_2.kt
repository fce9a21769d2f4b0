// Stands in for kotlinx.serialization's internal JsonNamesMapKt (whether enum names decode case-insensitively).
package cd

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json

object h_2 {
    @OptIn(ExperimentalSerializationApi::class)
    @JvmStatic
    fun e(json: Json, descriptor: SerialDescriptor): Boolean =
        json.configuration.decodeEnumsCaseInsensitive && descriptor.kind == SerialKind.ENUM
}
