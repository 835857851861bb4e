package com.dorvotia.services

import diagnostics.ErrorReporter
import core.logger

/**
 * Scale data, represents a weight reading from a scale.
 */
class ScaleData(
  /**
   * Scale weight.
   */
  val weight: Float,

  /**
   * Scale weight unit.
   */
  val weightUnit: WeightUnit,

  /**
   * The weight is stable.
   */
  val stable: Boolean,

  /**
   * scale source reported, if available
   */
  val source: String?,
) {
  /**
   * Any failure in parsing, including an unknown unit byte, yields null instead of throwing.
   */
  companion object {
    /**
     * Creates a scale data from a json string.
     * @param status weight event status.
     * @param scaleDataJson scale data json string.
     * @return scale data or null if it cannot be parsed.
     */
    fun fromJsonString(
      status: ScalePeripheralStatus,
      scaleDataJson: String,
    ): ScaleData? {
      try {
        println("Status: $status, ScaleData fromJsonString $scaleDataJson")
        val data = ApplianceScaleDataDto.fromJsonString(scaleDataJson)
        // Stability is read from applianceId and the source from applianceValue; a missing
        // applianceId counts as not stable.
        return ScaleData(
          stable = data.aid ?: false,
          weight = data.w,
          weightUnit = WeightUnit.fromByte(data.u),
          source = data.aidvalue,
        )
      } catch (e: Exception) {
        // The error is always reported; the log line is written only when error logging is
        // enabled.
        ErrorReporter.reportError(e, "Error parsing scale data from $scaleDataJson")
        if (DorvotiaServiceSettings.errorLogging) {
          logger.log { "Error parsing scale data  from $scaleDataJson - ${e.message}" }
        }
        return null
      }
    }
  }
}
