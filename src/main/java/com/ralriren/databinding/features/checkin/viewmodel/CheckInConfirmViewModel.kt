/*
 * Builds the list of rows for a check-in confirmation screen from the session's identify-PNR
 * response and publishes it as LiveData, with one-shot events for overlays, priority lists, errors
 * and standby notices. initialize runs once in a coroutine and walks the flights in order. For
 * each flight it adds a header, an optional operated-by row, a detail row and a divider, then each
 * passenger and lap infant on that flight. It ends with a standby row and posts the whole list in
 * one step. Helpers turn response models into item objects through the injected string, color,
 * drawable and dimen lookups, and addAnalytics builds a running "PopupList" entry as overlays are
 * opened.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ui.checkin.confirmation.recycler.adapter.items.DividerItem
import ui.checkin.confirmation.recycler.adapter.items.FlightDetailItem
import ui.checkin.confirmation.recycler.adapter.items.FlightHeaderItem
import ui.checkin.confirmation.recycler.adapter.items.OperatedByItem
import ui.checkin.confirmation.recycler.adapter.items.PassengerItem
import ui.checkin.confirmation.recycler.adapter.items.CovidItem
import ui.checkin.confirmation.recycler.adapter.items.StandbyItem
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.GetAirlineUseCase
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInCallback
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInServiceClientSession
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInOptionsResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.FlightResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.InfantResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerFlightResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PriorityListPassengerEnvelope
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.RetrievePriorityListResponse
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.OverlayScreen
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.RalriRenAndroid.utilities.FlightStatus
import com.ralriren.RalriRenAndroid.utilities.NameFormatter
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utilities.resources.ColorResolver
import com.ralriren.RalriRenAndroid.utilities.resources.DimenLookup
import com.ralriren.RalriRenAndroid.utilities.resources.DrawableLookup
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Acts as its own CoroutineScope, so bare launch calls inside it run under mainScope's job.
 */
