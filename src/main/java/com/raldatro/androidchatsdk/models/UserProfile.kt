package com.raldatro.androidchatsdk.models

/**
 * The signed-in customer as the host app knows them.
 */
data class UserProfile(
    val email: String? = null,
    val name: String? = null
)
