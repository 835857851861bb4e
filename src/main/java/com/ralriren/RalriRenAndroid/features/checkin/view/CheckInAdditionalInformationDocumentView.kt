/*
 * A form for a passenger's travel document. It keeps the birth and expiration dates as separate
 * year, month and day ints, reads its other values from the text field, spinners and gender
 * buttons, and tracks a map of required-field flags. The setters that change values (and
 * onFieldChanged) then call checkAllFieldsFilled, which ANDs the flags and reports the result to
 * the listener. buildDocumentData reads the widgets and the stored date parts back into a
 * DocumentDataResponse. resetForReturnDate hides the document rows and makes the return date the
 * only required key.
 */
package com.ralriren.RalriRenAndroid.features.checkin.view

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.databinding.ItemCheckInSpinnerBinding
import com.ralriren.RalriRenAndroid.databinding.ViewCheckInAdditionalInformationBinding
import com.ralriren.RalriRenAndroid.data.local.model.Country
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.DocumentDataResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.features.checkin.adapter.CountryAdapter
import com.ralriren.RalriRenAndroid.utilities.DateFormatUtils
import com.ralriren.RalriRenAndroid.utilities.FieldTextWatcher
import com.ralriren.RalriRenAndroid.utilities.StringUtils
import com.ixrerex.nv.data.document.NVDocumentType
import com.ixrerex.nv.enums.NVGender
import java.util.Date

/**
 * Form for a passenger's travel document details. Reports to a
 * [CheckInAdditionalInformationView.FieldsFilledListener] whether all required fields are filled.
 */
class CheckInAdditionalInformationDocumentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), CheckInAdditionalInformationView.AdditionalInfoView {

    /**
     * Keys into fieldsFilled. FieldTextWatcher is built with one of these keys, and onFieldChanged
     * receives that key back to know which flag to update.
     */
    companion object {

        const val K_DOCUMENT_NUMBER: String = "K_DOCUMENT_NUMBER"
        const val K_EXPIRATION_DATE: String = "K_EXPIRATION_DATE"
        const val K_DOB: String = "K_DOB"
        const val K_DATE_OF_RETURN: String = "K_DATE_OF_RETURN"
    }

    /**
     * Expiration date parts, all 0 until setExpiration runs. The month is 1-based, as parsed from
     * "MM", so the pickers subtract one.
     */
    private var expirationYear: Int = 0
    private var expirationMonth: Int = 0
    private var expirationDay: Int = 0

    /**
     * Birth date parts, kept the same way as the expiration parts and also 0 until setBirthdate
     * parses a date.
     */
    private var birthYear: Int = 0
    private var birthMonth: Int = 0
    private var birthDay: Int = 0

    /**
     * Supplies last name, first name and date of birth to buildDocumentData. If it is null, those
     * response fields are left at their defaults.
     */
    private var passengerResponse: PassengerResponse? = null

    private var fieldsFilledListener: CheckInAdditionalInformationView.FieldsFilledListener? = null

    /**
     * attachToRoot is true, so the inflated layout becomes a child of this LinearLayout.
     */
    private val binding: ViewCheckInAdditionalInformationBinding = ViewCheckInAdditionalInformationBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The form counts as complete when every value here is true. An empty map also counts as
     * complete.
     */
    private val fieldsFilled: MutableMap<String, Boolean> = HashMap()

    /**
     * The safe casts give null when the spinner holds another adapter type, and the setters then
     * fall back to position 0.
     */
    private val countryAdapter: CountryAdapter? get() = binding.issuingCountry.adapter as? CountryAdapter
    private val nationalityAdapter: CountrySpinnerAdapter? get() = binding.nationality.adapter as? CountrySpinnerAdapter

    init {
        this.orientation = VERTICAL

        // Date of birth starts as true, so only the document number and the expiration date begin
        // as required.
        fieldsFilled[K_DOCUMENT_NUMBER] = false
        fieldsFilled[K_EXPIRATION_DATE] = false
        fieldsFilled[K_DOB] = true

        // Each text change comes back through onFieldChanged under the document-number key.
        binding.documentNumber.addTextChangedListener(FieldTextWatcher(CheckInAdditionalInformationDocumentView.K_DOCUMENT_NUMBER, this))

        val dateFieldHelper = DateFieldHelper(this, context)
        CheckInDateHelper().start(dateFieldHelper)

        binding.dob.setOnClickListener { showBirthdatePicker() }
        binding.maleButton.setOnClickListener { onGenderClicked(it) }
        binding.femaleButton.setOnClickListener { onGenderClicked(it) }

        binding.expiration.setOnClickListener { showExpirationPicker() }
    }

