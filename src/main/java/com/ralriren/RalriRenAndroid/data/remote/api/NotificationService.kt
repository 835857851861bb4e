/*
 * Declares two suspend POSTs that share the name registerForSubscriptions and differ only in
 * parameter types. One registers for subscriptions with an apiKey query, and the other posts an
 * inbox update.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.model.notifications.RegisterForNotificationsResponse
import com.ralriren.RalriRenAndroid.data.remote.model.notifications.UpdateInboxResponse
import com.ralriren.RalriRenAndroid.data.remote.request.RegisterForSubscriptionsRequest
import com.ralriren.RalriRenAndroid.data.remote.request.UpdateInboxRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface NotificationService {

    @POST("notification_subscription/RegisterForSubscription")
    suspend fun registerForSubscriptions(
        @Query("apiKey") key: String,
        @Body body: RegisterForSubscriptionsRequest
    ): RegisterForNotificationsResponse

    /**
     * Overload resolution picks this method for an UpdateInboxRequest argument. It posts to
     * notification_inbox, not the subscription path, and sends no apiKey.
     */
    @POST("notification_inbox")
    suspend fun registerForSubscriptions(@Body request: UpdateInboxRequest): UpdateInboxResponse
}
