/*
 * Drives a check-in form that asks for a confirmation number, flight number or date of birth to
 * narrow a booking lookup through the shared check-in service client. loadRefineOptions reads the
 * client's refineOptions and marks which fields are required, so it should run before
 * submitRefinePnr. Text-change handlers and setDate recompute submitEnabled. submitRefinePnr
 * checks the required fields, sets loading and calls refinePnr with a RefinePnrCallback, which
 * clears loading and fires either the confirmation event or the error event.
 */
package com.ralriren.RalriRenAndroid.features.checkin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.common.lifecycle.events.SingleLiveEvent
import com.ralriren.RalriRenAndroid.utilities.resources.StringLookup
import java.util.Calendar
import java.util.Locale

class CheckInRefinePnrViewModel(private val stringLookup: StringLookup) : BaseCheckInViewModel() {
    private val recordLocatorRequired = MutableLiveData(false)
    private val confirmationBackground = MutableLiveData(R.drawable.check_in_edit_text_bg)
    private val confirmationNumber = MutableLiveData<String>()
    private val submitEnabled = MutableLiveData(false)
    private val loading = MutableLiveData<Boolean>()
    private val confirmationEvent = SingleLiveEvent<Any>()
    /**
     * Stored as a handler object so the view gets one stable action; invoking it resets the
     * service client if one exists.
     */
    private val onDismiss: () -> Unit = DismissHandler(this)
    private val dayText = MutableLiveData<String>()
    private val monthText = MutableLiveData<String>()
    private val yearText = MutableLiveData<String>()
    /**
     * Only setDate sets this, so the current date prefilled by applyRefineOptions neither enables
     * submit nor gets sent as a birth date.
     */
    private var hasSelectedDate: Boolean = false
    private val flightNumberBackground = MutableLiveData<Int>(R.drawable.check_in_edit_text_bg)
    private val flightNumber = MutableLiveData<String>()
    private val flightNumberRequired = MutableLiveData<Boolean>(false)
    private val dateOfBirthRequired = MutableLiveData<Boolean>(false)
    private val refineErrorEvent = SingleLiveEvent<Any>()

    /**
     * Only the length is checked, so "AB12CD" passes and "AB12C" or null fails.
     */
    private fun isValidConfirmationNumber(string: String?): Boolean {
        return (string != null && string.length == 6)
    }

    /**
     * Any one filled input enables submit, even if another required field is still empty;
     * submitRefinePnr enforces the required fields.
     */
    private fun updateSubmitEnabled() {
        submitEnabled.value = isValidConfirmationNumber(confirmationNumber.value) || isNotNullEmpty(flightNumber.value) || hasSelectedDate
    }

    /**
     * Option strings other than the three handled ones are ignored. With no client or no options,
     * every required flag stays false.
     */
    private fun applyRefineOptions() {
        val refineOptions = checkInServiceClient()?.refineOptions
        refineOptions?.forEach {
            when (it) {
                "FLIGHT_NUMBER" -> flightNumberRequired.value = true
                "RECORD_LOCATOR" -> recordLocatorRequired.value = true
                "DATE_OF_BIRTH" -> {
                    val date = Calendar.getInstance()
                    dateOfBirthRequired.value = true
                    yearText.value = String.format(Locale.US, stringLookup.getString(R.string.checkin_year_format), date.get(Calendar.YEAR))
                    // Calendar.MONTH counts from zero, so March (2) is shown as 3.
                    monthText.value = String.format(Locale.US, stringLookup.getString(R.string.checkin_month_day_format), date.get(Calendar.MONTH) + 1)
                    dayText.value = String.format(Locale.US, stringLookup.getString(R.string.checkin_month_day_format), date.get(Calendar.DAY_OF_MONTH))
                }
            }
        }
    }

    /**
     * The month is taken as zero-based, matching Calendar: passing 0 shows 1.
     */
    fun setDate(year: Int, month: Int, day: Int) {
        monthText.value = String.format(Locale.US, stringLookup.getString(R.string.checkin_month_day_format), month + 1)
        dayText.value = String.format(Locale.US, stringLookup.getString(R.string.checkin_month_day_format), day)
        yearText.value = String.format(Locale.US, stringLookup.getString(R.string.checkin_year_format), year)
        hasSelectedDate = true
        updateSubmitEnabled()
    }

    fun getConfirmationBackground(): LiveData<Int> {
        return confirmationBackground
    }

