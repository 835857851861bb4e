/*
 * Decodes scale status codes from a byte and gives readable labels. Its weight codes differ from
 * PeripheralStatus: WeightChanged is 7 here but 11 there.
 */
package com.dorvotia.services

enum class ScalePeripheralStatus(val code: UByte) {
  Received(0u),
  Error(1u),
  Offline(2u),
  Complete(3u),
  Idle(4u),
  Running(5u),
  Cancelled(6u),
  WeightChanged(7u),
  WeightStable(8u),
  ItemRemoved(9u)
  ;

  override fun toString(): String =
    when (this) {
      ScalePeripheralStatus.Received -> "Received"
      ScalePeripheralStatus.Error -> "Error"
      ScalePeripheralStatus.Offline -> "Offline"
      ScalePeripheralStatus.Complete -> "Complete"
      ScalePeripheralStatus.Idle -> "Idle"
      ScalePeripheralStatus.Running -> "Running"
      ScalePeripheralStatus.Cancelled -> "Cancelled"
      ScalePeripheralStatus.WeightChanged -> "Weight Changed"
      ScalePeripheralStatus.WeightStable -> "Weight Stable"
      ScalePeripheralStatus.ItemRemoved -> "Item Removed"
    }

  companion object {
    /**
     * Reads the signed byte as unsigned before matching, so -1 becomes 255, matches no entry, and
     * first throws.
     */
    fun fromByte(value: Byte): ScalePeripheralStatus {
      return values().first { it.code == value.toUByte() }
    }

    fun fromByte(value: UByte): ScalePeripheralStatus {
      return values().first { it.code == value }
    }
  }
}
