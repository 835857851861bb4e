package com.ralriren.RalriRenAndroid.data.remote.model.notifications

import com.google.gson.annotations.SerializedName

/*
Object representation of the inbox update response.
If you need to change a property name be sure to update the Serialized name
 */
data class UpdateInboxResponse(
    @SerializedName("message")
    val message: UpdateInboxResult
) {

    /**
     * A missing results array is treated as an empty list.
     */
    data class UpdateInboxResult(@SerializedName("results") private val _results:List<InboxItemDto>? = null){
        fun getResults(): List<InboxItemDto> {
            return _results ?: listOf()
        }
    }

    /**
     * Absent fields fall back to defaults instead of null.
     */
    data class InboxItemDto(@SerializedName("evt") private val _eventType:String? = null,
                            @SerializedName("msg") private val _message: String? = null,
                            @SerializedName("date") private val _date: String? = null){
        fun getDate(): String {
            return _date ?: ""
        }
        fun getEventType(): String {
            // A missing event type becomes "-1", not an empty string.
            return _eventType ?: "-1"
        }
        fun getMessage(): String {
            return _message ?: ""
        }
    }
}
