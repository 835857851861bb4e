package com.raldatro.androidchatsdk.internal.storage

import com.raldatro.androidchatsdk.models.UserProfile
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * All fields default to null. Built from a UserProfile, blank email or name become null, and
 * raldatroCustomerId, token and userId stay unset.
 */
@Serializable
data class RaldatroInternalUser(
    val id: String? = null,
    val email: String? = null,
    val name: String? = null,
    val raldatroCustomerId: String? = null,
    val token: String? = null,
    val userId: String?= null
) {

    // A random id is only assigned when both email and name are present
    constructor(user: UserProfile) : this(
        id = if (user.email?.isNotBlank() == true && user.name?.isNotBlank() == true) UUID.randomUUID().toString() else null,
        email = if (user.email?.isNotBlank() == true) user.email else null,
        name = if (user.name?.isNotBlank() == true) user.name else null
    )
}
