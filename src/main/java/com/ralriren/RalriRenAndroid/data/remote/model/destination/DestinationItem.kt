/*
 * Gson fills one destination item with a title, a description, an image URL and a numeric id, any
 * of which may be null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.destination

import com.google.gson.annotations.SerializedName

data class DestinationItem(
    @SerializedName("title")
    val title: String?,

    @SerializedName("desc")
    val desc: String?,

    @SerializedName("image_url")
    val imageUrl: String?,

    @SerializedName("id")
    val id: Int?
)
