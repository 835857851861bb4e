package com.raldatro.androidchatsdk.models

import kotlinx.serialization.Serializable

/**
 * How the chat screen's action bar looks; a blank backButtonText keeps the plain up button.
 */
@Serializable
data class ActionBarConfiguration(
    val title: String = "",
    val backgroundColor: Int = 0,
    val statusBarColor: Int = 0,
    val backButtonText: String = "",
    val leftBackButton: Boolean = true
)
