/*
 * Gson request payload holding a home airport and one favourite destination, both nullable.
 */
package com.ralriren.RalriRenAndroid.data.remote.request

import com.google.gson.annotations.SerializedName

data class PasswordlessExt(
    @SerializedName("extHomeAirport")
    val extHomeAirport: String?,
    @SerializedName("extFavouriteDestination1")
    val extFavouriteDestination1: String?
)
