/*
 * Builds the row list for a check-in confirmation screen from the check-in session's identify
 * response and publishes it through listLiveData, along with one-shot events for errors,
 * snackbars, the priority-list request and a passenger dialog. loadCheckInList walks each flight
 * and emits a segment header, an optional operating-airline row, a times row and a divider. It
 * then adds a row for each passenger booked on that flight, plus any lap infant, each followed by
 * a divider, and ends with a footer. The footer's callbacks lead into loadPriorityPassengers and
 * scheduleBoardingPassDisplay, which call back into the session, and popupAnalytics collects
 * overlay names as the priority path runs.
 */
package com.ralriren.android.features.checkin.viewmodel

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.local.usecase.airline.GetAirlineUseCase
import com.ralriren.android.data.remote.client.checkin.CheckInCallback
import com.ralriren.android.data.remote.model.checkin.response.CheckInOptionsResponse
import com.ralriren.android.data.remote.model.checkin.response.FlightResponse
import com.ralriren.android.data.remote.model.checkin.response.InfantResponse
import com.ralriren.android.data.remote.model.checkin.response.PassengerFlightResponse
import com.ralriren.android.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.android.features.checkin.fragment.overlays.OverlayKey
import da.DimenResources
import da.StringResources
import ib.AirlineInfo
import ib.CovidMessageItem
import ib.DividerItem
import ib.FlightTimesItem
import ib.FooterItem
import ib.PassengerItem
import ib.SegmentItem
import ke.AirportDateFormatter
import kd.TextSanitizer
import me.ColorLookup
import me.DimenLookup
import me.DrawableLookup
import me.StringLookup
import ne.RalriRenConfig
import nd.SingleLiveEvent
import ve.ColorResources
import ve.DrawableResources
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as its own CoroutineScope through a private MainScope, so the bare launch in
 * loadCheckInList uses that scope, while the priority-list and boarding-pass paths use
 * viewModelScope.
 */
