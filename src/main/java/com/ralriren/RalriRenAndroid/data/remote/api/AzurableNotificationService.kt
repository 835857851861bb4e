/*
 * Declares two suspend POSTs to the same subscription endpoint. Both send a
 * FlightStatusSubscriptionsRequest body and parse a SubscribeForNotificationResponse. Only the
 * first adds an apiKey query parameter.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.notifications.SubscribeForNotificationResponse
import com.ralriren.RalriRenAndroid.data.remote.request.FlightStatusSubscriptionsRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface AzurableNotificationService {

    @POST("notification_subscription/SubscribeForNotification")
    suspend fun registerForFlightStatus(
        @Query("apiKey") key: String,
        @Body body: FlightStatusSubscriptionsRequest
    ): SubscribeForNotificationResponse

    /**
     * Uses the same path, body and response type as registerForFlightStatus, but sends no apiKey
     * query parameter.
     */
    @POST("notification_subscription/SubscribeForNotification")
    suspend fun registerForAzureFlightStatus(
        @Body body: FlightStatusSubscriptionsRequest
    ): SubscribeForNotificationResponse
}
