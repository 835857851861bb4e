/*
 * Serializable holder for an optional user, which is null by default and can be reassigned later.
 */
package com.raldatro.androidchatsdk.internal.storage

import kotlinx.serialization.Serializable

@Serializable
data class StoredState(var user: RaldatroInternalUser? = null)
