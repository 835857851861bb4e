/*
 * Builds the rows of a check-in itinerary review list from the session's identified-PNR response
 * and exposes them through LiveData. buildItinerary stores the check-in options and first flight,
 * then appends rows in order: a header, a divider, an optional arrival/departure summary, a flight
 * row for each flight followed by rows for the selected passengers booked on it, and a continue
 * button. Private helpers turn each passenger's seat, cabin and check-in status into colors, icons
 * and text. Tapping a passenger row asks the session for a priority list, passing a callback that
 * holds this view model and that passenger.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.common.ui.events.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInOptionsResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.FlightResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerFlightResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PriorityListPassengerEnvelope
import com.ralriren.RalriRenAndroid.features.checkin.ArrivalDepartureInfo
import com.ralriren.RalriRenAndroid.features.checkin.CheckInButtonItem
import com.ralriren.RalriRenAndroid.features.checkin.CheckInSectionHeaderItem
import com.ralriren.RalriRenAndroid.features.checkin.DividerItem
import com.ralriren.RalriRenAndroid.features.checkin.FlightItem
import com.ralriren.RalriRenAndroid.features.checkin.PassengerItem2
import com.ralriren.RalriRenAndroid.utilities.DateFormatter
import com.ralriren.RalriRenAndroid.utilities.resources.StringLookup
import java.util.Date

class CheckInReviewItineraryViewModel(
    private val stringLookup: StringLookup,
    private val dateUtils: DateFormatter
): BaseCheckInViewModel() {

    /**
     * Both fields are set only by buildItinerary and read by the row helpers, so getFlightLabel,
     * createFlightItem and buildArrivalDepartureInfo depend on buildItinerary having filled them
     * first.
     */
    private var checkInOptions: CheckInOptionsResponse? = null
    private var firstFlight: FlightResponse? = null

    /**
     * Rows are added in place to the list held here rather than by posting a new list, and a
     * second buildItinerary call appends to the rows already present instead of replacing them.
     */
    private val itemsLiveData = MutableLiveData<MutableList<Any>>(mutableListOf())
    val items: LiveData<MutableList<Any>>
        get() = itemsLiveData
    val navigation = SingleLiveEvent<Any>()
    val fieldErrors = SingleLiveEvent<Map<String, String>>()
    val errorResponse = SingleLiveEvent<CheckInErrorResponse>()
    val priorityListResult = SingleLiveEvent<Pair<PriorityListPassengerEnvelope, PassengerResponse>>()

    fun buildItinerary() {
        // With no session or no identify-PNR response, no rows are added at all, not even the
        // header or button.
        val identifyPnrResponse = session()?.identifyPnrResponse ?: return
        checkInOptions = identifyPnrResponse.response?.checkInOptionsResponse
        // An empty or null list just leaves firstFlight null.
        firstFlight = checkInOptions?.flights?.firstOrNull()

        // Header row for flights
        items.value?.add(
            CheckInSectionHeaderItem(
                text = stringLookup.getString(R.string.checkin_review_flight_header),
                isLarge = true,
                textColorRes = R.color.core_blue,
                textSizeRes = R.dimen.check_in_review_itinerary_header_text_size,
                topMarginRes = R.dimen.check_in_review_itinerary_header_margin,
                bottomMarginRes = R.dimen.check_in_review_itinerary_header_margin
            )
        )
        // Divider
        items.value?.add(DividerItem(colorRes = R.color.gray_gainsboro))
        // Arrival/Departure information
        buildArrivalDepartureInfo()?.let { items.value?.add(it) }

        // Iterate over flights
        checkInOptions?.flights?.forEach { flight ->

            // Flight row
            items.value?.add(createFlightItem(flight))

            // Passenger rows
            session()!!.selectedPassengers?.forEach { passengerDetails ->
                val passengerFlight = findPassengerFlight(passengerDetails, flight)
                // A selected passenger whose ordinal matches no passenger on this flight gets no
                // row under that flight.
                passengerFlight?.let { passFlight ->
                    if (passFlight.dutyPriorityCode != null) {
                        // Any passenger flight carrying a duty priority code switches the session
                        // into the non-rev standby flow; with several such passengers the call is
                        // repeated.
                        session()!!.enableNonRevStandbyFlow()
                    }
                    // The flight passed here is the one the row's click uses to request the
                    // priority list.
                    items.value?.add(createPassengerItem(passFlight, passengerDetails, flight))
                }

            }
        }

        // The continue button is always the last row, after every flight and passenger row.
        items.value?.add(
            CheckInButtonItem(
                text = stringLookup.getString(R.string.check_in_continue_label),
                topMarginRes = R.dimen.check_in_review_itinerary_button_margin,
                bottomMarginRes = R.dimen.check_in_review_itinerary_button_margin,
                onClick = ContinueClickAction(this)
            )
        )
    }

    /**
     * The summary spans the whole trip: departure from the first flight and arrival from the last.
     * For flights JFK→BOS and BOS→SFO it names JFK and SFO. With a null or empty flight list it
     * returns null and no summary row is added.
     */
    private fun buildArrivalDepartureInfo(): ArrivalDepartureInfo? {
        if (checkInOptions?.flights?.isNotEmpty() == true) {
            val lastFlight = checkInOptions?.flights?.last()
            // A missing scheduled time leaves this empty in the date-time string.
            val flightDateText = firstFlight?.departureDetailsResponse?.scheduledTime?.let { dateTime ->
                dateUtils.formatDateTime(Date(dateTime))
            }.orEmpty()
            // The four values fill the format string in order: departure name, departure code,
            // arrival name, arrival code.
            val flightDepartureText = stringLookup.getString(R.string.checkin_review_arr_dep_details).format(
                firstFlight?.departureDetailsResponse?.airport?.name,
                firstFlight?.departureDetailsResponse?.airport?.code,
                lastFlight?.arrivalDetailsResponse?.airport?.name,
                lastFlight?.arrivalDetailsResponse?.airport?.code
            )
            return ArrivalDepartureInfo(
                text1 = stringLookup.getString(R.string.checkin_review_arr_dep_datetime).format(
                    flightDateText
                ),
                text2 = flightDepartureText
            )
        }
        return null
    }

    /**
     * showSpace and showDivider are always opposite, so the first flight gets a divider and every
     * later flight gets spacing instead.
     */
    private fun createFlightItem(flight: FlightResponse) =
        FlightItem(
            flightNumber = flightNumberText(flight),
            source = flight.departureDetailsResponse?.airport?.code.orEmpty(),
            destination = flight.arrivalDetailsResponse?.airport?.code.orEmpty(),
            departureTime = flight.departureDetailsResponse?.scheduledTime?.let { time ->
                dateUtils.formatTime(Date(time))
            }.orEmpty(),
            arrivalTime = flight.arrivalDetailsResponse?.scheduledTime?.let { time ->
                dateUtils.formatTime(Date(time))
            }.orEmpty(),
            flightLabel = getFlightLabel(flight),
            showSpace = flight != firstFlight,
            showDivider = flight == firstFlight
        )

    /**
     * When isRalriRen() is true only the flight number is shown; otherwise the carrier code and
     * number go through the two-string format.
     */
    private fun flightNumberText(flight: FlightResponse) =
        when(flight.isRalriRen()) {
            true -> flight.number.orEmpty()
            false -> stringLookup.getString(R.string.checkin_review_two_strings_format).format(flight.carrierCode, flight.number)
        }

    /**
     * The first flight never gets the return label, even when it is marked as a return segment; a
     * single-flight itinerary therefore shows the connecting-flight label.
     */
    private fun getFlightLabel(flight: FlightResponse) =
        when(flight.returnSegment && flight != firstFlight) {
            true -> stringLookup.getString(R.string.check_in_label_return_flight)
            false -> stringLookup.getString(R.string.check_in_connecting_flight_label)
        }

    private fun createPassengerItem(flight: PassengerFlightResponse, passenger: PassengerResponse, selectedFlight: FlightResponse) =
        PassengerItem2(
            passengerName = stringLookup.getString(R.string.checkin_review_two_strings_format).format(passenger.firstName, passenger.lastName),
            seatNumberText = seatNumberText(flight),
            displaySeat = !isStandby(flight),
            displayStandBy = isStandby(flight),
            onClick = { fetchPriorityList(selectedFlight, passenger) },
            seatName = seatBenefitText(flight),
            showSeatDetails = hasPremiumBenefit(flight),
            seatDetailsColorRes = seatColor(flight),
            seatDetailsIconRes = seatIconRes(flight),
            dob = formatDateOfBirth(passenger),
            hasDuplicateName = passenger.duplicateNameInParty,
            frequentFlyerNumber = frequentFlyerText(passenger),
            hasFlyerNumber = hasFqtvNumber(passenger),
            ktn = knownTravelerText(passenger),
            hasKtn = hasKnownTravelerNumber(passenger)
        )

    /**
     * Business cabin is checked first, so a business passenger in a premium seat group still gets
     * mint green rather than orange.
     */
    private fun seatColor(flight: PassengerFlightResponse): Int {
        return when {
            isBusinessCabin(flight) -> R.color.mint_green
            hasPremiumBenefit(flight) || isPremiumSeat(flight) -> R.color.orange
            else -> R.color.core_blue
        }
    }

    /**
     * Business cabin excludes the premium benefit. Group "PREMIUM_PLUS" fails isPremiumSeat's
     * exact match but passes isPremiumPlus, so it counts as a benefit.
     */
    private fun hasPremiumBenefit(flight: PassengerFlightResponse) = !isBusinessCabin(flight) && (isPremiumSeat(flight) || isPremiumPlus(flight))

    private fun isBusinessCabin(flight: PassengerFlightResponse) = "BUSINESS" == flight.cabinType

    /**
     * Exact matches only, unlike isPremiumPlus, which accepts any group id containing
     * "PREMIUM_PLUS".
     */
    private fun isPremiumSeat(flight: PassengerFlightResponse) = (flight.seat?.seatGroupId == "PREMIUM" || flight.seat?.seatGroupId == "EXIT_SEAT_PREMIUM")

    private fun hasSeatNumber(flight: PassengerFlightResponse) = flight.seat?.number != null

    private fun hasFqtvNumber(passenger: PassengerResponse) = passenger.fqtvInfo?.number != null

    private fun hasKnownTravelerNumber(passenger: PassengerResponse) = passenger.regDocInfo?.documentData?.knownTravelerNumber != null

    private fun isPremiumPlus(flight: PassengerFlightResponse) = flight.seat?.seatGroupId?.contains("PREMIUM_PLUS") == true

    private fun findPassengerFlight(passenger: PassengerResponse, flight: FlightResponse) = flight.passengers?.find {
        passenger.ordinal == it.passengerOrdinal
    }

    /**
     * Zero is returned as the resource id when no icon applies. Premium plus is checked before the
     * plain premium groups.
     */
    private fun seatIconRes(flight: PassengerFlightResponse): Int {
        return when {
            isBusinessCabin(flight) -> R.drawable.logo_mint
            isPremiumPlus(flight) -> R.drawable.jb_icon_space_plus
            isPremiumSeat(flight) -> R.drawable.jb_logo_even_more_space
            else -> 0
        }
    }

    /**
     * A passenger is standby only with no seat number and a check-in status of exactly "STANDBY";
     * a null status never counts.
     */
    private fun isStandby(flight: PassengerFlightResponse) = !hasSeatNumber(flight) && flight.checkinStatus?.run { this == "STANDBY" } == true

    /**
     * For group "PREMIUM_PLUS" this returns the plus warning title, because that check comes
     * first.
     */
    private fun seatBenefitText(flight: PassengerFlightResponse): String {
        return when {
            isPremiumPlus(flight) -> stringLookup.getString(R.string.native_booking_seat_map_ems_plus_warning_title)
            isPremiumSeat(flight) -> stringLookup.getString(R.string.check_in_even_more_space_copyright)
            else -> ""
        }
    }

    /**
     * Without a seat number the row shows two en dashes instead of a seat.
     */
    private fun seatNumberText(flight: PassengerFlightResponse) = when (hasSeatNumber(flight)) {
        true -> flight.seat?.number.orEmpty()
        else -> "\u2013\u2013"
    }

    /**
     * A null result from formatDate becomes an empty string.
     */
    private fun formatDateOfBirth(passenger: PassengerResponse) = dateUtils.formatDate(passenger.dateOfBirth).orEmpty()

    /**
     * The text is built only when the frequent-flyer number is non-null; otherwise it is empty,
     * matching hasFlyerNumber on the row.
     */
    private fun frequentFlyerText(passenger: PassengerResponse): String {
        return when(hasFqtvNumber(passenger)){
            true -> stringLookup.getString(R.string.checkin_passenger_tb_format, passenger.fqtvInfo?.number)
            else -> ""
        }
    }

    /**
     * The same rule applies as for the frequent-flyer text: empty unless a known traveler number
     * is present.
     */
    private fun knownTravelerText(passenger: PassengerResponse): String {
        return when(hasKnownTravelerNumber(passenger)){
            true -> stringLookup.getString(R.string.checkin_passenger_ktn_format, passenger.regDocInfo?.documentData?.knownTravelerNumber)
            else -> ""
        }
    }

    /**
     * Nothing is requested when there is no session. The request sends the flight's departure
     * details and host ordinal, and the callback is given this view model and the tapped
     * passenger.
     */
    private fun fetchPriorityList(flight: FlightResponse, passenger: PassengerResponse) {
        session()?.retrievePriorityList(
            flight.departureDetailsResponse,
            flight.hostOrdinal,
            PriorityListCallback(this, passenger)
        )
    }

}
