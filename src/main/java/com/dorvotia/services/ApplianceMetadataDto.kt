/*
 * Serializable holder of three strings read from JSON keys "L", "N" and "V", each returned by a
 * getter.
 */
package com.dorvotia.services

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApplianceMetadataDto(
    @SerialName("L") val L : String,
    @SerialName("N") val N : String,
    @SerialName("V") val V: String
) {
    fun getLabel(): String = L

    fun getName(): String = N

    fun getVersion(): String = V
}
