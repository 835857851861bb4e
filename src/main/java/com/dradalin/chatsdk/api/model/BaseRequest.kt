package com.dradalin.chatsdk.api.model

import com.google.gson.annotations.SerializedName

/**
 * The company every chat API request is made for; the request's own parameters sit beside it.
 */
abstract class BaseRequestBody(
    @SerializedName("CompanyId") val companyId: Long
)

/**
 * The context (customer and app details) every request's parameters carry.
 */
abstract class BaseRequestParams(
    @SerializedName("Context") val context: Map<String, Any?>
)
