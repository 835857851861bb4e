/*
 * Drives seat selection during check-in: it loads the selected passengers and flights from the
 * session, shows one seat map per passenger and flight, and submits any changed seats.
 * loadPassengers must run first, because it fills the passenger list, the seat snapshot and the
 * non-RalriRen flight count that every other method reads. selectedPassenger and selectedFlight
 * pick the current passenger and flight; the pager listeners change them, and loadSeatMap,
 * updateSeat and the seat helpers all index by them. Seat map states are cached per passenger
 * flight in seatSelections, either built at once from a seat map the session already holds or
 * built later in PrepareSeatMapCallback. onNextClicked either stays on seat selection or turns the
 * cached selections into SeatChangeInfos and submits them, and the results come back through the
 * callback classes as LiveData events.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import android.content.DialogInterface
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.common.events.livedata.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.SeatMapResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.SeatChangeInfos
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.FlightResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerFlightResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerSeatResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.SeatResponse
import com.ralriren.RalriRenAndroid.features.checkin.adapter.SeatFlightState
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.model.OverlayConfig
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.seatmap.SeatMapOverlay
import com.ralriren.RalriRenAndroid.features.checkin.view.SeatSelectionListener
import com.ralriren.RalriRenAndroid.utilities.CurrencyFormatter
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import java.lang.ref.WeakReference

class CheckInSeatMapViewModel(
    private val stringLookup: StringLookup) : BaseCheckInViewModel(), SeatSelectionListener {

    /**
     * Counts flights whose isRalriRen() is false; flightCount and onNextClicked subtract it so
     * that only RalriRen flights count as seat pages.
     */
    private var nonRalriRenFlightCount = 0
    private var flights: List<FlightResponse> = ArrayList()
    /**
     * Keyed by the passenger flight object. LinkedHashMap keeps the order in which each seat map
     * was first built, and buildSeatChanges emits changes in that order.
     */
    private val seatSelections: MutableMap<PassengerFlightResponse, SeatFlightState> = LinkedHashMap()

    // region Passenger Variables
    private var _passengers: List<PassengerResponse> = ArrayList()
    /**
     * Read-only view of the list loaded by loadPassengers; it is empty until that call succeeds.
     */
    val passengers: List<PassengerResponse>
        get() = _passengers

    /**
     * Index into passengers; only the previous page listener changes it.
     */
    var selectedPassenger = 0
        private set

    /**
     * Index into the selected passenger's flights list; only the next page listener changes it.
     */
    var selectedFlight = 0
        private set

    // Map with <PassengerOrdinal, Map<FlightPosition, PassengerSeatResponse>>
    private var passengerSeatMap: Map<Int, Map<Int, PassengerSeatResponse>> = HashMap()
    // endregion

    // region Title Variables
    val title: LiveData<String> get() = _title
    /**
     * Starts as the next flight label; loadPassengers and onNextClicked switch it to the continue
     * label once no further flight page remains.
     */
    private val _title = MutableLiveData<String>(stringLookup.getString(R.string.next_flight))
    // endregion

    // region Cost Variables
    val surchargeText: LiveData<String> get() = _surchargeText
    /**
     * Holds the formatted surcharge total from updateSeat; it keeps its last text even while
     * surchargeVisible is false.
     */
    private val _surchargeText = MutableLiveData<String>("")

    val surchargeVisible: LiveData<Boolean> get() = _surchargeVisible
    private val _surchargeVisible = MutableLiveData<Boolean>(false)
    /**
     * Surcharge per passenger and flight, under keys from generatePassengerFlightKey. Choosing a
     * new seat for the same pair overwrites its entry instead of adding to it, and deselecting
     * stores 0.
     */
    private val surchargeCostMap: HashMap<String, Float> = HashMap()
    // endregion

    // region Event Actions
    val actions: LiveData<SeatMapEvent> get() = _actions
    /**
     * Single channel for all SeatMapEvent values sent to the view, including from the callback
     * classes below.
     */
    private val _actions = SingleLiveEvent<SeatMapEvent>()

    val bottomBarVisible: LiveData<Boolean> get() = _bottomBarVisible
    private val _bottomBarVisible = MutableLiveData<Boolean>(false)

    val seatMapVisible: LiveData<Boolean> get() = _seatMapVisible
    private val _seatMapVisible = MutableLiveData<Boolean>(false)

    /**
     * Exposes the mutable event itself, with its type inferred, so the callback classes can switch
     * loading off through loadingEvent.value.
     */
    val loadingEvent get() = _loadingEvent
    private val _loadingEvent = SingleLiveEvent<Boolean>()
    // endregion

    // region ViewPagers
    private val _nextPageListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Selecting a page here moves to another flight of the same passenger and reports the
        // position as a PassengerSelected event.
        override fun onPageSelected(position: Int) {
            selectedFlight = position
            _actions.value = SeatMapEvent.PassengerSelected(position)
        }
    }

    private val _previousPageListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Selecting a page here changes the passenger and reports the position as a FlightChanged
        // event.
        override fun onPageSelected(position: Int) {
            selectedPassenger = position
            _actions.value = SeatMapEvent.FlightChanged(position)
        }
    }
    // endregion

    private val _analyticsParams: HashMap<String, String> = HashMap()

    // region Computed Variables
    val flightCount get() = flights.size - nonRalriRenFlightCount
    /**
     * The view attaches these listeners; they are the only code that changes selectedFlight and
     * selectedPassenger.
     */
    val nextPageListener get() = _nextPageListener
    val previousPageListener get() = _previousPageListener
    /**
     * True when any passenger has any flight without a seat. A passenger whose flights list is
     * null counts as having none unassigned.
     */
    private val hasUnassignedSeat get() = _passengers.any { passenger -> passenger.flights?.any { flight -> flight.seat == null } == true }
    /**
     * PopupList holds the names of overlays shown so far, built up by trackPopupAnalytics.
     */
    val analyticsParams get() = _analyticsParams
    // endregion

    fun loadPassengers() {
        // Returns early if the session or its selected passengers are missing, which leaves every
        // other field as it was.
        _passengers = session?.getSelectedPassengers() ?: return

        // Built before any seat is picked, so it records the seats as loaded from the booking.
        passengerSeatMap = buildPassengerSeatMap(_passengers)
        // If the flights are missing, it returns before counting, and the title and overlay steps
        // are skipped.
        flights = session.getIdentifyPnrResponse()?.response?.checkInOptionsResponse?.flights ?: return
        flights.forEach { flight ->
            when (!flight.isRalriRen()) {
                true -> nonRalriRenFlightCount++
            }
        }

        // With a single RalriRen flight there is no next flight, so the title starts as "continue".
        when (flightCount == 1) {
            true -> _title.value = stringLookup.getString(R.string.check_in_passenger_continue)
        }

        // Any passenger on an extra seat triggers the inspiration overlay.
        val handleInspirationOverlay = _passengers.any { it.isExtraSeat() }
        val shouldHandlePrePromptOverlay: Boolean = when {
            // hasNoFreeSeats reads the seat map of the current selection, which is passenger 0 and
            // flight 0 unless a pager has already moved it.
            hasNoFreeSeats() || handleInspirationOverlay -> true
            else -> false
        }
        if (shouldHandlePrePromptOverlay) {
            // Shows the overlay in LOADING status and passes which of the two conditions triggered
            // it.
            val overlayConfig = OverlayConfig(null, null, null, null, null, null,
                SeatMapOverlay.OverlayStatus.LOADING, handleInspirationOverlay, hasNoFreeSeats(), null)
            session.showOverlay(overlayConfig)
        }
    }

    // region Helper Functions
    fun onNextClicked() {
        // Only RalriRen flights get a seat page. For example, with 3 flights and 1 non-RalriRen
        // flight, pages 0 and 1 exist, so Next moves on only while selectedFlight is 0.
        val continueFurtherSeatSelection = selectedFlight < flights.count() - nonRalriRenFlightCount - 1
        // Does not change selectedFlight itself; that index changes only when the pager reports a
        // new page.
        when (continueFurtherSeatSelection) {
            true -> {
                // On the second-to-last page the next page is the last one, so the title changes
                // to continue. With 3 RalriRen flights this happens at selectedFlight 1.
                when (selectedFlight == flights.count() - nonRalriRenFlightCount - 2) {
                    true -> _title.value = stringLookup.getString(R.string.check_in_passenger_continue)
                }
                _actions.value = SeatMapEvent.Idle
            }
            false -> {
                // If any seat is still empty, the view must confirm first, and ConfirmCallback
                // then submits. Otherwise it submits directly.
                when (hasUnassignedSeat) {
                    true -> _actions.value = SeatMapEvent.ConfirmAction(ConfirmCallback(this))
                    else -> submitSeatChanges()
                }
            }
        }
    }

    fun loadSeatMap() {
        // Null when the passenger has no flights list, in which case both cache lookups miss.
        val flight = _passengers[selectedPassenger].flights?.get(selectedFlight)
        // Reuse the stored seat state for this flight unless the passenger's seat adapter needs a refresh
        if (seatSelections[flight] != null && _passengers[selectedPassenger].getNeedsCheckInSeatAdapterUpdated() == false) {
            _actions.value = SeatMapEvent.ShowSeatMap(seatSelections[flight])
        } else {
            // Row index used for the seat map. Ordinal "2" gives 2, a null ordinal gives 0, and a
            // non-numeric ordinal gives selectedPassenger.
            val seatMapRowIndex: Int = try {
                val seatMapRowIndexString = _passengers[selectedPassenger].ordinal ?: "0"
                Integer.parseInt(seatMapRowIndexString)
            } catch (e: NumberFormatException) {
                // Fall back to the passenger's position in the list
                selectedPassenger
            }

            // Cleared before the state is rebuilt, so the next visit reuses the cached state until
            // updateSeat marks this passenger again.
            _passengers[selectedPassenger].setNeedsCheckInSeatAdapterUpdated(false)

            // Carries over a seat the user already picked into the rebuilt state, so a refresh
            // does not lose the pick.
            var seatResponse: SeatResponse? = null
            val selectedSeat = seatSelections[flight]
            if (selectedSeat != null) {
                seatResponse = selectedSeat.getSelectedSeat()?.first
            }
            // If the session already holds this flight's seat map, the state is built at once;
            // otherwise it is requested and built in PrepareSeatMapCallback.
            val seatMap = session?.getSeatMap(flight?.flightOrdinal)

            if (seatMap != null) {
                // Looks up the snapshot by parsed ordinal, where a missing or non-numeric ordinal
                // gives 0, unlike the row index fallback above.
                val passengerSeats = passengerSeatMap[_passengers[selectedPassenger].ordinal?.toIntOrNull() ?: 0]
                val currentSeat = passengerSeats?.get(selectedFlight)

                // Requires flight to be non-null; the !! throws otherwise.
                val flightState = SeatFlightState(flight!!, currentSeat, seatResponse,
                    seatMap, this, SeatFlightState.SeatMapMode.CHECK_IN, getOtherPassengerSeatNumbers(),
                    getOtherFlightSeatNumbers(), null, false, flightIndex = selectedFlight, passengerIndex = seatMapRowIndex,
                    stringLookup = stringLookup
                )

                seatSelections[flight] = flightState
                _actions.value = SeatMapEvent.ShowSeatMap(flightState)
                _seatMapVisible.value = true
                _bottomBarVisible.value = false
            } else {
                // Loading stays on until PrepareSeatMapCallback switches it off on success or
                // failure.
                _loadingEvent.value = true
                session?.prepareForSeatMapFlightNext(PrepareSeatMapCallback(this, flight,
                    seatResponse, seatMapRowIndex))
            }
        }

        // Sent on every call; on the requested path it comes before the seat map state exists.
        _actions.value = SeatMapEvent.PassengerSelected(selectedFlight)
    }

    /**
     * index is a position in the full flights list, which also includes non-RalriRen flights; an
     * out-of-range index throws.
     */
    fun getDepartureAirportName(index: Int): String? = flights[index].departureDetailsResponse?.airport?.name

    fun getDepartureAirportCode(index: Int): String? = flights[index].departureDetailsResponse?.airport?.code

    fun getArrivalAirportName(index: Int): String? = flights[index].arrivalDetailsResponse?.airport?.name

    fun getArrivalAirportCode(index: Int): String? = flights[index].arrivalDetailsResponse?.airport?.code
    //endregion

    override fun onSeatSelected(seat: SeatResponse, cabinType: String) {
        // Runs before the event so the passenger data and the surcharge are already updated when
        // observers react.
        updateSeat(seat, true)
        _actions.value = SeatMapEvent.SeatSelected(selectedPassenger, seat, cabinType)
    }

    override fun onSeatDeselected(seat: SeatResponse, cabinType: String) {
        updateSeat(seat, false)
        _actions.value = SeatMapEvent.SeatDeselected(selectedPassenger)
    }

    override fun onOverlayShown(overlay: String) {
        trackPopupAnalytics(overlay)
    }

    /**
     * Treats a missing session or seat map as having free seats, so it returns false in those
     * cases.
     */
    private fun hasNoFreeSeats(): Boolean {
        val hasFreeSeats = session?.let {
            it.getSeatMap(_passengers[selectedPassenger].flights?.get(selectedFlight)?.flightOrdinal)?.hasFreeSeatAvailable()
        } ?: true
        return !hasFreeSeats
    }

    /**
     * Both branches turn loading on. With no changes the screen just completes without any submit
     * request.
     */
    private fun submitSeatChanges() {
        val seatChanges = buildSeatChanges()
        if (seatChanges.isEmpty()) {
            _loadingEvent.value = true
            session?.currentScreenComplete()
        } else {
            _loadingEvent.value = true
            session?.submitSeatChanges(seatChanges, SubmitSeatChangesCallback(this))
        }
    }
    // endregion

    // region Map Generators
    private fun generatePassengerFlightKey(passengerIndex: Int, flightIndex: Int): String {
        // Keeps surcharges apart for each passenger and flight index pair.
        return stringLookup.formatString(R.string.seat_map_passenger_flight_key_no_space, passengerIndex, flightIndex)
    }

    /**
     * Compares each cached selection with the seat snapshot taken at load time and sends only the
     * seats that differ.
     */
    private fun buildSeatChanges(): List<SeatChangeInfos> {
        val seatChanges = ArrayList<SeatChangeInfos>()
        seatSelections.keys.forEach { flight ->
            val selectedSeatState = seatSelections[flight]?.getSelectedSeat() ?: return@forEach
            val seatResponse = selectedSeatState.first ?: return@forEach

            // Check if input seat matches with cached seat
            val owner = _passengers.firstOrNull { passenger -> passenger.flights?.any { it === flight } == true }
            // Finds the owner by identity. If no passenger owns the flight, the lookup uses index
            // -1, currentSeat is null, and every selected seat counts as a change.
            val currentSeat = passengerSeatMap[owner?.ordinal?.toIntOrNull() ?: 0]?.get(owner?.flights?.indexOfFirst { it === flight } ?: -1)?.number
            if (seatResponse.seatNum == currentSeat) {
                return@forEach
            }

            val seatChangeInfo = SeatChangeInfos()
            seatChangeInfo.newSeat = seatResponse.seatNum
            seatChangeInfo.seatGroupId = seatResponse.seatGroupId
            seatChangeInfo.passengerFlightInfoOrdinal = flight.ordinal
            when {
                // flight.seat already holds the new pick at this point, so this only checks that a
                // seat exists; the old number comes from the snapshot.
                flight.seat?.number != null -> seatChangeInfo.existingSeat = currentSeat
            }

            seatChanges.add(seatChangeInfo)
        }

        // Returns a copy, so later changes to the working list do not reach the caller.
        return seatChanges.toList()
    }

    /**
     * Maps parsed passenger ordinal to a map of flight index to seat, covering only flights that
     * had a seat. A null or non-numeric ordinal maps to 0, and later passengers overwrite earlier
     * ones with the same key.
     */
    private fun buildPassengerSeatMap(passengers: List<PassengerResponse>): Map<Int, Map<Int, PassengerSeatResponse>> {
        val passengerSeatMap: MutableMap<Int, Map<Int, PassengerSeatResponse>> = LinkedHashMap()
        passengers.forEach { passenger ->
            val flightSeats: MutableMap<Int, PassengerSeatResponse> = LinkedHashMap()
            passenger.flights?.let {
                for (i in it.indices) {
                    val flightSeat = it[i].seat
                    if (flightSeat != null)
                        flightSeats[i] = flightSeat
                }
            }

            val passengerIndexToken = passenger.ordinal
            val index = passengerIndexToken?.toIntOrNull() ?: 0
            passengerSeatMap[index] = flightSeats
        }

        return passengerSeatMap
    }

    private fun updateSeat(seat: SeatResponse, isSeatSelected: Boolean) {
        // Replaces the seat object instead of mutating it, so passengerSeatMap keeps the seats as
        // loaded.
        _passengers[selectedPassenger].flights?.get(selectedFlight)?.seat = if (isSeatSelected) PassengerSeatResponse(seat) else null
        for (i in 0 until _passengers.count()) {
            when {
                // Other passengers must rebuild their seat maps so the seat just taken or freed
                // shows correctly.
                i != selectedPassenger -> _passengers[i].setNeedsCheckInSeatAdapterUpdated(true)
            }
        }
        _actions.value = SeatMapEvent.FlightChanged(selectedFlight)

        _passengers[selectedPassenger].flights?.get(selectedFlight)?.let { flight ->
            val premiumSeatFree = flight.premiumSeatFree
            val cost = seat.cost
            val currentFlightKey = generatePassengerFlightKey(selectedPassenger, selectedFlight)
            // Charges only if the seat's cost for this passenger index is positive,
            // premiumSeatFree is exactly false, and a seat is being selected. For example, cost
            // {"0": 12.5} for passenger 0 stores 12.5, and a later deselect stores 0.
            if (cost[selectedPassenger.toString()] ?: 0f > 0f && premiumSeatFree == false && isSeatSelected) {
                surchargeCostMap[currentFlightKey] = cost[selectedPassenger.toString()] ?: 0f
            } else {
                surchargeCostMap[currentFlightKey] = 0f
            }
        }

        val totalAmount = surchargeCostMap.values.sum()
        when {
            totalAmount > 0f -> {
                // Formats the total across all pairs in the currency of the seat just changed; if
                // that currency is null, the text becomes null.
                _surchargeText.value = seat.getCurrency()?.let { CurrencyFormatter.format(it, totalAmount) }
                _surchargeVisible.value = true
            }
            else -> {
                _surchargeVisible.value = false
            }
        }
    }

    /**
     * Lists the current seat numbers of the other passengers on the same flight index, including
     * picks made on this screen. Returns null only when there are no passengers.
     */
    private fun getOtherPassengerSeatNumbers(): List<String>? {
        if (_passengers.isEmpty()) {
            return null
        }

        val selections = ArrayList<String>()
        for (passengerIndex in _passengers.indices) {
            if (passengerIndex == selectedPassenger) continue
            val flights = _passengers[passengerIndex].flights?.get(selectedFlight)
            val seatNumber = flights?.seat?.number
            if (seatNumber != null) {
                selections.add(seatNumber)
            }
        }

        return selections
    }

    /**
     * Reads the load-time snapshot instead of live data: it collects the seats of other passengers
     * at the selected flight index and adds "" for a missing number.
     */
    private fun getOtherFlightSeatNumbers(): List<String>? {
        if (_passengers.isEmpty()) {
            return null
        }

        val selections = ArrayList<String>()
        for ((passengerIndex, passengerFlights) in passengerSeatMap) {
            if (passengerIndex == (_passengers[selectedPassenger].ordinal?.toIntOrNull() ?: 0)) continue

            for ((flightIndex, flight) in passengerFlights) {
                if (flightIndex == selectedFlight) {
                    val seat = flight.number ?: ""
                    selections.add(seat)
                }
            }
        }

        return selections
    }

    private fun trackPopupAnalytics(overlay: String) {
        // Builds a list of overlay names. For example, "A" followed by "B" stores the formatted
        // pair, and showing "A" again changes nothing, because the check is a substring match.
        val currentPopups = _analyticsParams["PopupList"]
        if (!TextUtils.isEmpty(currentPopups)) {
            when {
                currentPopups?.contains(overlay) == false -> {
                    val previouslyViewed = stringLookup.formatString(R.string.seat_map_overlay_prev_analytics, currentPopups, overlay)
                    _analyticsParams["PopupList"] = previouslyViewed
                }
            }
        } else {
            _analyticsParams["PopupList"] = overlay
        }
    }
    // endregion

    sealed class SeatMapEvent {
        object Idle : SeatMapEvent()
        class SeatDeselected(val newPassengerIndex: Int) : SeatMapEvent()
        class SeatSelected(val newPassengerIndex: Int, val seat: SeatResponse, val cabinType: String) : SeatMapEvent()
        class PassengerSelected(val passengerIndex: Int) : SeatMapEvent()
        class ShowSeatMap(val state: SeatFlightState?) : SeatMapEvent()
        class FlightChanged(val selectedFlightIndex: Int) : SeatMapEvent()
        /**
         * The view invokes the callback once the user confirms.
         */
        class ConfirmAction(val callback: () -> Unit) : SeatMapEvent()
        /**
         * The listener, when present, runs when the error dialog is dismissed.
         */
        class ShowError(val error: CheckInErrorResponse?, val listener: DialogInterface.OnClickListener? = null) : SeatMapEvent()
    }

    /**
     * Holds the ViewModel weakly, so a pending confirm does not keep it alive; if it has been
     * collected, invoke does nothing.
     */
    private class ConfirmCallback(viewModel: CheckInSeatMapViewModel) : () -> Unit {
        private val weakReference: WeakReference<CheckInSeatMapViewModel?> = WeakReference(viewModel)

        override fun invoke() {
            val viewModel = this.weakReference.get()
            viewModel?.submitSeatChanges()
        }
    }

    /**
     * Handles the submit result. Loading is switched off when the user clicks the error dialog, or
     * right away for an invalid response.
     */
    private class SubmitSeatChangesCallback(viewModel: CheckInSeatMapViewModel) : SeatChangeResponseCallback {
        private val weakReference: WeakReference<CheckInSeatMapViewModel> = WeakReference(viewModel)

        override fun onInvalidReservation(error: CheckInErrorResponse?) {
            when {
                // Nothing happens for a null error, and loading then stays on.
                error != null -> weakReference.get()?.setErrorMessage(error, AppCompatActivity.RESULT_CANCELED, DialogInterface.OnClickListener { _, _ ->
                    weakReference.get()?.loadingEvent?.value = false
                })
            }
        }

        override fun onInvalidResponse() {
            // This path turns off the loading event before showing the error.
            weakReference.get()?.loadingEvent?.value = false
            weakReference.get()?._actions?.value = SeatMapEvent.ShowError(CheckInErrorResponse())
        }

        override fun onFailure(error: CheckInErrorResponse?) {
            when {
                error != null -> weakReference.get()?.setErrorMessage(error, AppCompatActivity.RESULT_CANCELED, DialogInterface.OnClickListener { _, _ ->
                    weakReference.get()?.loadingEvent?.value = false
                })
            }
        }
    }

    /**
     * Holds the ViewModel strongly. flight, seatResponse and seatMapIndex are captured at request
     * time, while selectedPassenger and selectedFlight are read when the response arrives.
     */
    private class PrepareSeatMapCallback(
        val viewModel: CheckInSeatMapViewModel,
        val flight: PassengerFlightResponse?, val seatResponse: SeatResponse?, val seatMapIndex: Int) : SeatMapResponseCallback {

        /**
         * Shows a generic error, since no error details are given.
         */
        override fun onUnsuccessfulResponse() {
            viewModel.loadingEvent.value = false
            viewModel._actions.value = SeatMapEvent.ShowError(CheckInErrorResponse())
        }

        override fun onUnsuccessfulResponse(error: CheckInErrorResponse) {
            viewModel.loadingEvent.value = false
            viewModel.setErrorMessage(error, AppCompatActivity.RESULT_CANCELED)
        }

        /**
         * Builds the same state that loadSeatMap builds on its direct path and caches it, so later
         * visits reuse it.
         */
        override fun onSuccessfulResponse(seatMap: SeatMapResponse) {
            viewModel.loadingEvent.value = false
            val passengerSeats = viewModel.passengerSeatMap[viewModel._passengers[viewModel.selectedPassenger].ordinal?.toIntOrNull() ?: 0]
            val currentSeat = passengerSeats?.get(viewModel.selectedFlight)

            val flightState = SeatFlightState(flight!!, currentSeat, seatResponse,
                seatMap, viewModel, SeatFlightState.SeatMapMode.CHECK_IN, viewModel.getOtherPassengerSeatNumbers(),
                viewModel.getOtherFlightSeatNumbers(), null, false,
                flightIndex = viewModel.selectedFlight,
                passengerIndex = seatMapIndex,
                stringLookup = viewModel.stringLookup)

            viewModel.seatSelections[flight] = flightState
            viewModel._actions.value = SeatMapEvent.ShowSeatMap(flightState)
            viewModel._seatMapVisible.value = true
            viewModel._bottomBarVisible.value = false
        }
    }
}
