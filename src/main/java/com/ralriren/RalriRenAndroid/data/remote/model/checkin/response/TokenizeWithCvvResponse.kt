package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

data class TokenizeWithCvvResponse(

    @SerializedName("Error")
    var error: String?,

    @SerializedName("Success")
    var success: Boolean?,

    @SerializedName("ReferenceNumber")
    var referenceNumber: String?,

    @SerializedName("Token")
    var token: String?,

    @SerializedName("TokenHMAC")
    var tokenHmac: String?) {

    /**
     * A null error counts as fatal, so callers must check success before calling this. Because
     * matching uses contains, a longer code that embeds a listed code is also non-fatal.
     */
    fun isFatalError(): Boolean {
        // If the error code is one of the TokenEx errors listed in nonFatalErrorList then it is not
        // a fatal error.
        return error?.let { constant ->
            TokenExError.nonFatalErrorList.forEach { code ->
                if (constant.contains(code)) {
                    // A non-local return exits isFatalError directly from inside the forEach.
                    return false
                }
            }
            true
        } ?: true
    }
}
