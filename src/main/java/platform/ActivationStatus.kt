package platform

/** Why the services could not be activated on this device. */
enum class ActivationStatus {
    LocationNotEnabled,
    BluetoothNotPermitted,
    FlightModeEnabled,
    CameraNotPermitted,
}
