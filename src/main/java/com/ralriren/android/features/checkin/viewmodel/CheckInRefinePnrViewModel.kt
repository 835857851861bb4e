/*
 * Holds the state for a check-in screen that asks for extra details to narrow a booking lookup:
 * confirmation number, flight number and date of birth. loadRefineOptions reads the session's
 * refine options to mark required fields and to seed the date texts with today's date. Each setter
 * stores its input and then recomputes submitEnabled. submit checks the required fields, then
 * sends the entered values and the session's names to refinePnr, and reports the outcome through
 * errorEvent. All of these share the LiveData fields and the dateSelected flag.
 */
package com.ralriren.android.features.checkin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.remote.client.checkin.CheckInCallback
import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse
import da.StringResources
import kotlinx.coroutines.launch
import me.StringLookup
import nd.SingleLiveEvent
import java.util.Calendar
import java.util.Locale

class CheckInRefinePnrViewModel(
    private val stringLookup: StringLookup
) : BaseViewModel() {

    private val _confirmationNumber = MutableLiveData<String>()
    private val _flightNumber = MutableLiveData<String>()

    val confirmationNumberLive: LiveData<String>
        get() = _confirmationNumber
    val flightNumberLive: LiveData<String>
        get() = _flightNumber

    /**
     * These flags start false and are raised only by applyRefineOptions.
     */
    private val _recordLocatorRequired = MutableLiveData(false)
    private val _flightNumberRequired = MutableLiveData(false)
    private val _dateOfBirthRequired = MutableLiveData(false)
    private val _yearText = MutableLiveData<String>()
    private val _monthText = MutableLiveData<String>()
    private val _dayText = MutableLiveData<String>()
    private val _submitEnabled = MutableLiveData(false)

    val recordLocatorRequired: LiveData<Boolean>
        get() = _recordLocatorRequired
    val flightNumberRequired: LiveData<Boolean>
        get() = _flightNumberRequired
    val dateOfBirthRequired: LiveData<Boolean>
        get() = _dateOfBirthRequired
    val yearText: LiveData<String>
        get() = _yearText
    val monthText: LiveData<String>
        get() = _monthText
    val dayText: LiveData<String>
        get() = _dayText
    val submitEnabled: LiveData<Boolean>
        get() = _submitEnabled
    /**
     * This has no value until the first submit call.
     */
    private val _validationError = MutableLiveData<Boolean>()
    val validationError: LiveData<Boolean>
        get() = _validationError

    /**
     * Only setDateOfBirth sets this flag. The dates seeded by applyRefineOptions leave it false,
     * so they neither enable submit nor get sent.
     */
    private var dateSelected: Boolean = false
    fun isDateSelected(): Boolean = dateSelected

    val navigationEvent = SingleLiveEvent<Unit>()
    /**
     * This only fires navigationEvent and runs no validation.
     */
    val continueAction: () -> Unit = {
        navigationEvent.call()
    }

    val errorEvent = SingleLiveEvent<CheckInErrorResponse>()

    fun loadRefineOptions() {
        applyRefineOptions()
    }

    fun setConfirmationNumber(confirmationNumber: String) {
        _confirmationNumber.value = confirmationNumber
        updateSubmitState()
    }

    /**
     * monthOfYear is zero-based, as with Calendar.MONTH, so one is added: picking March arrives as
     * 2 and is formatted as 3. Locale.US keeps the digits in ASCII whatever the device locale is.
     */
    fun setDateOfBirth(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        _monthText.value =
            String.format(Locale.US, stringLookup.getString(StringResources.checkin_month_day_format), monthOfYear + 1)
        _dayText.value =
            String.format(Locale.US, stringLookup.getString(StringResources.checkin_month_day_format), dayOfMonth)
        _yearText.value =
            String.format(Locale.US, stringLookup.getString(StringResources.checkin_year_format), year)
        dateSelected = true
        updateSubmitState()
    }

    fun setFlightNumber(flightNumber: String) {
        _flightNumber.value = flightNumber
        updateSubmitState()
    }

    /**
     * Any single usable input enables submit, whichever fields the refine options require. For
     * example, a picked date alone enables it even when a record locator is required; that
     * requirement is enforced only in submit.
     */
    private fun updateSubmitState() {
        _submitEnabled.value =
            isConfirmationNumberValid(_confirmationNumber.value) ||
            isFlightNumberValid(_flightNumber.value) ||
            dateSelected
    }

    private fun isConfirmationNumberValid(confirmationNumber: String?): Boolean {
        // The length must be exactly six, so a five-character entry fails, and so does a value
        // that was never set.
        return confirmationNumber != null && confirmationNumber.length == 6
    }

    private fun isFlightNumberValid(flightNumber: String?): Boolean {
        return flightNumber != null && flightNumber.isNotEmpty()
    }

    fun submit() {
        // The checks run in order, and the first failure sets validationError and returns before
        // any request is made. The date-of-birth requirement is not checked here.
        if (_recordLocatorRequired.value == true && !isConfirmationNumberValid(_confirmationNumber.value)) {
            _validationError.value = true
            return
        }
        if (_flightNumberRequired.value == true && !isFlightNumberValid(_flightNumber.value)) {
            _validationError.value = true
            return
        }
        _validationError.value = false

        viewModelScope.launch {
            // When checkInSession() returns null, the whole call is skipped and no event is
            // posted. The date is sent as the year, month and day texts joined in that order.
            checkInSession()?.refinePnr(
                confirmationNumberLive.value,
                flightNumberLive.value,
                checkInSession()?.firstName,
                checkInSession()?.lastName,
                if (dateSelected)
                    "" + yearText.value + monthText.value + dayText.value
                else null,
                CheckInCallback(
                    {
                        // Success posts null and failure posts the error response, so observers
                        // tell the two apart by nullness. postValue can be called from whatever
                        // thread the callback runs on.
                        errorEvent.postValue(null)
                    },
                    { errorEvent.postValue(it) }
                )
            )
        }
    }

    private fun applyRefineOptions() =
            checkInSession()?.run {
                // Option strings not listed are ignored. A flag is only ever set to true, so
                // calling this again never clears a requirement.
                refineOptions?.forEach {
                    when (it) {
                        "FLIGHT_NUMBER" -> _flightNumberRequired.value = true
                        "RECORD_LOCATOR" -> _recordLocatorRequired.value = true
                        "DATE_OF_BIRTH" -> {
                            // Calendar.getInstance gives the current time in the default time
                            // zone. Its MONTH is zero-based, hence the +1 below.
                            val calendar = Calendar.getInstance()
                            _dateOfBirthRequired.value = true
                            _yearText.value =
                                String.format(
                                    Locale.US,
                                    stringLookup.getString(StringResources.checkin_year_format),
                                    calendar.get(Calendar.YEAR)
                                )
                            _monthText.value =
                                String.format(
                                    Locale.US,
                                    stringLookup.getString(StringResources.checkin_month_day_format),
                                    calendar.get(Calendar.MONTH) + 1
                                )
                            _dayText.value =
                                String.format(
                                    Locale.US,
                                    stringLookup.getString(StringResources.checkin_month_day_format),
                                    calendar.get(Calendar.DAY_OF_MONTH)
                                )
                        }
                    }
                }
            }
}
