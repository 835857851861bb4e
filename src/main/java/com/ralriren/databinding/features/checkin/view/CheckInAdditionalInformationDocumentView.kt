/*
 * Builds a vertical check-in form for a passenger's travel document: birth date, gender,
 * nationality, document number, issuing country and expiry date, plus an optional return date.
 * Values come from a PassengerResponse through setPassenger, from the public setters, or from the
 * user through date pickers, gender buttons, spinners and a text watcher. They are held in the
 * date int fields and the bound views. Each change updates a per-key flag in fieldValidity and
 * then tells the fields-filled listener whether every flag is true. collectDocumentData reads the
 * current state back into a DocumentDataResponse, and resetForm switches the form to a mode where
 * only the return date is checked.
 */
package com.ralriren.databinding.features.checkin.view

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import app.ui.databinding.CheckInAdditionalInformationDocumentViewBinding
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInServiceClientSession
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.DocumentDataResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.RalriRenAndroid.features.checkin.adapter.CountryAdapter
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.RalriRenAndroid.utilities.FieldChangeWatcher
import com.ixrerex.nv.data.document.NVDocumentType
import com.ixrerex.nv.enums.NVGender
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implements TextChangeListener so that the document-number watcher set up in init delivers its
 * changes to onTextChanged.
 */
class CheckInAdditionalInformationDocumentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr), CheckInAdditionalInformationView.TextChangeListener {

    /**
     * Birth date parts, with a 1-based month. They stay 0 after construction, because passenger is
     * still null when init calls populateFromPassenger.
     */
    private var birthYear: Int = 0
    private var birthMonth: Int = 0
    private var birthDay: Int = 0
    /**
     * Expiry date parts, also with a 1-based month; init seeds them with today's date.
     */
    private var expirationYear: Int = 0
    private var expirationMonth: Int = 0
    private var expirationDay: Int = 0
    private var passenger: PassengerResponse? = null
    /**
     * Holds the instant of construction, so every "today" default taken from it, for expiry or for
     * the birth-date fallbacks, is the day the view was created.
     */
    private val calendar: Calendar = Calendar.getInstance(Locale.ENGLISH)
    private var fieldsFilledListener: CheckInAdditionalInformationView.FieldChangeListener? = null
    /**
     * Assigned at the end of init, but only attached to the return-date view by resetForm, where
     * it drives the K_DATE_OF_RETURN flag.
     */
    private val returnDateListener: CheckInAdditionalInformationView.FieldChangeListener
    private var nationalityAdapter : CountryAdapter? = null
    private var issuingCountryAdapter : CountryAdapter? = null
    private val binding: CheckInAdditionalInformationDocumentViewBinding = CheckInAdditionalInformationDocumentViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * One validity flag per field key. The form counts as filled only when every value is true,
     * and an empty map also counts as filled.
     */
    private val fieldValidity: MutableMap<String, Boolean> = HashMap()


    init {
        orientation = LinearLayout.VERTICAL
        // Document number and expiry start invalid, while K_DOB starts valid, so the birth date
        // does not hold the form back.
        fieldValidity["K_DOCUMENT_NUMBER"] = false
        fieldValidity["K_EXPIRATION_DATE"] = false
        fieldValidity["K_DOB"] = true

        // The watcher tags each edit with K_DOCUMENT_NUMBER and hands it to onTextChanged on this
        // view.
        binding.documentNumberField.addTextChangedListener(FieldChangeWatcher(
                "K_DOCUMENT_NUMBER", this))

        with(CheckInServiceClientSession.getInstance()) {
            // Without a session, both adapters are built with an empty country list.
            val countries = this?.countryList ?: emptyList()
            nationalityAdapter = CountryAdapter(context, context.getString(R.string.check_in_nationality_from_passport), countries)
            issuingCountryAdapter = CountryAdapter(context, context.getString(R.string.check_in_issuing_country), countries)
        }

        with(binding) {
            nationalitySpinner.adapter = nationalityAdapter
            issuingCountrySpinner.adapter = issuingCountryAdapter
            // The adapters are nullable fields, so row 0 is the fallback when one is missing.
            nationalitySpinner.setSelection(nationalityAdapter?.defaultPosition ?: 0)
            issuingCountrySpinner.setSelection(issuingCountryAdapter?.defaultPosition ?: 0)

            // Calendar.MONTH is 0-based, so 1 is added to match the 1-based month the other
            // paths store.
            expirationYear = calendar.get(Calendar.YEAR)
            expirationMonth = calendar.get(Calendar.MONTH) + 1
            expirationDay = calendar.get(Calendar.DAY_OF_MONTH)

            expirationMonthText.setText(R.string.month_label)
            expirationDayText.setText(R.string.day_label)
            expirationYearText.setText(R.string.year_label)

            // passenger is always null here, so this call changes nothing; setPassenger runs it
            // again once data exists.
            populateFromPassenger()

            birthdateButton.setOnClickListener { onBirthdateClicked(it) }
            maleButton.setOnClickListener { onMaleClicked(it) }
            femaleButton.setOnClickListener { onFemaleClicked(it) }
            expirationButton.setOnClickListener { onExpirationClicked(it) }
        }

        returnDateListener = object : CheckInAdditionalInformationView.FieldChangeListener {
            override fun onFieldFilled(v: View?, isFilled: Boolean) {

                // The return date is valid exactly when the return-date view reports it filled.
                fieldValidity["K_DATE_OF_RETURN"] = isFilled
                notifyFieldsFilledListener()
            }
        }
    }

