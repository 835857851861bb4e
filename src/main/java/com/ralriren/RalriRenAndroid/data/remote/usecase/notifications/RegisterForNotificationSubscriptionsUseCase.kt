/*
 * Registers the device's Firebase token and its two notification opt-ins with the notification
 * service, and on success stores the same opt-ins in local config. subscribe builds the request
 * from the environment read from config, that environment's API key and the app's package name,
 * and runs the call inside CoroutineResponse.call. invoke runs subscribe and turns a successful
 * response whose result reports errors into an error result, so the local flags change only after
 * the server accepts the request.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications

import android.content.Context
import com.ralriren.RalriRenAndroid.data.remote.api.NotificationService
import com.ralriren.RalriRenAndroid.data.remote.client.okhttp.GeneralNetworkException
import com.ralriren.RalriRenAndroid.data.remote.model.notifications.RegisterForNotificationsResponse
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import com.ralriren.RalriRenAndroid.data.remote.request.RegisterForSubscriptionsRequest
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import java.net.HttpURLConnection

class RegisterForNotificationSubscriptionsUseCase(
    private val notificationService: NotificationService,
    private val context: Context
) {

    internal suspend fun subscribe(
        firebaseToken: String,
        flightStatusNotifications: Boolean,
        newsNotifications: Boolean
    ): CoroutineResponse<RegisterForNotificationsResponse> = CoroutineResponse.call {
        val environment = RalriRenConfig.getEnvironment(context)
        val key = AppUtils.getNotificationApiKey(environment)
        val request =
            RegisterForSubscriptionsRequest(
                firebaseToken,
                flightStatusNotifications,
                newsNotifications,
                context.packageName
            )
        notificationService.registerForSubscriptions(key, request)
    }

    suspend operator fun invoke(
        firebaseToken: String,
        flightStatusNotifications: Boolean,
        newsNotifications: Boolean
    ): CoroutineResponse<Unit> {
        val response = subscribe(firebaseToken, flightStatusNotifications, newsNotifications)
        return when (response) {
            is CoroutineResponse.Error -> response
            is CoroutineResponse.Success -> if (response.data.result.hasErrors()) {
                // A body that reports errors becomes an HTTP 500 network error with an empty
                // message, so callers handle it the same way as a failed call.
                CoroutineResponse.error(GeneralNetworkException("", HttpURLConnection.HTTP_INTERNAL_ERROR))
            } else {
                // Flags are saved only on this branch, so a failed or rejected request leaves the
                // stored preferences as they were.
                RalriRenConfig.setFlightStatusNotificationsEnabled(
                    context,
                    flightStatusNotifications
                )
                RalriRenConfig.setNewsNotificationsEnabled(context, newsNotifications)
                CoroutineResponse.success(Unit)
            }
        }
    }
}
