/*
 * Gson wrapper that reads the nested setCheckinOptionsResponse object into response. That field
 * stays null when the key is absent.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

data class UpdateCheckInOptionsResponse(@SerializedName("setCheckinOptionsResponse") @JvmField var response: SetCheckInOptionsResponse? = null): BaseCheckInResponse()