    /**
     * The handlers ignore the clicked view, except for the gender pair, where the view's id
     * decides the selection.
     */
    private fun onBirthdateClicked(view: View) = showBirthdatePicker()
    private fun onMaleClicked(view: View) = updateGenderSelection(view)
    private fun onFemaleClicked(view: View) = updateGenderSelection(view)
    private fun onExpirationClicked(view: View) = showExpirationPicker()

    private fun notifyFieldsFilledListener() {
        // ANDs every flag. For example, {K_DOCUMENT_NUMBER=true, K_EXPIRATION_DATE=false,
        // K_DOB=true} gives false, and the result turns true only once an expiry is chosen.
        val allFieldsFilled = fieldValidity.values.fold(true) { acc : Boolean, next : Boolean ->  acc && next }
        fieldsFilledListener?.onFieldFilled(this, allFieldsFilled)
    }

    private fun showBirthdatePicker() {

        // The stored month is 1-based, so one is subtracted for the picker, and applyBirthdate
        // adds it back. The two time arguments are passed in the opposite order from
        // showExpirationPicker.
        DateUtils.createDatePicker(context, birthYear, birthMonth - 1, birthDay, System.currentTimeMillis(), 0L) { view, year, month, day ->
            applyBirthdate(view, year, month, day)
        }.show()
    }

    private fun applyBirthdate(view: DatePicker, year: Int, month: Int, day: Int) {
        // The picker month is 0-based. For example, choosing 14 March 1985 delivers 2, and 3 is
        // stored and shown.
        val m = month + 1

        binding.birthMonthText.text = String.format(context.getString(R.string.checkin_month_day_format), m)
        binding.birthDayText.text = String.format(context.getString(R.string.checkin_month_day_format), day)
        binding.birthYearText.text = String.format(context.getString(R.string.checkin_year_format), year)

        birthYear = year
        birthMonth = m
        birthDay = day

        fieldValidity["K_DOB"] = true
        notifyFieldsFilledListener()
    }

    private fun showExpirationPicker() {
        // Same month conversion as the birth picker; the chosen date is stored by
        // applyExpirationDate.
        DateUtils.createDatePicker(context, expirationYear, expirationMonth - 1,
                 expirationDay, 0L, System.currentTimeMillis()) { view, year, month, day ->
            applyExpirationDate(view, year, month, day)
        }.show()
    }

    private fun applyExpirationDate(view: DatePicker, year: Int, month: Int, day: Int) {
        val m = month + 1

        binding.expirationMonthText.text = String.format(context.getString(R.string.checkin_month_day_format), m)
        binding.expirationDayText.text = String.format(context.getString(R.string.checkin_month_day_format), day)
        binding.expirationYearText.text = String.format(context.getString(R.string.checkin_year_format), year)

        expirationYear = year
        expirationMonth = m
        expirationDay = day

        // Choosing any date through the picker marks the expiry as valid.
        fieldValidity["K_EXPIRATION_DATE"] = true
        notifyFieldsFilledListener()
    }

    private fun updateGenderSelection(view: View) {
        // Both buttons are set from the clicked id, so tapping one clears the other.
        binding.maleButton.isSelected = R.id.male_button == view.id
        binding.femaleButton.isSelected = R.id.female_button == view.id
    }

