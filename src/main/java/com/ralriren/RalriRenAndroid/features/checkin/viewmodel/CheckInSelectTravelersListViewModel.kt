/*
 * Builds the traveler list for the check-in selection screen from the session's identify-PNR
 * response and then checks and submits the user's choices. setMode should be called before
 * loadPassengers, because the mode decides which passengers are listed and which continue label is
 * shown. loadPassengers also fills passengersByOrdinal, which both submit paths later pass to each
 * detail view to turn its selection into update requests. validateTravelers runs its checks in a
 * fixed order, stops at the first one that fails, and otherwise hands off to submitSelection.
 * continueWithTravelers builds the same requests without any checks and goes straight to boarding
 * passes.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.common.events.livedata.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.request.PassengerUpdateRequest
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.features.checkin.view.ExpandingTravelerDetailView
import com.ralriren.RalriRenAndroid.utilities.StringUtils
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

class CheckInSelectTravelersListViewModel(private val stringLookup: StringLookup) : BaseCheckInViewModel() {

    val validationPassed = SingleLiveEvent<Boolean>()
    val childWarning = SingleLiveEvent<Boolean>()
    val trueBlueUpdatePrompt = SingleLiveEvent<Boolean>()
    val errorResponse = SingleLiveEvent<CheckInErrorResponse?>()
    val selectablePassengers = SingleLiveEvent<List<PassengerResponse>?>()
    val unselectablePassengers = SingleLiveEvent<List<PassengerResponse>?>()
    val passengersLoaded = SingleLiveEvent<Boolean>()
    val bannerVisibility = MutableLiveData<Int>()
    val continueLabel = MutableLiveData<String>()
    val checkAllEnabled = MutableLiveData<Boolean>()
    // 0: travelers not yet checked in, 1: travelers already checked in
    private var mode: Int = 0
    private var hasReturnTrip = false
    /**
     * Keyed by ordinal and holding both adult passengers and their infants; entries are only added
     * or overwritten, never removed, so a second load keeps keys from the first.
     */
    private val passengersByOrdinal = HashMap<String, PassengerResponse>()

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun loadPassengers() {
        // With no session or no response, nothing is posted, so passengersLoaded never fires.
        if (getSession()?.identifyPnrResponse == null) {
            return
        }

        val identifyPnrResponse = getSession()?.identifyPnrResponse
        val flights = identifyPnrResponse?.response?.checkInOptionsResponse?.flights

        // hasReturnTrip becomes true only when there is more than one flight and at least one is a
        // return segment: two flights with one return gives true, while a single return flight
        // leaves it false; nothing here sets it back to false.
        var hasReturn = false
        flights?.forEach {
            hasReturn = hasReturn or it.returnSegment
        }

        if ((flights?.size ?: 0) > 1 && hasReturn) {
            hasReturnTrip = true
        }

        val selectablePassengers = mutableListOf<PassengerResponse>()
        val unselectablePassengers = mutableListOf<PassengerResponse>()
        getSession()?.identifyPnrResponse?.response?.checkInOptionsResponse?.passengers?.forEach {
            // A passenger without an ordinal is not indexed, but it can still be listed below.
            it.ordinal?.let { ordinal ->
                passengersByOrdinal[ordinal] = it
                // The infant is stored under its own ordinal, pointing at the infant object, so
                // lookups by either ordinal succeed.
                it.infant?.ordinal?.let { infantOrdinal ->
                    passengersByOrdinal[infantOrdinal] = it.infant!!
                }
            }

            // Only passengers without an owner passenger are listed
            if (StringUtils.isEmpty(it.exstOwnerPassengerOrdinal)) {
                // && binds tighter than ||, so this reads as (mode 0 and not checked in) or (mode
                // 1 and checked in); any other mode value lists nobody.
                if (mode == 0 && !it.isCheckedIn || mode == 1 && it.isCheckedIn) {
                    if (it.selectable) {
                        selectablePassengers.add(it)
                    } else {
                        unselectablePassengers.add(it)
                    }
                }
            }
        }

        this.selectablePassengers.value = selectablePassengers
        this.unselectablePassengers.value = unselectablePassengers

        // bannerVisibility is only set in mode 0; in mode 1 it keeps whatever value it already
        // had.
        if (mode == 0) {
            bannerVisibility.value = View.GONE
            continueLabel.value = stringLookup.getString(R.string.check_in_continue_label)
        } else {
            continueLabel.value = stringLookup.getString(R.string.check_in_modify_check_in_label)
        }

        passengersLoaded.value = true
    }

    fun validateTravelers(detailViews: List<ExpandingTravelerDetailView>) {
        // Check 1.  Selected travelers

        val shouldContinue = !detailViews.any { view ->
            view.isSelectedForCheckIn() && !view.hasValidDetails()
        }

        // When any selected traveler has invalid details, shouldContinue is false and this
        // reports validationPassed as false and stops, so nothing is submitted.
        if (!shouldContinue) {
            validationPassed.value = false
            return
        }

        // Check 2.  Unaccompanied Children
        var hasAllUMNRChildren: Boolean? = null
        // The flag starts as null so the first selected traveler sets it directly; after that it
        // stays true only while every selected traveler is a child with umnrAllowed false. For
        // example, a flagged child followed by an adult gives true, then false. A null umnrAllowed
        // does not count as false, and if no traveler is selected the flag stays null and the
        // check passes.
        detailViews.forEach {
            if (!it.isSelectedForCheckIn()) {
                return@forEach
            }

            hasAllUMNRChildren = if (hasAllUMNRChildren == null) {
                it.getPassenger()?.childIndicator == true && it.getPassenger()?.umnrAllowed == false
            } else {
                hasAllUMNRChildren == true && it.getPassenger()?.childIndicator == true && it.getPassenger()?.umnrAllowed == false
            }
        }

        if (hasAllUMNRChildren == true) {
            // Returning here means no requests are built and nothing is submitted while the
            // warning is shown.
            childWarning.value = true
            return
        }

        // Check 3.  TrueBlue
        trueBlueUpdatePrompt.value = true
        // The prompt event fires before the requests are built, on every run that gets past the
        // child check.
        val passengerUpdateRequests = ArrayList<PassengerUpdateRequest>()
        val infantUpdateRequests = ArrayList<PassengerUpdateRequest>()

        detailViews.forEach {
            val label = it.trueBlueNumber
            // A typed number is pushed to the session only when the passenger has no stored
            // fqtvInfo number. This runs for every view, whether selected or not.
            if (!TextUtils.isEmpty(label)
                    && (it.getPassenger()?.fqtvInfo == null || TextUtils.isEmpty(it.getPassenger()?.fqtvInfo?.number))) {
                getSession()?.updateTrueBlueNumber(it.getPassenger()?.ordinal, label!!, null)
            }

            if (it.isSelectedForCheckIn()) {
                passengerUpdateRequests.addAll(it.toPassengerUpdateRequests(passengersByOrdinal))
                if (it.infantPassenger != null) {
                    // Each selected view with an infant adds exactly one infant request, alongside
                    // its adult requests.
                    infantUpdateRequests.add(it.toInfantUpdateRequest(passengersByOrdinal))
                }
            }
        }

        submitSelection(passengerUpdateRequests, infantUpdateRequests)
    }

    /**
     * Runs no detail or child checks. It always passes false as the third selectTravelers
     * argument, whatever the mode, and then asks for boarding passes using only the adult
     * requests.
     */
    fun continueWithTravelers(detailViews: List<ExpandingTravelerDetailView>) {
        trueBlueUpdatePrompt.value = true
        val passengerUpdateRequests = mutableListOf<PassengerUpdateRequest>()
        val infantUpdateRequests = mutableListOf<PassengerUpdateRequest>()

        detailViews.forEach {
            val label = it.trueBlueNumber
            if (!TextUtils.isEmpty(label)
                    && (it.getPassenger()?.fqtvInfo == null || TextUtils.isEmpty(it.getPassenger()?.fqtvInfo?.number))) {
                getSession()?.updateTrueBlueNumber(it.getPassenger()?.ordinal, label!!, null)
            }

            if (it.isSelectedForCheckIn()) {
                passengerUpdateRequests.addAll(it.toPassengerUpdateRequests(passengersByOrdinal))
                if (it.infantPassenger != null) {
                    infantUpdateRequests.add(it.toInfantUpdateRequest(passengersByOrdinal))
                }
            }
        }
        getSession()?.selectTravelers(passengerUpdateRequests, infantUpdateRequests, false)
        getSession()?.showBoardingPasses(passengerUpdateRequests, BoardingPassesCallback(this))
    }

    fun checkAllTravelers(detailViews: MutableList<ExpandingTravelerDetailView>) {
        detailViews.forEach {
            it.setChecked(true)
            // This runs inside the loop, so with an empty list checkAllEnabled is never set.
            checkAllEnabled.value = false
        }
    }

    private fun submitSelection(passengerUpdateRequests: List<PassengerUpdateRequest>, infantUpdateRequests: List<PassengerUpdateRequest>) {
        // The third argument is true only in mode 1, the same condition that picks the branch
        // below.
        getSession()?.selectTravelers(passengerUpdateRequests, infantUpdateRequests, mode == 1)
        if (mode == 1) {
            getSession()?.updateCheckInOptions(UpdateCheckInOptionsCallback(this))
        } else {
            getSession()?.beginNormalFlow()
        }
    }
}
