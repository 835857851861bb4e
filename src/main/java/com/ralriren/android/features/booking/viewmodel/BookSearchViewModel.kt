/*
 * Keeps the state of a booking search flow: traveler counts, flight and warning flags, the search
 * trigger and a private step that records the current screen. Each method that changes the step
 * also emits the matching navigation event, so the two stay in step. Booking flags come in through
 * applyBookingFlags or applyBookingInfo, and both pass through updateWarningState. Most writes use
 * setValue and must run on the main thread. resetSearchState and onTravelerFormSaved post their
 * values instead, so those arrive later.
 */
package com.ralriren.android.features.booking.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import booking.BookingInfo
import events.SingleLiveEvent
import travelers.RoomListData

class BookSearchViewModel : ViewModel(), LifecycleObserver {

    enum class BookSearchEvent {
        TO_TRAVELERS,
        TO_TRAVELERS_HOTEL_SELECTOR,
        BACK_TO_FLIGHT_FINDER,
        TO_BOOK_WARNING,
        TO_BOOK_WARNING_CDG
    }

    /**
     * FLIGHT_FINDER is the starting step; TO_BOOK_WARNING_CDG has no matching step, because
     * showCdgWarning leaves the step as it is.
     */
    enum class BookSearchStep {
        FLIGHT_FINDER,
        TRAVELERS_SELECTOR,
        TRAVELERS_HOTEL_SELECTOR,
        FLIGHT_WARNING
    }

    val searchLoading = MutableLiveData<Boolean>()
    val searchError = MutableLiveData<Boolean>()
    val refundable =  MutableLiveData<Boolean>()
    val adults = MutableLiveData<Int>()
    val children = MutableLiveData<Int>()
    val infants = MutableLiveData<Int>()
    val interlineFlight =  MutableLiveData<Boolean>()
    val flightInternational = MutableLiveData<Boolean>()
    val hotelWarning =  MutableLiveData<Boolean>()
    val travelerForm =  MutableLiveData<RoomListData?>()
    val showBookingBanner = MutableLiveData<Boolean?>()
    /**
     * Set to true by triggerSearch and to null by resetSearchState; callers can only read it
     * through searchTrigger.
     */
    private val _searchTrigger = MutableLiveData<Boolean?>()
    val searchTrigger: LiveData<Boolean?>
        get() = _searchTrigger
    val hasCdgWarning = MutableLiveData<Boolean?>()
    val hasBookingAlert = MutableLiveData<Boolean?>()
    val hasTravelAlert = MutableLiveData<Boolean?>()
    val bookingMessage = MutableLiveData<String?>()

    /**
     * Kept private and exposed as plain LiveData, so only methods of this class can emit
     * navigation events.
     */
    private val _navigationEvents = SingleLiveEvent<BookSearchEvent>()
    val navigationEvents: LiveData<BookSearchEvent>
        get() = _navigationEvents

    /**
     * Changed only through setRestored; nothing in this class acts on it.
     */
    private var restored = false

    val isRestored: Boolean
        get() = restored

    /** Current step of the book search flow. */
    private var step: BookSearchStep = BookSearchStep.FLIGHT_FINDER

    /**
     * Resets the search trigger and returns to the FlightFinder.
     * Only emits a navigation event if we were not already there.
     */
    fun resetSearchState() {
        // The trigger is cleared even when the step is already FLIGHT_FINDER; the back event is
        // posted, so it is delivered after this call returns.
        _searchTrigger.value = null
        if (step != BookSearchStep.FLIGHT_FINDER) {
            step = BookSearchStep.FLIGHT_FINDER
            _navigationEvents.postValue(BookSearchEvent.BACK_TO_FLIGHT_FINDER)
        }
    }

    fun triggerSearch() {
        _searchTrigger.value = true
    }

    /**
     * Attempts to move the flow back to the FlightFinder step.
     *
     * @return true if the ViewModel handled the back action (i.e., changed step), false otherwise.
     */
    fun tryReturnToFlightFinder(): Boolean {
        // Example: from TRAVELERS_SELECTOR this emits BACK_TO_FLIGHT_FINDER at once and returns
        // true; from FLIGHT_FINDER it does nothing and returns false, leaving the back press to
        // the caller.
        return if (step != BookSearchStep.FLIGHT_FINDER) {
            step = BookSearchStep.FLIGHT_FINDER
            _navigationEvents.value = BookSearchEvent.BACK_TO_FLIGHT_FINDER
            true
        } else {
            false
        }
    }

