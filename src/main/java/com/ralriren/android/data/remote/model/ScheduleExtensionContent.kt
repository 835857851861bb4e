/*
 * Holds one schedule extension as Gson reads it. Each capitalized JSON key fills a nullable
 * string, so missing keys stay null and dates remain unparsed text.
 */
package com.ralriren.android.data.remote.model

import com.google.gson.annotations.SerializedName

data class ScheduleExtensionContent(
    @SerializedName("Label")
    var label: String? = null,
    @SerializedName("ExtensionDate")
    var extensionDate: String? = null,
    @SerializedName("UpdatedByUserId")
    var updatedByUserId: String? = null,
    @SerializedName("UpdatedTimestampUTC")
    var updatedTimestampUTC: String? = null
)
