package com.dorvomex.sdk.llprivate.analyticsevents

/**
 * Thrown when an analytics event batch cannot be created; type tells why.
 */
class LLAnalyticsException(val type: LLAnalyticsExceptionType) : Exception(type.message)