    private fun populateFromPassenger() {
        if (passenger != null) {
            // Two sources feed the birth date. passenger.dateOfBirth is parsed here first, and
            // documentData.dateOfBirth further down overrides it when present.
            var dateOfBirthStr = passenger?.dateOfBirth
            if (dateOfBirthStr != null && !dateOfBirthStr.isEmpty()) {
                try {
                    // Expects an eight-digit year-month-day string such as 19850314.
                    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                    val dateOfBirth = dateFormat.parse(dateOfBirthStr)
                    val calendar = Calendar.getInstance()
                    calendar.setTime(dateOfBirth!!)

                    birthYear = calendar.get(Calendar.YEAR)
                    birthMonth = calendar.get(Calendar.MONTH) + 1
                    birthDay = calendar.get(Calendar.DAY_OF_MONTH)
                    binding.birthMonthText.text = String.format(context.getString(R.string.checkin_month_day_format), birthMonth)
                    binding.birthDayText.text = String.format(context.getString(R.string.checkin_month_day_format), birthDay)
                    binding.birthYearText.text = String.format(context.getString(R.string.checkin_year_format), birthYear)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    // On a parse failure, this calendar is the class field, not the local one
                    // above. MONTH is shifted to 1-based here, as on the success path.
                    birthYear = calendar.get(Calendar.YEAR)
                    birthMonth = calendar.get(Calendar.MONTH) + 1
                    birthDay = calendar.get(Calendar.DAY_OF_MONTH)

                    binding.birthMonthText.setText(R.string.month_label)
                    binding.birthDayText.setText(R.string.day_label)
                    binding.birthYearText.setText(R.string.year_label)
                }

            } else {
                // A null or empty birth date falls back to today's date from the class calendar
                // and shows the placeholder labels.
                birthYear = calendar.get(Calendar.YEAR)
                birthMonth = calendar.get(Calendar.MONTH) + 1
                birthDay = calendar.get(Calendar.DAY_OF_MONTH)

                binding.birthMonthText.setText(R.string.month_label)
                binding.birthDayText.setText(R.string.day_label)
                binding.birthYearText.setText(R.string.year_label)
            }
            // The fields below come from the registration document data, and a null anywhere in
            // that chain skips them.
            var data = passenger?.regDocInfo?.documentData
            if (data?.gender != null){
                // Only the codes M and F select a button; any other code leaves both buttons as
                // they were.
                if (data?.gender == "M") {
                    binding.maleButton.isSelected = true
                } else if (data?.gender == "F") {
                    binding.femaleButton.isSelected = true
                }
            }

            if (data?.dateOfBirth != null && data?.dateOfBirth?.isBlank() == false) {
                // Slices fixed positions: 19850314 gives year 1985, month 3 (from "03") and day
                // 14.
                birthYear = data?.dateOfBirth?.substring(0, 4)?.toInt() ?: 0
                birthMonth = data?.dateOfBirth?.substring(4, 6)?.toInt() ?: 0
                birthDay = data?.dateOfBirth?.substring(6, 8)?.toInt() ?: 0
                binding.birthMonthText.text = String.format(context.getString(R.string.checkin_month_day_format), birthMonth)
                binding.birthDayText.text = String.format(context.getString(R.string.checkin_month_day_format), birthDay)
                binding.birthYearText.text = String.format(context.getString(R.string.checkin_year_format), birthYear)
            }

            if (data?.nationalityCode != null && data?.nationalityCode?.isBlank() == false) {
                // positionOf picks the spinner row for the code; row 0 is used when the adapter is
                // null.
                var position = nationalityAdapter?.positionOf(data?.nationalityCode?: "") ?: 0
                binding.nationalitySpinner.setSelection(position)
            }
            if (data?.documentNumber != null && data?.documentNumber?.isBlank() == false) {
                binding.documentNumberField.setText(data?.documentNumber?: "")
            }
            if (data?.issuingCountryCode != null && data?.issuingCountryCode?.isBlank() == false) {

                var position = issuingCountryAdapter?.positionOf(data?.issuingCountryCode?: "") ?: 0
                binding.issuingCountrySpinner.setSelection(position)
            }
            if (data?.dateOfExpiry != null && data?.dateOfExpiry?.isBlank() == false) {

                // Uses the same year-month-day slicing as the birth date. It updates only the
                // display and fields, not the K_EXPIRATION_DATE flag.
                expirationYear = data?.dateOfExpiry?.substring(0, 4)?.toInt() ?: 0
                expirationMonth = data?.dateOfExpiry?.substring(4, 6)?.toInt()?: 0
                expirationDay = data?.dateOfExpiry?.substring(6, 8)?.toInt()?: 0
                binding.expirationMonthText.text = String.format(context.getString(R.string.checkin_month_day_format), expirationMonth)
                binding.expirationDayText.text = String.format(context.getString(R.string.checkin_month_day_format), expirationDay)
                binding.expirationYearText.text = String.format(context.getString(R.string.checkin_year_format), expirationYear)
            }
        }
    }

