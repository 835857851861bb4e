/*
 * Builds the check-in traveler selection lists from the booking in the session, then turns the
 * traveler views the user has checked into update requests and hands them to the session.
 * `loadPassengers` has to run first, because it fills `ordinalToPassenger`, and both submit paths
 * pass that map to each view to build its requests. Flow mode 0 lists travelers not yet checked in
 * and starts the normal flow on submit. Flow mode 1 lists travelers already checked in and sends
 * updated check-in options instead. Results reach the screen through the LiveData fields, with
 * loading and error events posted around the network callbacks.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInCallback
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.PassengerUpdateRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.UpdateCheckInOptionsResponse
import com.ralriren.RalriRenAndroid.features.checkin.view.ExpandingTravelerDetailView
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.utilities.NameFormatter
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import retrofit2.Response

class CheckInSelectTravelersListViewModel(private val stringLookup: StringLookup) : BaseCheckInViewModel() {
    val flowMode get() = _flowMode
    /**
     * Only the values 0 and 1 are acted on. Call `setFlowMode` before `loadPassengers`, because
     * the filtering there reads this field.
     */
    private var _flowMode: Int = 0
    private var hasReturnSegment: Boolean = false

    val validationPassed: EventLiveData<Boolean>
        get() = _validationPassed
    private val _validationPassed: EventLiveData<Boolean> = EventLiveData()
    private val _unaccompaniedMinorPending: EventLiveData<Boolean> = EventLiveData()
    val unaccompaniedMinorPending: EventLiveData<Boolean> get() = _unaccompaniedMinorPending
    private val _loadingVisible: EventLiveData<Boolean> = EventLiveData()
    val loadingVisible: EventLiveData<Boolean>
        get() = _loadingVisible
    val serviceError: EventLiveData<CheckInErrorResponse> get() = _serviceError
    private val _serviceError: EventLiveData<CheckInErrorResponse> = EventLiveData()
    val selectablePassengers: EventLiveData<List<PassengerResponse>>
        get() = _selectablePassengers
    private val _selectablePassengers: EventLiveData<List<PassengerResponse>> = EventLiveData()
    val unselectablePassengers: EventLiveData<List<PassengerResponse>> get() = _unselectablePassengers
    private val _unselectablePassengers: EventLiveData<List<PassengerResponse>> = EventLiveData()

    val passengersLoaded: EventLiveData<Boolean> get() = _passengersLoaded
    private val _passengersLoaded: EventLiveData<Boolean> = EventLiveData()
    val titleVisibility: MutableLiveData<Int> get() = _titleVisibility
    private val _titleVisibility: MutableLiveData<Int> = MutableLiveData()
    val continueLabel: MutableLiveData<String> get() = _continueLabel
    private val _continueLabel: MutableLiveData<String> = MutableLiveData()
    val checkAllEnabled: MutableLiveData<Boolean> get() = _checkAllEnabled
    private val _checkAllEnabled: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Holds both adults and their infants, keyed by ordinal string. It is never cleared, so a
     * later load only overwrites entries with the same ordinal and keeps the rest.
     */
    private val ordinalToPassenger: HashMap<String, PassengerResponse> = HashMap()

    fun setFlowMode(flowMode: Int) {
        _flowMode = flowMode
    }

    fun loadPassengers() {
        // Returning here posts nothing, so `passengersLoaded` does not fire when there is no
        // identified booking.
        if (session?.identifyPnrResponse == null) return

        val checkInOptionsResponse =
                session?.identifyPnrResponse?.response?.checkInOptionsResponse
        val flights = checkInOptionsResponse?.flights
        var returnSegmentExists = false
        // This acts as an OR across all flights: it becomes true if any flight is marked as a
        // return segment.
        flights?.forEach {
            returnSegmentExists = returnSegmentExists || it.returnSegment
        }
        // Both conditions are needed: for example, one flight marked as a return leaves the flag
        // false, because the size check fails.
        if ((flights?.size ?: 0) > 1 && returnSegmentExists) {
            hasReturnSegment = true
        }
        val selectablePassengers = mutableListOf<PassengerResponse>()
        val unselectablePassengers = mutableListOf<PassengerResponse>()
        // A plain `let` is used rather than `?.let`, so `it` can be null here; the inner `it?.`
        // guards against that.
        session?.identifyPnrResponse?.response?.checkInOptionsResponse?.passengers.let {
            it?.forEach { passenger ->
                passenger.ordinal?.let { ordinalStr ->
                    ordinalToPassenger[ordinalStr] = passenger
                    // An infant is mapped under its own ordinal only when its parent has an
                    // ordinal. A passenger without an ordinal is left out of the map but can still
                    // be listed below.
                    passenger.infant?.let { infant ->
                        infant.ordinal?.let { infantOrdinalStr ->
                            ordinalToPassenger[infantOrdinalStr] = infant
                        }
                    }
                }
                // A passenger is listed only if the owner-ordinal check passes and its check-in
                // state matches the mode. For example, in mode 0 a passenger already checked in is
                // skipped. Any other mode value lists nobody.
                if (NameFormatter.hasOwnerOrdinal(passenger.exstOwnerPassengerOrdinal) && ((_flowMode == 0 && !passenger.isCheckedIn) || (_flowMode == 1 && passenger.isCheckedIn))) {
                    if (passenger.selectable) {
                        selectablePassengers.add(passenger)
                    } else {
                        unselectablePassengers.add(passenger)
                    }
                }
            }
        }
        // Both lists are posted before `passengersLoaded`, so observers of that event can rely on
        // the lists being set.
        _selectablePassengers.value = selectablePassengers
        _unselectablePassengers.value = unselectablePassengers
        // Title visibility is only set in mode 0; in mode 1 it keeps whatever value it had.
        if (_flowMode == 0) {
            _titleVisibility.value = View.GONE
            _continueLabel.value = stringLookup.getString(R.string.check_in_continue_label)
        } else {
            _continueLabel.value =
                    stringLookup.getString(R.string.check_in_modify_check_in_label)
        }
        _passengersLoaded.value = true
    }

    /**
     * Unchecked views skip validation. If any checked view fails, only validationPassed is posted,
     * as false, and nothing is submitted.
     */
    fun continueWithTravelers(travelerViews: List<ExpandingTravelerDetailView>) {
        val newPassengers = mutableListOf<PassengerUpdateRequest>()
        val infantPassengers = mutableListOf<PassengerUpdateRequest>()
        // `all` stops at the first false, so once one checked view fails, the checked views after
        // it are not validated.
        if (travelerViews.all {
                    if (it.isChecked()) {
                        it.validate()
                    } else {
                        true
                    }
                }
        ) {
            // Null means no checked view has been seen yet. If nothing is checked, it stays null
            // and the else branch submits empty request lists.
            var willBeAllChildren: Boolean? = null
            travelerViews.forEach {
                if (it.isChecked()) {
                    if (willBeAllChildren == null) {
                        willBeAllChildren =
                                it.passenger?.childIndicator == true && it.passenger?.umnrAllowed == false
                    } else {
                        // Example: with a checked child who has `umnrAllowed` false plus a checked
                        // adult, the result becomes false, so submission goes ahead.
                        willBeAllChildren = willBeAllChildren!! && it.passenger?.childIndicator == true && it.passenger?.umnrAllowed == false
                    }
                }
            }
            // Only children who may not travel unaccompanied were selected
            if (willBeAllChildren == true) {
                _unaccompaniedMinorPending.value = true
            } else {
                _loadingVisible.value = true

                travelerViews.forEach {

                    // This runs for every view, checked or not, that has a non-empty number
                    // entered. The session is only updated when the passenger has no
                    // frequent-flyer number on file.
                    it.trueBlueNumber?.takeIf { number -> !TextUtils.isEmpty(number) }?.let { trueBlue ->
                        if (!TextUtils.isEmpty(it.passenger?.fqtvInfo?.number)) {
                            // Already has a TrueBlue number on file
                        } else {
                            session?.updateTrueBlueNumber(
                                    it.passenger?.ordinal,
                                    trueBlue,
                                    null
                            )
                        }
                    }

                    if (it.isChecked()) {
                        // Each checked view builds its own requests from the shared ordinal map.
                        // Infant requests are kept in a separate list, and a null infant request
                        // is dropped.
                        newPassengers.addAll(
                                it.buildUpdateRequests(ordinalToPassenger)
                        )
                        if (it.getInfantPassenger() != null) {
                            it.getInfantUpdateRequest(ordinalToPassenger)?.let { request -> infantPassengers.add(request) }
                        }
                    }
                }
                submitSelections(newPassengers, infantPassengers)
            }
        } else {
            _validationPassed.value = false
        }
    }

    private fun submitSelections(
            passengers: List<PassengerUpdateRequest>,
            infants: List<PassengerUpdateRequest>
    ) {
        // Travelers are recorded in the session before the mode-specific call. The third argument
        // is true only in mode 1.
        session?.selectTravelers(passengers, infants, _flowMode == 1)
        if (_flowMode == 1) {
            session?.updateCheckInOptions(object : CheckInCallback<UpdateCheckInOptionsResponse>() {
                override fun httpFailure(throwable: Throwable?) {
                    _loadingVisible.value = false
                    // A transport failure posts a null error, while a service failure posts the
                    // response body, so observers can tell the two apart.
                    _serviceError.value = null
                }

                override fun serviceFailure(checkInErrorResponse: CheckInErrorResponse) {
                    _loadingVisible.value = false
                    _serviceError.value = checkInErrorResponse
                }

                // The loading indicator is left on after success in this path.
                override fun successTrue(
                        updateCheckInOptionsResponse: UpdateCheckInOptionsResponse?,
                        response: Response<UpdateCheckInOptionsResponse>
                ) {
                    //Do nothing
                }
            })
        } else {
            session?.beginNormalFlow()
        }
    }

    /**
     * Unlike `continueWithTravelers`, this path runs no validation and no unaccompanied-minor
     * check. It also always passes false as the mode flag to `selectTravelers`.
     */
    fun submitBoardingPasses(detailViews: List<ExpandingTravelerDetailView>) {
        _loadingVisible.value = true
        val travelerPassengers = mutableListOf<PassengerUpdateRequest>()
        val infantPassengers = mutableListOf<PassengerUpdateRequest>()
        detailViews.forEach {
            // Updates user's TrueBlue details if required
            it.trueBlueNumber?.takeIf { number -> !TextUtils.isEmpty(number) }?.let { trueBlue ->
                if (!TextUtils.isEmpty(it.passenger?.fqtvInfo?.number)) {
                    // Already has a TrueBlue number on file
                } else {
                    session?.updateTrueBlueNumber(it.passenger?.ordinal, trueBlue, null)
                }
            }

            // Collects 'Check-in selection update' information from user selection
            if (it.isChecked()) {
                travelerPassengers.addAll(
                        it.buildUpdateRequests(ordinalToPassenger)
                )
                if (it.getInfantPassenger() != null) {
                    it.getInfantUpdateRequest(ordinalToPassenger)?.let { request -> infantPassengers.add(request) }
                }
            }
        }
        session?.selectTravelers(travelerPassengers, infantPassengers, false)
        // Only the traveler requests are sent for boarding passes; the infant requests go only to
        // `selectTravelers` above.
        session?.showBoardingPasses(travelerPassengers, object :
                CheckInCallback<UpdateCheckInOptionsResponse>() {
            override fun httpFailure(throwable: Throwable?) {
                _loadingVisible.value = false
                _serviceError.value = null
            }

            override fun serviceFailure(checkInErrorResponse: CheckInErrorResponse) {
                _loadingVisible.value = false
                _serviceError.value = checkInErrorResponse
            }

            override fun successTrue(
                    updateCheckInOptionsResponse: UpdateCheckInOptionsResponse?,
                    response: Response<UpdateCheckInOptionsResponse>
            ) {
                //Do nothing
            }
        })
    }

    /**
     * `checkAllEnabled` is posted once per view, so an empty list leaves it unchanged.
     */
    fun checkAllTravelers(detailViews: List<ExpandingTravelerDetailView>) {
        detailViews.forEach {
            it.setChecked(true)
            _checkAllEnabled.value = false
        }
    }
}
