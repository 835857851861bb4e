/*
 * Declares a suspend boarding-pass lookup from passenger and booking fields, returning a nullable
 * itinerary response.
 */
package com.ralriren.RalriRenAndroid.data.remote.repository

import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItinerariesResponse

interface MobileBoardingPassRepository {

    suspend fun getBoardingPass(
        lastName: String?,
        pnr: String?,
        segmentSequence: String?,
        pax: List<String?>?,
        bypassThrottle: Boolean
    ): ItinerariesResponse?
}
