package com.dorvomex.sdk.llprivate.analyticsevents

/**
 * Analytics events are sent to various distinct servers to keep the data pools separate.
 * This enum is used to select which server a particular event will published to.
 */
enum class AnalyticsServerType(val environmentName: String) {
    /**
     * environmentName values are the strings passed to the credentials service.
     */
    TEST("test"),
    PRODUCTION("prod"),
    NONE("none")
}
