/*
 * Gson wrapper pairing an optional error list with optional phone-number content; either may be
 * null.
 */
package com.ralriren.android.data.remote.model

import com.google.gson.annotations.SerializedName
import com.ralriren.android.networking.model.oandd.response.ErrorResponse

data class PhoneNumbersDto(
    @SerializedName("Errors") val errors: List<ErrorResponse>?,
    @SerializedName("PhoneNumbersContent") val content: PhoneNumbersContentDto?
)
