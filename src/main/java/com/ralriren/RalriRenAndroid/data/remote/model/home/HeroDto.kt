/*
 * One hero entry: an id with image and link URLs, all nullable strings.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.home

import com.google.gson.annotations.SerializedName

data class HeroDto (
    @SerializedName("id") val id: String? = null,
    @SerializedName("image_url") val image_url: String? = null,
    @SerializedName("link_url") val link_url: String? = null,
)
