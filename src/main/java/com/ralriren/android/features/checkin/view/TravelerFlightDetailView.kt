/*
 * Shows the date, airport codes and scheduled times of one passenger's flight. setPassenger stores
 * the map entry, which the passenger getter then returns. It formats the departure and arrival
 * times and the departure date through AirportDateFormatter, and fills the airport pair and the
 * time pair into the same separator string.
 */
package com.ralriren.android.features.checkin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ralriren.android.data.remote.model.checkin.response.FlightResponse
import databinding.TravelerFlightDetailBinding
import formatting.AirportDateFormatter
import res.StringResources
import java.util.Date

class TravelerFlightDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: TravelerFlightDetailBinding =
        TravelerFlightDetailBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until setPassenger runs, and exposed read-only through passenger.
     */
    private var currentPassenger: Map.Entry<String, FlightResponse>? = null

    val passenger: Map.Entry<String, FlightResponse>?
        get() = currentPassenger

    fun setPassenger(passenger: Map.Entry<String, FlightResponse>) {
        this.currentPassenger = passenger
        val timeFormatter = AirportDateFormatter.Companion

        // scheduledTime is passed to the Date constructor, so it is read as milliseconds since the
        // epoch. A null departure or arrival response throws NullPointerException at these
        // non-null assertions.
        val departureTime =
            timeFormatter.formatTime(
                    Date(
                            passenger.value.departureDetailsResponse!!.scheduledTime
                    )
            )
        val arrivalTime =
            timeFormatter.formatTime(
                    Date(
                            passenger.value.arrivalDetailsResponse!!.scheduledTime
                    )
            )
        // Airport codes use safe calls, so a missing airport passes null to the format string,
        // which formats it as the text "null".
        val departureAirportCode =
            passenger.value.departureDetailsResponse?.airport?.code
        val arrivalAirportCode = passenger.value.arrivalDetailsResponse?.airport?.code

        binding.flightDate.text =
            timeFormatter.formatDate(
                    Date(passenger.value.departureDetailsResponse!!.scheduledTime)
            )
        // Both lines use check_in_flight_info_with_separator, with the departure value first and
        // the arrival value second.
        binding.flightAirports.text = context.getString(
                StringResources.check_in_flight_info_with_separator,
                departureAirportCode,
                arrivalAirportCode
        )
        binding.flightTimes.text = context.getString(
                StringResources.check_in_flight_info_with_separator,
                departureTime,
                arrivalTime
        )
    }
}
