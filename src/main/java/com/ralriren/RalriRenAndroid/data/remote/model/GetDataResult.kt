/*
 * Wraps the ScheduleExtension JSON object; the field stays null when the response omits it.
 */
package com.ralriren.RalriRenAndroid.data.remote.model

import com.google.gson.annotations.SerializedName

data class GetDataResult (
    @SerializedName("ScheduleExtension")
    val scheduleExtension: ScheduleExtensionContent? = null
)
