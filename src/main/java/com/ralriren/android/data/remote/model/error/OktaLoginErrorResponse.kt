/*
 * Maps a JSON error body with errorCode, errorSummary, errorLink and errorId keys into four
 * nullable strings.
 */
package com.ralriren.android.data.remote.model.error

import com.google.gson.annotations.SerializedName

class OktaLoginErrorResponse(
    @SerializedName("errorCode") val errorCode: String?,
    @SerializedName("errorSummary") val errorSummary: String?,
    @SerializedName("errorLink") val errorLink: String?,
    @SerializedName("errorId") val errorId: String?
)
