/*
 * Holds a person's name parts as read by Gson, each part nullable so any missing JSON key leaves
 * it null.
 */
package com.ralriren.android.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName

data class Name(
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("prefix")
    val prefix: String? = null,
    @SerializedName("middleName")
    val middleName: String? = null,
    @SerializedName("suffix")
    val suffix: String? = null
)