class CheckInConfirmViewModel(
    private val stringLookup: StringLookup,
    private val colorLookup: ColorLookup,
    private val dateUtils: AirportDateFormatter,
    private val drawableLookup: DrawableLookup,
    private val dimenLookup: DimenLookup,
    private val ralriRenConfig: RalriRenConfig,
    private val getAirlineUseCase: GetAirlineUseCase,
) : BaseViewModel(), CoroutineScope {
    /**
     * The class's own CoroutineScope is this MainScope, separate from viewModelScope.
     * loadCheckInList launches here, and this scope is cancelled when the ViewModel is cleared.
     */
    private val scope = MainScope()

    /**
     * Delegating to scope is what makes launch inside this class run in the MainScope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Cancelling scope before the base cleanup stops a loadCheckInList that is still running.
     */
    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }

    /**
     * Starts as an empty list so observers receive a non-null value before loading; each load
     * replaces the whole list.
     */
    private val mutableListLiveData: MutableLiveData<List<Any>> = MutableLiveData(emptyList())
    val listLiveData: LiveData<List<Any>> = mutableListLiveData

    /**
     * The only key written here is "PopupList", a string that appendAnalyticsOverlay extends each
     * time it runs.
     */
    val popupAnalytics: MutableMap<String, Any> = mutableMapOf()

    val errorEvent = SingleLiveEvent<Unit>()
    val snackbarEvent = SingleLiveEvent<Unit>()
    val priorityListRequest = SingleLiveEvent<Unit>()
    val overlayEvent = SingleLiveEvent<Unit>()
    /**
     * Carries the standby passenger together with the priority list that the session callback
     * delivers, which is untyped here.
     */
    val dialogEvent = SingleLiveEvent<Pair<PassengerResponse, Any?>>()

    /**
     * From the first occurrence of the restrictions title to the end of the message, the text is
     * made clickable, link-coloured and bold; the click opens the restrictions overlay. For
     * example, in an 80-character message with the title at index 50, all three spans cover 50 to
     * 80.
     */
    private fun buildCovidMessage(): CharSequence {
        val result = SpannableString(
            stringLookup.getString(StringResources.check_in_confirmation_covid_message))

        val restrictionsLabel = stringLookup
            .getString(StringResources.check_in_confirmation_covid_restrictions_title)

        val linkSpan = object: ClickableSpan() {
            override fun onClick(widget: View) {
                showOverlay()
            }

            // Keeps the paint's link colour but turns off the underline that ClickableSpan would
            // otherwise draw.
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = textPaint.linkColor
                textPaint.isUnderlineText = false
            }
        }
        val startIndex = result.toString().indexOf(restrictionsLabel)
        result.setSpan(linkSpan, startIndex, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        result.setSpan(
            ForegroundColorSpan(
                colorLookup.getColor(
                    ColorResources.core_resources_theme_button_bg_color_embedded_link
                )
            ),
            startIndex,
            result.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        result.setSpan(StyleSpan(Typeface.BOLD), startIndex, result.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }

    /**
     * A missing segment number, carrier code or flight number becomes an empty string;
     * loadCheckInList passes isOnlySegment as true only when the itinerary has exactly one flight.
     */
    private fun buildSegmentItem(flight: FlightResponse, isOnlySegment: Boolean): SegmentItem {
        val segmentNumber = flight.airSegmentNumber ?: ""
        val carrierCode = flight.carrierCode ?: ""
        val flightNumber = flight.number ?: ""
        val label = stringLookup.getString(StringResources.flight)

        return SegmentItem(segmentNumber, carrierCode, flightNumber, label, isOnlySegment)
    }

    /**
     * Scheduled times use the shared static DateFormatPattern, and estimated times use the
     * injected formatter; every absent airport, time or detail block becomes an empty string, so
     * the item always gets six non-null strings.
     */
    private fun buildFlightTimes(flight: FlightResponse): FlightTimesItem {
        val scheduledDeparture = flight.departureDetailsResponse?.scheduledTime
            ?.let { Date(it) }
        val scheduledArrival = flight.arrivalDetailsResponse?.scheduledTime
            ?.let { Date(it) }
        val departureCode = flight.departureDetailsResponse?.airport?.code ?: ""
        val scheduledDepartureTime = scheduledDeparture?.let {
            AirportDateFormatter.DateFormatPattern.format(it)
        } ?: ""
        val estimatedDepartureTime = flight.departureDetailsResponse?.estimatedTime
            ?.let { dateUtils.format(Date(it)) } ?: ""
        val arrivalCode = flight.arrivalDetailsResponse?.airport?.code ?: ""
        val scheduledArrivalTime = scheduledArrival?.let {
            AirportDateFormatter.DateFormatPattern.format(it) } ?: ""
        val estimatedArrivalTime =
            flight.arrivalDetailsResponse?.estimatedTime?.let {
                dateUtils.format(Date(it))} ?: ""

        return FlightTimesItem(
            departureCode,
            scheduledDepartureTime,
            estimatedDepartureTime,
            arrivalCode,
            scheduledArrivalTime,
            estimatedArrivalTime
        )
    }

    /**
     * Returns null when the use case finds no airline or the airline has no logo URL, so such a
     * carrier gets no "operated by" row.
     */
    private suspend fun fetchAirlineInfo(carrierCode: String): AirlineInfo? {
        val airline = getAirlineUseCase.invoke(carrierCode) ?: return null
        val operatedBy =
            stringLookup.formatString(StringResources.operated_by_format, airline.name)
        return airline.logoUrl?.let { AirlineInfo(it, operatedBy) }
    }

    /**
     * The cabin check comes first: a BUSINESS cabin gets the mint-green icon even if its seat
     * group is PREMIUM. With no seat group at all, there is no icon, whatever the cabin.
     */
    private fun getSeatIcon(flight: PassengerFlightResponse): Drawable? {
        val seatGroup = flight.seat?.seatGroupId ?: return null
        val seatIconRes = when {
            flight.cabinType == "BUSINESS" -> DrawableResources.core_resources_jb_icon_mint_green
            seatGroup == "PREMIUM" || seatGroup == "EXIT_SEAT_PREMIUM" ->
                DrawableResources.core_resources_jb_icon_even_more_space
            else -> return null
        }

        return drawableLookup.getDrawable(seatIconRes)
    }

    /**
     * An infant reuses the seat icon from the accompanying passenger's flight record and shows the
     * lap-infant label where an adult shows a seat.
     */
    private fun buildInfantItem(
        infant: InfantResponse,
        flight: PassengerFlightResponse
    ): PassengerItem {
        val image = getSeatIcon(flight)
        // If both names are null, the result is a single space.
        val name = String.format(
            "%s %s",
            TextSanitizer.sanitize(infant.firstName ?: ""),
            TextSanitizer.sanitize(infant.lastName ?: ""))
        val label = stringLookup.getString(StringResources.lap_infant)
        val marginStart = dimenLookup.getDimen(
            DimenResources.check_in_confirmation_traveler_status_visible_margin)
        return PassengerItem(image, name, label, marginStart, 0)
    }

    private fun buildPassengerItem(
        passenger: PassengerResponse,
        flight: PassengerFlightResponse
    ): PassengerItem {
        val image = getSeatIcon(flight)
        val name = String.format("%s %s",
            TextSanitizer.sanitize(passenger.firstName ?: ""),
            TextSanitizer.sanitize(passenger.lastName ?: ""))
        val seat = getSeatLabel(flight)
        val marginStart =
            dimenLookup.getDimen(DimenResources.check_in_confirmation_traveler_status_visible_margin)

        return PassengerItem(image, name, seat, marginStart, 0)
    }

    /**
     * A blank or missing seat number gives a plain dash. Otherwise the result is the seat label, a
     * space and the number, with only the number in bold. For example, "Seat " (5 characters)
     * followed by "12A" puts the bold span on 5 to 8.
     */
    private fun getSeatLabel(flight: PassengerFlightResponse): CharSequence {
        val seat = flight.seat?.number ?: ""

        if (seat.isBlank()) {
            return SpannableString(stringLookup.getString(StringResources.dash))
        }

        val result = SpannableStringBuilder()
            .append(stringLookup.getString(StringResources.seat))
            .append(" ")

        val seatSpan = StyleSpan(Typeface.BOLD)

        val start = result.length
        val flags = Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        result.append(seat)
        result.setSpan(seatSpan, start, result.length, flags)

        return result
    }

    /**
     * Reached only from the link in the COVID message; does nothing when there is no session.
     */
    private fun showOverlay() {
        checkInSession()?.showOverlay(OverlayKey.CovidRestrictions)
    }

    /**
     * The request event and the "MACIConfirmationPriority" analytics entry happen before the
     * session call, so they fire even when there is no session. Only the first flight's departure
     * details and host ordinal are sent. Success posts the passenger and list to dialogEvent, and
     * the two failure lambdas fire errorEvent and snackbarEvent.
     */
    private fun loadPriorityPassengers(
        checkInOptions: CheckInOptionsResponse,
        passenger: PassengerResponse
    ) {
        priorityListRequest.call()
        appendAnalyticsOverlay("MACIConfirmationPriority")
        viewModelScope.launch {
            checkInSession()?.retrievePriorityList(
                checkInOptions.flights?.firstOrNull()?.departureDetailsResponse,
                checkInOptions.flights?.firstOrNull()?.hostOrdinal,
                CheckInCallback(
                    { priorityList -> dialogEvent.postValue(passenger to priorityList) },
                    { errorEvent.call() },
                    { snackbarEvent.call() }
                )
            )
        }
    }

    /**
     * The first overlay is stored as it is; each later one is combined with the existing value
     * through the ordinal format resource, for example format(fmt, "A", "B").
     */
    private fun appendAnalyticsOverlay(overlay: String) {
        val currentPopup = popupAnalytics["PopupList"] as CharSequence?
        val popup = if (currentPopup.isNullOrEmpty()) overlay else
            String.format(stringLookup.getString(
                StringResources.check_in_analytics_ordinal_format),
                popupAnalytics["PopupList"], overlay)
        popupAnalytics["PopupList"] = popup
    }

    /**
     * Waits 50 ms, then asks the session to display boarding passes; clearing the ViewModel
     * cancels this before it runs.
     */
    fun scheduleBoardingPassDisplay() {
        viewModelScope.launch {
            delay(50L)
            checkInSession()?.displayBoardingPasses()
        }
    }

    /**
     * Runs on the Default dispatcher, so the list is published with postValue. If there is no
     * session or no identify response, return@run skips the whole block and the list holds only
     * the footer.
     */
    fun loadCheckInList() = launch(Dispatchers.Default) {
        val result = mutableListOf<Any>()

        run {
            val identifyResponse = checkInSession()?.identifyPnrResponse?.response ?: return@run

            if (ralriRenConfig.isCovidMessageEnabled()) {
                result.add(CovidMessageItem(buildCovidMessage()))
            }

            val divider = DividerItem(ColorResources.core_resources_theme_divider)

            val checkInData = identifyResponse.checkInOptionsResponse
            val flights = checkInData?.flights ?: emptyList()
            val passengers = checkInData?.passengers ?: emptyList()
            // The set removes duplicate carriers, so each one is looked up once; flights with a
            // null carrier code are left out.
            val airlineCodes = flights.mapNotNull { it.carrierCode }.toSet()

            // Operating airline details are only loaded when a carrier other than B6 flies a segment
            val hasOtherCarrier = airlineCodes.any { it != "B6" }
            // associateWith calls the suspend lookup for each distinct code in turn, including
            // "B6" when it appears alongside another carrier, and it keeps null results as map
            // values.
            val airlineInfo = if (hasOtherCarrier) {
                airlineCodes.associateWith { fetchAirlineInfo(it) }
            } else {
                emptyMap()
            }

            flights.forEach { flight ->
                result.add(buildSegmentItem(flight, flights.size == 1))
                // Each row gets its own copy, so identical airline or divider rows are still
                // separate instances in the list; a null carrier or null lookup result adds
                // nothing.
                if (hasOtherCarrier) airlineInfo[flight.carrierCode]?.let { result.add(it.copy()) }
                result.add(buildFlightTimes(flight))
                result.add(divider.copy())

                // A passenger appears under a flight only if one of their flight records has a
                // matching flightOrdinal; the first match is used, and return@forEach skips only
                // that passenger.
                passengers.forEach { passenger ->
                    val traveler = passenger.flights
                        ?.firstOrNull { it.flightOrdinal == flight.ordinal }
                        ?: return@forEach

                    result.add(buildPassengerItem(passenger, traveler))
                    result.add(divider.copy())
                    passenger.infant?.let {
                        result.add(buildInfantItem(it, traveler))
                        result.add(divider.copy())
                    }
                }
            }
        }

        // The session is read again outside the run block, so this step runs even after an early
        // exit; with no session, there are no standby passengers and no action.
        val standbyOptions = checkInSession()?.identifyPnrResponse?.response
            ?.checkInOptionsResponse
        val standbyPassengers = standbyOptions?.passengers
            ?.filter { it.checkinStatus == "STANDBY" }
            ?: emptyList()

        // Only the first passenger with STANDBY status is passed to the priority-list flow; with
        // no standby passengers, the footer's action is null.
        val action: (() -> Unit)? = if (standbyPassengers.isNotEmpty()) {
            { standbyOptions?.let { loadPriorityPassengers(it, standbyPassengers.first()) } }
        } else {
            null
        }
        // The footer is always appended, so a finished load never publishes an empty list.
        result += FooterItem(action, { scheduleBoardingPassDisplay() })

        mutableListLiveData.postValue(result)
    }
}
