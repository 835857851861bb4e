/*
 * Gson request body of consent flags for a passwordless sign-up; all eight are non-null Booleans
 * with no defaults, so every flag must be given and every key is sent.
 */
package com.ralriren.RalriRenAndroid.data.remote.request

import com.google.gson.annotations.SerializedName

data class PasswordlessSignUpPermissions (
    @SerializedName("adverts")
    val adverts: Boolean,
    @SerializedName("email")
    val email: Boolean,
    @SerializedName("facebook")
    val facebook: Boolean,
    @SerializedName("info")
    val info: Boolean,
    @SerializedName("phone")
    val phone: Boolean,
    @SerializedName("post")
    val post: Boolean,
    @SerializedName("sms")
    val sms: Boolean,
    @SerializedName("removeAvatar")
    val removeAvatar: Boolean
)
