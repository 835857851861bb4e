/*
 * Describes one button from the JSON, keeping its size, link target and label as raw strings.
 */
package com.ralriren.android.data.remote.model.home

import com.google.gson.annotations.SerializedName

data class ButtonDto(
    @SerializedName("buttonSize")
    val buttonSize: String?,
    @SerializedName("href")
    val href: String?,
    @SerializedName("title")
    val title: String?
)
