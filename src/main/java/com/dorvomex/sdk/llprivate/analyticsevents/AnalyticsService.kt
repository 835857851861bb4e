/*
 * Retrofit suspend endpoints for analytics: one sends an events body with a headers map to a given
 * url, the other fetches an account's Event Hubs config.
 */
package com.dorvomex.sdk.llprivate.analyticsevents

import h.c0
import retrofit2.z.a
import retrofit2.z.f_2
import retrofit2.z.j_2
import retrofit2.z.o
import retrofit2.z.s
import retrofit2.z.t
import retrofit2.z.y

interface AnalyticsService {
    @o
    suspend fun postEvents(
        @y url:String,
        @j_2 headers: Map<String, String>,
        @a events: c0
        ): retrofit2.s<Void>

    /**
     * accountID fills the {accountID} path segment, and environmentName defaults to null when
     * callers leave it out.
     */
    @f_2("{accountID}?https=true")
    suspend fun getEventHubsConfig(
        @s("accountID") accountID: String,
        @t("environmentName") environmentName: String? = null,
    ): AnalyticsEventHubsConfig
}
