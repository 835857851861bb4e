/*
 * Holds the parsed "mobilePromosItem" array, or null when the JSON omits it.
 */
package com.ralriren.android.data.remote.model.home

import com.google.gson.annotations.SerializedName

data class NativeHeroesResponse(
    @SerializedName("mobilePromosItem") val mobilePromosItem: List<MobilePromosItemDto>?
)
