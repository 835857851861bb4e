/*
 * Builds the list of selected check-in passengers and infants that still need gender, date of
 * birth or registration documents, then steps the screen through that list one index at a time.
 * prepareSelectedPassengers fills the list and one update request per traveller. Each
 * onContinueClicked then either advances past a gender/date-of-birth entry or sends the stored
 * document request, moving on once the result comes back complete. The view sets selectedIndex,
 * isComplete and regDocRequest before continuing. Results reach the view only through LiveData and
 * one-shot events for navigation, reset, loading and error.
 */
package com.ralriren.android.features.checkin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.remote.client.checkin.CheckInCallback
import com.ralriren.android.data.remote.model.checkin.request.PassengerUpdateRequest
import com.ralriren.android.data.remote.model.checkin.request.UpdateRegDocRequest
import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.android.data.remote.model.checkin.response.PassengerResponse
import resources.StringResources
import lookup.StringLookup
import livedata.SingleLiveEvent
import kotlinx.coroutines.launch

class CheckInAdditionalInformationViewModel(stringLookup: StringLookup) : BaseViewModel() {

    /**
     * Starts with the looked-up continue label, and nothing in this class changes it later.
     */
    private val _title = MutableLiveData<String>(stringLookup.getString(StringResources.cont))
    val title: LiveData<String> get() = _title

    /**
     * Position within the passengers-needing-info list; onContinueClicked reads that entry
     * directly, so the index must be within the list's bounds when it is called.
     */
    internal var selectedIndex = 0
    /**
     * Document update to send for the current entry, supplied by the view through
     * setRegDocRequest.
     */
    private var regDocRequest: UpdateRegDocRequest? = null
    /**
     * Set by the view; a gender/date-of-birth entry advances only while this is true.
     */
    private var isComplete: Boolean = false

    private var _continueEnabled = MutableLiveData<Boolean>()

    private val validationErrorState = SingleLiveEvent<Boolean>()
    val validationError: LiveData<Boolean> get() = validationErrorState

    private val submittingState = SingleLiveEvent<Boolean>()
    val submitting: LiveData<Boolean> get() = submittingState

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    private val _passengersNeedingInfo = mutableListOf<PassengerResponse>()
    /**
     * Maps an ordinal to the passenger or infant that was added to the needing-info list.
     */
    internal val passengersByOrdinal = hashMapOf<String, PassengerResponse>()
    /**
     * Holds one entry per selected passenger and per infant, all marked selected;
     * updatePassengerDetails edits them in place and submitPassengerUpdates sends the whole list.
     */
    internal val updateRequests = mutableListOf<PassengerUpdateRequest>()
    fun getPassengersNeedingInfo(): List<PassengerResponse> {
        return _passengersNeedingInfo
    }

    internal val loading = SingleLiveEvent<Boolean>()
    val loadingState: LiveData<Boolean>
        get() = loading

    internal val error = SingleLiveEvent<CheckInErrorResponse?>()
    val errorState: LiveData<CheckInErrorResponse?>
        get() = error

    /**
     * Pairs the list index to show with a flag that is true only when a document update came back
     * still incomplete for the same passenger.
     */
    private val navigation = SingleLiveEvent<Pair<Int, Boolean>>()
    val navigationState: LiveData<Pair<Int, Boolean>>
        get() = navigation

    /**
     * Emitted as (0, 0) before moving to another passenger or finishing.
     */
    private val resetEvent = SingleLiveEvent<Pair<Int, Int>>()
    val resetState: LiveData<Pair<Int, Int>>
        get() = resetEvent


