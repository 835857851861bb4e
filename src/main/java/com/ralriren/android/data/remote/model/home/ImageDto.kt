/*
 * Holds an image's source and alt text; height and width arrive as strings, not numbers.
 */
package com.ralriren.android.data.remote.model.home

import com.google.gson.annotations.SerializedName

data class ImageDto(
    @SerializedName("src")
    val src: String?,
    @SerializedName("height")
    val height: String?,
    @SerializedName("width")
    val width: String?,
    @SerializedName("alt")
    val alt: String?
)
