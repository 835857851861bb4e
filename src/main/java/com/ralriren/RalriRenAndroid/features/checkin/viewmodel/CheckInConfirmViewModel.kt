/*
 * Turns the check-in options held by the inherited client into an ordered list of screen rows and
 * exposes it through LiveData, along with a background image name and one-shot events.
 * loadCheckInItems drives the work. It reads the last flight's arrival code, then appends a COVID
 * notice, a flight summary, dividers, one row per passenger, a destination card and a
 * boarding-pass button, in that order. Small private helpers each turn one field of a passenger or
 * flight response into text, a colour or an icon resource for those rows. Click and span handlers
 * receive this view model, and the private actions at the end call the client or add an entry to
 * the shared analytics map.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.core.common.livedata.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.dao.model.FullAirport
import com.ralriren.RalriRenAndroid.data.dao.model.FullSegment
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.preferences.SettingsPreferences
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInOptionsResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.FlightResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerFlightResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.RetrievePriorityListResponse
import com.ralriren.RalriRenAndroid.features.checkin.CheckInButtonItem
import com.ralriren.RalriRenAndroid.features.checkin.CovidMessageItem
import com.ralriren.RalriRenAndroid.features.checkin.DestinationItem
import com.ralriren.RalriRenAndroid.features.checkin.DividerItem
import com.ralriren.RalriRenAndroid.features.checkin.DividerItem2
import com.ralriren.RalriRenAndroid.features.checkin.FlightInfoItem
import com.ralriren.RalriRenAndroid.features.checkin.PassengerItem3
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.model.OverlayType
import com.ralriren.RalriRenAndroid.utilities.CheckInStatus
import com.ralriren.RalriRenAndroid.utilities.DateFormatter
import com.ralriren.RalriRenAndroid.utilities.TemperatureFormatter
import com.ralriren.RalriRenAndroid.utilities.lookup.ColorLookup
import com.ralriren.RalriRenAndroid.utilities.lookup.StringLookup
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

import java.util.Date

class CheckInConfirmViewModel(
    private val stringLookup: StringLookup,
    private val colorLookup: ColorLookup,
    private val dateUtils2: DateFormatter,
    private val settingsPreferences: SettingsPreferences,
    private val airportCache: AirportCache,
    private val ralriRenConfig: RalriRenConfig
): BaseCheckInViewModel() {

    private val checkInItems = MutableLiveData<MutableList<Any>>(mutableListOf())
    val itemsLive: LiveData<MutableList<Any>> = checkInItems
    /**
     * Analytics values by key. trackAnalytics keeps a running chain of entries under "PopupList",
     * and the map is public so callers outside can read it.
     */
    val analytics = mutableMapOf<String, String>()

    private val colorItems = SingleLiveEvent<Any>()
    val colorItemsLive: SingleLiveEvent<Any> = colorItems

    private val airport = SingleLiveEvent<Airport>()
    val airportLive: SingleLiveEvent<Airport> = airport

    /**
     * Carries no payload: showPriorityList fires it with call() before the priority-list request
     * is made.
     */
    private val navigationManager = SingleLiveEvent<Any>()
    val navigationManagerLive: SingleLiveEvent<Any> = navigationManager

    private val priorityList = SingleLiveEvent<Pair<RetrievePriorityListResponse, PassengerResponse>>()
    val priorityListLive: SingleLiveEvent<Pair<RetrievePriorityListResponse, PassengerResponse>> = priorityList

    private val errorResponse = SingleLiveEvent<CheckInErrorResponse>()
    val errorResponseLive: SingleLiveEvent<CheckInErrorResponse> = errorResponse

    private val backgroundImage = MutableLiveData<String>()
    val backgroundImageLive: LiveData<String> = backgroundImage

    /**
     * MULTIPLY tints drawables so that white areas take the core_blue colour while black areas
     * stay black.
     */
    private val brandColorsFilter = PorterDuffColorFilter(colorLookup.getColor(R.color.core_blue), PorterDuff.Mode.MULTIPLY)
    val brandColors: PorterDuffColorFilter = brandColorsFilter

    /**
     * Rows are added to the list already held in checkInItems rather than replacing it, so each
     * call appends another full set; nothing here clears the list.
     */
    fun loadCheckInItems() {
        client?.identifyPnrResponse?.let {
            // The last flight's arrival is the trip's end point; flights JFK→BOS and BOS→SFO give
            // "SFO", which names both the background image and the destination card image.
            val lastFlight = it.response?.checkInOptionsResponse?.flights?.lastOrNull()
            val destinationCode = lastFlight?.arrivalDetailsResponse?.airport?.code
            backgroundImage.value = String.format(stringLookup.getString(R.string.jpg_format), stringLookup.getString(R.string.checkin_destination_background_image) + destinationCode)
            // The config flag decides whether the notice is added, and if it is, it comes before
            // the flight summary.
            if (ralriRenConfig.isCovidMessageEnabled()) {
                checkInItems.value?.add(CovidMessageItem(covidMessageText()))
            }
            it.response?.checkInOptionsResponse?.flights?.let { flights->
                checkInItems.value?.add(flightInfo(flights))
            }
            checkInItems.value?.add(DividerItem(R.color.gray_semi_transparent))
            checkInItems.value?.add(DividerItem2())
            checkInItems.value?.add(DividerItem(R.color.gray_semi_transparent))
            it.response?.checkInOptionsResponse?.let { checkInOptionsResponse ->
                checkInItems.value?.addAll(passengerItems(checkInOptionsResponse))
            }
            // The destination card is added only when the client has both a segment and an
            // itinerary. The segment supplies weather and the click target, while the city name
            // comes from the airport cache by code.
            client?.segment?.let { segment ->
                if (client?.itinerary != null && client?.segment != null) {
                    checkInItems.value?.add(destinationItem(segment, destinationCode.orEmpty()))
                }
            }
        }
        // This line sits outside the let, so the boarding-pass button is appended even when the
        // client or its identify-PNR response is null; in that case it is the only new row.
        checkInItems.value?.add(CheckInButtonItem(stringLookup.getString(R.string.check_in_get_boarding_pass), action = BoardingPassAction(this)))
    }

    fun trackConfirmationTv() {
        trackAnalytics("ConfTVList")
    }

    // Appends the new entry to any entries already recorded under "PopupList"
    private fun trackAnalytics(analyticsString: String) {
        var finalString = analyticsString
        val previousAnalytics = analytics["PopupList"]
        if (!previousAnalytics.isNullOrEmpty()) {
            // The ordinal format string gets the stored chain and then the new entry as its two
            // arguments, so each later entry is combined with everything recorded before it.
            finalString = String.format(stringLookup.getString(R.string.check_in_analytics_ordinal_format), analytics["PopupList"], finalString)
        }
        analytics["PopupList"] = finalString
    }

    /**
     * Passengers without any flight are skipped. Only the first flight of each passenger is read,
     * so on a multi-leg trip the seat, colour and icon come from the first leg.
     */
    private fun passengerItems(checkInOptionsResponse: CheckInOptionsResponse): MutableList<PassengerItem3> {
        val passengerItems = mutableListOf<PassengerItem3>()
        checkInOptionsResponse.passengers?.forEach { passenger ->
            passenger.flights?.firstOrNull()?.let { flightResponse ->
                val name = passenger.firstName + " " + passenger.lastName
                val seat = seatNumber(flightResponse)
                val seatColor = seatColor(flightResponse)
                // showSeat hides the seat for any STANDBY passenger, while isStandby further down
                // is true only when that passenger also has a seat assigned.
                val showSeat = passenger.checkinStatus != "STANDBY"
                val drawable = iconRes(flightResponse)
                val isPremiumSeat = isPremiumSeat(flightResponse)
                val seatDetails = seatLabel(flightResponse)
                val isStandby = isStandby(flightResponse, passenger)
                // The handler is given the same list that this loop is filling, so it holds every
                // passenger row once the method returns.
                val action = PassengerClick(passenger, this, checkInOptionsResponse, passengerItems)
                val passengerCheckedIn = passenger.isCheckedIn()
                val dob = dobText(passenger)
                val isDupName = isDuplicateName(passenger, checkInOptionsResponse.passengers)
                val tb = tbText(passenger)
                val ktn = knownTravelerText(passenger)
                // TSA info is shown only when both the fqtvInfo number and the known traveler
                // number are non-empty; either one alone is not enough.
                val showTsaInfo = !passenger.fqtvInfo?.number.isNullOrEmpty() && !passenger.regDocInfo?.documentData?.knownTravelerNumber.isNullOrEmpty()
                val infant = infantText(passenger)
                val showInfantDetails = passenger.infant != null
                passengerItems.add(PassengerItem3(name, dob, isDupName, tb, ktn, showTsaInfo, infant, showInfantDetails,
                    seat, showSeat, seatColor, drawable, isPremiumSeat, seatDetails, isStandby, action, passengerCheckedIn))
            }
        }
        return passengerItems
    }

    private fun flightInfo(flightResponse: List<FlightResponse>): FlightInfoItem {
        // Flight number, departure and status come from the first flight, while arrival comes from
        // the last one. For JFK→BOS then BOS→SFO, the card reads JFK to SFO with the first
        // flight's number.
        val flightNumber = String.format(stringLookup.getString(R.string.check_in_flight_number), flightResponse.firstOrNull()?.number)
        val departureCode = flightResponse.firstOrNull()?.departureDetailsResponse?.airport?.code.orEmpty()
        // Date(Long) reads estimatedTime as milliseconds since the epoch. When the details are
        // missing, the result is an empty string.
        val departureDate = flightResponse.firstOrNull()?.departureDetailsResponse?.let { dateUtils2.format(Date(it.estimatedTime)) }.orEmpty()
        val arrivalCode = flightResponse.lastOrNull()?.arrivalDetailsResponse?.airport?.code.orEmpty()
        val arrivalDate = flightResponse.lastOrNull()?.arrivalDetailsResponse?.let { dateUtils2.format(Date(it.estimatedTime)) }.orEmpty()
        val status = flightResponse.firstOrNull()?.status?.let { CheckInStatus.fromValue(it).statusText }.orEmpty()
        // The status colour is 0 when the first flight has no status; otherwise statusColor
        // supplies a colour resource id, not a resolved colour.
        return FlightInfoItem(flightNumber, departureCode, departureDate, arrivalCode, arrivalDate, status, flightResponse.firstOrNull()?.status?.let { statusColor(CheckInStatus.fromValue(it)) } ?: 0)
    }

    /**
     * Same first and last name with a different ordinal counts as a duplicate. Two "Ann Lee"
     * passengers with ordinals 1 and 2 are both flagged, while a list containing only the
     * passenger itself gives false.
     */
    private fun isDuplicateName(passengerResponse: PassengerResponse, passengerList: List<PassengerResponse>?): Boolean =
        passengerList?.any {
            (it.firstName == passengerResponse.firstName &&
            it.lastName == passengerResponse.lastName &&
                    it.ordinal != passengerResponse.ordinal)
        } ?: false

    /**
     * Reads dateOfBirth as yyyyMMdd and passes month, day and year to the format; "19850312"
     * yields "03", "12", "1985". A non-null string shorter than eight characters makes substring
     * throw.
     */
    private fun dobText(passengerResponse: PassengerResponse): String {
        val dob = passengerResponse.dateOfBirth
        return String.format(
            stringLookup.getString(R.string.check_in_passenger_dob_format),
            dob?.substring(4, 6),
            dob?.substring(6, 8),
            dob?.substring(0, 4)
        )
    }

    private fun knownTravelerText(passengerResponse: PassengerResponse): String {
        return passengerResponse.regDocInfo?.documentData?.knownTravelerNumber?.let {
            String.format(stringLookup.getString(R.string.checkin_passenger_ktn_format), it)
        }.orEmpty()
    }

    private fun infantText(passengerResponse: PassengerResponse): String {
        return if (passengerResponse.infant != null) {
            String.format(stringLookup.getString(R.string.check_in_confirmation_infant_format), passengerResponse.infant?.firstName, passengerResponse.infant?.lastName)
        } else {
            ""
        }
    }

    /**
     * Returns empty text when there is no fqtvInfo number, so the row can omit the line.
     */
    private fun tbText(passengerResponse: PassengerResponse): String {
        val tb = passengerResponse.fqtvInfo
        return if (tb?.number != null) {
            String.format(stringLookup.getString(R.string.checkin_passenger_tb_format), passengerResponse.fqtvInfo?.number)
        } else {
            ""
        }
    }

    private fun isStandby(flightResponse: PassengerFlightResponse, passengerResponse: PassengerResponse): Boolean =
        flightResponse.seat != null && passengerResponse.checkinStatus == "STANDBY"

    /**
     * In Celsius mode the temperature goes through TemperatureFormatter with three true flags;
     * otherwise the raw value is inserted as is. The result is empty when the airport has no
     * current temperature.
     */
    private fun weatherText(airport: FullAirport): String {
        airport.weather?.currentTemperature?.let { temp ->
            return if (settingsPreferences.isCelsius) {
                String.format(stringLookup.getString(R.string.destination_guide_weather_currently), TemperatureFormatter.format(temp, true, true, true))
            } else {
                String.format(stringLookup.getString(R.string.destination_guide_weather_currently), temp)
            }
        }
        return ""
    }

    /**
     * Weather and the click target come from the segment's final destination airport, while the
     * city comes from the cache; a missing airport gives empty text rather than failing.
     */
    private fun destinationItem(segment: FullSegment, destinationCode: String): DestinationItem {
        val airport = segment.finalDestinationFullAirport
        val imageUrl = String.format(stringLookup.getString(R.string.jpg_format), stringLookup.getString(R.string.checkin_destination_image) + destinationCode)
        return DestinationItem(
            imageUrl,
            airportCache.getAirport(destinationCode)?.city.orEmpty(),
            airport?.let { weatherText(it) } .orEmpty(),
            DestinationClick(this, airport))
    }

    /**
     * Returns 0, meaning no icon, when there is no seat group id. A BUSINESS cabin takes the
     * logo_mint icon whatever the group. PREMIUM and EXIT_SEAT_PREMIUM must match exactly, while
     * PREMIUM_PLUS matches as a substring.
     */
    private fun iconRes(flightResponse: PassengerFlightResponse): Int {
        var iconRes = 0
        flightResponse.seat?.seatGroupId?.let {
            if (flightResponse.cabinType == "BUSINESS") {
                iconRes = R.drawable.logo_mint
            } else if (it == "PREMIUM" || it == "EXIT_SEAT_PREMIUM") {
                iconRes = R.drawable.jb_logo_even_more_space_white
            } else if (it.contains("PREMIUM_PLUS")) {
                iconRes = R.drawable.jb_icon_space_plus_white
            }
        }
        return iconRes
    }

    /**
     * Any non-null group id gets a label: ids containing PREMIUM_PLUS get the ems-plus text, and
     * every other id gets the even_more_space text. No group id gives an empty string.
     */
    private fun seatLabel(flightResponse: PassengerFlightResponse): String {
        flightResponse.seat?.seatGroupId?.let {
            return if (it.contains("PREMIUM_PLUS")) {
                stringLookup.getString(R.string.native_booking_seat_map_ems_plus_no_superscript)
            } else {
                stringLookup.getString(R.string.even_more_space)
            }
        }
        return ""
    }

    /**
     * Matches the same three group cases that seatColor paints orange.
     */
    private fun isPremiumSeat(flightResponse: PassengerFlightResponse): Boolean =
        flightResponse.seat != null &&
                (flightResponse.seat?.seatGroupId == "PREMIUM" ||
                        flightResponse.seat?.seatGroupId == "EXIT_SEAT_PREMIUM" ||
                        flightResponse.seat?.seatGroupId?.contains("PREMIUM_PLUS") == true)

    private fun seatNumber(flightResponse: PassengerFlightResponse): String = flightResponse.seat?.number.orEmpty()

    /**
     * Returns a resolved colour int, unlike statusColor: orange for the premium groups, white for
     * other groups, and 0 when there is no group id.
     */
    private fun seatColor(flightResponse: PassengerFlightResponse): Int {
        var color = 0
        flightResponse.seat?.seatGroupId?.let {
            color = if (it == "PREMIUM" || it == "EXIT_SEAT_PREMIUM") {
                colorLookup.getColor(R.color.orange)
            } else if (it.contains("PREMIUM_PLUS")) {
                colorLookup.getColor(R.color.orange)
            } else {
                colorLookup.getColor(R.color.white)
            }
        }
        return color
    }

    /**
     * Swaps core_blue for the platform white, and passes every other status colour resource
     * through unchanged.
     */
    private fun statusColor(status: CheckInStatus): Int =
        if (status.colorRes != R.color.core_blue) status.colorRes else android.R.color.white

    /**
     * Finds the restrictions title inside the message and styles the text from there up to, but
     * not including, the last character. That range becomes a CovidLinkSpan bound to this view
     * model, in bold bright blue.
     */
    private fun covidMessageText(): CharSequence {
        val spannable = SpannableString(stringLookup.getString(R.string.check_in_confirmation_covid_message))
        val index = stringLookup.getString(R.string.check_in_confirmation_covid_message).indexOf(stringLookup.getString(R.string.check_in_confirmation_covid_restrictions_title))
        spannable.setSpan(CovidLinkSpan(this), index, spannable.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(colorLookup.getColor(R.color.bright_blue)), index, spannable.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.BOLD), index, spannable.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Fires the navigation event and records the analytics entry before the request. The request
     * uses the first flight's departure details and host ordinal, with a callback that carries the
     * chosen passenger.
     */
    private fun showPriorityList(checkInOptionsResponse: CheckInOptionsResponse, passenger: PassengerResponse) {
        navigationManager.call()
        trackAnalytics("MACIConfirmationPriority")
        client?.retrievePriorityList(checkInOptionsResponse.flights?.firstOrNull()?.departureDetailsResponse, checkInOptionsResponse.flights?.firstOrNull()?.hostOrdinal, PriorityListCallback(this,passenger))
    }

    fun showBoardingPasses() {
        client?.displayBoardingPasses()
    }

    /**
     * Asks the client to show the COVID_RESTRICTIONS overlay.
     */
    private fun showSeatOverlay() {
        client?.showOverlay(OverlayType.COVID_RESTRICTIONS)
    }
    
}
