/*
 * Gson model whose single nullable field takes the "Response" key.
 */
package com.ralriren.android.data.remote.model.login

import com.google.gson.annotations.SerializedName

data class TrueBlueProfileResponse(
    @SerializedName("Response") val response: Response?
)
