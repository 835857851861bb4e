/*
 * Drives the check-in seat-selection screen: loadPassengersAndFlights copies the selected
 * passengers and the flights from the session, and the two ViewPager listeners move
 * selectedPassenger and selectedFlight and then call showSeatMapForCurrentFlight. That method
 * reuses a cached SeatMapFlight or builds one from a session seat map, loading the map
 * asynchronously when it is not yet present. Seat picks come back through SeatSelectionListener,
 * which updates the passenger's flight seat and the running surcharge total. next() either
 * advances to the next flight, asks for confirmation, or submits the seats that differ from the
 * load-time snapshot. The UI observes one-shot events and LiveData, and loadPassengersAndFlights
 * has to run before the listeners or next() are used, because they index passengers and flights.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import android.content.DialogInterface
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInCallback
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInScreen
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.ScreenPreparationCallback
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.SeatChangeInfos
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.ChangeSeatsResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.FlightResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerFlightResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerSeatResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.SeatResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.UpdateCheckInOptionsResponse
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.OverlayScreen
import com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.seatmap.SeatMapOverlay
import com.ralriren.RalriRenAndroid.features.checkin.view.SeatSelectionListener
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.features.checkin.seatmap.SeatMapFlight
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.utilities.FeeFormatter
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import retrofit2.Response

/**
 * Passes itself as the listener to every SeatMapFlight it creates, so seat taps on any map come
 * back through onSeatSelected and onSeatDeselected. All server and seat-map access goes through
 * the session inherited from BaseCheckInViewModel.
 */
