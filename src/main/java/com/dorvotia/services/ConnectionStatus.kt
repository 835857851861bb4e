/*
 * Lists connection and session outcomes keyed by a one-byte code, in two ranges: low codes 0 to 12
 * and codes from 101 up. Each outcome gets a user-facing message through toString and displayName.
 * fromByte turns a received byte into a status and never throws, because it folds any unknown code
 * into ErrorParsingMessage. isSuccessful and isTerminal let callers branch on a status without
 * listing constants.
 */
package com.dorvotia.services

/**
 * Code 8 and codes 13 to 100 have no constant, so they decode to ErrorParsingMessage.
 */
@Suppress("unused")
enum class ConnectionStatus(val code: UByte) {
    ConnectionSuccessful(code = 0u),
    SessionEnded(code = 1u),
    NoDeviceFound(code = 2u),
    SessionTimeout(code = 3u),
    ErrorConnectingToAppliance(code = 4u),
    NoServicesFound(code = 5u),
    Disconnected(code = 6u),
    DataSent(code = 7u),
    BleDisconnectionError(code = 9u),
    BluetoothNotEnabled(code = 10u),
    BluetoothNotPermitted(code = 11u),
    BluetoothLocationNotPermitted(code = 12u),
    UnknownMessage(code = 101u),
    InvalidSessionKeyPassed(code = 102u),
    NotDeviceInSession(code = 103u),
    ErrorParsingMessage(code = 104u),
    MissingCertificate(code = 105u),
    AnotherDeviceInSession(code = 106u),
    InvalidAppliance(code = 107u),
    SessionSendKeyTimeout(code = 108u),
    NoApplianceMetadata(code = 109u),
    UnableToConfigureStatusUpdate(code = 110u),
    FailedToSendData(code = 111u),
    UnableToStartSession(code = 112u),
    AlreadySendingData(code = 113u),
    Unauthorized(code = 114u),
    IncompatibleAgentVersion(code = 115u),
    IncompatibleAppVersion(code = 116u);

    /**
     * Messages are free text that often differ from the constant name, so valueOf must be given
     * name and never this display text.
     */
    override fun toString(): String {
        return when(this){
            ConnectionSuccessful -> "Connection successful"
            SessionEnded -> "Session ended"
            NoDeviceFound -> "No device found"
            SessionTimeout -> "Session timeout"
            ErrorConnectingToAppliance -> "Error connecting to appliance"
            NoServicesFound -> "No services found"
            Disconnected -> "Disconnected"
            DataSent -> "Data sent"
            BleDisconnectionError -> "BLE disconnection error"
            BluetoothNotEnabled -> "Bluetooth not enabled"
            BluetoothNotPermitted -> "Bluetooth not permitted"
            BluetoothLocationNotPermitted -> "Bluetooth location not permitted"
            UnknownMessage -> "Unknown message"
            InvalidSessionKeyPassed -> "Invalid session key passed"
            NotDeviceInSession -> "Other device in session"
            ErrorParsingMessage -> "Error parsing message"
            MissingCertificate -> "Missing certificate"
            AnotherDeviceInSession -> "Another device in session"
            InvalidAppliance -> "Invalid appliance"
            SessionSendKeyTimeout -> "Session key send timeout"
            NoApplianceMetadata -> "No appliance metadata"
            UnableToConfigureStatusUpdate -> "Error with connection status update"
            FailedToSendData -> "Failed to send data"
            UnableToStartSession -> "Unable to start session"
            AlreadySendingData -> "Already sending data"
            Unauthorized -> "Unauthorized"
            IncompatibleAgentVersion -> "Incompatible Agent version"
            IncompatibleAppVersion -> "Please update your App to use this terminal"
        }
    }

    /**
     * Only ConnectionSuccessful is true. DataSent and every other constant count as not
     * successful.
     */
    val isSuccessful: Boolean
        get() = this == ConnectionSuccessful

    /**
     * Only Disconnected and SessionEnded count as terminal. Error outcomes such as
     * BleDisconnectionError or SessionTimeout do not.
     */
    val isTerminal: Boolean
        get() = this == Disconnected || this == SessionEnded

    private val isFailure: Boolean = !isSuccessful

    val displayName: String
        get() = toString()

    companion object {
        // Unknown codes do not throw. fromByte(8u) finds no constant and returns
        // ErrorParsingMessage, which cannot be told apart from a real code 104.
        fun fromByte(value: UByte) = values().firstOrNull { it.code == value } ?: ErrorParsingMessage
        // The byte is read as unsigned first, so -1 becomes 255 and, like any code without a
        // constant, maps to ErrorParsingMessage. 101 stays 101 and gives UnknownMessage.
        fun fromByte(value: Byte) = values().firstOrNull { it.code == value.toUByte() } ?: ErrorParsingMessage
    }
}
