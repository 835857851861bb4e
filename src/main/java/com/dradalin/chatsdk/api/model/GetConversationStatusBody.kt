/*
 * Request body that adds GetConversationStatusParams, serialized under the JSON key "Params", to
 * the base body built from companyId.
 */
package com.dradalin.chatsdk.api.model

import com.google.gson.annotations.SerializedName

internal class GetConversationStatusBody(
    companyId: Long,
    @SerializedName("Params") val params: GetConversationStatusParams
) : BaseRequestBody(companyId)
