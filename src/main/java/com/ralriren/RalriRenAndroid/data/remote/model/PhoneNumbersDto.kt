/*
 * Result body pairing a nullable error list with nullable phone numbers content, read from the
 * Errors and PhoneNumbersContent keys.
 */
package com.ralriren.RalriRenAndroid.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.networking.model.oandd.response.ErrorResponse

data class PhoneNumbersDto(
    @SerializedName("Errors")
    val errors: List<ErrorResponse>?,
    @SerializedName("PhoneNumbersContent")
    val content: PhoneNumbersContentDto?
)
