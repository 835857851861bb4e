package com.raldatro.androidchatsdk.internal.storage

import kotlinx.serialization.Serializable

/**
 * This install's device id, and whether it is registered for pushes and for which customer.
 */
@Serializable
data class DeviceToken(
    val value: String,
    val registered: Boolean = false,
    val raldatroCustomerId: String? = null
)
