/*
 * Holds the reason and diagnostic details sent when a check-in session ends. Every field is
 * nullable, and most Gson keys match their property names.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

internal data class EndSessionRequest(
    @SerializedName("reason") val reason: String?,
    @SerializedName("transactionDetail") val transactionDetail: String?,
    @SerializedName("errorCode") val errorCode: String?,
    @SerializedName("lastScreenName") val lastScreenName: String?,
    @SerializedName("languageUsed") val languageUsed: String?,
    @SerializedName("tokenexReferenceNumber") val tokenexReferenceNumber: String?,
    @SerializedName("tokenexErrorMessage") val tokenexErrorMessage: String?
) {
    /**
     * Shared string values that callers can place in the reason and languageUsed fields.
     */
    companion object {
        const val LANGUAGE_ENGLISH = "en"
        /**
         * Sits apart from the reason codes below, and nothing here ties it to a particular field.
         */
        const val CONTACT_TRACING_INFO_NOT_SUBMITTED = "CONTACT_TRACING_INFO_NOT_SUBMITTED"

        // REASON CODES
        const val REASON_CHECK_IN_COMPLETE = "CHECKIN_COMPLETE"
        const val REASON_ERROR = "ERROR"
        const val REASON_USER_QUIT = "USER_QUIT"
    }
}
