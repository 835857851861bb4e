/*
 * Delivers a Boolean availability result, with failures going through the inherited
 * failureCallback.
 */
package com.dorvomex.sdk.llpublic

@Suppress("unused")
interface LLIsVenueAvailableOnDeviceCallback : LLFailureCallback {
    fun successCallback(isAvailable: Boolean)
}
