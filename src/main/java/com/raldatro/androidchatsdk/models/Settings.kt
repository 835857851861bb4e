package com.raldatro.androidchatsdk.models

import kotlinx.serialization.Serializable

/**
 * The host app's chat settings: its provider id, the environment (STAGING, PROD or the widget's
 * own address) and the look of the chat screen.
 */
@Serializable
data class Settings(
    val appId: String = "",
    val environment: String = "",
    val uiConfiguration: UiConfiguration? = null
)