    /**
     * For any key, the text counts as valid only when it has at least six characters. "AB123" sets
     * the flag false and "AB1234" sets it true. The first two branches cover the document number,
     * and the second branch also catches short or empty text for other keys. The last branch marks
     * longer text for other keys as valid.
     */
    override fun onTextChanged(s: CharSequence?, fieldKey: String) {
        if (s != null) {
            if ("K_DOCUMENT_NUMBER" == fieldKey && s.isNotEmpty() && s.length >= 6) {
                fieldValidity[fieldKey] = true
            } else if ("K_DOCUMENT_NUMBER" == fieldKey && s.isNotEmpty() || s.isEmpty() || s.length < 6) {
                fieldValidity[fieldKey] = false
            } else if (s.isNotEmpty()) {
                fieldValidity[fieldKey] = true
            }
        }

        // A null text skips the flag update but still triggers a notification.
        notifyFieldsFilledListener()
    }

    /**
     * Builds the response from the current view state, whether or not every flag is true.
     */
    fun collectDocumentData(): DocumentDataResponse {
        val data = DocumentDataResponse()
        passenger?.let{ d ->
            data.lastName = d.lastName
            data.firstName = d.firstName
            // This dateOfBirth is replaced further down by the value built from the birth fields.
            data.dateOfBirth = d.dateOfBirth
        }
        // Reads whichever row each spinner shows, including the default row, so the result may
        // reflect the default rather than a user choice.
        val nationality = nationalityAdapter?.getItem(binding.nationalitySpinner.selectedItemPosition)
        data.nationalityCode = nationality?.code
        data.nationalityName = nationality?.name
        val issuingCountry = issuingCountryAdapter?.getItem(binding.issuingCountrySpinner.selectedItemPosition)
        data.issuingCountryCode = issuingCountry?.code
        data.issuingCountryName = issuingCountry?.name

        data.documentNumber = binding.documentNumberField.getText()

        // Formats the int fields through checkin_date_format, passing year, month and day in that
        // order; the month is already 1-based.
        data.dateOfExpiry = String.format(context.getString(R.string.checkin_date_format), this.expirationYear, this.expirationMonth, this.expirationDay )

        // The document type is always set to PASSPORT here, whatever setDocumentType received.
        data.documentType = "PASSPORT"
        // Gender is null when neither button was chosen.
        data.gender = if (binding.maleButton.isSelected) "M" else if (binding.femaleButton.isSelected) "F" else null
        data.dateOfBirth = String.format(context.getString(R.string.checkin_date_format), this.birthYear, this.birthMonth, this.birthDay )
        data.required = null
        return data
    }

    fun getReturnDateText(): String {
        // Delegates to the return-date view; that text is not part of collectDocumentData.
        return binding.returnDateView.getDateString()
    }

    /**
     * Hides only the return-date view and the divider above it; the validity flags are left
     * unchanged.
     */
    fun hideOptionalViews() {
        binding.returnDateView.visibility = View.GONE
        binding.sectionDivider.visibility = View.GONE
    }

    /**
     * A null date leaves the fields and flag as they are, but the listener is still notified.
     */
    fun setBirthdate(birthdate: Date?) {
        if (birthdate != null) {
            val month = DateFormat.format("MM", birthdate) as String
            val year = DateFormat.format("yyyy", birthdate) as String
            val dayOfMonth = DateFormat.format("dd", birthdate) as String

            if (month.isNotEmpty()) {
                binding.birthMonthText.text = month
            }
            if (year.isNotEmpty()) {
                binding.birthYearText.text = year
            }
            if (dayOfMonth.isNotEmpty()) {
                binding.birthDayText.text = dayOfMonth
            }

            // Like setExpiration, the two-digit strings are kept as 1-based numbers, which are
            // what collectDocumentData sends.
            birthMonth = Integer.parseInt(month)
            birthYear = Integer.parseInt(year)
            birthDay = Integer.parseInt(dayOfMonth)
            fieldValidity["K_DOB"] = true
        }
        notifyFieldsFilledListener()
    }

    /**
     * Null or empty input leaves both the field and the flag untouched.
     */
    fun setDocumentNumber(documentNumber: String?) {
        if (documentNumber != null && documentNumber.isNotEmpty()) {
            // setText also fires the watcher, which applies the six-character rule; the next line
            // then marks the number valid whatever its length.
            binding.documentNumberField.setText(documentNumber)
            fieldValidity["K_DOCUMENT_NUMBER"] = true
        }
        notifyFieldsFilledListener()
    }

