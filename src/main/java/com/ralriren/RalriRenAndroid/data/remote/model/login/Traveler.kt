/*
 * Joins Customer with the block read from the TPA_Extensions key, and either may be null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class Traveler(
    @SerializedName("Customer")
    val customer: Customer?,
    @SerializedName("TPA_Extensions")
    val tpaExtensions: TpaExtensions?
)
