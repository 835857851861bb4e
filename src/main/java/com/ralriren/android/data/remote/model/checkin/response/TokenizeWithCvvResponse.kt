/*
 * Gson model of a TokenEx tokenize reply: error text, success flag, reference number, token and
 * token HMAC. isFatalError sorts the error text against TokenExError.nonFatalErrorList to decide
 * whether it should stop processing.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

/**
 * TokenEx tokenize response
 *
 */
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
        var tokenHmac: String?) : BaseCheckInResponse() {

    /**
     * Returns false if this error is considered OK.
     *
     */
    fun isFatalError(): Boolean {

        // The codes are matched as substrings of the whole error text. For example, "2100 : Input
        // data invalid" contains "2100", so the error is non-fatal.
        error?.run {

            for (statusCode in TokenExError.nonFatalErrorList) {
                // The first listed code found ends the search, so the order of the list does not
                // matter.
                if (this.contains(statusCode)) {
                    return false
                }
            }

            // Non-null error text that contains none of the listed codes is fatal.
            return true
        }

        return true
    }
}
