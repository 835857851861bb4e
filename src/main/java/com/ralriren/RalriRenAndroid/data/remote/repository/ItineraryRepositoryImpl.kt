/*
 * Fetches itineraries and travel modes from the itinerary Retrofit service, with each call run on
 * Dispatchers.IO and returned as a CoroutineResponse. When bypassThrottle is true, each method
 * first passes its own key to throttleHelper.throttle. The loyalty lookup builds its request from
 * the current user's token, which it gets by handing the user from getUserUseCase to
 * getUserTokenUseCase.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import android.content.Context
import com.ralriren.RalriRenAndroid.data.local.usecase.user.GetUserUseCase
import com.ralriren.RalriRenAndroid.data.remote.api.ItineraryRetrofitService
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItinerariesResponse
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItineraryByRecordRequest
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItineraryLoyaltyRequest
import com.ralriren.RalriRenAndroid.data.usecase.user.GetUserTokenUseCase
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dependencies are internal so that helper classes in this package can read them, as
 * ItineraryRepositoryImplGetTravelModesClosure2x1 does with itineraryRetrofitService.
 */
class ItineraryRepositoryImpl(
    internal val appContext: Context,
    internal val itineraryRetrofitService: ItineraryRetrofitService,
    internal val throttleHelper: TtlPreferences,
    internal val getUserUseCase: GetUserUseCase,
    internal val getUserTokenUseCase: GetUserTokenUseCase,
) : ItineraryRepository {

    /**
     * One key per operation, so throttling one request type does not touch the others.
     */
    companion object {
        private const val LOYALTY_KEY = "itinerary_by_loyalty"
        private const val RECORD_LOCATOR_KEY = "itinerary_by_record_locator"
        private const val TRAVEL_MODES_KEY = "travel_modes"
    }

    override suspend fun getItinerariesByLoyalty(
        fromDate: String,
        toDate: String,
        bypassThrottle: Boolean
    ): CoroutineResponse<ItinerariesResponse> = withContext(Dispatchers.IO) {
        if (bypassThrottle) {
            throttleHelper.throttle(LOYALTY_KEY)
        }

        // The try covers the token lookup too, so a failure there comes back as
        // CoroutineResponse.error instead of being thrown to the caller.
        try {
            val accountToken = getUserTokenUseCase(
                getUserUseCase(appContext)
            )
            CoroutineResponse.call {
                // A null token is sent as an empty string.
                itineraryRetrofitService.getItinerariesByLoyalty(
                    ItineraryLoyaltyRequest(accountToken.orEmpty(), fromDate, toDate)
                )
            }
        } catch (e: Exception) {
            CoroutineResponse.error(e)
        }
    }

    override suspend fun getItineraryByRecordLocator(
        pnr: String,
        lastName: String,
        bypassThrottle: Boolean
    ): CoroutineResponse<ItinerariesResponse> = withContext(Dispatchers.IO) {
        if (bypassThrottle) {
            throttleHelper.throttle(RECORD_LOCATOR_KEY)
        }

        // There is no surrounding try here, so error handling rests on CoroutineResponse.call
        // alone.
        CoroutineResponse.call {
            itineraryRetrofitService.getItineraryByRecordLocator(
                ItineraryByRecordRequest(false, lastName, pnr)
            )
        }
    }

    /**
     * The work is delegated to a helper object that gets the flag and this repository.
     */
    override suspend fun getTravelModes(bypassThrottle: Boolean): CoroutineResponse<ItinerariesResponse> =
        withContext(Dispatchers.IO, ItineraryRepositoryImplGetTravelModesClosure2(bypassThrottle, this))
}
