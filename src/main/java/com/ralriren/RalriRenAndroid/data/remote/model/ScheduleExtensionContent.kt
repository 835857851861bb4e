/*
 * Holds one schedule extension entry mapped by Gson from capitalized JSON keys; every field is
 * nullable and mutable, and defaults to null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model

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
