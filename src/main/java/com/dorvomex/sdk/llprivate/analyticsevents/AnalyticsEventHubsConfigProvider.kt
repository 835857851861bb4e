package com.dorvomex.sdk.llprivate.analyticsevents

/**
 * Supplies the destination endpoint and authorization headers used when
 * sending analytics events.
 */
interface AnalyticsEventHubsConfigProvider {
    /**
     * Compute or retrieve from a server the data that will be used for authorization
     * @param accountID account ID used when generating the signature
     *
     * @return the endpoint, headers and message size limit for sending events
     */
    suspend fun getEventHubsConfig(accountID: String, environmentName: String? = null): AnalyticsEventHubsConfig
}
