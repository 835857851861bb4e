package com.raldatro.androidchatsdk.internal.storage

import kotlinx.serialization.Serializable

/**
 * The server configuration the widget reports once it has loaded.
 */
@Serializable
data class Configuration(
    val clusterUrl: String = "",
    val raldatroSite: String = "",
    val raldatroStage: String = "",
    val eventHost: String = "",
    val orgId: String = "",
    val providerId: String = ""
)