    /**
     * Emits the CDG booking warning navigation event.
     */
    fun showCdgWarning() {
        _navigationEvents.value = BookSearchEvent.TO_BOOK_WARNING_CDG
    }

    fun applyBookingInfo(bookingInfo: BookingInfo) {
        // Acts only when the banner flag is true, so this method never sets showBookingBanner to
        // false; updateWarningState then always moves to the warning step.
        if (bookingInfo.hasBookingBanner()) {
            showBookingBanner.value = bookingInfo.hasBookingBanner()
            updateWarningState()
        }
    }

    /** Switches to the warning step when any warning flag is set. */
    private fun updateWarningState() {
        // Null flags count as unset; TO_BOOK_WARNING is emitted again even when the step is
        // already FLIGHT_WARNING.
        if (hasCdgWarning.value == true ||
            hasBookingAlert.value == true ||
            hasTravelAlert.value == true ||
            hotelWarning.value == true ||
            showBookingBanner.value == true
        ) {
            step = BookSearchStep.FLIGHT_WARNING
            _navigationEvents.value = BookSearchEvent.TO_BOOK_WARNING
        }
    }

    fun updateTravelers(
        currentAdults: Int,
        currentChildren: Int,
        currentInfants: Int,
        interlineFlight: Boolean,
        flightInternational: Boolean,
        isFlightsHotel: Boolean
    ) {
        // The counts are stored as given, without any range check.
        this.adults.value = currentAdults
        this.children.value = currentChildren
        this.infants.value = currentInfants
        this.interlineFlight.value = interlineFlight
        this.flightInternational.value = flightInternational

        // The hotel variant is chosen only by isFlightsHotel; the counts are stored the same way
        // in both cases.
        if (isFlightsHotel) {
            step = BookSearchStep.TRAVELERS_HOTEL_SELECTOR
            _navigationEvents.value = BookSearchEvent.TO_TRAVELERS_HOTEL_SELECTOR
        } else {
            step = BookSearchStep.TRAVELERS_SELECTOR
            _navigationEvents.value = BookSearchEvent.TO_TRAVELERS
        }
    }

    /**
     * The step and the back event change before the form is posted, so observers see the
     * navigation first.
     */
    fun onTravelerFormSaved(travelerFormParcelable: RoomListData) {
        step = BookSearchStep.FLIGHT_FINDER
        _navigationEvents.value = BookSearchEvent.BACK_TO_FLIGHT_FINDER
        travelerForm.postValue(travelerFormParcelable)
    }

    /**
     * Unlike updateTravelers, this leaves interlineFlight and flightInternational unchanged.
     */
    fun saveTravelerCounts(adults: Int, children: Int, infants: Int) {
        this.adults.value = adults
        this.children.value = children
        this.infants.value = infants

        step = BookSearchStep.FLIGHT_FINDER
        _navigationEvents.value = BookSearchEvent.BACK_TO_FLIGHT_FINDER
    }

    fun setRestored(value: Boolean) {
        restored = value
    }

    fun applyBookingFlags(bookingInfo: BookingInfo) : Boolean {
        // Returns false after writing every flag when any of the four warnings is set;
        // updateWarningState then always switches step. With none set it writes nothing and
        // returns true, even if the booking banner is set.
        if (bookingInfo.hasCdgWarning() || bookingInfo.hasBookingAlert() || bookingInfo.hasTravelAlert() || bookingInfo.hasHotelWarning()) {
            hasCdgWarning.value = bookingInfo.hasCdgWarning()
            hasBookingAlert.value = bookingInfo.hasBookingAlert()
            hasTravelAlert.value = bookingInfo.hasTravelAlert()
            hotelWarning.value = bookingInfo.hasHotelWarning()
            refundable.value = !bookingInfo.isNonRefundable()
            showBookingBanner.value = bookingInfo.hasBookingBanner()
            updateWarningState()

            return false
        }
        return true
    }

    /**
     * Unlike tryReturnToFlightFinder, this emits the event even when the step is already
     * FLIGHT_FINDER.
     */
    fun returnToFlightFinder() {
        step = BookSearchStep.FLIGHT_FINDER
        _navigationEvents.value = BookSearchEvent.BACK_TO_FLIGHT_FINDER
    }

}
