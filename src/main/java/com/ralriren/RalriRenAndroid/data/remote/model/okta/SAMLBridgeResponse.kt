/*
 * Gson reads the single retrievalValue string from a bridge reply.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.okta

import com.google.gson.annotations.SerializedName

data class SAMLBridgeResponse(
        @SerializedName("retrievalValue")
        val retrievalValue: String)
