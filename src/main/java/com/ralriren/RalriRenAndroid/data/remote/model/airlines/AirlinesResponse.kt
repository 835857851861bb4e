/*
 * Holds the list of airlines parsed from the JSON key "airlines".
 */
package com.ralriren.RalriRenAndroid.data.remote.model.airlines

import com.google.gson.annotations.SerializedName

data class AirlinesResponse(
        @SerializedName("airlines")
        val airlines: List<Airline>
)
