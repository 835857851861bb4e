package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * TokenizeWithCvvRequest is a data class to store all the parameters required to tokenise a credit card while processing payment.
 *
 */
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
        val cvv : String)
