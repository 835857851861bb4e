/*
 * Wraps one flight-status registration as a no-argument suspend function, so the caller can run it
 * later and get the service's response. It keeps the environment, the use case whose
 * azurableNotificationService does the work, and the request; each invoke calls the service again.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.notifications

import com.ralriren.RalriRenAndroid.data.remote.model.notifications.SubscribeForNotificationResponse
import com.ralriren.RalriRenAndroid.data.remote.request.FlightStatusSubscriptionsRequest
import com.ralriren.RalriRenAndroid.utilities.AppUtils

internal class RegisterForFlightTrackerUseCaseLegacySubscribeResultClosure(
    private val environment: Int,
    private val useCase: RegisterForFlightTrackerUseCase,
    private val request: FlightStatusSubscriptionsRequest
) : suspend () -> SubscribeForNotificationResponse {

    override suspend fun invoke(): SubscribeForNotificationResponse {
        // Environment 7 registers through the Azure endpoint, the others use the keyed endpoint
        return if (environment == 7) {
            useCase.azurableNotificationService.registerForAzureFlightStatus(request)
        } else {
            // The key is looked up from the environment on each call, not stored.
            val key = AppUtils.getNotificationApiKey(environment)
            useCase.azurableNotificationService.registerForFlightStatus(key, request)
        }
    }
}
