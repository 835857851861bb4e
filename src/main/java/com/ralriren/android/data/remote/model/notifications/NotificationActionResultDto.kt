package com.ralriren.android.data.remote.model.notifications

import com.google.gson.annotations.SerializedName

/**
 * The model for the data returned when performing a notification action.
 */
class NotificationActionResultDto(
    @SerializedName("ResponseStatusCode")
    val statusCode: Int = 0,
    @SerializedName("HasErrors")
    val hasErrors: Boolean,
    @SerializedName("ResponseList")
    val responseList: List<ResponseListItemDto>,
) {
    /**
     * Missing JSON fields may bypass Kotlin defaults and null-safety under Gson, so jobId can
     * arrive null.
     */
    data class ResponseListItemDto(
        @SerializedName("HasErrors")
        val hasErrors: Boolean,
        @SerializedName("ResponseStatusCode")
        val responseStatus: Int = 0,
        @SerializedName("JobID")
        val jobId: String,
    )

    // We can have what appears to be a successful response but a set of job responses with errors
    // so we want to check the "HasErrors" property on both the top level object, as well as the first item in
    // the response list
    fun hasErrors(): Boolean {
        /**
         * Only the first job is checked, so errors on later items are ignored; an empty list
         * counts as no job errors.
         */
        return hasErrors || responseList.getOrNull(0)?.hasErrors == true
    }
}