    fun setDocumentType(documentType: NVDocumentType?) {
        if (documentType != null) {
            when (documentType) {
                NVDocumentType.PASSPORT -> {

                }
                NVDocumentType.DRIVER_LICENSE -> {

                }
                else -> {

                }
            }
        }
        notifyFieldsFilledListener()
    }

    /**
     * Mirrors setBirthdate for the expiry date, but sets the K_EXPIRATION_DATE flag.
     */
    fun setExpiration(expiration: Date?) {
        if (expiration != null) {
            val month = DateFormat.format("MM", expiration) as String
            val year = DateFormat.format("yyyy", expiration) as String
            val dayOfMonth = DateFormat.format("dd", expiration) as String

            if (month.isNotEmpty()) {
                binding.expirationMonthText.text = month
            }
            if (year.isNotEmpty()) {
                binding.expirationYearText.text = year
            }
            if (dayOfMonth.isNotEmpty()) {
                binding.expirationDayText.text = dayOfMonth
            }

            expirationMonth = Integer.parseInt(month)
            expirationYear = Integer.parseInt(year)
            expirationDay = Integer.parseInt(dayOfMonth)

            fieldValidity["K_EXPIRATION_DATE"] = true
        }
        notifyFieldsFilledListener()
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    fun setFieldsFilledListener(fieldsFilledListener: CheckInAdditionalInformationView.FieldChangeListener?) {
        this.fieldsFilledListener = fieldsFilledListener
    }

    /**
     * Unlike the click path, a null or other value leaves both buttons as they were, though the
     * listener is still notified.
     */
    fun setGender(gender: NVGender?) {
        when (gender) {
            NVGender.F -> {
                binding.femaleButton.isSelected = true
                binding.maleButton.isSelected = false
            }
            NVGender.M -> {
                binding.maleButton.isSelected = true
                binding.femaleButton.isSelected = false

            }
            else -> {
            }
        }
        notifyFieldsFilledListener()
    }

    /**
     * A null adapter makes this select row 0. The issuing country has no validity flag, so the
     * notification only repeats the current result.
     */
    fun setIssuingCountry(issuingCountry: String?) {
        if (issuingCountry != null && issuingCountry.isNotEmpty()) {
            binding.issuingCountrySpinner.setSelection(issuingCountryAdapter?.positionOf(issuingCountry) ?: 0)
        }
        notifyFieldsFilledListener()
    }

    /**
     * Same handling as setIssuingCountry, applied to the nationality spinner.
     */
    fun setNationality(nationality: String?) {
        if (nationality != null && nationality.isNotEmpty()) {
            binding.nationalitySpinner.setSelection(nationalityAdapter?.positionOf(nationality) ?: 0)
        }
        notifyFieldsFilledListener()
    }

    /**
     * Must be called after construction for passenger data to appear, because init ran
     * populateFromPassenger before any passenger was set.
     */
    fun setPassenger(passengerResponse: PassengerResponse) {
        this.passenger = passengerResponse
        populateFromPassenger()
    }

    /**
     * Flags only the keys already present and does not notify, so the listener learns the new
     * state at the next change.
     */
    fun markAllFieldsValid() {
        for (key in fieldValidity.keys) {
            fieldValidity[key] = true
        }
    }

    /**
     * Replaces every flag with a single K_DATE_OF_RETURN entry, so from then on only the return
     * date decides whether the form is filled. The hidden document fields are still read by
     * collectDocumentData.
     */
    fun resetForm() {
        fieldValidity.clear()
        fieldValidity["K_DATE_OF_RETURN"] = false

        // Attaching the listener here is what routes return-date changes into the fieldValidity
        // map.
        binding.returnDateView.setFieldsFilledListener(returnDateListener)
        binding.birthdateLabel.visibility = View.GONE
        binding.birthdateLayout.visibility = View.GONE
        binding.nationalitySpinner.visibility = View.GONE
        binding.documentNumberField.visibility = View.GONE
        binding.issuingCountrySpinner.visibility = View.GONE
        binding.issuingCountryLabel.visibility = View.GONE
        binding.expirationLabel.visibility = View.GONE
        binding.expirationLayout.visibility = View.GONE
        binding.genderLabel.visibility = View.GONE
        binding.genderLayout.visibility = View.GONE
        binding.nationalityLabel.visibility = View.GONE
        binding.documentHeader.visibility = View.GONE
        binding.documentDivider.visibility = View.GONE
        binding.sectionDivider.visibility = View.GONE
    }
}
