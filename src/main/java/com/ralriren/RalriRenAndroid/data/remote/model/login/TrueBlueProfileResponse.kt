package com.ralriren.RalriRenAndroid.data.remote.model.login

import com.google.gson.annotations.SerializedName

/*
Object representation of the response from the profile fetch call
 */
data class TrueBlueProfileResponse(
    @SerializedName("Response")
    val response: Response?
)
