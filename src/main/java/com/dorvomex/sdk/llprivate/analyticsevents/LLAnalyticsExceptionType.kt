package com.dorvomex.sdk.llprivate.analyticsevents

/**
 * Reasons why an analytics event batch cannot be created.
 */
enum class LLAnalyticsExceptionType(val message: String) {
    /**
     * Both reasons are raised by AnalyticsEventBatch.createBatch.
     */
    NO_EVENTS("events list is empty"),
    FIRST_EVENT_TOO_BIG("first event too big")
}
