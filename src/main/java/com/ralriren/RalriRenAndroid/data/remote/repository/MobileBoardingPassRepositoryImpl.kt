/*
 * Fetches a boarding pass on the IO dispatcher by building a MobileBoardingPassRequest and sending
 * it through the service with a SourceAndroid value. When bypassThrottle is set, the
 * mobile_boarding_pass entry in the shared TtlPreferences is reset before the request is sent.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import com.ralriren.RalriRenAndroid.data.remote.api.MobileBoardingPassService
import com.ralriren.RalriRenAndroid.data.remote.client.SourceAndroid
import com.ralriren.RalriRenAndroid.data.remote.model.boardingpass.MobileBoardingPassRequest
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItinerariesResponse
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MobileBoardingPassRepositoryImpl(
    private val mobileBoardingPassService: MobileBoardingPassService,
    private val throttleHelper: TtlPreferences
): MobileBoardingPassRepository {

    companion object {
        /**
         * Key for this call's entry in TtlPreferences.
         */
        private const val MOBILE_BOARDING_PASS = "mobile_boarding_pass"
    }

    override suspend fun getBoardingPass(lastName: String?, pnr: String?, segmentSequence: String?, pax: List<String?>?, bypassThrottle: Boolean): ItinerariesResponse?{
        return withContext(Dispatchers.IO) {
            if (bypassThrottle) {
                throttleHelper.reset(MOBILE_BOARDING_PASS)
            }

            // Null passenger entries are dropped, while a null pax list stays null.
            mobileBoardingPassService.boardingPass(
                MobileBoardingPassRequest(lastName, pnr, segmentSequence, pax?.filterNotNull()), SourceAndroid()
            )
        }
    }

}
