/*
 * Top-level response whose GetPhoneNumbersResult key holds the result body.
 */
package com.ralriren.RalriRenAndroid.data.remote.model

import com.google.gson.annotations.SerializedName

class PhoneNumbersResponse (@SerializedName("GetPhoneNumbersResult")
               val result: PhoneNumbersDto)
