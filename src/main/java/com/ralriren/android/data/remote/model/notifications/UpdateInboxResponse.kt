/*
 * Gson model for the inbox update reply. The nested fields are private and nullable, and are read
 * through getters that put in defaults so callers never get null.
 */
package com.ralriren.android.data.remote.model.notifications

import com.google.gson.annotations.SerializedName

/**
 * Maps the response of the inbox update call.
 */
data class UpdateInboxResponse(
    @SerializedName("message")
    val message: UpdateInboxResult,
) {
    data class UpdateInboxResult(
        @SerializedName("results")
        private val _results: List<InboxItemDto>? = null,
    ) {
        /**
         * A missing or null "results" array gives an empty list.
         */
        fun getResults(): List<InboxItemDto> = _results ?: emptyList()
    }

    data class InboxItemDto(
        @SerializedName("evt")
        private val _eventType: String? = null,
        @SerializedName("msg")
        private val _message: String? = null,
        @SerializedName("date")
        private val _date: String? = null,
    ) {
        /**
         * A missing "evt" reads as "-1" rather than an empty string.
         */
        fun getEventType(): String = _eventType ?: "-1"

        fun getMessage(): String = _message ?: ""

        fun getDate(): String = _date ?: ""
    }
}
