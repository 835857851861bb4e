/*
 * Collects a permanent resident card number and expiry date during check-in and packages them as a
 * SecondaryDocumentDataResponse. The number field's watcher and the date picker callback both
 * update a validity map, and each update tells the FieldsFilledListener whether both entries are
 * now valid. setPassenger can preload the number and an eight-character year-month-day expiry from
 * a passenger response, and the picker then opens on that date. The expiry is held as separate
 * year, month and day integers and put back together with a format string resource in
 * toSecondaryDocumentData.
 */
package com.ralriren.android.features.checkin.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.ralriren.core.data.remote.model.checkin.response.PassengerResponse
import com.ralriren.core.data.remote.model.checkin.response.SecondaryDocumentDataResponse
import com.ralriren.core.utilities.DateUtils
import logging.Logger
import watchers.FieldTextWatcher
import appresources.StringRes
import bindings.GreenCardViewBinding
import listeners.FieldTextListener
import listeners.FieldsFilledListener
import coreresources.ColorRes
import java.util.Calendar
import java.util.HashMap

/**
 * A view that allows users to enter additional information.
 */
class CheckInAdditionalInformationGreenCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), FieldTextListener {

    private val binding = GreenCardViewBinding.inflate(LayoutInflater.from(getContext()), this, true)

    /**
     * Both keys start false in init, so the listener hears false until a valid number is typed and
     * a date is picked.
     */
    private val fieldValidity: MutableMap<String, Boolean> = HashMap()

    var residentCardNumber = MutableLiveData<String>()

    /**
     * Display text for the chosen date, kept apart from the integer parts used to build the
     * response.
     */
    val expirationDate: ObservableField<String> = ObservableField()

    /**
     * Today until a date is picked or parsed; the month is stored 1 based, unlike the picker's 0
     * based month.
     */
    private var expiryYear : Int = Calendar.getInstance().get(Calendar.YEAR)
    private var expiryMonth : Int = Calendar.getInstance().get(Calendar.MONTH) + 1
    private var expiryDay : Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    private var fieldsFilledListener: FieldsFilledListener? = null

    init {
        expirationDate.set("")
        setBackgroundColor(context.getColor(ColorRes.core_resources_theme_white))
        fieldValidity[K_EXPIRATION_DATE] = false
        fieldValidity[K_RESIDENT_CARD_NUMBER] = false
        binding.setView(this)

        binding.etResidentCardNumber.addTextChangedListener(FieldTextWatcher(K_RESIDENT_CARD_NUMBER, this))
    }

    /**
     * Combines every entry with a logical AND: for example, a valid number with no date picked yet
     * reports false.
     */
    private fun notifyFieldsFilled() {
        var filled = true
        fieldValidity.values.forEach { fieldValid -> filled = filled and fieldValid }
        fieldsFilledListener?.onFieldsFilled(this, filled)
    }

    override fun onTextChanged(newText: CharSequence?, fieldKey: String) {
        if (newText == null) {
            return
        }
        when (fieldKey) {
            K_RESIDENT_CARD_NUMBER -> {
                val length = newText.length
                // Checks length only, 6 to 15 characters inclusive: 5 characters is invalid and 15
                // is valid. Unlike the other branch, this one can turn the entry false again.
                val valid = length in 6..15
                fieldValidity[fieldKey] = valid
            }
            else -> {
                // For other keys, empty text never clears an entry once it has been set true.
                if (TextUtils.isEmpty(newText).not()) {
                    fieldValidity[fieldKey] = true
                }
            }
        }
        notifyFieldsFilled()
    }

    /**
     * Copy green card information into an object that can be added to a [PassengerResponse]'s [SecondaryDocumentDataResponse].
     *
     * @return a [SecondaryDocumentDataResponse] with information from the [CheckInAdditionalInformationGreenCardView].
     */
    fun toSecondaryDocumentData(): SecondaryDocumentDataResponse {
        val secondaryDocumentData = SecondaryDocumentDataResponse()
        secondaryDocumentData.documentNumber = binding.etResidentCardNumber.text?.toString()
        // Every response carries this same fixed document type.
        secondaryDocumentData.documentType = "PERMANENT_RES_CARD"
        val date = context.getString(StringRes.checkin_date_string_format)
        val year = expiryYear.toString()
        // Single digits are padded so the format string always gets two-digit parts: month 3
        // becomes "03", while 11 passes through as 11.
        val month = if (expiryMonth < 10) {
            "0".plus(expiryMonth)
        } else {
            expiryMonth
        }
        val day = if (expiryDay < 10) {
            "0".plus(expiryDay)
        } else {
            expiryDay
        }
        // The resource format receives year, month and day in that order.
        secondaryDocumentData.dateOfExpiry = String.format(date, year, month, day)
        return secondaryDocumentData
    }

    /**
     * Opens on the stored expiry, which is today unless a date was picked or parsed earlier.
     */
    fun showExpirationDatePicker(view: View) {
        // The picker expects a 0 based month, hence minus one.
        DateUtils.createDatePickerDialog(context, expiryYear, expiryMonth - 1, expiryDay, 0, System.currentTimeMillis()) { view, year, monthOfYear, dayOfMonth ->
            expirationDate.set(DateUtils.formatMonthDayYear(year, monthOfYear, dayOfMonth))
            expiryYear = year
            // Converts the picker's 0-based month back to the 1-based value stored in expiryMonth.
            expiryMonth = monthOfYear + 1
            expiryDay = dayOfMonth
            // Any picked date counts as a valid expiry.
            fieldValidity[K_EXPIRATION_DATE] = true
            notifyFieldsFilled()
        }.show()
    }


    /**
     * Use this listener to receive an alert when all required fields are filled.
     *
     * @param onChildFieldsFilledListener
     */
    fun setFieldsFilledListener(onChildFieldsFilledListener: FieldsFilledListener) {
        this.fieldsFilledListener = onChildFieldsFilledListener
    }

    /**
     * Set passenger view has a [PassengerResponse] with green card information.
     *
     * @param passengerResponse
     */
    fun setPassenger(passengerResponse: PassengerResponse) {
        val secondaryData = passengerResponse.regDocInfo?.secondaryDocumentData
        secondaryData?.let {
            // Only the LiveData is set here; fieldValidity is not updated by this method.
            residentCardNumber.value = secondaryData.documentNumber
            val dateString = secondaryData.dateOfExpiry
            // Expects exactly eight characters: a four-digit year, then a two-digit month and a
            // two-digit day. Any other length is skipped without a log entry. The month is shifted
            // to 0-based only for the display formatter.
            if (dateString != null && dateString.length == 8) {
                // Non-numeric characters make toInt throw; the catch only logs, so the display
                // text and the stored expiry parts stay as they were.
                try {
                    val year = dateString.substring(0, 4).toInt()
                    val month = dateString.substring(4, 6).toInt()
                    val day = dateString.substring(6).toInt()
                    expirationDate.set(DateUtils.formatMonthDayYear(year, month - 1, day))
                    expiryYear = year
                    expiryMonth = month
                    expiryDay = day
                } catch (ex: Exception) {
                    Logger.d("Unable to parse date from response: $dateString")
                }
            }
        }
    }

    companion object {
        const val K_EXPIRATION_DATE = "green_card_expiration"
        const val K_RESIDENT_CARD_NUMBER = "green_card_number"
    }
}
