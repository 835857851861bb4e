/*
 * A vertical layout collects a passenger's gender and date of birth and turns them into a
 * PassengerUpdateRequest. Gender arrives through the selectedGender LiveData, which is observed
 * from init. The date comes from a picker dialog. Both paths run through companion handlers that
 * set a flag in fieldFilled and report the combined flag to the listener. The hide*Error methods
 * set flags without notifying. toPassengerUpdateRequest copies only the values the passenger marks
 * as required.
 */
package com.ralriren.android.features.checkin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.ralriren.core.data.remote.model.checkin.request.PassengerUpdateRequest
import com.ralriren.core.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.core.utilities.DateUtils
import databinding.CheckInAdditionalInformationSecureFlightDataBinding
import listeners.FieldsFilledListener
import resources.ArrayResourceIds
import resources.StringRes
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class CheckInAdditionalInformationSecureFlightDataView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {

        private fun loadGenders(context: Context): List<String> = context.resources.getTextArray(ArrayResourceIds.genders).map(CharSequence::toString)

        private fun onGenderChanged(view: CheckInAdditionalInformationSecureFlightDataView, gender: String) {
            // Values not in the gender resource array leave the flag unset and send no
            // notification.
            if (view.genders.contains(gender)) {
                view.fieldFilled["K_GENDER"] = true
                view.notifyFieldsFilled()
            }
        }

        @Suppress("UNUSED_PARAMETER")
        private fun onDateOfBirthSet(view: CheckInAdditionalInformationSecureFlightDataView, picker: DatePicker, year: Int, month: Int, day: Int) {
            view.dateOfBirth.set(DateUtils.formatMonthDayYear(year, month, day))
            view.year = year
            // Picker months are 0-based; the display formatter gets the raw month, the field
            // stores it 1-based.
            view.month = month + 1
            view.day = day
            view.fieldFilled["K_DOB"] = true
            view.notifyFieldsFilled()
        }

    }

    private val binding = CheckInAdditionalInformationSecureFlightDataBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Keys are K_GENDER and K_DOB; a key absent from the map is not counted by notifyFieldsFilled.
     */
    private val fieldFilled = HashMap<String, Boolean>()

    private val calendar = Calendar.getInstance(Locale.ENGLISH)

    /**
     * These default to today, so a required date of birth sent before any pick uses today's date.
     */
    private var year = calendar.get(Calendar.YEAR)

    private var month = calendar.get(Calendar.MONTH) + 1

    private var day = calendar.get(Calendar.DAY_OF_MONTH)

    /**
     * Read from resources once on first access, without synchronization.
     */
    val genders: List<String> by lazy(LazyThreadSafetyMode.NONE) { loadGenders(context) }

    var selectedGender = MutableLiveData<String>()

    val dateOfBirth = ObservableField<String>()

    var fieldsFilledListener: FieldsFilledListener? = null

    init {
        dateOfBirth.set("")
        orientation = VERTICAL
        // observeForever has no lifecycle owner, so this observer stays registered for as long as
        // selectedGender exists.
        selectedGender.observeForever { onGenderChanged(this, it) }
        binding.view = this
    }

    fun toPassengerUpdateRequest(passenger: PassengerResponse?): PassengerUpdateRequest {
        return PassengerUpdateRequest().apply {
            ordinal = passenger?.ordinal
            selected = passenger?.selected

            if (passenger?.isGenderRequired == true) {
                // A null or unlisted selection yields null, which leaves type null.
                val selected = genders.firstOrNull { it == selectedGender.value }
                // Only array entries equal to the localized male or female strings map to a type.
                type = when (selected) {
                    context.getString(StringRes.male) -> "MALE"
                    context.getString(StringRes.female) -> "FEMALE"
                    else -> null
                }
            }

            if (passenger?.isDobRequired == true) {
                // The resource format receives year, 1-based month and day in that order.
                dateOfBirth = context.getString(StringRes.checkin_date_format).format(year, month, day)
            }
        }
    }

    private fun notifyFieldsFilled() {
        // This is true only if every recorded flag is true, and an empty map gives true.
        val allFieldsFilled = fieldFilled.values.fold(true) { allValuesFilled, fieldFilled -> allValuesFilled and fieldFilled }

        fieldsFilledListener?.onFieldsFilled(this, allFieldsFilled)
    }

    fun hideDateOfBirthError() {
        binding.dateOfBirthErrorContainer.visibility = GONE
        // The date-of-birth flag is counted at the next notification.
        fieldFilled["K_DOB"] = true
    }

    fun hideGenderError() {
        binding.genderOptionsErrorContainer.visibility = GONE
        fieldFilled["K_GENDER"] = true
    }

    fun showDateOfBirthPicker(@Suppress("UNUSED_PARAMETER") view: View) {
        // Subtracting 1 turns the stored month back into the picker's 0-based month.
        DateUtils.createDatePickerDialog(context, year, month - 1, day, System.currentTimeMillis(), 0) { picker, year, month, day ->
            onDateOfBirthSet(this, picker, year, month, day)
        }.show()
    }

}
