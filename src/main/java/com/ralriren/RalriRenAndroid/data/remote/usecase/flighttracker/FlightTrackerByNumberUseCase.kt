/*
 * Looks up a flight's status by flight number and date and returns the raw FlightTrackerResponse,
 * with no CoroutineResponse wrapping.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.flighttracker

import android.content.Context
import com.ralriren.RalriRenAndroid.data.remote.api.FlightTrackerApi
import com.ralriren.RalriRenAndroid.data.remote.model.FlightTrackerResponse
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

class FlightTrackerByNumberUseCase(private val flightTrackerApi: FlightTrackerApi,
                                   private val appContext: Context) {
    /**
     * The API key is resolved on each call from the target environment; the API takes date before
     * number, the reverse of invoke.
     */
    suspend operator fun invoke(number: String, date: String): FlightTrackerResponse {
        return flightTrackerApi.getStatusFromFlightNumber(date, number, AppUtils.getFlightStatusApiKey(RalriRenConfig.getTargetEnvironment(appContext)))
    }
}