    fun prepareSelectedPassengers() {
        // Returns without changing anything when there is no session or no selection.
        val selectedPassengers = checkInSession()?.getSelectedPassengers() ?: return

        // Check whether any passenger or infant requires gender or date of birth
        var hasRequirement = false
        // If any adult or infant needs gender or date of birth, hasRequirement becomes true. An
        // infant is checked only when its adult has no such need, because otherwise the flag is
        // already set.
        for (passenger in selectedPassengers) {
            if (passenger.isGenderRequired || passenger.isDobRequired) {
                hasRequirement = true
            } else {
                passenger.infant?.let {
                    if (it.isGenderRequired || it.isDobRequired) {
                        hasRequirement = true
                    }
                }
            }
        }

        // Rebuilt on each call, so repeated calls do not duplicate entries.
        _passengersNeedingInfo.clear()
        updateRequests.clear()

        for (passenger in selectedPassengers) {
            val request = PassengerUpdateRequest()
            request.ordinal = passenger.ordinal
            request.selected = true
            updateRequests.add(request)
            val regDocInfo = passenger.regDocInfo
            // With no gender/date-of-birth need anywhere, a passenger with incomplete documents is
            // listed. Once any such need exists, only travellers needing gender or date of birth
            // are listed, so document gaps wait.
            if ((regDocInfo != null && !regDocInfo.isCompleteWithDateOfReturnCheck() && !hasRequirement)
                || passenger.isGenderRequired || passenger.isDobRequired
            ) {
                _passengersNeedingInfo.add(passenger)
                passenger.ordinal?.let { passengersByOrdinal[it] = passenger }
            }

            passenger.infant?.let { infant ->
                val infantRequest = PassengerUpdateRequest()
                infantRequest.ordinal = infant.ordinal
                infantRequest.selected = true
                updateRequests.add(infantRequest)
                val rdInfo = infant.regDocInfo
                if ((rdInfo != null && !rdInfo.isCompleteWithDateOfReturnCheck() && !hasRequirement)
                    || infant.isGenderRequired || infant.isDobRequired
                ) {
                    _passengersNeedingInfo.add(infant)
                    infant.ordinal?.let { passengersByOrdinal[it] = infant }
                }
            }

            // Copies the document's stay reason onto the passenger, keeping the passenger's own
            // value when the document has none.
            regDocInfo?.let {
                if (it.stayReason != null) {
                    passenger.stayReason = it.stayReason
                }
            }
        }

        // Decide where to navigate
        if (_passengersNeedingInfo.size > 0) {
            // Starts at the first entry; nothing is emitted when no one needs information.
            selectedIndex = 0
            navigation.value = Pair(0, false)
        }
    }

    fun getContinueEnabledState(): MutableLiveData<Boolean> {
        return _continueEnabled
    }

