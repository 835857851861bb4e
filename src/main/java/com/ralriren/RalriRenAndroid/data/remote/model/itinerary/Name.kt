/*
 * Person name parts mapped from JSON by Gson; every part is nullable and defaults to null when the
 * payload omits it.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.itinerary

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
