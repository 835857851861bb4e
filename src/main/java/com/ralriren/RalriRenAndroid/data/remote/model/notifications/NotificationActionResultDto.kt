/*
 * Gson model of a notification action result, with a top-level error flag, a status code
 * defaulting to 0 and a list of per-job items; hasErrors combines the top flag with the first
 * item's flag.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.notifications

import com.google.gson.annotations.SerializedName

class NotificationActionResultDto (@SerializedName("ResponseStatusCode") val statusCode: Int = 0,
                                   @SerializedName("HasErrors") val hasErrors:Boolean,
                                   @SerializedName("ResponseList") val responseList:List<ResponseListItemDto>) {
    data class ResponseListItemDto(@SerializedName("HasErrors") val hasErrors: Boolean,
                                   @SerializedName("ResponseStatusCode") val responseStatus: Int = 0,
                                   @SerializedName("JobID") val jobId: String)

    fun hasErrors(): Boolean {
        /**
         * Only the first item is checked, and an empty list counts as no error: a false top flag
         * with an empty list gives false, while a false top flag with a failing first item gives
         * true.
         */
        return hasErrors || responseList.getOrNull(0)?.hasErrors  ?: false
    }
}
