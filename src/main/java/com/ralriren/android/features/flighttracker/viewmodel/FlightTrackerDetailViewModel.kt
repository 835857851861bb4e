/*
 * Loads an incoming flight's details and registers a flight tracker notification, starting both in
 * viewModelScope on the IO dispatcher. A fetch looks up the departure airport, formats the date as
 * year-month-day for that airport and time, and sends the request to the flight details service.
 * The result, or an ErrorState built from static text, goes back through the callbacks on the main
 * dispatcher.
 */
package com.ralriren.android.features.flighttracker.viewmodel

import androidx.lifecycle.viewModelScope
import cc.ErrorState
import com.ralriren.android.data.remote.client.okhttp.NoRecordException
import com.ralriren.android.data.remote.api.IncomingFlightDetailsService
import com.ralriren.android.data.remote.model.IncomingFlightDetailsRequest
import com.ralriren.android.data.remote.usecase.notifications.RegisterUnregisterForFlightTrackerUseCase
import com.ralriren.android.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.android.data.usecase.staticText.GetStaticTextUseCase
import com.ralriren.android.data.remote.model.FlightTrackerResponse
import da.StringResources
import java.util.Date
import ke.AirportCodes
import ke.AirportDateFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ma.BaseViewModel
import me.StringLookup
import ne.RalriRenConfig
import vb.FlightTrackerNotification

class FlightTrackerDetailViewModel(
    private val stringLookup: StringLookup,
    private val ralriRenConfig: RalriRenConfig,
    private val registerUnregisterForFlightTrackerUseCase: RegisterUnregisterForFlightTrackerUseCase,
    private val incomingFlightDetailsService: IncomingFlightDetailsService,
    private val getAirportUseCase: GetAirportUseCase,
    private val getStaticTextUseCase: GetStaticTextUseCase
) : BaseViewModel() {
    /**
     * success receives whatever the service returns, which may be null; failure receives an
     * ErrorState carrying the caught exception.
     */
    fun fetchFlightTrackerDetails(
        flightNumber: String?,
        date: Date,
        planeFlightNum: String,
        planeCarrierCode: String,
        departureAirportCode: String?,
        time: Int,
        success: (FlightTrackerResponse?) -> Unit,
        failure: (ErrorState) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val departureAirport = getAirportUseCase.invoke(departureAirportCode)
            // The formatter is built from the departure airport and time, so the same Date can
            // give a different day string for different airports.
            val formatter = AirportDateFormatter.createDateFormat("yyyy-MM-dd", departureAirport, time)
            val formattedDate = formatter.format(date)
            val request = IncomingFlightDetailsRequest( flightNumber,
                formattedDate,
                planeFlightNum,
                planeCarrierCode )
            try {
                // The service code is derived from the current config on every call rather than
                // cached.
                val serviceCode = AirportCodes.serviceCode(ralriRenConfig.serviceConfig())
                val flightTrackerResponse = incomingFlightDetailsService.getIncomingFlightDetails( serviceCode, request )
                withContext(Dispatchers.Main) {
                    success(flightTrackerResponse)
                }
            } catch (e: Exception) {
                val staticText = getStaticTextUseCase.invoke()
                withContext(Dispatchers.Main) {
                    // A NoRecordException gets the no-flights title and body, and any other
                    // exception gets the generic title with the fallback body; either text is null
                    // when static text is null.
                    val result = if (e is NoRecordException) {
                        ErrorState(e, staticText?.noFlightsErrorMsgTitle, staticText?.noFlightsErrorMsgBody)
                    } else {
                        ErrorState(e,
                            stringLookup.getString(StringResources.bummer),
                            staticText?.globalErrorMsgFallback
                        )
                    }
                    failure(result)
                }
            }
        }
    }

    fun registerForNotifications(
        flightTrackerNotification: FlightTrackerNotification,
        listener: RegisterUnregisterForFlightTrackerUseCase.Listener
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Registers just this one notification and unregisters none. No switch to the main
            // dispatcher happens here, so reporting back is left to the use case's listener.
            registerUnregisterForFlightTrackerUseCase.invoke( notificationsToRegister = listOf( flightTrackerNotification ), notificationsToUnregister = listOf(), listener, false)
        }
    }

}