    /**
     * Returned as MutableLiveData so the view can write typed text straight into it.
     */
    fun getConfirmationNumber(): MutableLiveData<String> {
        return confirmationNumber
    }

    fun getRecordLocatorRequired(): LiveData<Boolean> {
        return recordLocatorRequired
    }

    fun getSubmitEnabled(): LiveData<Boolean> {
        return submitEnabled
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    fun getConfirmationEvent(): SingleLiveEvent<Any> {
        return confirmationEvent
    }

    fun getDismissAction(): () -> Unit {
        return onDismiss
    }

    fun getDayText(): LiveData<String> {
        return dayText
    }

    fun getMonthText(): LiveData<String> {
        return monthText
    }

    fun getYearText(): LiveData<String> {
        return yearText
    }

    fun getFlightNumberBackground(): LiveData<Int> {
        return flightNumberBackground
    }

    fun getFlightNumber(): MutableLiveData<String> {
        return flightNumber
    }

    fun getFlightNumberRequired(): LiveData<Boolean> {
        return flightNumberRequired
    }

    fun getDateOfBirthRequired(): LiveData<Boolean> {
        return dateOfBirthRequired
    }

    fun getRefineErrorEvent(): SingleLiveEvent<Any> {
        return refineErrorEvent
    }

    fun loadRefineOptions() {
        applyRefineOptions()
    }

    /**
     * Returns Unit after a failed check, the result of refinePnr after a request is made, and null
     * when there is no service client.
     */
    fun submitRefinePnr(): Unit? {
        // The confirmation number is checked before the flight number, so one submit marks at most
        // one field invalid.
        if (getRecordLocatorRequired().value == true && !isValidConfirmationNumber(confirmationNumber.value)) {
            loading.value = false
            confirmationBackground.value = R.drawable.check_in_edit_text_bg_invalid
            return Unit
        }

        if (getFlightNumberRequired().value == true && !isNotNullEmpty(flightNumber.value)) {
            loading.value = false
            flightNumberBackground.value = R.drawable.check_in_edit_text_bg_invalid
            return Unit
        }

        // Set only after both checks pass; RefinePnrCallback clears it when the request finishes.
        loading.value = true

        return checkInServiceClient()?.let { client ->
            // Birth date is sent as year, month and day text joined together
            val birthDate = if (hasSelectedDate) "${getYearText().value}${getMonthText().value}${getDayText().value}" else null

            client.refinePnr(confirmationNumber.value, flightNumber.value, checkInServiceClient()!!.firstName, checkInServiceClient()!!.lastName, birthDate, RefinePnrCallback(this))
        }
    }

    private fun isNotNullEmpty(stringValue: String?): Boolean {
        return stringValue != null && stringValue.isNotEmpty()
    }

    fun onConfirmationNumberChanged(confirmationNumber: String) {
        // Partial input keeps an invalid background left from the last submit until the text is
        // empty or six characters long.
        if (isValidConfirmationNumber(confirmationNumber) || confirmationNumber.isEmpty()) {
            confirmationBackground.value = R.drawable.check_in_edit_text_bg
        }
        updateSubmitEnabled()
    }

    fun onFlightNumberChanged(flightNumber: String) {
        // Both branches together cover every string, so any edit restores the normal background.
        if (isNotNullEmpty(flightNumber) || flightNumber.isEmpty()) {
            flightNumberBackground.value = R.drawable.check_in_edit_text_bg
        }
        updateSubmitEnabled()
    }

    /**
     * Holds the view model so it can look up the current client each time the dismiss action is
     * invoked.
     */
    private class DismissHandler(private val viewModel: CheckInRefinePnrViewModel) : () -> Unit {
        override operator fun invoke() {
            viewModel.checkInServiceClient()?.reset()
        }
    }

    /**
     * Success and failure both clear loading first, then fire the matching one-shot event for the
     * view.
     */
    private class RefinePnrCallback<M>(private val viewModel: CheckInRefinePnrViewModel) : AccessTokenWebCallback<M>() {
        override fun onSuccess(result: M) {
            viewModel.loading.value = false
            viewModel.confirmationEvent.call()
        }

        /**
         * The error event fires whatever the value of onSessionExpired.
         */
        override fun onFailure(onSessionExpired: Boolean) {
            viewModel.loading.value = false
            viewModel.refineErrorEvent.call()
        }
    }
}
