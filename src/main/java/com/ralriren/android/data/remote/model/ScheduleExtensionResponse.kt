/*
 * Wraps the JSON "data" object as a GetDataResult, which is null when that key is absent.
 */
package com.ralriren.android.data.remote.model

import com.google.gson.annotations.SerializedName

data class ScheduleExtensionResponse(
        @SerializedName("data")
        val response: GetDataResult? = null
)
