/*
 * Drives a check-in seat map that is paged by passenger and by flight, and emits one-shot events
 * and LiveData for the screen. loadSeatMap must run first, since it fills passengers, the seat
 * snapshot and flights from the session. Each page change sets an index and calls
 * refreshSeatMapState, which reuses a cached SeatMapState, builds one from the session's seat map
 * or asks the session to prepare one. Seat taps come back through SeatMapListener and change the
 * passenger's flight seat. onContinue finally submits only seats that differ from the snapshot
 * taken at load.
 */
package com.ralriren.android.features.checkin.viewmodel

import android.content.DialogInterface
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import com.ralriren.android.data.remote.client.checkin.CheckInCallback
import com.ralriren.android.data.remote.model.checkin.request.SeatChangeInfos
import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.android.data.remote.model.checkin.response.FlightResponse
import com.ralriren.android.data.remote.model.checkin.response.PassengerFlightResponse
import com.ralriren.android.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.android.data.remote.model.checkin.response.PassengerSeatResponse
import com.ralriren.android.data.remote.model.checkin.response.SeatResponse
import com.ralriren.android.features.checkin.fragment.overlays.OverlayKey
import com.ralriren.android.features.checkin.fragment.overlays.seatmap.CheckInSeatMapOverlayFragment
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import me.StringLookup
import resources.StringResources
import seating.SeatMapState
import seatmap.SeatMapListener

/**
 * Acts as the SeatMapListener for every SeatMapState it builds, so seat taps on any passenger or
 * flight page land in onSeatSelected and onSeatDeselected.
 */
class CheckInSeatMapViewModel(private val stringLookup: StringLookup) : BaseViewModel(), SeatMapListener {

    /**
     * Sent through a SingleLiveEvent, so each event is delivered once rather than replayed to a
     * new observer.
     */
    sealed class SeatMapEvent {
        object Idle : SeatMapEvent()
        class SeatRemoved(val position: Int) : SeatMapEvent()
        class SeatSelected(val position: Int, val seat: SeatResponse, val cabinType: String) : SeatMapEvent()
        class FlightState(val position: Int, val ralriRenOperating: Boolean) : SeatMapEvent()
        class FlightUpdated(val position: Int, val ralriRenOperating: Boolean) : SeatMapEvent()
        class ErrorDialog(val error: CheckInErrorResponse?, val listener: DialogInterface.OnClickListener? = null) : SeatMapEvent()
        class ConfirmDialog(val positiveCallback: () -> Unit) : SeatMapEvent()
        class SeatMapLoaded(val seatMapState: SeatMapState?) : SeatMapEvent()
    }

    /**
     * These two indices are the view model's cursor; every seat lookup, selection and initials map
     * is computed for this passenger and flight pair.
     */
    private var flightIndex = 0
    private var passengerIndex = 0
    private var passengers: List<PassengerResponse> = ArrayList()
    /**
     * Snapshot of seats as loaded: the outer key is the parsed passenger ordinal, and the inner
     * key is the position in that passenger's flights list. It is not updated by selections, so it
     * stays the baseline for change detection.
     */
    private var seatsByPassenger: Map<Int, Map<Int, PassengerSeatResponse>> = HashMap()
    private var flights: List<FlightResponse> = ArrayList()

    /**
     * Caches one built state per passenger flight; linkedMapOf keeps insertion order, so
     * buildSeatChanges walks states in the order they were first built.
     */
    private val seatSelections: MutableMap<PassengerFlightResponse, SeatMapState> = linkedMapOf()

    private val loading = SingleLiveEvent<Boolean>()
    private val events = SingleLiveEvent<SeatMapEvent>()
    /**
     * Starts as the next-flight label and switches to the continue label on the last flight.
     */
    private val nextButtonText = MutableLiveData(stringLookup.getString(StringResources.next_flight))
    private val continueEnabled = MutableLiveData(false)
    private val errorShown = MutableLiveData(false)
    private val errorTitle = MutableLiveData(stringLookup.getString(StringResources.bummer))
    private val errorMessage = MutableLiveData(stringLookup.getString(StringResources.seat_map_flight_error_message))
    private val analyticsTags = HashMap<String, String>()

