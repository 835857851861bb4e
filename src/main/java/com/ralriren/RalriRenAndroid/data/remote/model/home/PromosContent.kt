/*
 * Content block of the promos payload, holding a host string plus hero and extra-content lists;
 * each field is null when absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.home

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.remote.model.AdditionalContentDto

data class PromosContent(
    @SerializedName("host") val host: String? = null,
    @SerializedName("heros") val heroes: List<HeroDto>? = null,
    @SerializedName("additional_contents") val additionalContents: List<AdditionalContentDto>? = null
)
