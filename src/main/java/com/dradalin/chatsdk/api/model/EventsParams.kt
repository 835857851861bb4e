/*
 * Gson-serialized parameters for an events request: an optional anchor event id, a limit and a
 * recover flag, with the context map passed up to the base class.
 */
package com.dradalin.chatsdk.api.model

import com.google.gson.annotations.SerializedName

class EventsParams(
    @SerializedName("BeforeEventId")
    val beforeId: String? = null,

    @SerializedName("Limit")
    val limit: Int,

    @SerializedName("Recover")
    val isRecovering: Boolean = false,

    context: Map<String, Any?>
) : BaseRequestParams(context)
