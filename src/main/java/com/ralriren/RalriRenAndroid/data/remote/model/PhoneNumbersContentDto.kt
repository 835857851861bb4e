/*
 * Holds a host plus optional lists of RalriRen numbers, car service numbers and extra key and
 * value entries; jbNumbers is filled from the ralriren_numbers key.
 */
package com.ralriren.RalriRenAndroid.data.remote.model

import com.google.gson.annotations.SerializedName

data class PhoneNumbersContentDto(
    @SerializedName("host")
    val host: String,
    @SerializedName("ralriren_numbers")
    val jbNumbers: List<RalriRenNumberDto>?,
    @SerializedName("carservice_numbers")
    val carServiceNumbers: List<CarServiceNumberDto>?,
    @SerializedName("additional_contents")
    val additionalContents: List<AdditionalContentDto>?
)
