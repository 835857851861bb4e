/*
 * Serializable peripheral record holding type and status codes plus an optional configuration
 * list.
 */
package com.dorvotia.services

import kotlinx.serialization.Serializable

@Serializable
data class PeripheralInformationDto(
  val T: UByte,
  val S: UByte,
  val C: ArrayList<PeripheralConfigurationDto>? = null,
) {
  /**
   * toByte wraps codes above 127, so 200 gives -56.
   */
  fun getType(): Byte = T.toByte()

  fun getStatus(): Byte = S.toByte()

  fun getConfigurations(): List<PeripheralConfigurationDto> = C ?: emptyList()
}
