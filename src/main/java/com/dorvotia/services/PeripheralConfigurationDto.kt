/*
 * Serializable key/value configuration pair; the getters return K and V.
 */
package com.dorvotia.services

import kotlinx.serialization.Serializable

@Serializable
data class PeripheralConfigurationDto(
  val K: String,
  val V: String,
) {
  fun getKey(): String = K

  fun getValue(): String = V
}
