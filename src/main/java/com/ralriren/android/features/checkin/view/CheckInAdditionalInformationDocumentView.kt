/*
 * A vertical form that collects a passenger's passport details for check-in: date of birth,
 * gender, nationality, document number, issuing country and expiry date. The layout binds to this
 * view's ObservableFields and LiveData. Each change updates a per-field validity map, and the AND
 * of that map is then pushed to the registered OnFieldsFilledListener. A DocumentModel, built from
 * the passenger or from scan data, fills the fields through applyModel and is the baseline that
 * hasChanges compares against. buildDocumentData turns the current values into a
 * DocumentDataResponse, with months stored 1-based and shifted to 0-based only for pickers and
 * display formatting.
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
import checkin.DocumentModel
import checkin.OnFieldTextChangedListener
import checkin.OnFieldsFilledListener
import com.ralriren.android.data.remote.client.checkin.CheckInServiceClientSession
import com.ralriren.core.data.remote.model.checkin.response.DocumentDataResponse
import com.ralriren.core.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.core.data.remote.model.ixrerex.Data
import com.ralriren.core.utilities.DateUtils
import databinding.CheckInAdditionalInformationDocumentBinding
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import resources.R
import text.FieldTextWatcher

class CheckInAdditionalInformationDocumentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), OnFieldTextChangedListener {

    /**
     * Loaded on first use without synchronisation. Entry 0 is the only value buildDocumentData
     * maps to "M".
     */
    val genders by lazy(LazyThreadSafetyMode.NONE) { loadGenders(context) }
    var selectedGender = MutableLiveData<String>()
    val dateOfBirth = ObservableField<String>().apply { set("") }
    /**
     * With no client session the list is empty, so every country lookup in buildDocumentData
     * yields null code and name.
     */
    val countries = CheckInServiceClientSession.getInstance()?.countryList ?: emptyList()
    val countryNames = countries.map { it.name }
    private val countryByCode = countries.associateBy { it.code }
    var selectedNationality = MutableLiveData<String>()
    var passportNumber = ObservableField<String>().apply { set("") }
    var selectedIssuingCountry = MutableLiveData<String>()
    val expirationDate = ObservableField<String>().apply { set("") }

    private val binding = CheckInAdditionalInformationDocumentBinding.inflate(LayoutInflater.from(context), this, true)

    private var passenger: PassengerResponse? = null
    /**
     * Date parts keep the month 1-based (March is 3), and 0 means the part is unset.
     */
    private var dobYear: Int = 0
    private var dobMonth: Int = 0
    private var dobDay: Int = 0
    private var expiryYear: Int = 0
    private var expiryMonth: Int = 0
    private var expiryDay: Int = 0
    private var fieldsFilledListener: OnFieldsFilledListener? = null
    private var model: DocumentModel? = null
    /**
     * Keyed by the K_ constants. An empty map makes updateFieldsFilled report true.
     */
    private val fieldValidity: MutableMap<String, Boolean> = HashMap()
    private val calendar = Calendar.getInstance(Locale.ENGLISH)
    /**
     * Ignores the scan view's own isValid and re-evaluates this view's map instead.
     */
    private val focusListener = object : OnFieldsFilledListener {
        override fun onFieldsFilled(v: View?, isValid: Boolean) {
            updateFieldsFilled()
        }
    }

    init {
        orientation = VERTICAL

        // Date of birth starts valid, while the other fields start invalid until a value arrives.
        fieldValidity[K_DOCUMENT_NUMBER] = false
        fieldValidity[K_EXPIRATION_DATE] = false
        fieldValidity[K_DOB] = true
        fieldValidity[K_NATIONALITY] = false
        fieldValidity[K_ISSUING_COUNTRY] = false
        fieldValidity[K_GENDER] = false

        binding.setView(this)
        // The other fields are bound through the layout's data binding.
        binding.documentNumberInput.addTextChangedListener(FieldTextWatcher(K_DOCUMENT_NUMBER, this))
        // Each LiveData change, including values set by applyModel, re-marks its field as valid
        // when non-empty and notifies the listener.
        selectedNationality.observeForever(::onNationalityChanged)
        selectedIssuingCountry.observeForever(::onIssuingCountryChanged)
        selectedGender.observeForever(::onGenderChanged)

        // Calendar.MONTH is 0-based here. The resetModel call just below overwrites these three
        // values in applyModel.
        expiryYear = calendar.get(Calendar.YEAR)
        expiryMonth = calendar.get(Calendar.MONTH)
        expiryDay = calendar.get(Calendar.DAY_OF_MONTH)

        // At this point passenger is still null, so the model is built without passenger data.
        resetModel()
    }

    private fun onNationalityChanged(nationality: String?) {
        fieldValidity[K_NATIONALITY] = !nationality.isNullOrEmpty()
        updateFieldsFilled()
    }

    private fun onIssuingCountryChanged(issuingCountry: String?) {
        fieldValidity[K_ISSUING_COUNTRY] = !issuingCountry.isNullOrEmpty()
        updateFieldsFilled()
    }

    private fun onGenderChanged(gender: String?) {
        fieldValidity[K_GENDER] = !gender.isNullOrEmpty()
        updateFieldsFilled()
    }

    /**
     * Logical AND over all flags, so a single false makes the result false. Nothing is reported
     * while no listener is set.
     */
    private fun updateFieldsFilled() {
        var allValid = true
        for (valid in fieldValidity.values) {
            allValid = allValid and valid
        }
        fieldsFilledListener?.onFieldsFilled(this, allValid)
    }

    /**
     * Builds a fresh model from the current passenger and makes it the new baseline, which
     * discards values entered so far.
     */
    private fun resetModel() {
        val model = DocumentModel().apply {
            populateFromPassenger(context, passenger)
        }
        applyModel(model)
    }

    /**
     * Keeps the model as the baseline for hasChanges, then copies its values into the bound fields
     * and dropdowns.
     */
    private fun applyModel(model: DocumentModel) {
        this.model = model

        dobYear = model.dateOfBirthYear ?: 0
        dobMonth = model.dateOfBirthMonth ?: 0
        dobDay = model.dateOfBirthDay ?: 0
        // The date of birth text is set only when all three parts are non-zero. The month is
        // shifted to 0-based for the formatter, so model month 3 becomes 2.
        if (dobYear != 0 && dobMonth != 0 && dobDay != 0) {
            dateOfBirth.set(DateUtils.formatMonthDayYear(dobYear, dobMonth - 1, dobDay))
        }

        // Setting the LiveData value runs onGenderChanged through the observer. The dropdown
        // selection is set separately.
        selectedGender.value = model.gender
        binding.genderDropdown.setSelectedItem(model.gender)

        selectedNationality.value = model.nationality
        binding.nationalityDropdown.setSelectedItem(model.nationality)

        passportNumber.set(model.passportNumber)

        selectedIssuingCountry.value = model.issuingCountry
        binding.issuingCountryDropdown.setSelectedItem(model.issuingCountry)

        // Missing expiry parts default to today. The month gets +1 so it stays 1-based like picker
        // results.
        expiryYear = model.expirationYear ?: calendar.get(Calendar.YEAR)
        expiryMonth = model.expirationMonth ?: (calendar.get(Calendar.MONTH) + 1)
        expiryDay = model.expirationDay ?: calendar.get(Calendar.DAY_OF_MONTH)
        // The text and validity are set only when all three parts are present and non-zero.
        // Otherwise the expiry flag keeps its previous value; for example, a model with year 2030
        // and a null month leaves the text unset.
        if ((model.expirationYear ?: 0) != 0 && (model.expirationMonth ?: 0) != 0 && (model.expirationDay ?: 0) != 0) {
            expirationDate.set(model.expirationDate)
            fieldValidity[K_EXPIRATION_DATE] = true
        }
        updateFieldsFilled()
    }

    /**
     * Sets the text associated with the prompt to scan the document.
     */
    fun setPassportScanText(passportScanStaticText: String?) {
        // A null argument leaves the current prompt text unchanged.
        if (passportScanStaticText != null) {
            binding.passportScanText.setText(passportScanStaticText)
        }
    }

    /**
     * Returns the text held by the document scan view.
     */
    fun getPassportScanText(): String {
        return binding.passportScan.getScannedText()
    }

    /**
     * Show date of birth selection dialog.
     */
    fun showDateOfBirthPicker(view: View) {
        // dobMonth is shifted to 0-based for the dialog, and onDateOfBirthPicked shifts the picked
        // month back.
        DateUtils.createDatePickerDialog(
                context,
                dobYear,
                dobMonth - 1,
                dobDay,
                System.currentTimeMillis(),
                0
        ) { picker, year, monthOfYear, dayOfMonth -> onDateOfBirthPicked(this, picker, year, monthOfYear, dayOfMonth) }
                .show()
    }

    /**
     * Show expiry date selection dialog.
     */
    fun showExpiryDatePicker(view: View) {
        // Uses the same month shift as the date of birth picker. The result goes to
        // onExpiryDatePicked.
        DateUtils.createDatePickerDialog(
                context,
                expiryYear,
                expiryMonth - 1,
                expiryDay,
                0,
                System.currentTimeMillis()
        ) { picker, year, monthOfYear, dayOfMonth -> onExpiryDatePicked(this, picker, year, monthOfYear, dayOfMonth) }
                .show()
    }

    /**
     * Sets the listener that is told whether all the fields are filled each time they are checked.
     */
    fun setFieldsFilledListener(fieldsFilledListener: OnFieldsFilledListener?) {
        this.fieldsFilledListener = fieldsFilledListener
    }

    /**
     * Replacing the passenger rebuilds the model and resets every field from it.
     */
    fun setPassenger(passengerResponse: PassengerResponse) {
        this.passenger = passengerResponse
        resetModel()
    }

    /**
     * Clears the field validity, hides the manual entry fields and lets the document scan
     * report when the fields are filled.
     */
    fun hideFields() {
        // With the map empty, updateFieldsFilled reports true until observers or text changes add
        // keys back.
        fieldValidity.clear()

        // From here on, scan view events also trigger a full re-evaluation of this view's map.
        binding.passportScan.setFieldsFilledListener(focusListener)

        binding.dateOfBirthLayout.visibility = View.GONE

        binding.nationalityDropdown.visibility = View.GONE
        binding.nationalityLabel.visibility = View.GONE

        binding.issuingCountryDropdown.visibility = View.GONE
        binding.issuingCountryLabel.visibility = View.GONE

        binding.genderDropdown.visibility = View.GONE
        binding.genderLabel.visibility = View.GONE

        binding.expirationDateLayout.visibility = View.GONE
    }

    /**
     * Because && binds tighter than ||, any key whose text is shorter than 6 characters is marked
     * invalid. For example, "AB123" becomes false and "AB1234" becomes true. Null text leaves the
     * flag unchanged, but the listener is still notified.
     */
    override fun onFieldTextChanged(text: CharSequence?, fieldKey: String) {
        if (text != null) {
            if (fieldKey == K_DOCUMENT_NUMBER && text.length > 0 && text.length >= 6) {
                fieldValidity[fieldKey] = true
            } else if (fieldKey == K_DOCUMENT_NUMBER && text.isEmpty() || text.length < 6) {
                fieldValidity[fieldKey] = false
            } else if (text.length > 0) {
                fieldValidity[fieldKey] = true
            }
        }
        updateFieldsFilled()
    }

    /**
     * Builds a model from the current field, dropdown and date values and compares it with the
     * stored baseline using equals.
     */
    fun hasChanges(): Boolean {
        val updatedModel = DocumentModel(
                dateOfBirth.get(),
                dobMonth,
                dobYear,
                dobDay,
                binding.genderDropdown.getSelectedItem(),
                binding.nationalityDropdown.getSelectedItem(),
                passportNumber.get(),
                binding.issuingCountryDropdown.getSelectedItem(),
                expirationDate = expirationDate.get(),
                expirationMonth = expiryMonth,
                expirationYear = expiryYear,
                expirationDay = expiryDay)
        // Returns true whenever the baseline is null, because a freshly built model never equals
        // null.
        return updatedModel != model
    }

    /**
     * Builds the document data from the entered values.
     */
    fun buildDocumentData(): DocumentDataResponse {
        // Starts from the passenger's names and date of birth. The date of birth is then
        // overwritten below with the picked parts.
        val document = DocumentDataResponse()

        passenger?.let {
            document.lastName = it.lastName
            document.firstName = it.firstName
            document.dateOfBirth = it.dateOfBirth
        }

        // Countries are matched by display name. A name with no match leaves both code and name
        // null.
        val nationalityCountry = countries.find { it.name == selectedNationality.value }
        document.nationalityCode = nationalityCountry?.code
        document.nationalityName = nationalityCountry?.name

        val issuingCountry = countries.find { it.name == selectedIssuingCountry.value }
        document.issuingCountryCode = issuingCountry?.code
        document.issuingCountryName = issuingCountry?.name

        document.documentNumber = binding.documentNumberInput.text?.toString()
        // Uses the stored 1-based month, so a date picked as 15 March 2030 is formatted with 2030,
        // 3, 15.
        document.dateOfExpiry = String.format(context.getString(R.string.checkin_date_format), expiryYear, expiryMonth, expiryDay)
        document.documentType = "PASSPORT"
        // Only the first entry in the genders array maps to "M"; no selection maps to null and
        // every other value to "F".
        document.gender = if (selectedGender.value == genders[0]) "M" else if (selectedGender.value.isNullOrEmpty()) null else "F"
        // An unset date of birth is formatted from zeros.
        document.dateOfBirth = String.format(context.getString(R.string.checkin_date_format), dobYear, dobMonth, dobDay)
        document.required = null
        return document
    }

    /**
     * Applies data from a Ixrerex scan.
     * @param data The Ixrerex scan data.
     */
    fun applyIxrerexData(data: Data) {
        // The scan result becomes the new baseline, so hasChanges compares against scanned values
        // rather than passenger values.
        val updatedModel = DocumentModel().apply {
            populateFromScan(context, data)
        }
        model = updatedModel
        applyModel(updatedModel)
    }

    companion object {
        private const val K_DOCUMENT_NUMBER = "K_DOCUMENT_NUMBER"
        private const val K_EXPIRATION_DATE = "K_EXPIRATION_DATE"
        private const val K_DOB = "K_DOB"
        private const val K_NATIONALITY = "K_NATIONALITY"
        private const val K_ISSUING_COUNTRY = "K_ISSUING_COUNTRY"
        private const val K_GENDER = "K_GENDER"

        /**
         * Reads the genders resource array as plain strings. Its order decides which entry
         * buildDocumentData maps to "M".
         */
        private fun loadGenders(context: Context) = context.resources.getTextArray(R.array.genders).map { it.toString() }

        /**
         * The picker month arrives 0-based and is stored 1-based. For example, 15 March 1990 gives
         * monthOfYear 2 and sets dobMonth to 3.
         */
        private fun onDateOfBirthPicked(view: CheckInAdditionalInformationDocumentView, picker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            view.dateOfBirth.set(DateUtils.formatMonthDayYear(year, monthOfYear, dayOfMonth))
            view.dobYear = year
            view.dobMonth = monthOfYear + 1
            view.dobDay = dayOfMonth
            view.fieldValidity[K_DOB] = true
            view.updateFieldsFilled()
        }

        /**
         * Mirrors onDateOfBirthPicked for the expiry date and marks the expiry field valid.
         */
        private fun onExpiryDatePicked(view: CheckInAdditionalInformationDocumentView, picker: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            view.expirationDate.set(DateUtils.formatMonthDayYear(year, monthOfYear, dayOfMonth))
            view.expiryYear = year
            view.expiryMonth = monthOfYear + 1
            view.expiryDay = dayOfMonth
            view.fieldValidity[K_EXPIRATION_DATE] = true
            view.updateFieldsFilled()
        }
    }
}
