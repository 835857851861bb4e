package com.dorvomex.sdk.llprivate.analyticsevents

import com.google.gson.Gson
import com.google.gson.JsonObject

class AnalyticsEventBatch(
    val data: ByteArray,
    val numberOfEvents: Int
) {
    companion object {
        /**
         * Packs the supplied events into a single batch message that is at most
         * maxMessageLengthBytes long. If the supplied events list is too long, only
         * the first few messages are included in the returned batch.
         *
         * @param accountID The account the events belong to.
         * @param events A list of analytics event JSON to include in this batch.
         * @param maxMessageLengthBytes Max allowed size for packed events in bytes.
         * @return The packed batch together with the number of events it holds.
         */
        fun createBatch(accountID: String, events: List<String>, maxMessageLengthBytes: Int): AnalyticsEventBatch {
            if (events.isEmpty()) {
                throw LLAnalyticsException(LLAnalyticsExceptionType.NO_EVENTS)
            }

            // Each event string is parsed to read its type and version; malformed JSON throws
            // here.
            var packedEvents = events.map {
                val bodyJson = with(Gson()) {
                    fromJson(it, JsonObject::class.java)
                }
                // Body keeps the original string, so it is serialized as a JSON string inside the
                // batch.
                mapOf(
                    BATCH_KEY_BODY to it,
                    BATCH_KEY_USER_PROPERTIES to mapOf(
                        BATCH_KEY_SERVICE_TYPE to BATCH_VALUE_DORVOMEX,
                        BATCH_KEY_ACCOUNT_ID to accountID,
                        BATCH_KEY_MESSAGE_TYPE to bodyJson["_eventType"],
                        BATCH_KEY_SOURCE_MESSAGE_VERSION to bodyJson["_eventVersion"]
                    )
                )
            }

            // We adjust how many events we send in the batch to take into account the per-message
            // limit on the Azure server.
            var eventsUsed = packedEvents.count()
            // Halves the count until the serialized batch fits, e.g. 10 events over the limit try
            // 5, then 3, then 2, then 1.
            while (eventsUsed > 0) {
                // Trims from the front so the kept events are always a prefix of the input.
                if (eventsUsed < packedEvents.size) {
                    packedEvents = packedEvents.subList(0, eventsUsed)
                }
                val dataString = Gson().toJson(packedEvents)
                val data = dataString.toByteArray(Charsets.UTF_8)
                if (data.size > maxMessageLengthBytes) {
                    // One event that still does not fit ends the loop with zero events.
                    eventsUsed = if (eventsUsed == 1) 0 else (eventsUsed+1)/2
                } else {
                    break
                }
            }

            // Serializes again after the loop so the returned bytes match the final prefix.
            val batchString = Gson().toJson(packedEvents)
            val data = batchString.toByteArray(Charsets.UTF_8)
            // Checked only after serializing, since a zero count means nothing fit.
            if (eventsUsed == 0) {
                throw LLAnalyticsException(LLAnalyticsExceptionType.FIRST_EVENT_TOO_BIG)
            }

            // The caller uses numberOfEvents to know how many leading events this batch covers.
            return AnalyticsEventBatch(data, eventsUsed)
        }
    }
}
