/*
 * Gson model holding a required host string and three lists of number and content entries; each
 * list is null when its key is missing.
 */
package com.ralriren.android.data.remote.model

import com.google.gson.annotations.SerializedName

data class PhoneNumbersContentDto(
    @SerializedName("host") val host: String,
    @SerializedName("ralriren_numbers") val jbNumbers: List<RalriRenNumberDto>?,
    @SerializedName("carservice_numbers") val carServiceNumbers: List<CarServiceNumberDto>?,
    @SerializedName("additional_contents") val additionalContents: List<AdditionalContentDto>?
)