    fun onContinueClicked() {
        val passenger = _passengersNeedingInfo[selectedIndex]

        // Gender/date-of-birth entries are collected locally, and the updates are sent only after
        // the last one, through submitPassengerUpdates.
        if (passenger.isDobRequired || passenger.isGenderRequired) {
            validationErrorState.value = true
            if (isComplete) {
                selectedIndex++

                // Signal a reset
                resetEvent.value = Pair(0, 0)

                // Example: with two entries and index 1 complete, the index becomes 2, which
                // equals the size, so the collected updates are submitted.
                if (selectedIndex >= _passengersNeedingInfo.size) {
                    submitPassengerUpdates()
                } else {
                    // Navigate to the next passenger
                    navigation.value = Pair(selectedIndex, false)
                }
            }
        } else {
            submittingState.value = true

            // Without a request from the view, this stops after the submitting event and makes no
            // network call.
            val regDoc = regDocRequest ?: return

            viewModelScope.launch {
                loading.value = true
                checkInSession()?.updateRegDoc(
                    regDocRequest = regDoc,
                    callback = CheckInCallback(
                        completion = { data ->
                            var regDocRequirementsComplete = 1
                            val requiresRegDoc =
                                data?.updateRegDocResponse?.regDocRequirements ?: listOf()
                            for (requiresRegDocs in requiresRegDoc) {
                                // The flag starts at 1 and is ANDed with 1 or 0 for each
                                // requirement whose ordinal matches this passenger. It ends at 0
                                // if any matching document is still incomplete; an empty response
                                // or requirements for other passengers leave it at 1.
                                val isRequiresRegDocCompleted =
                                    if (requiresRegDocs.regDocInfo?.isComplete() == true) 1 else 0
                                if (requiresRegDocs.ordinal == passenger.ordinal) {
                                    regDocRequirementsComplete =
                                        regDocRequirementsComplete and isRequiresRegDocCompleted
                                    if (regDocRequirementsComplete == 0) {
                                        // Stores the returned incomplete document on the passenger
                                        // before the screen is sent back to the same index with
                                        // the flag set.
                                        passenger.regDocInfo = requiresRegDocs.regDocInfo
                                    }
                                }
                            }

                            // Figure out where to navigate
                            if (regDocRequirementsComplete == 0) {
                                navigation.value = Pair(selectedIndex, true)
                            } else {
                                var foundNext = false
                                // Advances at least once, skipping entries that have a non-empty
                                // existing owner passenger ordinal. Example: with three entries,
                                // index 0 and entry 1 owned, it stops at 2; if entry 2 were owned
                                // too, it would end at 3, past the list.
                                while (!foundNext) {
                                    selectedIndex++
                                    if (selectedIndex < _passengersNeedingInfo.size) {
                                        // Skip passengers that have an existing owner passenger ordinal
                                        val exstOwnerPassengerOrdinal =
                                            _passengersNeedingInfo[selectedIndex].exstOwnerPassengerOrdinal
                                        if (exstOwnerPassengerOrdinal == null || exstOwnerPassengerOrdinal.isEmpty()) {
                                            foundNext = true
                                        }
                                    }
                                    if (selectedIndex >= _passengersNeedingInfo.size) {
                                        break
                                    }
                                }

                                // Signal a reset
                                resetEvent.value = Pair(0, 0)

                                // Check to see if we've completed the screen if the index has advanced beyond the list length
                                if (selectedIndex < _passengersNeedingInfo.size) {
                                    navigation.value = Pair(selectedIndex, false)
                                } else {
                                    // An index past the last entry means every entry has been
                                    // handled, so the session is told the screen is complete.
                                    checkInSession()!!.currentScreenComplete()
                                }
                            }
                        },
                        onFailure = {
                            // Hide the loading spinner
                            loading.value = false
                            error.value = null
                        },
                        onError = { response ->
                            // Hide the loading spinner
                            loading.value = false
                            error.value = response
                        }
                    )
                )
            }
        }
    }

    private fun submitPassengerUpdates() {
        // Loading is shown before the call, and each of the three handlers receives this view
        // model.
        loading.value = true

        viewModelScope.launch {
            checkInSession()?.updatePassenger(
                passengerUpdate = updateRequests,
                callback = CheckInCallback(
                    completion = ApplyOptionsUpdate(this@CheckInAdditionalInformationViewModel),
                    onFailure = OnUpdateFailure(this@CheckInAdditionalInformationViewModel),
                    onError = OnCheckInError(this@CheckInAdditionalInformationViewModel)
                )
            )
        }
    }

    // ================================ VIEW ACTION ================================= //
    fun setSelectedIndex(value: Int) {
        selectedIndex = value
    }

    fun setComplete(isComplete: Boolean) {
        this.isComplete = isComplete
    }

    fun setRegDocRequest(regDocRequest: UpdateRegDocRequest) {
        this.regDocRequest = regDocRequest
    }

    // ============================= COMPLETABLE ITEMS ================================ //
    fun updatePassengerDetails(passengerUpdate: PassengerUpdateRequest) {
        // Copies only type and date of birth, onto the first stored request with the same ordinal;
        // an unknown ordinal is ignored.
        updateRequests.firstOrNull { it.ordinal == passengerUpdate.ordinal }?.let {
            it.type = passengerUpdate.type
            it.dateOfBirth = passengerUpdate.dateOfBirth
        }
    }
}
