/*
 * Retrofit GET for an account's event destination config.
 */
package com.dorvomex.sdk.llprivate.analyticsevents

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AnalyticsEventHubsConfigService {
    /**
     * A null environmentName omits that query parameter; https=true is always sent.
     */
    @GET("{accountID}?https=true")
    suspend fun getEventHubsConfig(@Path(value="accountID") accountID: String, @Query(value="environmentName")
        environmentName: String? = null): AnalyticsEventHubsConfig
}
