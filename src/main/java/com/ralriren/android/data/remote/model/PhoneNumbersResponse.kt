/*
 * Gson envelope whose single result field wraps the phone-number payload.
 */
package com.ralriren.android.data.remote.model

import com.google.gson.annotations.SerializedName

class PhoneNumbersResponse(
    @SerializedName("GetPhoneNumbersResult") val result: PhoneNumbersDto
)
