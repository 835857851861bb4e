/*
 * Sends a suspend POST for a mobile boarding pass and parses the reply into ItinerariesResponse.
 */
package com.ralriren.RalriRenAndroid.data.remote.api

import com.ralriren.RalriRenAndroid.data.remote.client.SourceAndroid
import com.ralriren.RalriRenAndroid.data.remote.model.boardingpass.MobileBoardingPassRequest
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItinerariesResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface MobileBoardingPassService {

    @POST("mobile_boarding_pass")
    suspend fun boardingPass(@Body request: MobileBoardingPassRequest, @Tag source: SourceAndroid): ItinerariesResponse

}