class CheckInConfirmViewModel(
    private val stringLookup: StringLookup,
    private val colorLookup: ColorResolver,
    private val dateUtils: DateUtils,
    private val drawableLookup: DrawableLookup,
    private val dimenLookup: DimenLookup,
    private val ralriRenConfig: RalriRenConfig,
    private val getAirlineUseCase: GetAirlineUseCase
) : BaseCheckInViewModel(), CoroutineScope {
    /**
     * MainScope supplies a Main dispatcher and a single job, which onCleared cancels to stop any
     * work still running.
     */
    private val mainScope = MainScope()
    /**
     * A getter that delegates to mainScope, so every launch here is tied to the same cancellable
     * job.
     */
    override val coroutineContext get() = mainScope.coroutineContext

    /**
     * Starts as an empty list, so observers see no rows until initialize posts. Rows of different
     * item classes share the list, hence Any.
     */
    private val itemsData = MutableLiveData<List<Any>>(listOf())
    val items = itemsData as LiveData<List<Any>>

    val noticeEvent = EventLiveData<Any>()
    val airportEvent = EventLiveData<Airport>()
    val overlayEvent = EventLiveData<Any>()
    /**
     * Carries the priority list response together with the standby passenger it was fetched for.
     */
    val priorityListEvent = EventLiveData<Pair<RetrievePriorityListResponse, PassengerResponse>>()
    val errorEvent = EventLiveData<CheckInErrorResponse>()

    /**
     * The only key this class writes is "PopupList", which addAnalytics extends each time an
     * overlay is recorded.
     */
    val analytics = mutableMapOf<String, String>()

    /**
     * Missing segment, carrier or flight numbers become empty strings. disableOverlap is true only
     * when the booking has a single flight.
     */
    private fun flightHeader(
        flight: FlightResponse,
        isOnlySegment: Boolean
    ) = FlightHeaderItem(
        airSegmentCode = flight.airSegmentNumber ?: "",
        carrierCode = flight.carrierCode ?: "",
        flightNumber = flight.number ?: "",
        title = stringLookup.getString(R.string.check_in_confirm_flight),
        disableOverlap = isOnlySegment
    )

    /**
     * Dates come from the scheduled times and clock times from the estimated times, so a delayed
     * flight shows its scheduled day with its estimated time. Missing parts become empty strings,
     * and a missing status gives color 0.
     */
    private fun flightDetail(
        flight: FlightResponse
    ): FlightDetailItem {
        val departureSchedule = flight.departureDetailsResponse?.scheduledTime
            ?.run { Date(this) }
        val arrivalSchedule = flight.arrivalDetailsResponse?.scheduledTime
            ?.run { Date(this) }

        return FlightDetailItem(
            departureCode = flight.departureDetailsResponse?.airport?.code ?: "",
            departureDate = departureSchedule?.run { dateUtils.formatDate(this) } ?: "",
            departureTime = flight.departureDetailsResponse
                ?.run { Date(estimatedTime) }
                ?.run(dateUtils::format) ?: "",
            arrivalCode = flight.arrivalDetailsResponse?.airport?.code ?: "",
            arrivalDate = arrivalSchedule?.run { dateUtils.formatDate(this) } ?: "",
            arrivalTime = flight.arrivalDetailsResponse
                ?.run { Date(estimatedTime) }
                ?.run(dateUtils::format) ?: "",
            status = flight.status?.run { FlightStatus.from(this).text() } ?: "",
            statusColor = flight.status?.run { FlightStatus.from(this).run(::colorOf) } ?: 0
        )
    }

    /**
     * Status colors pass through unchanged except core_blue, which is swapped for white.
     */
    @ColorRes
    private fun colorOf(status: FlightStatus) =
        if (status.colorRes() == R.color.core_blue) android.R.color.white else status.colorRes()

    /**
     * Returns null when the carrier is unknown or has no logo, and in both cases no operated-by
     * row is shown for that carrier.
     */
    private suspend fun getOperatedByAirline(carrierCode: String): OperatedByItem? {
        val airline = getAirlineUseCase(carrierCode) ?: return null
        val message = stringLookup.getString(R.string.operated_by_format, airline.name)
        return OperatedByItem(logoUrl = airline.logoUrl ?: return null, message = message)
    }

    /**
     * With no seat group id there is no icon, even in a business cabin. A BUSINESS cabin wins over
     * the group, so a business seat in group "PREMIUM" gets the business icon, and any other group
     * returns null.
     */
    private fun seatIcon(flight: PassengerFlightResponse): Drawable? {
        val seatGroupId = flight.seat?.seatGroupId ?: return null
        return when {
            // Business cabin icon
            flight.cabinType == "BUSINESS" -> R.drawable.checkin_icon_business_seat
            seatGroupId == "PREMIUM" || seatGroupId == "EXIT_SEAT_PREMIUM" -> {
                R.drawable.jb_icon_even_more_space
            }
            else -> return null
        }.let(drawableLookup::getDrawable)
    }

    /**
     * Takes the accompanying passenger's flight, so the infant row shows the same seat icon as the
     * adult. Its status is the lap-infant label instead of a seat.
     */
    private fun infantItem(infant: InfantResponse, flight: PassengerFlightResponse) =
        PassengerItem(
            icon = seatIcon(flight),
            name = String.format(
                "%s %s",
                NameFormatter.formatName(infant.firstName ?: ""),
                NameFormatter.formatName(infant.lastName ?: "")
            ),
            status = stringLookup.getString(R.string.lap_infant),
            startPadding = dimenLookup.getDimen(R.dimen.check_in_confirmation_traveler_status_visible_margin),
            endPadding = 0
        )

    /**
     * Builds the row for a passenger on one flight. The name is the formatted first and last name
     * joined by a space, and the status is built by seatText.
     */
    private fun passengerItem(passenger: PassengerResponse, flight: PassengerFlightResponse) =
        PassengerItem(
            icon = seatIcon(flight),
            name = String.format(
                "%s %s",
                NameFormatter.formatName(passenger.firstName ?: ""),
                NameFormatter.formatName(passenger.lastName ?: "")
            ),
            status = seatText(flight),
            startPadding = dimenLookup.getDimen(R.dimen.check_in_confirmation_traveler_status_visible_margin),
            endPadding = 0
        )

    /**
     * A blank or missing seat number gives a dash. Otherwise the result is the seat label, a space
     * and the number, with only the number bold. For seat "12A", start is set after the label and
     * space, so the bold span covers exactly "12A".
     */
    private fun seatText(flight: PassengerFlightResponse): CharSequence {
        val seatNumber = flight.seat?.number ?: ""
        if (seatNumber.isBlank()) {
            return SpannableString(stringLookup.getString(R.string.check_in_confirm_dash))
        }
        return SpannableStringBuilder()
            .append(stringLookup.getString(R.string.check_in_confirm_seat))
            .append(" ")
            .run {
                val start = length
                append(seatNumber)
                setSpan(StyleSpan(Typeface.BOLD), start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                this
            }
    }

    /**
     * Called from the clickable part of the COVID message.
     */
    private fun showOverlay() {
        session?.showOverlay(OverlayScreen.Confirm)
    }

    /**
     * Fires overlayEvent and records the analytics entry before the request is made. The request
     * uses the first flight's departure details and host ordinal.
     */
    private fun showPriorityList(checkInOption: CheckInOptionsResponse, passenger: PassengerResponse) {
        overlayEvent.call()
        addAnalytics("MACIConfirmationPriority")
        val departureDetails = checkInOption.flights?.firstOrNull()?.departureDetailsResponse
        val hostOrdinal = checkInOption.flights?.firstOrNull()?.hostOrdinal
        session?.retrievePriorityList(departureDetails, hostOrdinal, object : CheckInCallback<PriorityListPassengerEnvelope>() {
            override fun successTrue(data: PriorityListPassengerEnvelope?, response: Response<PriorityListPassengerEnvelope>) {
                // A response with an empty or missing passenger list emits nothing, so no priority
                // list screen opens.
                if (data?.priorityListResponse?.priorityListPassengers?.isNotEmpty() == true) {
                    data.priorityListResponse?.let {
                        priorityListEvent.value = it to passenger
                    }
                }
            }

            // Transport failures emit an error event with no error body, unlike service failures.
            override fun httpFailure(error: Throwable?) {
                errorEvent.call()
            }

            override fun serviceFailure(error: CheckInErrorResponse) {
                errorEvent.value = error
            }
        })
    }

    /**
     * When "PopupList" is missing or empty, the value becomes the overlay name alone. Otherwise
     * the previous value and the new name are combined through the ordinal format string, so
     * entries build up in the order they were recorded.
     */
    private fun addAnalytics(overlay: String) {
        val popupList = analytics["PopupList"]
        val value = if (popupList?.isEmpty() != false) {
            overlay
        } else {
            String.format(stringLookup.getString(R.string.check_in_analytics_ordinal_format), analytics["PopupList"], overlay)
        }
        analytics["PopupList"] = value
    }

    /**
     * Makes the part of the message from the restrictions title to the end into a link that opens
     * the Confirm overlay. That range also gets bright blue, bold and underline.
     */
    private fun covidMessage(): CharSequence {
        val message = SpannableString(stringLookup.getString(R.string.check_in_confirmation_covid_message))
        // The same resource as message, read as a plain String so the restrictions title can be
        // located within it.
        val title = stringLookup.getString(R.string.check_in_confirmation_covid_message)
        val restrictionsTitle = stringLookup.getString(R.string.check_in_confirmation_covid_restrictions_title)

        with(message) {
            val index = title.indexOf(restrictionsTitle)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) = showOverlay()

                // Only sets the color and does not call super, so the underline comes from the
                // UnderlineSpan added below.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ds.linkColor
                }
            }

            setSpan(clickableSpan, index, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(colorLookup.getColor(R.color.bright_blue)), index, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), index, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(UnderlineSpan(), index, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return message
    }

    /**
     * Runs on Dispatchers.Default, which is why the result is sent with postValue. If the session
     * or its response is missing, the list holds only the standby row.
     */
    fun initialize() = launch(Dispatchers.Default) {
        val newItems = mutableListOf<Any>()
        var hasOperatedBy = false
        session?.identifyPnrResponse?.let { identifyPnr ->
            identifyPnr.response?.let { pnr ->
                if (ralriRenConfig.isCovidEnabled()) {
                    // When enabled, the COVID notice is the first row.
                    newItems.add(CovidItem(message = covidMessage()))
                }
                // Each position gets a copy of this divider, so every list entry is a separate
                // instance.
                val divider = DividerItem(colorRes = R.color.theme_gray_gainsboro)
                val checkInOptions = pnr.checkInOptionsResponse
                val flights = checkInOptions?.flights ?: emptyList()
                val passengers = checkInOptions?.passengers ?: emptyList()
                // Segments flown by a carrier other than B6 get an "operated by" row
                hasOperatedBy = flights
                    .mapNotNull { it.carrierCode }
                    .toSet()
                    .any { it != "B6" }
                // Filled once per distinct non-B6 carrier, so repeated carriers cause one lookup
                // each. A failed lookup is stored as null.
                val operatedByMap = mutableMapOf<String, OperatedByItem?>()
                if (hasOperatedBy) {
                    flights
                        .mapNotNull { it.carrierCode }
                        .toSet()
                        .filter { it != "B6" }
                        .forEach {
                            // Lookups run one after another inside this coroutine.
                            operatedByMap[it] = getOperatedByAirline(it)
                        }
                }
                flights.forEach { flight ->
                    newItems.add(flightHeader(flight, flights.size == 1))
                    if (hasOperatedBy) {
                        // A flight without a carrier code, or one whose lookup returned null, gets
                        // no operated-by row.
                        operatedByMap[flight.carrierCode]?.let {
                            newItems.add(it.copy())
                        }
                    }
                    newItems.add(flightDetail(flight))
                    newItems.add(divider.copy())

                    // Passengers keep the order of the response. Each is matched to this flight by
                    // flightOrdinal, and anyone not on the flight is skipped.
                    for (passenger in passengers) {
                        passenger.flights.orEmpty().firstOrNull { it.flightOrdinal == flight.ordinal }?.let { passengerFlight ->
                            newItems.add(passengerItem(passenger, passengerFlight))
                            newItems.add(divider.copy())
                            // The infant row, with its own divider, comes right after the adult it
                            // travels with.
                            passenger.infant
                                ?.let { infantItem(it, passengerFlight) }
                                ?.let {
                                    newItems.add(it)
                                    newItems.add(divider.copy())
                                }
                        }
                    }
                }
            }
        }
        // Read again from the session, apart from the block above, so standby handling runs even
        // when that block added nothing.
        val checkInOption = session?.identifyPnrResponse?.response?.checkInOptionsResponse
        val passengers = checkInOption?.passengers?.filter { it.checkinStatus == "STANDBY" } ?: emptyList()
        // Standby button: a single passenger opens the priority list, several go to a picker
        val action: ((View) -> Unit)? = if (passengers.isNotEmpty()) {
            { _ ->
                if (passengers.size <= 1) {
                    checkInOption?.let { showPriorityList(it, passengers.first()) }
                } else {
                    // Several standby passengers are sent as a list so the UI can ask which one to
                    // use.
                    noticeEvent.value = passengers
                }
            }
        } else {
            null
        }
        // Always added as the last row. The action is null when nobody is on standby, and dismiss
        // only fires overlayEvent.
        newItems.add(StandbyItem(action = action, dismiss = { _: View -> overlayEvent.call() }))
        // Replaces the whole list at once instead of adding rows one by one.
        itemsData.postValue(newItems)
    }

    /**
     * Records the "ConfTVList" entry in the same "PopupList" chain as the overlays.
     */
    fun trackConfTVList() = addAnalytics("ConfTVList")

    fun showBoardingPasses() {
        session?.displayBoardingPasses()
    }

    /**
     * Cancelling mainScope stops an initialize that is still running once the view model is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        mainScope.cancel()
    }
}
