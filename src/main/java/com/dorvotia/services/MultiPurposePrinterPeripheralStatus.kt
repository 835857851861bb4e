/*
 * Carries the same eleven printer status codes and labels as the bag tag printer status, but its
 * lookup falls back to Error instead of throwing.
 */
package com.dorvotia.services

enum class MultiPurposePrinterPeripheralStatus(val code: UByte) {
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
     * Labels match the constant names except for OutOfPaper and PaperJam. This enum has no
     * displayName property.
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

    companion object {
        /**
         * Any unmatched code, such as 11, returns Error, so an Error reported by the device and an
         * unknown code look the same.
         */
        fun fromByte(value: UByte) = values().firstOrNull { it.code == value } ?: Error
        /**
         * The byte is read as unsigned, so -1 becomes 255, finds no match and also returns Error.
         */
        fun fromByte(value: Byte) = values().firstOrNull { it.code == value.toUByte() } ?: Error
    }
}
