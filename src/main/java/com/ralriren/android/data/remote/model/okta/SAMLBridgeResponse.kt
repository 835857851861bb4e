package com.ralriren.android.data.remote.model.okta

import com.google.gson.annotations.SerializedName

// Response from the SAML bridge carrying the retrieval value.
data class SAMLBridgeResponse(
    @SerializedName("retrievalValue")
    val retrievalValue: String
)
