/*
 * Request body that reports how a session ended, with a reason, detail text, error code, last
 * screen name, language and two tokenex fields, each of which may be null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

data class EndSessionRequest(
    @SerializedName("reason")
    val reason: String?,
    @SerializedName("transactionDetail")
    val transactionDetail: String?,
    @SerializedName("errorCode")
    val errorCode: String?,
    @SerializedName("lastScreenName")
    val lastScreenName: String?,
    @SerializedName("languageUsed")
    val languageUsed: String?,
    @SerializedName("tokenexReferenceNumber")
    val tokenexReferenceNumber: String?,
    @SerializedName("tokenexErrorMessage")
    val tokenexErrorMessage: String?
) {
    /**
     * String constants for filling the fields; by name, the REASON_ values go with reason and
     * LANGUAGE_ENGLISH with languageUsed.
     */
    companion object {
        const val REASON_ERROR = "ERROR"
        const val REASON_USER_QUIT = "USER_QUIT"
        /**
         * The constant name differs from its value: the value CHECKIN_COMPLETE has no underscore
         * between CHECK and IN.
         */
        const val REASON_CHECK_IN_COMPLETE = "CHECKIN_COMPLETE"
        const val LANGUAGE_ENGLISH = "en"
        const val RECORD_NOT_FOUND = "RECORD_NOT_FOUND"
        const val CONTACT_TRACING_INFO_NOT_SUBMITTED = "CONTACT_TRACING_INFO_NOT_SUBMITTED"
    }
}
