/*
 * Lists Bluetooth link states by one-byte code. toString returns the constant name, and fromByte
 * maps a raw byte back to a state.
 */
package com.dorvotia.services

enum class BluetoothStatus (val code: UByte){
    Uninitialized (0u),
    Ready (1u),
    Scanning (2u),
    Found (3u),
    Connecting (4u),
    Connected (5u),
    Disconnecting (6u),
    Disconnected (7u),
    Error (255u);

    override fun toString(): String {
        return this.name
    }

    companion object {
        fun fromByte(value: UByte) = BluetoothStatus.values().first { it.code == value }
        /**
         * Signed bytes are read as unsigned, so -1 becomes 255 and yields Error. A code with no
         * constant, such as 8, throws NoSuchElementException.
         */
        fun fromByte(value: Byte) = BluetoothStatus.values().first { it.code == value.toUByte() }
    }
}
