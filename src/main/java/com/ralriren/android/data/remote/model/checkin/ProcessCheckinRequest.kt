/*
 * Check-in request body that lists passenger ordinals as strings under paxOrdinal.
 */
package com.ralriren.android.data.remote.model.checkin

import com.google.gson.annotations.SerializedName

data class ProcessCheckinRequest(
    @SerializedName("paxOrdinal")
    var paxOrdinal: List<String>,
)
