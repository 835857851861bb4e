/*
 * Pairs the customer record with its TPA_Extensions object; Gson leaves either one null when its
 * key is missing.
 */
package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class Traveler(
    @field:SerializedName("Customer") val customer: Customer?,
    @field:SerializedName("TPA_Extensions") val tpaExtensions: TpaExtensions?
)
