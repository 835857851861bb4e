/*
 * Groups a list of ButtonDto read from the button JSON array.
 */
package com.ralriren.android.data.remote.model.home

import com.google.gson.annotations.SerializedName

data class CtaButtonDto(
    @SerializedName("button")
    val button: List<ButtonDto>?
)
