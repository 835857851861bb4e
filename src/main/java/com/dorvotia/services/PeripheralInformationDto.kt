package com.dorvotia.services

import kotlinx.serialization.Serializable

/**
 * T and S are raw bytes; C stays null when the payload carries no configuration list.
 */
@Serializable
internal data class PeripheralInformationDto(
  val T: UByte,
  val S: UByte,
  val C: ArrayList<PeripheralConfigurationDto>? = null,
)
