/*
 * Decodes a weight unit byte (0 unknown, 1 kg, 2 lbs) into a unit with a short label; both
 * fromByte overloads throw for any other code.
 */
package com.dorvotia.services

/**
 * Weight unit.
 */
enum class WeightUnit(val code: UByte) {
  Unknown(0u),
  Kg(1u),
  Lbs(2u)
  ;

  override fun toString(): String =
    when (this) {
      Unknown -> "Unknown"
      Kg -> "kg"
      Lbs -> "lbs"
    }

  companion object {
    fun fromByte(value: Byte): WeightUnit {
      return entries.first { it.code == value.toUByte() }
    }

    fun fromByte(value: UByte): WeightUnit {
      return entries.first { it.code == value }
    }
  }
}
