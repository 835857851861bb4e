/*
 * Turns the session's identify-PNR response into an ordered list of review-screen rows, and
 * fetches a priority list when a passenger row is tapped. loadItinerary stores the check-in
 * options and the first flight, then appends rows in this order: a section header, a divider, an
 * optional date and route header, each flight followed by its selected passengers, and a continue
 * button. Small helpers work out labels, seat styling and traveler-number text for each row.
 * firstFlight is shared state that decides labels and padding, so it must be set before any row is
 * built. User actions and network results go out through one-shot event streams.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInCallback
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInOptionsResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.FlightResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerFlightResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PriorityListPassengerEnvelope
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import core.ui.checkin.review.list.items.ContinueButtonItem
import core.ui.checkin.review.list.items.DateRouteHeaderItem
import core.ui.checkin.review.list.items.DividerItem
import core.ui.checkin.review.list.items.FlightRowItem
import core.ui.checkin.review.list.items.PassengerRowItem
import core.ui.checkin.review.list.items.SectionHeaderItem
import retrofit2.Response
import java.util.Date

/**
 * These are resource ids, not resolved sizes or colors; the row items receive the ids as they are.
 */
private const val ITINERARY_HEADER_TEXT_SIZE = R.dimen.check_in_review_itinerary_header_text_size
private const val ITINERARY_HEADER_MARGIN = R.dimen.check_in_review_itinerary_header_margin
private const val BUTTON_MARGIN = R.dimen.check_in_review_itinerary_button_margin
private const val DIVIDER_COLOR = R.color.theme_gray_gainsboro
private const val HEADER_COLOR = R.color.theme_core_blue

