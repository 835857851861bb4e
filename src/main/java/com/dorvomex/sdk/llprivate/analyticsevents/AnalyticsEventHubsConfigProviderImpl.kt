package com.dorvomex.sdk.llprivate.analyticsevents

import com.dorvomex.sdk.llprivate.configureRetrofit
import com.dorvomex.sdk.llprivate.llEventHubsCredentialsURL

/**
 * Provides the signed authentication data and destination endpoint needed for
 * sending an Azure Event Hubs REST message. This implementation makes the call
 * to the REST server in order to generate the signed headers.
 */
class AnalyticsEventHubsConfigProviderImpl: AnalyticsEventHubsConfigProvider {
    /**
     * This method uses the REST server to compute where analytics events
     * should be sent along with the signed headers needed for authentication.
     */
    override suspend fun getEventHubsConfig(accountID: String, environmentName: String?): AnalyticsEventHubsConfig {
        // A new Retrofit client is built on every call against the credentials base URL.
        val service = configureRetrofit(baseURL = llEventHubsCredentialsURL()).build().create(AnalyticsEventHubsConfigService::class.java)
        // The account ID becomes the path segment and a null environmentName leaves the query
        // parameter out.
        return service.getEventHubsConfig(accountID, environmentName)
    }
}