    /**
     * Property initializers and init blocks run in source order, so this is created after init.
     * Only resetForReturnDate attaches it.
     */
    private val returnDateListener = ReturnDateFieldsListener(this)

    fun setBirthdate(birthdate: Date?) {
        // A null date leaves the labels, parts and flags untouched, but the listener is still
        // notified below.
        birthdate?.run {
            (DateFormat.format("MM", this) as String).let { month ->
                if (month.isNotEmpty()) {
                    binding.dobMonthLabel.text = month
                    // "MM" gives a zero-padded month, so "07" becomes 7.
                    birthMonth = month.toInt()
                }
            }
            (DateFormat.format("yyyy", this) as String).let { year ->
                if (year.isNotEmpty()) {
                    binding.dobYearLabel.text = year
                    birthYear = year.toInt()
                }
            }
            (DateFormat.format("dd", this) as String).let { day ->
                if (day.isNotEmpty()) {
                    binding.dobDayLabel.text = day
                    birthDay = day.toInt()
                }
            }
            // The flag is set even if a formatted part was empty.
            fieldsFilled[K_DOB] = true
        }
        checkAllFieldsFilled()
    }

    /**
     * A null or empty number leaves both the text and the existing flag as they were. It never
     * sets the flag to false.
     */
    fun setDocumentNumber(documentNumber: String?) {
        documentNumber?.let {
            if (it.isNotEmpty()) {
                binding.documentNumber.setText(it)
                fieldsFilled[K_DOCUMENT_NUMBER] = true
            }
        }
        checkAllFieldsFilled()
    }

    fun setDocumentType(documentType: NVDocumentType?) {
        documentType?.let {
            when (it) {
                else -> {
                }
            }
        }
        checkAllFieldsFilled()
    }

    /**
     * Example: 5 March 2030 shows "03", "2030" and "05" in the labels and stores 3, 2030 and 5.
     */
    fun setExpiration(expiration: Date?) {
        expiration?.run {
            var month = DateFormat.format("MM", this) as String
            var year = DateFormat.format("yyyy", this) as String
            var day = DateFormat.format("dd", this) as String

            if (month.isNotEmpty()) {
                binding.monthLabel.text = month
            }
            if (year.isNotEmpty()) {
                binding.yearLabel.text = year
            }
            if (day.isNotEmpty()) {
                binding.dayLabel.text = day
            }

            expirationMonth = month.toInt()
            expirationYear = year.toInt()
            expirationDay = day.toInt()

            fieldsFilled[K_EXPIRATION_DATE] = true
        }
        checkAllFieldsFilled()
    }

    fun setFieldsFilledListener(listener: CheckInAdditionalInformationView.FieldsFilledListener?) {
        fieldsFilledListener = listener
    }

    /**
     * Gender has no key in fieldsFilled, so this only re-sends the unchanged completeness state.
     */
    fun setGender(gender: NVGender?) {
        gender?.let {
            when (it) {
                NVGender.M -> {
                    binding.maleButton.isSelected = true
                    binding.femaleButton.isSelected = false
                }

                NVGender.F -> {
                    binding.femaleButton.isSelected = true
                    binding.maleButton.isSelected = false
                }
                else -> {

                }
            }
        }
        checkAllFieldsFilled()
    }

    /**
     * A null adapter selects position 0.
     */
    fun setIssuingCountry(issuingCountry: String?) {
        issuingCountry?.let {
            if (it.isNotEmpty()) {
                var position = countryAdapter?.findPosition(it) ?: 0
                binding.issuingCountry.setSelection(position)
            }
        }
        checkAllFieldsFilled()
    }

    /**
     * CountrySpinnerAdapter.findPosition compares the exact countryCode.
     */
    fun setNationality(nationality: String?) {
        nationality?.let {
            if (it.isNotEmpty()) {
                var position = nationalityAdapter?.findPosition(it) ?: 0
                binding.nationality.setSelection(position)
            }
        }
        checkAllFieldsFilled()
    }

    fun setPassenger(passengerResponse: PassengerResponse) {
        this.passengerResponse = passengerResponse
    }

