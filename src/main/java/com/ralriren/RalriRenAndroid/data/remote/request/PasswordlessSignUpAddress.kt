/*
 * Gson request body with a passwordless sign-up address and contact details, where each JSON key
 * matches its property name.
 */
package com.ralriren.RalriRenAndroid.data.remote.request

import com.google.gson.annotations.SerializedName

data class PasswordlessSignUpAddress (
    @SerializedName("email")
    val email: String?,
    @SerializedName("extAddressLine1")
    val extAddressLine1: String?,
    @SerializedName("extAddressLine2")
    val extAddressLine2: String? = null,
    @SerializedName("country")
    val country: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("region")
    val region: String?,
    @SerializedName("postalCode")
    val postalCode: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null
)