class CheckInReviewItineraryViewModel(
    private val stringLookup: StringLookup,
    private val dateUtils: DateUtils
): BaseCheckInViewModel() {

    /**
     * loadingEvents fires when a passenger row starts a priority-list request, and continueEvents
     * fires when the continue button is tapped.
     */
    val loadingEvents = EventLiveData<Any?>()
    val continueEvents = EventLiveData<Any?>()
    val popupEvents = EventLiveData<Map<String, String>>()
    val errorEvents = EventLiveData<CheckInErrorResponse>()
    /**
     * Pairs the priority-list envelope with the passenger whose row was tapped, so the observer
     * knows whose list it is.
     */
    val priorityListEvents = EventLiveData<Pair<PriorityListPassengerEnvelope, PassengerResponse>>()

    /**
     * Starts empty and is only ever appended to, in place, by loadItinerary.
     */
    private val itemList: MutableLiveData<MutableList<Any>> = MutableLiveData<MutableList<Any>>(mutableListOf())
    val items: LiveData<MutableList<Any>>
        get() = itemList

    /**
     * Both stay null until loadItinerary runs; until then buildDateRouteHeader returns null.
     */
    private var checkInOptions: CheckInOptionsResponse? = null
    private var firstFlight: FlightResponse? = null

    /**
     * Only a return segment that is not the first flight gets the return label, and every other
     * flight gets the connecting label. A first flight marked as return still gets the connecting
     * label, but flightRow hides it there.
     */
    private fun flightLabel(flight: FlightResponse): String {
        return if (flight.returnSegment && flight != firstFlight) {
            stringLookup.getString(R.string.check_in_label_return_flight)
        } else {
            stringLookup.getString(R.string.check_in_connecting_flight_label)
        }
    }

    private fun flightNumber(flight: FlightResponse): String {
        // RalriRen flights show the bare number. Other carriers have the carrier code put in front
        // through the two-strings format.
        return if (flight.isRalriRen) flight.number.orEmpty()
        else stringLookup.getString(R.string.checkin_review_two_strings_format)
            .format(flight.carrierCode, flight.number)
    }

    /**
     * Presence depends only on the number; a missing number gives empty text, and the has-flag
     * lets the row hide it.
     */
    private fun hasFqtvNumber(passenger: PassengerResponse) = passenger.fqtvInfo?.number != null

    private fun fqtvText(passenger: PassengerResponse): String {
        return if (hasFqtvNumber(passenger)) {
            stringLookup.formatString(R.string.checkin_passenger_tb_format, passenger.fqtvInfo?.number)
        } else {
            ""
        }
    }

    /**
     * This is the same pattern as the FQTV number, keyed on the known traveler number in the
     * document data.
     */
    private fun hasKnownTravelerNumber(passenger: PassengerResponse) = passenger.regDocInfo?.documentData?.knownTravelerNumber != null

    private fun ktnText(passenger: PassengerResponse): String {
        return if (hasKnownTravelerNumber(passenger)) {
            stringLookup.formatString(R.string.checkin_passenger_ktn_format, passenger.regDocInfo?.documentData?.knownTravelerNumber)
        } else {
            ""
        }
    }

    private fun dateOfBirthText(passenger: PassengerResponse): String {
        // If the date of birth cannot be formatted, the result is empty text rather than null.
        return dateUtils.formatDateOfBirth(passenger.dateOfBirth) ?: ""
    }

    /**
     * The match is exact and case-sensitive, so any other spelling counts as not business.
     */
    private fun isBusiness(passengerFlight: PassengerFlightResponse) = passengerFlight.cabinType == "BUSINESS"

    /**
     * Only these two exact group ids count as premium, and a null seat makes both checks false.
     */
    private fun isPremiumSeat(passengerFlight: PassengerFlightResponse) = with(passengerFlight.seat) {
        this?.seatGroupId == "PREMIUM" || this?.seatGroupId == "EXIT_SEAT_PREMIUM"
    }

    /**
     * Uses contains, so any group id that includes PREMIUM_PLUS matches, and a null seat or group
     * id gives false.
     */
    private fun isPremiumPlus(passengerFlight: PassengerFlightResponse) = passengerFlight.seat?.seatGroupId?.contains("PREMIUM_PLUS") == true

    private fun hasSeatNumber(passengerFlight: PassengerFlightResponse) = passengerFlight.seat?.number != null

    /**
     * A seat with no number shows two dash characters as a placeholder.
     */
    private fun seatNumber(passengerFlight: PassengerFlightResponse) = when (hasSeatNumber(passengerFlight)) {
        true -> passengerFlight.seat?.number ?: ""
        false -> "\u2013\u2013"
    }

    /**
     * Order matters: business is checked first, so a business passenger in a premium seat group is
     * still colored mint green.
     */
    private fun seatColor(passengerFlight: PassengerFlightResponse) = when {
        isBusiness(passengerFlight) -> R.color.mint_green
        isPremiumPlus(passengerFlight) || isPremiumSeat(passengerFlight) -> R.color.orange
        else -> R.color.theme_core_blue
    }

    // Business and premium-plus icons are referenced by raw drawable ids
    private fun seatIcon(passengerFlight: PassengerFlightResponse) = when {
        // Business takes priority over seat group here too, and 0 means no icon.
        isBusiness(passengerFlight) -> R.drawable.checkin_icon_mint_seat
        isPremiumPlus(passengerFlight) -> R.drawable.checkin_icon_even_more_space_plus
        isPremiumSeat(passengerFlight) -> R.drawable.jb_icon_even_more_space
        else -> 0
    }

    /**
     * Business is not excluded here, so a business passenger in a premium group still gets warning
     * text even though shouldHighlightSeat returns false for them.
     */
    private fun seatWarningText(passengerFlight: PassengerFlightResponse) = when {
        isPremiumPlus(passengerFlight) -> stringLookup.getString(R.string.native_booking_seat_map_ems_plus_warning_title)
        isPremiumSeat(passengerFlight) -> stringLookup.getString(R.string.check_in_even_more_space_copyright)
        else -> ""
    }

    private fun shouldHighlightSeat(passengerFlight: PassengerFlightResponse) = when {
        isBusiness(passengerFlight) -> false
        else -> isPremiumSeat(passengerFlight) || isPremiumPlus(passengerFlight)
    }

    /**
     * Standby needs both no seat number and a status of exactly STANDBY, so a standby passenger
     * who already has a seat shows the seat number.
     */
    private fun isStandby(passengerFlight: PassengerFlightResponse) = hasSeatNumber(passengerFlight).not() && passengerFlight.checkinStatus == "STANDBY"

    /**
     * Returns null if there are no check-in options, no flight list, or an empty flight list, and
     * loadItinerary then leaves the header out.
     */
    private fun buildDateRouteHeader(): DateRouteHeaderItem? {
        val itinerary = checkInOptions?.flights ?: return null
        if (itinerary.isEmpty()) return null

        // The route runs from the first flight's departure to the last flight's arrival
        val finalFlight = itinerary.last()

        // scheduledTime is used as epoch milliseconds. When it is missing, the date text is
        // formatted empty.
        val departureDate = firstFlight?.departureDetailsResponse?.scheduledTime?.let { Date(it) }
        val dateText = stringLookup.getString(R.string.checkin_review_arr_dep_datetime)
            .format(departureDate?.let { dateUtils.formatDateTime(it) }.orEmpty())

        // With a single flight, finalFlight is the first flight, so both ends of the route come
        // from that one flight.
        val departureDetails = stringLookup.getString(R.string.checkin_review_arr_dep_details)
            .format(
                firstFlight?.departureDetailsResponse?.airport?.name,
                firstFlight?.departureDetailsResponse?.airport?.code,
                finalFlight?.arrivalDetailsResponse?.airport?.name,
                finalFlight?.arrivalDetailsResponse?.airport?.code
            )

        return DateRouteHeaderItem(
            dateText = dateText,
            detailsText = departureDetails
        )
    }

    /**
     * Times are formatted from epoch-millisecond scheduled times, and a missing time or airport
     * code becomes empty text. For three flights, only the first has bottom padding and no label,
     * and the other two show flightLabel.
     */
    private fun flightRow(flight: FlightResponse): FlightRowItem {
        return FlightRowItem(
            flightNumber = flightNumber(flight),
            departureCode = flight.departureDetailsResponse?.airport?.code ?: "",
            arrivalCode = flight.arrivalDetailsResponse?.airport?.code ?: "",
            departureTime = flight.departureDetailsResponse?.scheduledTime?.let { dateUtils.formatTime(Date(it)) } ?: "",
            arrivalTime = flight.arrivalDetailsResponse?.scheduledTime?.let { dateUtils.formatTime(Date(it)) } ?: "",
            flightLabel = flightLabel(flight),
            hasFlightLabel = (flight != firstFlight),
            hasBottomPadding = (flight == firstFlight)
        )
    }

    /**
     * showSeatNumber and showStandbyLabel are always opposite, so exactly one of them is shown.
     */
    private fun passengerRow(
        passengerFlight: PassengerFlightResponse,
        passenger: PassengerResponse,
        flight: FlightResponse
    ): PassengerRowItem {
        return PassengerRowItem(
            passengerName = stringLookup.getString(R.string.checkin_review_two_strings_format)
                .format(passenger.firstName, passenger.lastName),
            seatNumber = seatNumber(passengerFlight),
            showSeatNumber = !isStandby(passengerFlight),
            showStandbyLabel = isStandby(passengerFlight),
            onSelected = {
                popupEvents.setValue(mapOf("PopupList" to "MACIReviewPriority"))
                requestPriorityList(flight, passenger)
            },
            seatWarningText = seatWarningText(passengerFlight),
            shouldHighlightSeat = shouldHighlightSeat(passengerFlight),
            seatColor = seatColor(passengerFlight),
            seatIconRes = seatIcon(passengerFlight),
            dateOfBirthText = dateOfBirthText(passenger),
            hasDuplicateName = passenger.duplicateNameInParty,
            fqtvNumberText = fqtvText(passenger),
            hasFqtvNumber = hasFqtvNumber(passenger),
            ktnText = ktnText(passenger),
            hasKtnNumber = hasKnownTravelerNumber(passenger)
        )
    }

    /**
     * Passengers are matched by ordinal and the first match wins. A flight with no passenger list,
     * or without this passenger, gives null, and the caller skips that row.
     */
    private fun findPassengerFlight(passenger: PassengerResponse, flight: FlightResponse): PassengerFlightResponse? {
        val passengers = flight.passengers ?: return null
        return passengers.firstOrNull { passenger.ordinal == it.passengerOrdinal }
    }

    private fun requestPriorityList(flight: FlightResponse, passenger: PassengerResponse) {
        // The loading event fires before the session check.
        loadingEvents.call()
        val session = session ?: return

        session.retrievePriorityList(
            flight.departureDetailsResponse,
            flight.hostOrdinal,
            object : CheckInCallback<PriorityListPassengerEnvelope>() {
                // Reads response.body() rather than the envelope parameter. A null body or an
                // empty passenger list sends no event at all, neither a priority list nor an
                // error.
                override fun successTrue(envelope: PriorityListPassengerEnvelope?, response: Response<PriorityListPassengerEnvelope>) {
                    if (!response.body()?.priorityListResponse?.priorityListPassengers.isNullOrEmpty()) {
                        response.body()?.let {
                            priorityListEvents.setValue(it to passenger)
                        }
                    }
                }

                // A transport failure has no service error body, so observers get a blank
                // CheckInErrorResponse.
                override fun httpFailure(throwable: Throwable?) {
                    errorEvents.setValue(CheckInErrorResponse())
                }

                // Service errors are passed through unchanged.
                override fun serviceFailure(error: CheckInErrorResponse) {
                    errorEvents.setValue(error)
                }
            })
    }

    /**
     * Returns without adding anything if there is no session or identify-PNR response.
     * checkInOptions and firstFlight must be set before the rows below are built, because the
     * helpers compare flights against firstFlight.
     */
    fun loadItinerary() {
        val session = session ?: return
        val rootResponse = session.identifyPnrResponse ?: return
        checkInOptions = rootResponse.response?.checkInOptionsResponse
        firstFlight = checkInOptions?.flights?.firstOrNull()

        itemList.value?.add(
            SectionHeaderItem(
                text = stringLookup.getString(R.string.checkin_review_flight_header),
                isUpperCase = true,
                textColorRes = HEADER_COLOR,
                textSizeRes = ITINERARY_HEADER_TEXT_SIZE,
                startMarginRes = ITINERARY_HEADER_MARGIN,
                endMarginRes = ITINERARY_HEADER_MARGIN
            )
        )

        // The divider sits between the section header and the date and route header.
        itemList.value?.add(DividerItem(DIVIDER_COLOR))

        val dateRouteHeader = buildDateRouteHeader()
        if (dateRouteHeader != null) {
            itemList.value?.add(dateRouteHeader)
        }

        checkInOptions?.flights?.forEach { flight ->
            itemList.value?.add(flightRow(flight))
            // Each flight row is followed by rows for the selected passengers, in selection order,
            // and a passenger not booked on that flight is skipped for it.
            this.session.selectedPassengers?.forEach { passenger ->
                val passengerFlight = findPassengerFlight(passenger, flight) ?: return@forEach
                // If any selected passenger on any flight has a duty priority code, the session
                // switches to the non-rev standby flow. This call can happen once per matching
                // passenger.
                if (passengerFlight.dutyPriorityCode != null) {
                    this.session.enableNonRevStandbyFlow()
                }
                itemList.value?.add(passengerRow(passengerFlight, passenger, flight))
            }
        }

        // The continue button is always the last row, and tapping it fires continueEvents.
        itemList.value?.add(
            ContinueButtonItem(
                stringLookup.getString(R.string.check_in_continue_label),
                BUTTON_MARGIN,
                BUTTON_MARGIN
            ) { continueEvents.call() }
        )
    }
}
