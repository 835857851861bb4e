/*
 * Wraps events parameters under the "Params" key alongside the company id.
 */
package com.dradalin.chatsdk.api.model

import com.google.gson.annotations.SerializedName

class EventsRequestBody(
    companyId: Long,
    @SerializedName("Params")
    val params: EventsParams
) : BaseRequestBody(companyId)
