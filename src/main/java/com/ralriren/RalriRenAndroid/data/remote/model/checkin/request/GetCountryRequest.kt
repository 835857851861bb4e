/*
 * Request body that carries one country code under the key countryCode.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

class GetCountryRequest(@SerializedName("countryCode") var countryCode: String)
