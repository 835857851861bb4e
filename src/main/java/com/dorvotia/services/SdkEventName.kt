/*
 * Names the events the SDK reports, each with a display label that toString returns; forPeripheral
 * picks the event for a peripheral type.
 */
package com.dorvotia.services

/**
 * Standard events reported by the SDK
 */
enum class SdkEventName(val label: String) {
  ConnectionStatus("Connection Status"),
  ConnectionTime("Connection Time"),
  ConnectionCompletion("Completion"),
  PeripheralBagTagPrinter("Bag Tag Printer"),
  PeripheralMultiPurposePrinter("Multi Purpose Printer"),
  PeripheralScale("Scale"),
  PeripheralUnknown("Unknown"),
  BluetoothScan("Bluetooth"),
  BluetoothTime("Bluetooth Time"),
  FailedByAppliance("Failed by Appliance")
  ;

  override fun toString(): String {
    return this.label
  }

  companion object {
    /**
     * This when has no else, so a new Peripheral entry fails compilation until it gets a branch
     * here; for example, Scale maps to PeripheralScale, whose label is "Scale".
     */
    fun forPeripheral(peripheral: Peripheral): SdkEventName {
      return when (peripheral) {
        Peripheral.BagTagPrinter -> PeripheralBagTagPrinter
        Peripheral.MultiPurposePrinter -> PeripheralMultiPurposePrinter
        Peripheral.Scale -> PeripheralScale
        Peripheral.Unknown -> PeripheralUnknown
      }
    }
  }
}
