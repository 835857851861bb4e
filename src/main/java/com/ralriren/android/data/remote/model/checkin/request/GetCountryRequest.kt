/*
 * Sends a single non-null country code under the key countryCode.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

internal class GetCountryRequest(
    @SerializedName("countryCode") var countryCode: String
)
