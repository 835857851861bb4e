/*
 * Carries the single title string of a flag object in JSON.
 */
package com.ralriren.android.data.remote.model.home

import com.google.gson.annotations.SerializedName

data class FlagDto(
    @SerializedName("title")
    val title: String?
)
