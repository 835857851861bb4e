/*
 * Maps one-byte printer status codes 0 to 10 to enum constants with readable labels. fromByte maps
 * a raw byte back to a constant, and displayName returns the same label as toString.
 */
package com.dorvotia.services

enum class BagTagPrinterPeripheralStatus(val code: UByte) {
    Received(code = 0u),
    Error(code = 1u),
    Offline(code = 2u),
    Complete(code = 3u),
    Idle(code = 4u),
    Running(code = 5u),
    Cancelled(code = 6u),
    Printing(code = 7u),
    Printed(code = 8u),
    OutOfPaper(code = 9u),
    PaperJam(code = 10u);

    /**
     * Two labels, "Out of Paper" and "Paper jam", differ from their constant names, so valueOf
     * must be given name and not this text.
     */
    override fun toString(): String {
        return when(this){
            Received -> "Received"
            Error -> "Error"
            Offline -> "Offline"
            Complete -> "Complete"
            Idle -> "Idle"
            Running -> "Running"
            Cancelled -> "Cancelled"
            Printing -> "Printing"
            Printed -> "Printed"
            OutOfPaper -> "Out of Paper"
            PaperJam -> "Paper jam"
        }
    }

    val displayName: String
        get() = toString()

    companion object {
        // first throws NoSuchElementException for any code outside 0 to 10. The multi-purpose
        // printer lookup falls back to Error instead.
        fun fromByte(value: UByte): BagTagPrinterPeripheralStatus = values().first { it.code == value }
        // The signed byte is read as unsigned first, so -1 becomes 255, which has no match and
        // throws.
        fun fromByte(value: Byte): BagTagPrinterPeripheralStatus = values().first { it.code == value.toUByte() }
    }
}
