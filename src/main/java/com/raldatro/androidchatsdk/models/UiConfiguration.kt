package com.raldatro.androidchatsdk.models

import kotlinx.serialization.Serializable

/**
 * Font, date format and action bar handed to the widget and the chat screen.
 */
@Serializable
data class UiConfiguration(
    val fontName: String? = null,
    val fontSource: String? = null,
    val dateFormat: String? = null,
    val actionBar: ActionBarConfiguration? = null
)
