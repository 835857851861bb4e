/*
 * Check-in request body naming the passengers by their ordinal strings.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin

import com.google.gson.annotations.SerializedName

data class ProcessCheckinRequest(
    @SerializedName("paxOrdinal")
    var paxOrdinal: List<String>
)
