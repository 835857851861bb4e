package com.dradalin.chatsdk.repository.http

import com.google.gson.annotations.SerializedName

/**
 * The error body the chat API sends with a failed request.
 */
data class ASAPPApiV2Error(
    @SerializedName("Code") val code: Int? = null,
    @SerializedName("Message") val message: String? = null,
    /** Per form input name, what is wrong with the value sent. */
    @SerializedName("InvalidInputs") val invalidInputs: Map<String, String>? = null
)
