/*
 * Maps one-byte peripheral type codes to named peripherals with readable labels; the codes are
 * sparse, so 8 follows 2.
 */
package com.dorvotia.services

/**
 * Represents a peripheral type
 */
enum class Peripheral(val code: UByte) {
  Unknown(0u),
  BagTagPrinter(1u),
  Scale(2u),
  MultiPurposePrinter(8u)
  ;

  override fun toString(): String =
    when (this) {
      Peripheral.Unknown -> "Unknown"
      Peripheral.BagTagPrinter -> "Bag Tag Printer"
      Peripheral.MultiPurposePrinter -> "Multi Purpose Printer"
      Peripheral.Scale -> "Scale"
    }

  companion object {
    fun fromByte(value: UByte): Peripheral {
      // Scans the entries in order; first throws NoSuchElementException for any code without an
      // entry, such as 3.
      return Peripheral.entries.first { it.code == value }
    }
  }
}
