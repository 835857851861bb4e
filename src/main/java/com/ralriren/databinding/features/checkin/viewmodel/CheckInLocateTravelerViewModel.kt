package com.ralriren.databinding.features.checkin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetFullItineraryByRecordLocatorUseCase
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInCallback
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInErrorResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.IdentifyPnrResponse
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.ui.common.text.CharFilter
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import java.util.Locale

/**
 * Backs the check-in traveler lookup form: it filters and holds the name and confirmation input,
 * enables search once all fields are valid, and turns lookup failures into itinerary or error
 * events.
 */
class CheckInLocateTravelerViewModel(
    private val userController: UserController,
    private val ralriRenConfig: RalriRenConfig,
    private val getFullItineraryByRecordLocatorUseCase: GetFullItineraryByRecordLocatorUseCase,
    stringLookup: StringLookup
) : BaseCheckInViewModel() {

    /**
     * Carries a locally stored itinerary, its next leg and the optional service error, so a failed
     * lookup can still show boarding passes.
     */
    class ItineraryResult(itinerary: FullItinerary, nextLeg: ItineraryLeg, errorResponse: CheckInErrorResponse?) {
        val itinerary: FullItinerary = itinerary
        val nextLeg: ItineraryLeg = nextLeg
        val errorResponse: CheckInErrorResponse? = errorResponse
    }

    class ErrorInfo(errorCode:String?, subErrorCode:String?) {
        val errorCode: String? = errorCode
        val subErrorCode: String? = subErrorCode
    }

    class NavigationTarget

    enum class LookupStatus {IDLE, LOADING, SUCCESS, HTTP_FAILURE, SERVICE_FAILURE, MWCI_REQUEST}

    ///Location mode as determined by the hasValidInput method.
    private enum class LookupType {FLIGHT_NUMBER, RECORD_LOCATOR, TRUE_BLUE_NUMBER}

    private val mutableHeaderText = MutableLiveData<String>()
    val headerText: LiveData<String> = mutableHeaderText
    private var flightNumberMode = false
    private var recordLocatorMode = false
    private val mutableConfirmationHint = MutableLiveData<String>()
    val confirmationHint: LiveData<String> = mutableConfirmationHint
    private val mutableLookupStatus = MutableLiveData<LookupStatus>()
    val lookupStatus: LiveData<LookupStatus> = mutableLookupStatus
    private val mutableProgressVisible = MutableLiveData<Boolean>(false)
    val progressVisible: LiveData<Boolean> = mutableProgressVisible
    private val mutableSearchEnabled = MutableLiveData<Boolean>(false)
    val searchEnabled: LiveData<Boolean> = mutableSearchEnabled
    private val mutableFirstName = MutableLiveData<String>()
    val firstName: LiveData<String> = mutableFirstName
    private val mutableLastName = MutableLiveData<String>()
    val lastName: LiveData<String> = mutableLastName
    private val mutableConfirmation = MutableLiveData<String>()
    val confirmation: LiveData<String> = mutableConfirmation
    val airportName = MutableLiveData<String>()
    ///The airport the user selected.
    var airport: Airport? = null
        private set
    /**
     * Dismisses the current error by firing a dismiss event, without issuing any new request.
     */
    val retryAction : (() -> Unit) = { dismissEvents.call() }
    val errorEvents = EventLiveData<ErrorInfo>()
    val dismissEvents = EventLiveData<Any>()
    val requestEvents = EventLiveData<Any>()
    val itineraryEvents = EventLiveData<ItineraryResult>()
    val navigationEvents = EventLiveData<NavigationTarget>()
    /**
     * A successful response only sets SUCCESS; the failure branches fall back to the locally
     * stored itinerary.
     */
    private val serviceCallback = object : CheckInCallback<IdentifyPnrResponse>() {
        override fun successTrue(body: IdentifyPnrResponse?, response: retrofit2.Response<IdentifyPnrResponse>) {
            mutableLookupStatus.value = LookupStatus.SUCCESS
        }

        override fun serviceFailure(error: CheckInErrorResponse) {
            mutableLookupStatus.value = LookupStatus.SERVICE_FAILURE
            handleLookupResponse(error)
        }

        override fun httpFailure(throwable: Throwable?) {
            mutableLookupStatus.value = LookupStatus.HTTP_FAILURE
            // No error body exists for a transport failure, so the resulting error event carries
            // null codes.
            handleLookupResponse(null)
        }
    }

    /**
     * Returns a LookupType that specifies how the identify PNR request should be performed.
     */
    private fun currentLookupType(): LookupType {
        // Order matters: flight number is checked first, so 1-4 digit input is never treated as a
        // TrueBlue number, and the mode flags only reflect the latest hasValidInput call.
        return when {
        flightNumberMode -> LookupType.FLIGHT_NUMBER
        recordLocatorMode -> LookupType.RECORD_LOCATOR
        else -> LookupType.TRUE_BLUE_NUMBER
        }
    }

    /**
     * Returns a flight number corresponding to the input field if the [lookupType] asks for a flight number,
     * or null is returned if [lookupType] does not ask for a flight number.
     */
    private fun flightNumberFor(lookupType: LookupType): String? {
        return if (lookupType == LookupType.FLIGHT_NUMBER) confirmation.value else null
    }

    /**
     * Returns a record locator corresponding to the input field if the [lookupType] asks for a record locator,
     * or null is returned if [lookupType] does not ask for a record locator.
     */
    private fun recordLocatorFor(lookupType: LookupType): String? {
        return if (lookupType == LookupType.RECORD_LOCATOR) confirmation.value else null
    }

    /**
     * Returns a true blue number corresponding to the input field if the [lookupType] asks for a true blue number,
     * or null is returned if [lookupType] does not ask for a true blue number.
     */
    private fun trueBlueNumberFor(lookupType: LookupType): String? {
        return if (lookupType == LookupType.TRUE_BLUE_NUMBER) confirmation.value else null
    }

    /**
     * Returns true if the user has provided a valid flight number, record locator,
     * or true blue number.
     */
    private fun hasValidInput(): Boolean {
        // Short-circuits, so when input is a flight number the record locator flag keeps its
        // previous value; currentLookupType still prefers the flight number flag in that case.
        return isFlightNumber(confirmation.value) ||
            isRecordLocator(confirmation.value) ||
            isTrueBlueNumber(confirmation.value)
    }

    /**
     * Returns true if [flightNumber] is a valid flight number and remembers the result as the flight number mode.
     */
    private fun isFlightNumber(flightNumber: String?): Boolean {
        // Null or empty input clears the flag; "123" sets it, "12345" or "12A" does not.
        flightNumberMode = flightNumber?.run {
            //flight numbers can be up to 4 digits long
            this.length in 1..4 && all { it.isDigit() }
        } ?: false
        return flightNumberMode
    }

    /**
     * Returns true if [recordLocator] is a valid record locator and remembers the result as the record locator mode.
     */
    private fun isRecordLocator(recordLocator: String?) : Boolean {
        // Any six characters count, digits included, so "123456" becomes a record locator rather
        // than a TrueBlue number.
        recordLocatorMode = recordLocator?.length == 6
        return recordLocatorMode
    }

    /**
     * Returns true if [trueBlueNumber] is a valid true blue number.
     */
    private fun isTrueBlueNumber(trueBlueNumber: String?) : Boolean {
        // Not stored in a flag: TRUE_BLUE_NUMBER is the fallback whenever the other two modes are
        // off.
        return trueBlueNumber?.run {
            //true blue numbers can be 7,8,9 or 10 digits long.
            length in 7..10 && this.all { it.isDigit() }
        } ?: false
    }

    private fun handleLookupResponse(checkInErrorResponse: CheckInErrorResponse?) {
        // Runs a blocking local query on the caller's thread and uses the confirmation text as the
        // record locator key, even in flight number or TrueBlue mode.
        val itinerary = getFullItineraryByRecordLocatorUseCase.blocking(confirmation.value)
        val nextLeg = itinerary?.nextLeg()
        // Only an itinerary whose next leg already has boarding passes counts as a result;
        // otherwise the error is reported, and progress is hidden on both paths.
        if (itinerary != null && nextLeg != null && nextLeg.hasBoardingPasses()) {
            mutableProgressVisible.value = false
            itineraryEvents.value = ItineraryResult(itinerary, nextLeg.itineraryLeg, checkInErrorResponse)

        } else {
            mutableProgressVisible.value = false
            errorEvents.value = ErrorInfo(checkInErrorResponse?.errorCode, checkInErrorResponse?.subErrorCode)
        }
    }

    fun onFirstNameChanged(firstNameText: String) {
        // Drops every character CharFilter rejects, so the stored name may be shorter than what
        // was typed.
        mutableFirstName.value = StringBuilder().also {
            for (character in firstNameText) {
                if (CharFilter.isNameCharacter(character)) {
                    it.append(character)
                }
            }
        }.toString()
    }

    fun onLastNameChanged(lastNameText: String) {
        mutableLastName.value = StringBuilder().also {
            for (character in lastNameText) {
                if (CharFilter.isNameCharacter(character)) {
                    it.append(character)
                }
            }
        }.toString()
    }

    fun onConfirmationChanged(confirmationText: String) {
        mutableConfirmation.value = StringBuilder().also {
            // Uppercased with the root locale before filtering, so the result does not depend on
            // the device language.
            for (character in confirmationText.uppercase(Locale.ROOT)) {
                if (CharFilter.isConfirmationCharacter(character)) {
                    it.append(character)
                }
            }
            //maximum of 10 characters.
            if (it.length > 10) {
                // Cuts after filtering, so the kept text holds the first ten accepted characters,
                // the longest TrueBlue number allowed.
                it.setLength(10)
            }
        }.toString()
    }

    fun selectAirport(value: Airport?) {
        airport = value
        // Null clears the airport name to empty, which keeps search disabled.
        airportName.value = value?.shortName ?: ""
    }

    fun search() {
        mutableLookupStatus.value = LookupStatus.LOADING
        // The LOADING status and request event fire before the MWCI check, so observers see them
        // even when no request is sent.
        requestEvents.call()
        if (ralriRenConfig.isMwciEnabled) {
            mutableLookupStatus.value = LookupStatus.MWCI_REQUEST
            return
        }

        val lookupType = currentLookupType()
        // Exactly one of record locator, TrueBlue number and flight number is non-null, chosen by
        // the current lookup type; nothing is sent when there is no session.
        session?.beginSessionAndIdentifyPnr(airport?.code,
            firstName.value,
            lastName.value,
            recordLocatorFor(lookupType),
            trueBlueNumberFor(lookupType),
            flightNumberFor(lookupType),
            serviceCallback
        )
    }

    fun showProgress() {
        mutableProgressVisible.value = true
    }

    init {
        prefillTravelerName()
        // With MWCI enabled the form asks for the confirmation number; otherwise any one of the
        // identifiers will do.
        if (ralriRenConfig.isMwciEnabled) {
            mutableHeaderText.value = stringLookup.getString(R.string.check_in_provide_the_following)
            mutableConfirmationHint.value = stringLookup.getString(R.string.mytrips_search_confirmation_number)
        } else {
            mutableHeaderText.value = stringLookup.getString(R.string.check_in_provide_one_of_the_following)
            mutableConfirmationHint.value = stringLookup.getString(R.string.check_in_required_fields_hint)
        }
    }

    private fun prefillTravelerName() {
        // Guests start with blank names; a signed-in user's names are copied unfiltered.
        if (!userController.isGuest) {
            mutableFirstName.value = userController.user?.firstName
            mutableLastName.value = userController.user?.lastName
        }
    }

    fun updateSearchEnabled() {
        // hasValidInput also refreshes the mode flags that search relies on, so this must run
        // after the last input change and before search.
        mutableSearchEnabled.value = !firstName.value.isNullOrEmpty() && !lastName.value.isNullOrEmpty() &&
            !airportName.value.isNullOrEmpty() && hasValidInput()
    }

    companion object
}
