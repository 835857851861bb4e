/*
 * Looks up flight status by departure, arrival and date, returning the raw FlightTrackerResponse.
 */
package com.ralriren.RalriRenAndroid.data.remote.usecase.flighttracker

import android.content.Context
import com.ralriren.RalriRenAndroid.data.remote.api.FlightTrackerApi
import com.ralriren.RalriRenAndroid.data.remote.model.FlightTrackerResponse
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

class FlightTrackerByRouteUseCase(private val flightTrackerApi: FlightTrackerApi,
                                  private val appContext: Context) {
    /**
     * Arguments keep invoke's order, the key comes from the current target environment, and
     * exceptions from the API are not caught here.
     */
    suspend operator fun invoke(departure: String, arrival: String, date: String): FlightTrackerResponse {
        return flightTrackerApi.getStatusFromRoute(departure, arrival, date, AppUtils.getFlightStatusApiKey(RalriRenConfig.getTargetEnvironment(appContext)))
    }
}
