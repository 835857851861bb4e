/*
 * Decodes JSON text into a data object with a float "w", a byte "u", and two optional fields that
 * default to null when absent.
 */
package com.dorvotia.services

import jsonutil.defaultJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

@Serializable
data class ApplianceScaleDataDto(
    @SerialName("w") val w: Float,
    @SerialName("u") val u: Byte,
    @SerialName("aid") val aid: Boolean? = null,
    @SerialName("aidvalue") val aidvalue: String? = null
) {
    companion object{
        /**
         * Uses the shared defaultJson configuration. Malformed text, or a missing "w" or "u",
         * makes decodeFromString throw a SerializationException.
         */
        fun fromJsonString(jsonString: String): ApplianceScaleDataDto{
            val json = defaultJson
            return json.decodeFromString(jsonString)
        }
    }
}
