/*
 * Wraps the GetDataResult found under the JSON key "data", or null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model

import com.google.gson.annotations.SerializedName

data class ScheduleExtensionResponse (
        @SerializedName("data")
        val response: GetDataResult? = null
)
