package com.raldatro.androidchatsdk.internal.storage

import kotlinx.serialization.Serializable

/**
 * The value is a RaldatroInternalUser, which must itself be serializable for this class to encode.
 */
@Serializable
internal class PayloadUser(
    val key: String,
    val value: RaldatroInternalUser
)
