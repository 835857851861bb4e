/*
 * Drives a check-in screen where the traveller refines a booking lookup. loadRefineOptions reads
 * the session's refine options to switch on the record locator, flight number and date-of-birth
 * inputs, and prefills the date with today. Input callbacks reset field backgrounds and recompute
 * submitEnabled. submit checks only the enabled fields, marks failures with an invalid background,
 * and otherwise shows loading and passes the values to session.refinePnr; its success callback
 * raises refineSuccessEvent. loadRefineOptions must run before submit, since all enabled flags
 * start false and validation is skipped until they are set.
 */
package com.ralriren.databinding.features.checkin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.checkin.viewmodel.BaseCheckInViewModel
import com.ralriren.RalriRenAndroid.common.lifecycle.events.EventLiveData
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import java.util.Calendar
import java.util.Locale

class CheckInRefinePnrViewModel(private val stringLookup: StringLookup) : BaseCheckInViewModel() {

    companion object {
        /**
         * Keys matched against the session's refineOptions strings; any other option value matches
         * no branch and is ignored.
         */
        private const val RECORD_LOCATOR = "RECORD_LOCATOR"
        private const val FLIGHT_NUMBER = "FLIGHT_NUMBER"
        private const val DATE_OF_BIRTH = "DATE_OF_BIRTH"
    }

    private val _recordLocatorEnabled = MutableLiveData(false)
    val recordLocatorEnabled: LiveData<Boolean> = _recordLocatorEnabled

    private val _flightNumberEnabled = MutableLiveData(false)
    val flightNumberEnabled: LiveData<Boolean> = _flightNumberEnabled

    private val _dateOfBirthEnabled = MutableLiveData(false)
    val dateOfBirthEnabled: LiveData<Boolean> = _dateOfBirthEnabled

    /**
     * Becomes true only in onDateChanged, so the prefilled date from applyRefineOptions is never
     * sent unless the user picks a date.
     */
    private var dateSelected = false

    /**
     * Holds a drawable resource id: submit swaps in the invalid variant, and the change callbacks
     * swap the normal one back.
     */
    private val _recordLocatorBackground = MutableLiveData(R.drawable.check_in_edit_text_bg)
    val recordLocatorBackground: LiveData<Int> = _recordLocatorBackground
    private val _flightNumberBackground = MutableLiveData(R.drawable.check_in_edit_text_bg)
    val flightNumberBackground: LiveData<Int> = _flightNumberBackground

    private val _yearText = MutableLiveData<String>()
    val yearText: LiveData<String> = _yearText
    private val _monthText = MutableLiveData<String>()
    val monthText: LiveData<String> = _monthText
    private val _dayText = MutableLiveData<String>()
    val dayText: LiveData<String> = _dayText

    private val _submitEnabled = MutableLiveData(false)
    val submitEnabled: LiveData<Boolean> = _submitEnabled

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Public and mutable so the view can write into them; submit and updateSubmitState read these
     * values, not the callback arguments.
     */
    val confirmationNumber = MutableLiveData<String>()
    val flightNumber = MutableLiveData<String>()

    /**
     * A partial entry such as "AB1" keeps any invalid background left by submit; only exactly six
     * characters or an empty field resets it.
     */
    fun onConfirmationNumberChanged(confirmationNumber: String) {
        if (confirmationNumber.hasSixCharacters() || confirmationNumber.isEmpty()) {
            _recordLocatorBackground.value = R.drawable.check_in_edit_text_bg
        }

        updateSubmitState()
    }

    fun onFlightNumberChanged(flightNumber: String) {
        if (flightNumber.isNotEmpty() || flightNumber.isEmpty()) {
            _flightNumberBackground.value = R.drawable.check_in_edit_text_bg
        }

        updateSubmitState()
    }

    val retryAction: () -> Unit = { refreshEvent.call() }
    val refreshEvent: EventLiveData<Any> = EventLiveData()
    private val refineSuccessEvent: EventLiveData<Any> = EventLiveData()

    fun getRefineSuccessEvent(): EventLiveData<Any> {
        return refineSuccessEvent
    }

    /**
     * Both return false for null: null?.length == 6 is false. For example, "AB12CD" has six
     * characters, while "" is not non-empty.
     */
    private fun String?.hasSixCharacters() = this?.length == 6
    private fun String?.isNotEmpty() = this?.length?.let { it > 0 } == true

    fun loadRefineOptions() {
        applyRefineOptions()
    }

    private fun applyRefineOptions() {
        // With no session or no options, every input stays disabled and submit validates nothing.
        session?.refineOptions?.forEach { option ->
            when (option) {
                RECORD_LOCATOR -> _recordLocatorEnabled.value = true
                FLIGHT_NUMBER -> _flightNumberEnabled.value = true
                DATE_OF_BIRTH -> {
                    val calendar: Calendar = Calendar.getInstance()
                    _dateOfBirthEnabled.value = true
                    _yearText.value = String.format(Locale.US, stringLookup.getString(R.string.checkin_year_format), calendar.get(Calendar.YEAR))
                    // Calendar.MONTH is zero-based, so March reads as 2 and is shown as 3.
                    _monthText.value = String.format(Locale.US, stringLookup.getString(R.string.checkin_month_day_format), calendar.get(Calendar.MONTH) + 1)
                    _dayText.value = String.format(Locale.US, stringLookup.getString(R.string.checkin_month_day_format), calendar.get(Calendar.DAY_OF_MONTH))
                }
            }
        }
    }

    /**
     * Does nothing more without a session. A validation failure returns without calling
     * refinePnr.
     */
    fun submit() {

        // Checks run in order, so only the first failing field gets marked on a given submit.
        if (_recordLocatorEnabled.value == true && !confirmationNumber.value.hasSixCharacters()) {
            _loading.value = false
            _recordLocatorBackground.value = R.drawable.check_in_edit_text_bg_invalid
            return
        }

        if (_flightNumberEnabled.value == true && !flightNumber.value.isNotEmpty()) {
            _loading.value = false
            _flightNumberBackground.value = R.drawable.check_in_edit_text_bg_invalid
            return
        }

        _loading.value = true

        // The date is the three formatted texts joined as year, month, day, using the resource
        // formats; it is null when no date was picked.
        session?.let { sess ->
            sess.refinePnr(
                confirmationNumber.value,
                flightNumber.value,
                sess.firstName,
                sess.lastName,
                if (dateSelected) (yearText.value + monthText.value + dayText.value) else null,
                { refineSuccessEvent.call() }
            )
        }

    }

    /**
     * monthOfYear is taken as zero-based, like Calendar.MONTH, hence the +1.
     */
    fun onDateChanged(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        _monthText.value = String.format(Locale.US, stringLookup.getString(R.string.checkin_month_day_format), monthOfYear + 1)
        _dayText.value = String.format(Locale.US, stringLookup.getString(R.string.checkin_month_day_format), dayOfMonth)
        _yearText.value = String.format(Locale.US, stringLookup.getString(R.string.checkin_year_format), year)

        dateSelected = true

        updateSubmitState()
    }

    private fun updateSubmitState() {
        // Any one criterion is enough: a six-character confirmation number, a non-empty flight
        // number, or a picked date, whichever inputs are enabled.
        _submitEnabled.value = confirmationNumber.value.hasSixCharacters() || flightNumber.value.isNotEmpty() || dateSelected
    }

}