    val passengerPageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Only records the passenger page and rebuilds or reuses that passenger's state for the
        // current flight.
        override fun onPageSelected(position: Int) {
            passengerIndex = position
            refreshSeatMapState()
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    val flightPageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Unlike the passenger listener, it also shows the loading overlay when the newly selected
        // flight reports no free seat.
        override fun onPageSelected(position: Int) {
            flightIndex = position
            refreshSeatMapState()
            if (hasNoFreeSeats()) {
                getSession()?.showOverlay(OverlayKey.SeatMapOverlay(null, null, null, null, null, null,
                        CheckInSeatMapOverlayFragment.OverlayState.LOADING, false, true, null))
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    fun getFlightIndex() = flightIndex

    fun getPassengerIndex() = passengerIndex

    fun getFlightCount() = flights.size

    fun getPassengers() = passengers

    fun getLoading() = loading

    fun getEvents(): LiveData<SeatMapEvent> = events

    fun getNextButtonText(): LiveData<String> = nextButtonText

    fun getContinueEnabled(): LiveData<Boolean> = continueEnabled

    fun getErrorShown(): LiveData<Boolean> = errorShown

    fun getErrorTitle(): LiveData<String> = errorTitle

    fun getErrorMessage(): LiveData<String> = errorMessage

    /**
     * Indexes flights directly, so position must be below getFlightCount().
     */
    fun getDepartureAirportCode(position: Int): String? = flights[position].departureDetailsResponse?.airport?.code

    fun getArrivalAirportCode(position: Int): String? = flights[position].arrivalDetailsResponse?.airport?.code

    fun getFlightNumber(position: Int): String? = flights[position].number

    fun getAnalyticsTags(): HashMap<String, String> = analyticsTags

    /**
     * Does nothing when the session or its selected passengers are null, and leaves flights
     * unchanged when the check-in options chain is null. The overlay is shown when the current
     * flight has no free seat or any selected passenger is an extra seat.
     */
    fun loadSeatMap() {
        getSession()?.selectedPassengers?.let { selectedPassengers ->
            passengers = selectedPassengers
            seatsByPassenger = buildSeatsByPassenger(selectedPassengers)
            getSession()!!.identifyPnrResponse?.response?.checkInOptionsResponse?.flights?.let {
                flights = it
                if (flights.size == 1) {
                    nextButtonText.value = stringLookup.getString(StringResources.cont)
                }
                val hasExtraSeat = passengers.any { it.isExtraSeat }
                if (hasNoFreeSeats() || hasExtraSeat) {
                    getSession()!!.showOverlay(OverlayKey.SeatMapOverlay(null, null, null, null, null, null,
                            CheckInSeatMapOverlayFragment.OverlayState.LOADING, hasExtraSeat, hasNoFreeSeats(), null))
                }
            }
        }
    }

    private fun hasNoFreeSeats(): Boolean {
        // True only when a seat map exists and reports no free seat; a missing session, flight or
        // seat map yields null, which `?: true` turns into false.
        return !(getSession()?.getSeatMap(passengers[passengerIndex].flights?.get(flightIndex)?.flightOrdinal)?.hasFreeSeatAvailable() ?: true)
    }

    fun refreshSeatMapState() {
        // Elvis binds tighter than `<=`, so a null flights list counts as size 0; the error path
        // skips the FlightState event emitted at the end.
        if (passengers.size <= passengerIndex || passengers[passengerIndex].flights?.size ?: 0 <= flightIndex) {
            // Error loading seat map
            loading.value = false
            continueEnabled.value = false
            showSeatMapError()
            return
        }

        val passengerFlightResponse = passengers[passengerIndex].flights?.get(flightIndex)
        val previous = seatSelections[passengerFlightResponse]
        // The cached state is reused unless another passenger's seat change flagged this
        // passenger, since the cached initials maps would then be stale.
        if (previous != null && !passengers[passengerIndex].needsCheckInSeatAdapterUpdated) {
            events.value = SeatMapEvent.SeatMapLoaded(previous)
            // Example: with 3 flights, flightIndex 2 gives the continue label and 0 or 1 give the
            // next-flight label.
            nextButtonText.value = if (flightIndex >= flights.size - 1) stringLookup.getString(StringResources.cont) else stringLookup.getString(StringResources.next_flight)
            continueEnabled.value = true
            errorShown.value = false
        } else {
            // Mutable holders that default to "--" and are filled here, then handed to the async
            // callback.
            val passengerInitials = AtomicReference<String?>("--")
            // A null ordinal gives 0; a non-numeric one, such as "A", throws NumberFormatException
            // and falls back to the page position.
            val passengerOrdinal: Int = try {
                val passengerResponse = passengers[passengerIndex]
                passengerInitials.set(passengerResponse.passengerInitials)
                passengerResponse.ordinal?.toInt() ?: 0
            } catch (e: NumberFormatException) {
                passengerIndex
            }
            // The flag is cleared before rebuilding so the next visit can reuse the state built
            // here.
            passengers[passengerIndex].needsCheckInSeatAdapterUpdated = false
            // When a flagged passenger is rebuilt, the seat chosen in the old state is carried
            // into the new one.
            val existingSeat = AtomicReference<SeatResponse?>(previous?.getSeatSelection()?.first)

            // Get the seat map from the session, prepare for seat map if not available
            val session = getSession()
            val seatMap = session?.getSeatMap(passengerFlightResponse?.flightOrdinal)
            if (seatMap != null) {
                // The snapshot is read with the page indices as keys.
                val passengerSeat = seatsByPassenger[passengerIndex]?.get(flightIndex)
                val seatMapState = SeatMapState(passengerFlightResponse!!, passengerSeat, existingSeat.get(), seatMap, this,
                        SeatMapState.SeatMapFlow.CHECK_IN, buildSeatNumberToInitials(), buildSeatInitialsMap(),
                        null, flightIndex, passengerOrdinal, passengerInitials.get())
                // Replaces any earlier state for this passenger flight, so buildSeatChanges sees
                // only the latest state.
                seatSelections[passengerFlightResponse] = seatMapState
                events.value = SeatMapEvent.SeatMapLoaded(seatMapState)
                continueEnabled.value = true
                errorShown.value = false
            } else {
                // With no seat map in the session, loading is shown and the session is asked to
                // prepare one; SeatMapScreenCallback receives the same inputs used for the
                // synchronous build.
                loading.value = true
                viewModelScope.launch {
                    getSession()?.prepareForSeatMapFlightNext(SeatMapScreenCallback(this@CheckInSeatMapViewModel, passengerFlightResponse, existingSeat, passengerOrdinal, passengerInitials))
                }
            }
        }

        events.value = SeatMapEvent.FlightState(flightIndex, isSelectedFlightRalriRenOperating())
    }

    /**
     * Stops at the first passenger flight that has no seat and whose flight, matched by ordinal,
     * is marked isRalriRen. An unmatched flight counts as not isRalriRen.
     */
    private fun hasUnseatedRalriRenFlight(): Boolean {
        passengers.forEach {
            it.flights?.forEach { flightResponse ->
                val flightInfo = flights.firstOrNull { it.ordinal == flightResponse.flightOrdinal }
                val isRalriRenFlight = flightInfo?.isRalriRen ?: false
                if (flightResponse.seat == null && isRalriRenFlight) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Picks the partner-airline text when the selected flight is not operated by RalriRen,
     * otherwise the general seat map error text.
     */
    private fun showSeatMapError() {
        if (!isSelectedFlightRalriRenOperating()) {
            errorTitle.value = stringLookup.getString(StringResources.oops)
            errorMessage.value = stringLookup.getString(StringResources.check_in_error_unable_to_display_partner_airline_seat_map)
        } else {
            errorTitle.value = stringLookup.getString(StringResources.bummer)
            errorMessage.value = stringLookup.getString(StringResources.seat_map_flight_error_message)
        }
        errorShown.value = true
    }

    /**
     * flightIndex is not changed here; it only changes through flightPageListener. Example with 3
     * flights: at index 1 the label becomes continue and Idle is sent. At index 2 seats are
     * submitted, behind a confirm dialog if a RalriRen flight has no seat.
     */
    fun onContinue() {
        if (flightIndex < flights.size - 1) {
            if (flightIndex == flights.size - 2) {
                // Transition the next button text to the last flight button
                nextButtonText.value = stringLookup.getString(StringResources.cont)
            }
            events.value = SeatMapEvent.Idle
        } else if (hasUnseatedRalriRenFlight()) {
            events.value = SeatMapEvent.ConfirmDialog {
                submitSeatChanges()
            }
        } else {
            submitSeatChanges()
        }
    }

    fun completeScreen() {
        loading.value = true
        viewModelScope.launch {
            getSession()?.currentScreenComplete()
        }
    }

    private fun isSelectedFlightRalriRenOperating(): Boolean {
        // Matches a flight whose ordinal parses to the page position. A non-numeric ordinal or no
        // match gives false.
        return flights.firstOrNull { it.ordinal?.toInt() == flightIndex }?.isRalriRenOperating == true
    }

    override fun onOverlayShown(overlay: String) {
        addOverlayAnalytics(overlay)
    }

    override fun onSeatSelected(sr: SeatResponse, cabinType: String) {
        applySeatSelection(sr, true)
        events.value = SeatMapEvent.SeatSelected(passengerIndex, sr, cabinType)
    }

    override fun onSeatDeselected(sr: SeatResponse, cabinType: String) {
        applySeatSelection(sr, false)
        events.value = SeatMapEvent.SeatRemoved(passengerIndex)
    }

    /**
     * Sets or clears the seat on the current passenger's current flight, then flags every other
     * passenger so their cached states are rebuilt with fresh initials. FlightUpdated is emitted
     * before the caller's SeatSelected or SeatRemoved.
     */
    private fun applySeatSelection(response: SeatResponse, bool: Boolean) {
        passengers[passengerIndex].flights?.get(flightIndex)?.run { seat = if (bool) PassengerSeatResponse(response) else null }
        for (i in passengers.indices) {
            if (i != passengerIndex) {
                passengers[i].needsCheckInSeatAdapterUpdated = true
            }
        }
        events.value = SeatMapEvent.FlightUpdated(flightIndex, isSelectedFlightRalriRenOperating())
    }

    /**
     * PopupList holds the first overlay name as is and joins each later name to it through a
     * format string. The check is a substring test, so a name already contained in the list is not
     * added again.
     */
    private fun addOverlayAnalytics(overlay: String) {
        val currentScreens = analyticsTags["PopupList"]
        if (!TextUtils.isEmpty(currentScreens)) {
            if (currentScreens?.contains(overlay) == false) {
                val updatedScreens = stringLookup.getFormattedString(StringResources.seat_map_overlay_prev_analytics, currentScreens, overlay)
                analyticsTags["PopupList"] = updatedScreens
            }
        } else {
            analyticsTags["PopupList"] = overlay
        }
    }

    /**
     * With no seat changes the screen completes directly. Otherwise the session submits them with
     * result, error and dialog handlers bound to this view model.
     */
    private fun submitSeatChanges() {
        val seatChanges = buildSeatChanges()
        if (seatChanges.isEmpty()) {
            loading.value = true
            viewModelScope.launch {
                getSession()?.currentScreenComplete()
            }
        } else {
            loading.value = true
            viewModelScope.launch {
                getSession()?.submitSeatChanges(seatChanges, CheckInCallback(
                    SeatChangeResultHandler(this@CheckInSeatMapViewModel),
                    SeatChangeErrorHandler(this@CheckInSeatMapViewModel),
                    ErrorDialogHandler(this@CheckInSeatMapViewModel)
                ))
            }
        }
    }

    /**
     * Maps seat number to initials for the other passengers on the current flight, read from their
     * live flight seats, so selections made here are included. It is null when there are no
     * passengers.
     */
    private fun buildSeatNumberToInitials(): Map<String, String>? {
        if (passengers.isEmpty()) return null
        return HashMap<String, String>().also {
            for (i in passengers.indices) {
                if (i != passengerIndex) {
                    val passenger = passengers[i]
                    passenger.flights?.get(flightIndex)?.seat?.number?.let { seat ->
                        it[seat] = passenger.passengerInitials
                    }
                }
            }
        }
    }

    /**
     * Like buildSeatNumberToInitials but from the load-time snapshot: outer keys are compared with
     * the page index, then matched to a passenger by ordinal string.
     */
    private fun buildSeatInitialsMap(): Map<String, String>? {
        if (passengers.isEmpty()) return null
        return HashMap<String, String>().also {
            seatsByPassenger.forEach { (passengerOrdinal, seatMap) ->
                if (passengerOrdinal != passengerIndex) {
                    passengers.firstOrNull { it.ordinal == passengerOrdinal.toString() }?.let { passengerResponse ->
                        seatMap.forEach { (flightOrdinal, seat) ->
                            if (flightOrdinal == flightIndex) {
                                it[seat.number ?: ""] = passengerResponse.passengerInitials
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only cached states with a chosen seat count, and a change is emitted only when its seat
     * number differs from the snapshot.
     */
    private fun buildSeatChanges(): List<SeatChangeInfos> {
        val seatChanges = ArrayList<SeatChangeInfos>()
        for (passengerFlight in seatSelections.keys) {
            val newSeatState = seatSelections[passengerFlight]?.getSeatSelection() ?: continue
            val newSeat = newSeatState.first ?: continue
            // Ordinals that fail to parse give a null key and no baseline seat, so the selection
            // is treated as a change.
            val existingSeat = seatsByPassenger[passengerFlight.passengerOrdinal?.toInt()]?.get(passengerFlight.flightOrdinal?.toInt())?.number
            if (newSeat.seatNum != existingSeat) {
                seatChanges += SeatChangeInfos().apply {
                    this.newSeat = newSeat.seatNum
                    this.seatGroupId = newSeat.seatGroupId
                    this.passengerFlightInfoOrdinal = passengerFlight.ordinal
                    // The second element of the seat selection pair is passed through as the
                    // refund flag.
                    this.hasRefund = newSeatState.second
                    if (passengerFlight.seat?.number != null) {
                        this.existingSeat = seatsByPassenger[passengerFlight.passengerOrdinal?.toInt()]?.get(passengerFlight.flightOrdinal?.toInt())?.number
                    }
                }
            }
        }
        // Returns a read-only copy of the collected changes.
        return seatChanges.toList()
    }

    /**
     * Example: a passenger with ordinal "2" and flights [12A, none, 14C] gives {2: {0: 12A, 2:
     * 14C}}. Flights without a seat are omitted, and an unparseable ordinal becomes 0, so a later
     * passenger with the same key replaces an earlier one.
     */
    private fun buildSeatsByPassenger(passengers: List<PassengerResponse>): Map<Int, Map<Int, PassengerSeatResponse>> {
        val seatsByPassenger = LinkedHashMap<Int, Map<Int, PassengerSeatResponse>>()
        passengers.forEach { passenger ->
            val seatsByFlight = LinkedHashMap<Int, PassengerSeatResponse>()
            passenger.flights?.forEachIndexed { index, flightResponse ->
                flightResponse.seat?.let {
                    seatsByFlight[index] = it
                }
            }
            val passengerOrdinal = passenger.ordinal?.toIntOrNull() ?: 0
            seatsByPassenger[passengerOrdinal] = seatsByFlight
        }
        return seatsByPassenger
    }

}