    /**
     * Month minus one gives the 0-based month the picker expects. Before any date is set, the
     * picker receives 0, -1 and 0.
     */
    private fun showBirthdatePicker() {
        val dialog = DateFormatUtils.createDatePickerDialog(context,
                birthYear,
                birthMonth - 1,
                birthDay,
                System.currentTimeMillis(),
                0,
                BirthdatePickerListener(this))

        dialog.show()
    }

    /**
     * The two long arguments appear in the opposite order from the birthdate picker call.
     */
    private fun showExpirationPicker() {
        val dialog = DateFormatUtils.createDatePickerDialog(context,
                expirationYear,
                expirationMonth - 1,
                expirationDay,
                0,
                System.currentTimeMillis(),
                ExpirationPickerListener(this))
        dialog.show()
    }

    /**
     * Example: {document number true, expiration false, DOB true} reports false. The listener gets
     * this view as the source.
     */
    private fun checkAllFieldsFilled() {
        var allFilled = true
        fieldsFilled.values.forEach {
            allFilled = allFilled and it
        }
        fieldsFilledListener?.run {
            onFieldsFilled(this@CheckInAdditionalInformationDocumentView, allFilled)
        }
    }

    /**
     * Returns whatever string the return-date widget produces.
     */
    fun getReturnDate(): String = binding.returnDate.getDateString()

    fun hideReturnDate() {
        binding.returnDate.visibility = View.GONE
        binding.returnDateDivider.visibility = View.GONE
    }

    /**
     * Does not call checkAllFieldsFilled, so the listener hears the new state only at the next
     * setter call or text change.
     */
    fun markAllFieldsFilled() {
        for (key in fieldsFilled.keys) {
            fieldsFilled[key] = true
        }
    }

    /**
     * Clearing first means none of the document keys count toward completeness any more. The
     * return-date widget reports back through returnDateListener.
     */
    fun resetForReturnDate() {
        // Only the return date stays visible and required
        fieldsFilled.clear()
        fieldsFilled[K_DATE_OF_RETURN] = false

        binding.returnDate.setFieldsFilledListener(returnDateListener)
        binding.dobContainer.visibility = View.GONE
        binding.dobDivider.visibility = View.GONE
        binding.nationality.visibility = View.GONE
        binding.documentNumber.visibility = View.GONE
        binding.issuingCountry.visibility = View.GONE
        binding.expirationContainer.visibility = View.GONE
        binding.genderContainer.visibility = View.GONE
        binding.genderDivider.visibility = View.GONE
        binding.moduleHeader.visibility = View.GONE
        binding.headerDivider.visibility = View.GONE
        binding.nationalityDivider.visibility = View.GONE
        binding.issuingCountryDivider.visibility = View.GONE
        binding.passportNumberDivider.visibility = View.GONE
        binding.returnDateDivider.visibility = View.GONE
    }

    /**
     * && binds tighter than ||, so any key with fewer than 6 characters is set to false. A
     * document number of 6 or more characters is set to true, so "AB123" gives false and "AB1234"
     * gives true. Another key with 6 or more characters is also set to true. A null value changes
     * no flag but still notifies.
     */
    override fun onFieldChanged(s: CharSequence?, fieldKey: String) {
        s?.let {
            if (CheckInAdditionalInformationDocumentView.K_DOCUMENT_NUMBER == fieldKey && it.isNotEmpty() && it.length >= 6) {
                fieldsFilled[fieldKey] = true
            } else if (CheckInAdditionalInformationDocumentView.K_DOCUMENT_NUMBER == fieldKey && it.isNotEmpty() || it.length < 6) {
                fieldsFilled[fieldKey] = false
            } else if (it.isNotEmpty()) {
                fieldsFilled[fieldKey] = true
            }
        }
        checkAllFieldsFilled()
    }

    /**
     * This changes only the buttons' selected state. Gender is not tracked, so no listener call
     * follows.
     */
    private fun onGenderClicked(v: View) {
        binding.maleButton.isSelected = R.id.male_button == v.id
        binding.femaleButton.isSelected = R.id.female_button == v.id
    }

