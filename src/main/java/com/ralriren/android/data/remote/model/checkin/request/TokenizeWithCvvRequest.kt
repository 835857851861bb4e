/*
 * Immutable Gson body of six non-null strings, so Kotlin requires every value at construction;
 * some JSON keys differ in case from their property names, such as tokenexid.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

data class TokenizeWithCvvRequest(

    @SerializedName("tokenexid")
    val tokenExID: String,

    @SerializedName("timestamp")
    val timeStamp: String,

    @SerializedName("authenticationKey")
    val authenticationKey: String,

    @SerializedName("data")
    val data: String,

    @SerializedName("tokenScheme")
    val tokenScheme: String,

    @SerializedName("cvv")
    val cvv: String
)
