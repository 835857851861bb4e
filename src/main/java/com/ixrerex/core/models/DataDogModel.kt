/*
 * Holds app and client identifiers, a sample rate and a timestamp, built from JSON by the
 * companion factory; attributes always starts empty and fromJson never fills it.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

@PersistWith("DataDogModel")
class DataDogModel(
    val appId: String = "",
    val clientId: String = "",
    val sampleRate: Float = 100.0f,
    val timestamp: Long = 0
) : StaticModel {

    val attributes : MutableMap<String, String> = mutableMapOf()

    companion object {
        fun fromJson(jsonObject: JSONObject, timestamp: Long = 0) : DataDogModel {
            val appId = jsonObject.optString("appId", "")
            val clientId = jsonObject.optString("clientId", "")
            // optInt truncates fractions, so a JSON sampleRate of 12.5 becomes 12.0f, and a
            // missing key gives 100.0f.
            val sampleRate = jsonObject.optInt("sampleRate", 100).toFloat()

            return DataDogModel(
                appId = appId,
                clientId = clientId,
                sampleRate = sampleRate,
                timestamp = timestamp
            )
        }
    }
}
