/*
 * Reads the "datafiles" and "mobileweb" keys, which ConfigResponse reads into FeedConfigResponse
 * lists, into these typed lists; either may be null.
 */
package com.ralriren.android.networking.model.config.response

import com.google.gson.annotations.SerializedName

data class ServiceConfigResponse(
    @SerializedName(value = "datafiles")
    val serviceResponses: List<ServiceResponse>? = null,

    @SerializedName("mobileweb")
    val mobileWebResponses: List<MobileWebResponse>? = null
)
