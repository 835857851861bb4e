/*
 * Runs one travel-modes request as a suspend function of a coroutine scope, taking every
 * dependency from the given ItineraryRepositoryImpl. It can first clear the travel_modes throttle
 * entry, then resolves the user's token, and turns any exception into an error response.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItinerariesResponse
import kotlinx.coroutines.CoroutineScope

internal class ItineraryRepositoryImplGetTravelModesClosure2(
        private val bypassThrottle: Boolean,
        private val impl: ItineraryRepositoryImpl
) : suspend (CoroutineScope) -> CoroutineResponse<ItinerariesResponse> {

    override suspend fun invoke(scope: CoroutineScope): CoroutineResponse<ItinerariesResponse> {

        if (bypassThrottle) {
            impl.throttleHelper.reset("travel_modes")
        }

        return try {
            val token = impl.getUserTokenUseCase(impl.getUserUseCase.invoke(impl.appContext))

            // A null token is passed on as an empty string.
            CoroutineResponse.call(ItineraryRepositoryImplGetTravelModesClosure2x1(impl, token.orEmpty()))
        } catch (ex: Exception) {
            CoroutineResponse.error(ex)
        }
    }
}
