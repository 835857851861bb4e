/*
 * Wraps the list of Airline records that Gson reads from the airlines key.
 */
package com.ralriren.android.data.remote.model.airlines

import com.google.gson.annotations.SerializedName

data class AirlinesResponse(
    @SerializedName("airlines")
    val airlines: List<Airline>
)