class CheckInSeatMapViewModel(private val stringLookup: StringLookup) : BaseCheckInViewModel(),
    SeatSelectionListener {

    /**
     * One-shot UI events posted through _events. FlightShown and FlightChanged carry a flight
     * position, while SeatSelected and SeatDeselected carry the selected passenger position.
     */
    sealed class Event {
        class FlightShown(val index: Int) : Event()
        class FlightChanged(val index: Int) : Event()
        class SeatMapReady(val flight: SeatMapFlight) : Event()
        /**
         * The callers here pass a null error for generic failures. The optional listener is handed
         * to the dialog so that a click can start a recovery call.
         */
        class ShowError(val error: CheckInErrorResponse?, val listener: DialogInterface.OnClickListener? = null) : Event()
        class SeatSelected(val index: Int, val seat: SeatResponse, val cabinType: String) : Event()
        class SeatDeselected(val index: Int) : Event()
        /**
         * next() posts this when a seat is still unpicked, and the callback submits the seat
         * changes only if the user agrees.
         */
        class Confirm(val positiveCallback: () -> Unit) : Event()
        object Next : Event()
    }

    /**
     * Flight pager positions index into this list. It stays empty until loadPassengersAndFlights
     * finds flights in the session.
     */
    private var flights: List<FlightResponse> = ArrayList()
    /**
     * Keyed by generatePassengerFlightKey(passenger position, flight position). Free or deselected
     * seats store 0 rather than being removed, and the fee shown is always the sum of all values.
     */
    private val surchargeCostMap: HashMap<String, Float> = hashMapOf()
    var passengers: List<PassengerResponse> = ArrayList()
        private set
    /**
     * Snapshot of the seats held when loading. The outer key is the passenger ordinal (0 when
     * missing or unparseable) and the inner key is the position in that passenger's flights list.
     * Selections never update it, so buildSeatChanges can compare new choices against the original
     * seats.
     */
    private var seatMapsByPassenger: Map<Int, Map<Int, PassengerSeatResponse>> = hashMapOf()

    private val _loading: EventLiveData<Boolean> = EventLiveData()
    val loading: EventLiveData<Boolean> get() = _loading
    private val _events: EventLiveData<Event> = EventLiveData()
    /**
     * Starts as the next-flight label. It switches to the continue label on the last flight, both
     * here and in next() and showSeatMapForCurrentFlight.
     */
    private val _nextLabel: MutableLiveData<String> = MutableLiveData(stringLookup.getString(R.string.next_flight))
    val nextLabel: LiveData<String> get() = _nextLabel
    /**
     * Default error text. showFlightErrorMessage overwrites this text and the title for each
     * failing flight, choosing the interline wording for flights whose isRalriRen is false.
     */
    private val _errorMessage: MutableLiveData<String> = MutableLiveData(stringLookup.getString(R.string.seat_map_flight_error_message))
    private val _errorTitle: MutableLiveData<String> = MutableLiveData(stringLookup.getString(R.string.seat_map_flight_error_title_bummer))
    private val _seatMapVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _showFlightError: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Holds the formatted sum of surchargeCostMap. Nothing clears it when showFee turns false.
     */
    private val _totalFee: MutableLiveData<String> = MutableLiveData("")
    private val _showFee: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Cache of built seat maps, keyed by the passenger's flight response object.
     * showSeatMapForCurrentFlight reads it to reuse maps, and buildSeatChanges reads it to learn
     * each chosen seat.
     */
    private val flightViewModels: MutableMap<PassengerFlightResponse, SeatMapFlight> = mutableMapOf()
    /**
     * Holds a single "PopupList" entry: the overlay names seen so far, joined through a string
     * resource.
     */
    val analyticsPopups: HashMap<String, String> = hashMapOf()

    /**
     * Positions in the passenger and flight pagers, not ordinals. Only the page listeners change
     * them.
     */
    var selectedPassenger: Int = 0
        private set
    var selectedFlight: Int = 0
        private set

    val errorMessage: LiveData<String> get() = _errorMessage
    val errorTitle: LiveData<String> get() = _errorTitle
    val showFlightError: LiveData<Boolean> get() = _showFlightError

    val events: LiveData<Event> get() = _events

    val flightCount: Int get() = flights.size

    val seatMapVisible: LiveData<Boolean> get() = _seatMapVisible

    val totalFee: LiveData<String> get() = _totalFee
    val showFee: LiveData<Boolean> get() = _showFee

    /**
     * A passenger swipe keeps the flight position and shows that passenger's map for the same
     * flight.
     */
    val passengerPageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            selectedPassenger = position
            showSeatMapForCurrentFlight()
        }

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    }

    val flightPageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            selectedFlight = position
            showSeatMapForCurrentFlight()

            // Free seats are checked only after the new flight is shown. The overlay reports no
            // seats but never an unreserved extra seat, unlike the one in
            // loadPassengersAndFlights.
            if (seatMapHasNoFreeSeats()) {
                session?.let {
                    val overlayParams = OverlayScreen.Params(
                        seatMapOverlayType = SeatMapOverlay.Type.LOADING,
                        hasUnreservedExtraSeat = false,
                        noSeatsAvailable = true)
                    it.showOverlay(overlayParams)
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    }

    /**
     * True when any passenger lacks a seat on any RalriRen-operated flight; flights with no
     * matching ordinal are not counted as RalriRen.
     */
    private fun hasUnselectedRalriRenSeat(): Boolean {
        passengers.forEach { passenger ->
            val passengerFlights = passenger.flights
            if (!passengerFlights.isNullOrEmpty()) {
                passengerFlights.forEach { flightResponse ->
                    val flight = flights.firstOrNull { it.ordinal == flightResponse.flightOrdinal }
                    val isRalriRen = flight?.isRalriRen == true
                    if (flightResponse.seat == null && isRalriRen) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Sends only the seats that changed, then completes the screen once the server confirms the
     * change.
     */
    private fun submitSeatChanges() {
        val seatChanges = buildSeatChanges()

        // With nothing changed there is no network call. The screen is completed at once and
        // loading stays true while the next screen takes over.
        if (seatChanges.isEmpty()) {
            _loading.value = true
            session?.currentScreenComplete()
            return
        }

        _loading.value = true
        session?.submitSeatChanges(seatChanges, object : CheckInCallback<ChangeSeatsResponse>() {
            override fun httpFailure(e: Throwable?) {
                _loading.value = false
                _events.value = Event.ShowError(null)
            }

            // The dialog shows no server error body. Clicking it runs handleErrorWithSeats, whose
            // success branch does nothing here, and loading is reset only when that recovery call
            // fails.
            override fun serviceFailure(error: CheckInErrorResponse) {
                _events.value = Event.ShowError(null, DialogInterface.OnClickListener { _, _ ->
                    session!!.handleErrorWithSeats(object : CheckInCallback<UpdateCheckInOptionsResponse>() {
                        override fun httpFailure(e: Throwable?) {
                            _loading.value = false
                            _events.value = Event.ShowError(null)
                        }

                        override fun serviceFailure(error: CheckInErrorResponse) {
                            _loading.value = false
                            _events.value = Event.ShowError(error)
                        }

                        override fun successTrue(body: UpdateCheckInOptionsResponse?, response: Response<UpdateCheckInOptionsResponse>) {}
                    }, false)
                })
            }

            // Completes the screen only when seatChangeSucceeded is true. A null body or a false
            // flag falls through to the generic error.
            override fun successTrue(body: ChangeSeatsResponse?, response: Response<ChangeSeatsResponse>) {
                if (body?.seatChangeResponse?.seatChangeSucceeded == true) {
                    session!!.currentScreenComplete()
                } else {
                    _loading.value = false
                    _events.value = Event.ShowError(null)
                }
            }
        })
    }

    /**
     * Reads the other passengers' current seats, already changed by updateSeatSelection, on the
     * flight at the selectedFlight position of each passenger's list. Returns null when there are
     * no passengers. Example: three passengers, passenger 1 selected, passenger 0 holds 12A and
     * passenger 2 has no seat, gives ["12A"].
     */
    private fun seatNumbersForFlight(): List<String>? {
        if (passengers.isEmpty()) {
            return null
        }

        val seatNumbers = ArrayList<String>()
        passengers.indices.forEach { index ->
            if (index != selectedPassenger) {
                val flightResponse = passengers[index].flights?.getOrNull(selectedFlight)
                flightResponse?.seat?.number?.let {
                    seatNumbers.add(it)
                }
            }
        }

        return seatNumbers
    }

    /**
     * Same idea as seatNumbersForFlight but reads the load-time snapshot, so it lists the seats
     * held before any selection. A snapshot seat with a null number adds an empty string.
     */
    private fun otherPassengerSeatsFromMaps(): List<String>? {
        if (passengers.isEmpty()) {
            return null
        }

        val seatNumbers = ArrayList<String>()
        seatMapsByPassenger.keys.forEach { passengerIndex ->
            if (passengerIndex != selectedPassenger) {
                seatMapsByPassenger[passengerIndex]!!.keys.forEach { flightIndex ->
                    if (flightIndex == selectedFlight) {
                        val flightSeat = seatMapsByPassenger[passengerIndex]!![flightIndex]
                        val seatNum = flightSeat!!.number ?: ""
                        seatNumbers.add(seatNum)
                    }
                }
            }
        }

        return seatNumbers
    }

    private fun generatePassengerFlightKey(passengerNumber: Int, flightNumber: Int): String {
        return stringLookup.getString(R.string.seat_map_passenger_flight_key_no_space, passengerNumber, flightNumber)
    }

    /**
     * Returns null when either ordinal is null or the snapshot has no seat for that passenger and
     * flight.
     */
    private fun seatNumberFor(passengerFlightResponse: PassengerFlightResponse): String? {
        return seatMapsByPassenger[passengerFlightResponse.passengerOrdinal?.toInt()]?.get(passengerFlightResponse.flightOrdinal?.toInt())?.number
    }

    /**
     * Gives one change per cached SeatMapFlight whose current choice differs from the snapshot
     * seat. Maps with no choice are skipped. Example: snapshot 14C with choice 14C is skipped,
     * while choice 15A gives newSeat 15A and existingSeat 14C.
     */
    private fun buildSeatChanges(): List<SeatChangeInfos> {
        return flightViewModels.keys.mapNotNull { key ->
            val flightViewModel = flightViewModels[key]
            val seatChoice = flightViewModel?.seatChoice()?.first ?: return@mapNotNull null
            val existingSeat = seatNumberFor(key)
            if (seatChoice.seatNum == existingSeat) {
                return@mapNotNull null
            }

            val newSeat = SeatChangeInfos()
            newSeat.newSeat = seatChoice.seatNum
            newSeat.seatGroupId = seatChoice.seatGroupId
            newSeat.passengerFlightInfoOrdinal = key.ordinal
            newSeat.hasRefund = flightViewModel.seatChoice()?.second
            // existingSeat is filled from the snapshot only when the flight response currently
            // carries a seat number; otherwise it stays unset.
            key.seat?.number?.let {
                newSeat.existingSeat = existingSeat
            }

            return@mapNotNull newSeat
        }.toList()
    }


    /**
     * Uses a LinkedHashMap, so entries keep passenger order. Passengers whose ordinals are both
     * missing or unparseable share key 0, and associateTo keeps the later one.
     */
    private fun seatMapsFor(passengers: List<PassengerResponse>): Map<Int, Map<Int, PassengerSeatResponse>> {
        return passengers.associateTo(LinkedHashMap()) {
            val seatMapsOfFlights = mutableMapOf<Int, PassengerSeatResponse>()
            it.flights?.let { flights ->
                flights.forEachIndexed { index, flightResponse ->
                    flightResponse.seat?.let { seat ->
                        seatMapsOfFlights[index] = seat
                    }
                }
            }

            // A null or non-numeric ordinal becomes key 0.
            it.ordinal?.toIntOrNull().let { ordinal -> ordinal ?: 0 } to seatMapsOfFlights
        }
    }

    /**
     * Returns null when the flight is null or has not been built yet.
     */
    private fun flightViewModelFor(flightResponse: PassengerFlightResponse?): SeatMapFlight? =
        flightResponse?.let { flightViewModels[it] }

    /**
     * These accessors index flights directly, so the position must be below flightCount.
     */
    fun arrivalAirportCode(position: Int) = flights[position].arrivalDetailsResponse?.airport?.code
    fun arrivalAirportName(position: Int) = flights[position].arrivalDetailsResponse?.airport?.name

    fun departureAirportCode(position: Int) = flights[position].departureDetailsResponse?.airport?.code
    fun departureAirportName(position: Int) = flights[position].departureDetailsResponse?.airport?.name

    /**
     * Returns early, changing nothing, if there is no session or no selected passengers. If
     * flights are missing, it returns after storing only the passengers and the snapshot. It
     * expects at least one passenger, because seatMapHasNoFreeSeats indexes
     * passengers[selectedPassenger].
     */
    fun loadPassengersAndFlights() {
        this.passengers = session?.selectedPassengers ?: return
        seatMapsByPassenger = seatMapsFor(this.passengers)

        flights = session!!.identifyPnrResponse?.response?.checkInOptionsResponse?.flights ?: return
        if (flights.size == 1) {
            _nextLabel.value = stringLookup.getString(R.string.check_in_passenger_continue)
        }
        // Any passenger marked isExtraSeat triggers the overlay, whatever the seat availability.
        val hasUnreservedExtraSeat = passengers.any { it.isExtraSeat }

        if (seatMapHasNoFreeSeats() || hasUnreservedExtraSeat) {
            val overlayParams = OverlayScreen.Params(
                seatMapOverlayType = SeatMapOverlay.Type.LOADING,
                hasUnreservedExtraSeat = hasUnreservedExtraSeat,
                noSeatsAvailable = seatMapHasNoFreeSeats())
            session!!.showOverlay(overlayParams)
        }
    }

    /**
     * Example with three flights: at position 0 it posts Next; at position 1 (size - 2) it
     * switches the label to continue and posts Next; at position 2 it asks for confirmation or
     * submits. selectedFlight itself changes only through flightPageListener.
     */
    fun next() {
        if (selectedFlight < flights.size - 1) {
            if (selectedFlight == flights.size - 2) {
                _nextLabel.value = stringLookup.getString(R.string.check_in_passenger_continue)
            }
            _events.value = Event.Next
        } else if (hasUnselectedRalriRenSeat()) {
            _events.value = Event.Confirm(positiveCallback = { submitSeatChanges() })
        } else {
            submitSeatChanges()
        }
    }

    /**
     * Completes the screen with no seat submission and leaves loading on.
     */
    fun completeScreen() {
        _loading.value = true
        session?.currentScreenComplete()
    }

    /**
     * Records each overlay name once for analytics.
     */
    override fun onOverlayShown(overlay: String) {
        addPopupAnalytics(overlay)
    }

    /**
     * The seat state is updated before the event, so observers read the current fee and seats.
     */
    override fun onSeatDeselected(seat: SeatResponse, cabinType: String) {
        updateSeatSelection(seat, false)
        _events.value = Event.SeatDeselected(selectedPassenger)
    }

    override fun onSeatSelected(seat: SeatResponse, cabinType: String) {
        updateSeatSelection(seat, true)
        _events.value = Event.SeatSelected(selectedPassenger, seat, cabinType)
    }

    /**
     * Takes one of three paths: out-of-range positions show the flight error and return before
     * FlightShown; a cached map that is not flagged is reused; otherwise a map is built, from the
     * session at once or after an asynchronous preparation.
     */
    fun showSeatMapForCurrentFlight() {
        // The flights-size check uses "<=", so selectedFlight equal to the list size is rejected
        // here; both branches report through the local error helper.
        if (passengers.size <= selectedPassenger || passengers[selectedPassenger].flights?.size?: 0 <= selectedFlight) {
            // Finds the flight whose ordinal equals the selectedFlight position. Only an explicit
            // isRalriRen == false picks the interline text; no match uses the default text.
            fun showFlightErrorMessage() {
                val flight = flights.firstOrNull { it.ordinal?.toInt() == selectedFlight }
                if (flight?.isRalriRen == false) {
                    _errorTitle.value = stringLookup.getString(R.string.seat_map_flight_error_title_oops)
                    _errorMessage.value = stringLookup.getString(R.string.seat_map_flight_error_message_interline)
                } else {
                    _errorTitle.value = stringLookup.getString(R.string.seat_map_flight_error_title_bummer)
                    _errorMessage.value = stringLookup.getString(R.string.seat_map_flight_error_message)
                }
                _showFlightError.value = true
            }

            _loading.value = false
            _seatMapVisible.value = false

            showFlightErrorMessage()
            return
        }

        val flight = passengers[selectedPassenger].flights?.get(selectedFlight)
        val seatMapFlight = flightViewModelFor(flight)

        // needsCheckInSeatAdapterUpdated is set by updateSeatSelection on the other passengers, so
        // their cached maps are rebuilt with the newly taken seats.
        if (seatMapFlight != null && !passengers[selectedPassenger].needsCheckInSeatAdapterUpdated) {
            _events.value = Event.SeatMapReady(seatMapFlight)
            _nextLabel.value = if (selectedFlight >= flights.size - 1) {
                stringLookup.getString(R.string.check_in_passenger_continue)
            } else {
                stringLookup.getString(R.string.next_flight)
            }
            _seatMapVisible.value = true
            _showFlightError.value = false
        } else {

            fun showFlightErrorMessage() {
                val flight = flights.firstOrNull { it.ordinal?.toInt() == selectedFlight }
                if (flight?.isRalriRen == false) {
                    _errorTitle.value = stringLookup.getString(R.string.seat_map_flight_error_title_oops)
                    _errorMessage.value = stringLookup.getString(R.string.seat_map_flight_error_message_interline)
                } else {
                    _errorTitle.value = stringLookup.getString(R.string.seat_map_flight_error_title_bummer)
                    _errorMessage.value = stringLookup.getString(R.string.seat_map_flight_error_message)
                }
                _showFlightError.value = true
            }

            // The flag is cleared before rebuilding, so the next visit reuses the new map unless
            // another selection sets it again.
            passengers[selectedPassenger].needsCheckInSeatAdapterUpdated = false

            // A null ordinal gives 0, and a non-numeric ordinal falls back to the pager position.
            val passengerNumber: Int = try {
                passengers[selectedPassenger].ordinal?.toInt() ?: 0
            } catch (e: NumberFormatException) {
                selectedPassenger
            }
            // Carries the previous choice into the rebuilt map, so a rebuild does not drop the
            // passenger's pick.
            val seat: SeatResponse? = flightViewModelFor(flight)?.seatChoice()?.first

            // A non-null loadedSeatMap means the seat map is already loaded in the session;
            // otherwise it is prepared asynchronously and the result is read again in the callback.
            val loadedSeatMap = session?.getSeatMap(flight?.flightOrdinal)
            if (loadedSeatMap != null) {
                val seatMap = seatMapsByPassenger[selectedPassenger]
                val passengerReservationSeat = seatMap?.get(selectedFlight)
                val newSeatMapFlight = SeatMapFlight(
                    flight!!,
                    passengerReservationSeat,
                    seat,
                    loadedSeatMap,
                    this,
                    SeatMapFlight.Mode.CHECK_IN,
                    seatNumbersForFlight(),
                    otherPassengerSeatsFromMaps(),
                    null,
                    false,
                    selectedFlight,
                    passengerNumber,
                    stringLookup
                )
                flightViewModels[flight] = newSeatMapFlight
                _events.value = Event.SeatMapReady(newSeatMapFlight)
                _seatMapVisible.value = true
                _showFlightError.value = false
            } else {
                // Each value is copied into a local before the asynchronous call, so the callback
                // does not read selectedPassenger or selectedFlight after they change.
                val flightResponse = flight
                val passengerIndex = selectedPassenger
                val flightIndex = selectedFlight
                val otherSeats = seatNumbersForFlight()
                val otherSeatsFromMaps = otherPassengerSeatsFromMaps()
                _loading.value = true

                session?.run {
                    this.prepareForSeatMapFlightNext(object : ScreenPreparationCallback {
                        override fun onScreenPrepared(screen: CheckInScreen?) {
                            _loading.value = false

                            // The indices and other-passenger seats were captured when this was
                            // queued, so a page change during loading keeps this flight's data.
                            val seatMap = session!!.getSeatMap(flightResponse?.flightOrdinal)
                            if (seatMap != null) {
                                val passengerReservationSeat =
                                    seatMapsByPassenger[passengerIndex]?.get(flightIndex)
                                val newSeatMapFlight = SeatMapFlight(
                                    flightResponse!!,
                                    passengerReservationSeat,
                                    seat,
                                    seatMap,
                                    this@CheckInSeatMapViewModel,
                                    SeatMapFlight.Mode.CHECK_IN,
                                    otherSeats,
                                    otherSeatsFromMaps,
                                    null,
                                    false,
                                    flightIndex,
                                    passengerNumber,
                                    stringLookup
                                )
                                flightViewModels[flightResponse] = newSeatMapFlight
                                _events.value = Event.SeatMapReady(newSeatMapFlight)
                                _seatMapVisible.value = true
                                _showFlightError.value = false
                            } else {
                                _seatMapVisible.value = false
                                showFlightErrorMessage()
                            }
                        }

                        // A skipped preparation is shown as the same unavailable-flight error,
                        // with the map hidden.
                        override fun onShouldSkipScreen() {
                            _loading.value = false
                            _seatMapVisible.value = false
                            showFlightErrorMessage()
                        }
                    })
                }
            }
        }

        // Posted as soon as the method returns, so on the asynchronous path it comes before the
        // SeatMapReady event.
        _events.value = Event.FlightShown(selectedFlight)
    }

    /**
     * True only when a seat map exists and reports no free seat; a missing session or map gives
     * false. It requires a valid selectedPassenger, and a flight position within that passenger's
     * list when flights are present.
     */
    private fun seatMapHasNoFreeSeats(): Boolean {
        val seatMap = session?.let {
            val passengerFlight = passengers[selectedPassenger].flights
            val ordinal = passengerFlight?.get(selectedFlight)?.flightOrdinal
            it.getSeatMap(ordinal)
        }
        return !(seatMap?.hasFreeSeatAvailable() ?: true)
    }

    private fun updateSeatSelection(seat: SeatResponse, seatSelected: Boolean) {
        val passenger = passengers[selectedPassenger]
        val flight = passenger.flights?.get(selectedFlight)
        // Writes straight into the passenger's flight response, which seatNumbersForFlight reads
        // live.
        flight?.seat = if (seatSelected) PassengerSeatResponse(seat) else null
        // Flags every other passenger so their maps are rebuilt on the next visit with this seat
        // marked as taken.
        passengers.indices.forEach { index ->
            if (index != selectedPassenger) {
                passengers[index].needsCheckInSeatAdapterUpdated = true
            }
        }
        _events.value = Event.FlightChanged(selectedFlight)

        val selectedFlightForSelectedPassenger =
            passengers[selectedPassenger].flights?.get(selectedFlight)

        selectedFlightForSelectedPassenger?.let {
            val isPremiumSeatFree = it.premiumSeatFree
            // The cost map is keyed by the passenger position as a string. Example: selecting a
            // seat costing 25.0 for passenger "0" that is not premiumSeatFree stores 25.0, while
            // deselecting it stores 0.
            if ((seat.cost[selectedPassenger.toString()] ?: 0.0f) > 0.0f && !isPremiumSeatFree && seatSelected) {
                val flightKey = generatePassengerFlightKey(selectedPassenger, selectedFlight)
                surchargeCostMap[flightKey] = seat.cost[selectedPassenger.toString()] ?: 0.0f
            } else {
                val flightKey = generatePassengerFlightKey(selectedPassenger, selectedFlight)
                surchargeCostMap[flightKey] = 0.0f
            }
        }
        // Example: 25.0 for passenger 0 on flight 0 plus 10.0 for passenger 1 on flight 1 gives
        // 35.0, formatted in the currency of the seat just changed. A null currency sets the fee
        // to null.
        var totalPricing: Float = 0.0f
        surchargeCostMap.values.forEach {
            totalPricing += it
        }
        if(totalPricing > 0.0f) {
            val cost = seat.currency?.let { currency -> FeeFormatter.format(currency, totalPricing) }
            _totalFee.value = cost
            _showFee.value = true
        } else {
            _showFee.value = false
        }
    }

    /**
     * The "already seen" check is a substring match on the whole list string, so a name contained
     * in an earlier name is not added again.
     */
    private fun addPopupAnalytics(overlayName: String) {
        val allViewedPopups = analyticsPopups["PopupList"]
        if (!TextUtils.isEmpty(allViewedPopups)) {
            if (allViewedPopups?.contains(overlayName) == false) {
                val updatedCommaDelimitedList = stringLookup.getString(
                    R.string.seat_map_overlay_prev_analytics,
                    allViewedPopups,
                    overlayName
                )
                analyticsPopups["PopupList"] = updatedCommaDelimitedList
            }
        } else {
            analyticsPopups["PopupList"] = overlayName
        }
    }
}
