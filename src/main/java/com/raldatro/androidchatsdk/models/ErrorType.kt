package com.raldatro.androidchatsdk.models

/**
 * Errors reported to the host app through its listener.
 */
enum class ErrorType {
    JavascriptError,
    NoConnectivity,
    PushTokenRegistrationError,
    PushTokenDeleteError
}
