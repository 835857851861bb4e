/*
 * Describes the JSON body of a passwordless sign-up request, which Gson builds from the
 * constructor values, with the permissions, address and ext objects nested inside it.
 */
package com.ralriren.RalriRenAndroid.data.remote.request

import com.google.gson.annotations.SerializedName

/**
 * Only title, extMiddleName, extSuffix and gender default to null, so language, accountType,
 * identifierType and both booleans must always be passed. Under Gson's default settings, null
 * values are left out of the JSON.
 */
data class PasswordlessSignUpRequest (
    @SerializedName("title") val title: String? = null,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("extMiddleName") val extMiddleName: String? = null,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("extSuffix") val extSuffix: String? = null,
    @SerializedName("birthDate") val birthDate: String?,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("language") val language: String,
    @SerializedName("login") val login: String?,
    @SerializedName("accountType") val accountType: String,
    @SerializedName("noIdentifier") val noIdentifier: Boolean,
    @SerializedName("identifierType") val identifierType: String,
    @SerializedName("termsAndConditions") val termsAndConditions: Boolean,
    @SerializedName("permissions") val permissions: PasswordlessSignUpPermissions,
    @SerializedName("address") val address: PasswordlessSignUpAddress,
    @SerializedName("ext") val ext: PasswordlessExt
)
