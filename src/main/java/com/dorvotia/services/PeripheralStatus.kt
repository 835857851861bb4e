/*
 * Decodes a one-byte peripheral status code into a status covering printer, scale and bag events,
 * each with a readable label. fromByte finds the entry by its code, and toString gives the label,
 * with spaces between the words of multiword names.
 */
package com.dorvotia.services

enum class PeripheralStatus(val code: UByte) {
  Received(0u),
  Error(1u),
  Offline(2u),
  Complete(3u),
  Idle(4u),
  Running(5u),
  Cancelled(6u),
  Printing(7u),
  Printed(8u),
  OutOfPaper(9u),
  PaperJam(10u),
  WeightChanged(11u),
  WeightStable(12u),
  ItemRemoved(13u),
  BarcodeRead(14u),
  Oversize(15u),
  NotReady(16u),
  PaperLow(17u),
  Opening(18u),
  Closing(19u),
  Cleared(20u),
  TimeOut(21u),
  NoBagPresent(22u)
  ;

  /**
   * The when has no else, so a new entry needs a label here or the code will not compile.
   */
  override fun toString(): String =
    when (this) {
      PeripheralStatus.Received -> "Received"
      PeripheralStatus.Error -> "Error"
      PeripheralStatus.Offline -> "Offline"
      PeripheralStatus.Complete -> "Complete"
      PeripheralStatus.Idle -> "Idle"
      PeripheralStatus.Running -> "Running"
      PeripheralStatus.Cancelled -> "Cancelled"
      PeripheralStatus.Printing -> "Printing"
      PeripheralStatus.Printed -> "Printed"
      PeripheralStatus.OutOfPaper -> "Out of Paper"
      PeripheralStatus.PaperJam -> "Paper Jam"
      PeripheralStatus.WeightChanged -> "Weight Changed"
      PeripheralStatus.WeightStable -> "Weight Stable"
      PeripheralStatus.ItemRemoved -> "Item Removed"
      PeripheralStatus.BarcodeRead -> "Barcode Read"
      PeripheralStatus.Oversize -> "Oversize"
      PeripheralStatus.NotReady -> "Not Ready"
      PeripheralStatus.PaperLow -> "Paper Low"
      PeripheralStatus.Opening -> "Opening"
      PeripheralStatus.Closing -> "Closing"
      PeripheralStatus.Cleared -> "Cleared"
      PeripheralStatus.TimeOut -> "Time Out"
      PeripheralStatus.NoBagPresent -> "No Bag Present"
    }

  companion object {
    /**
     * Searches the entries in order by code. Codes run from 0 to 22, and any other value, such as
     * 23, makes first throw NoSuchElementException.
     */
    fun fromByte(value: UByte): PeripheralStatus {
      return entries.first { it.code == value }
    }
  }
}