    fun buildDocumentData(): DocumentDataResponse {
        var documentDataResponse = DocumentDataResponse()

        passengerResponse?.run {
            documentDataResponse.lastName = lastName
            documentDataResponse.firstName = firstName
            // This value is overwritten later by the stored birth date parts.
            documentDataResponse.dateOfBirth = dateOfBirth
        }

        // getItem reads the list directly at the selected position, and a null adapter gives a
        // null country.
        val nationality: Country? = nationalityAdapter?.getItem(binding.nationality.selectedItemPosition)
        documentDataResponse.nationalityCode = nationality?.countryCode
        documentDataResponse.nationalityName = nationality?.name

        val issuingCountry: Country? = countryAdapter?.getItem(binding.issuingCountry.selectedItemPosition)

        documentDataResponse.issuingCountryCode = issuingCountry?.countryCode
        documentDataResponse.issuingCountryName = issuingCountry?.name

        documentDataResponse.documentNumber = binding.documentNumber.text
        // The format resource receives year, month and day as ints, in that order, with the month
        // 1-based.
        documentDataResponse.dateOfExpiry = String.format(context.getString(R.string.checkin_date_format),
                expirationYear,
                expirationMonth,
                expirationDay)

        // Always "PASSPORT", whatever was passed to setDocumentType.
        documentDataResponse.documentType = "PASSPORT"

        // No selection is sent as no gender.
        documentDataResponse.gender = if(binding.maleButton.isSelected) "M" else if(binding.femaleButton.isSelected) "F" else null

        documentDataResponse.dateOfBirth = String.format(context.getString(R.string.checkin_date_format),
                birthYear,
                birthMonth,
                birthDay)

        // Cleared to null on every built response.
        documentDataResponse.required = null

        return documentDataResponse
    }

    /**
     * Supplies rows for the nationality spinner. The closed view shows the label above
     * "<countryCode2> Citizen", and dropdown rows show the capitalized country name.
     */
    class CountrySpinnerAdapter(context: Context,
                                private val label: String, private val countryList: MutableList<Country>): BaseAdapter() {

        private val inflater: LayoutInflater = LayoutInflater.from(context)
        /**
         * Position of the USA entry. It stays 0 when no entry at index 1 or above has that code.
         */
        var defaultPosition = 0
            private set

        init {
            // Scans backward from the last index down to 1 and stops at the first match, which is
            // the highest-indexed USA entry.
            var size = countryList.size - 1
            for(it in size downTo 1) {
                if("USA" == countryList[it].countryCode) {
                    defaultPosition = it
                    break
                }
            }
        }

        override fun getCount(): Int = countryList.size

        override fun getItem(position: Int): Country = countryList[position]

        /**
         * Every row reports the same id.
         */
        override fun getItemId(position: Int): Long = -1

        /**
         * Dropdown rows use the platform's one-line layout and are reused when convertView is
         * already a TextView.
         */
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Check if an existing view is being reused, otherwise inflate the view
            var countryNameText = convertView as? TextView
            if (countryNameText == null) {
                countryNameText = LayoutInflater.from(parent?.context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false) as? TextView
            }

            // Populate the data into the template view using the data object
            countryNameText?.text = String.format("%s", StringUtils.capitalize(getItem(position).name))
            // Return the completed view to render on screen
            return countryNameText as View
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Check if an existing view is being reused, otherwise inflate the view
            val displayBinding: ItemCheckInSpinnerBinding? = if (convertView == null) {
                // If there's no view to re-use, inflate a brand new view for row
                DataBindingUtil.inflate<ItemCheckInSpinnerBinding>(inflater, R.layout.item_check_in_spinner, parent, false)
            } else {
                // A recycled row returns the binding that DataBindingUtil.inflate attached to it
                // when it was created.
                DataBindingUtil.getBinding<ItemCheckInSpinnerBinding>(convertView)
            }

            // Lookup view for data population
            if (displayBinding != null) {
                displayBinding.spinnerLabel.text = label
                // A countryCode2 of "XX" is shown as "XX Citizen".
                displayBinding.spinnerValue.text = String.format("%s Citizen", getItem(position).countryCode2)
            }

            // Return the completed view to render on screen
            return displayBinding!!.root
        }

        /**
         * A linear scan that returns the first index whose countryCode equals the argument, or -1
         * when none matches.
         */
        fun findPosition(nationality: String): Int {
            val size = countryList.size

            for(x in 0 until size) {
                val country = getItem(x)
                if(country.countryCode == nationality) return x
            }

            return -1
        }
    }
}
