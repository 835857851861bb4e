/*
 * Collects a permanent-resident card number and its expiration date for check-in. The number is
 * checked by length in onFieldChanged, and the date is picked in a DatePickerDialog. Both paths
 * update fieldsFilled and call checkAllFilled, which reports to the FieldsFilledListener.
 * buildResponse reads the current number and the date labels without checking fieldsFilled, so
 * callers rely on the listener to know when the values are usable.
 */
package com.ralriren.RalriRenAndroid.features.checkin.view

import android.app.DatePickerDialog
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.DatePicker
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.SecondaryDocumentDataResponse
import com.ralriren.RalriRenAndroid.databinding.ViewCheckInAdditionalInformationGreenCardBinding
import com.ralriren.RalriRenAndroid.utilities.DateFormatUtils
import com.ralriren.RalriRenAndroid.utilities.FieldTextWatcher
import java.util.Calendar

class CheckInAdditionalInformationGreenCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), CheckInAdditionalInformationView.AdditionalInfoView {

    private val binding: ViewCheckInAdditionalInformationGreenCardBinding =
        ViewCheckInAdditionalInformationGreenCardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Both keys start false, so the listener hears true only after a number of valid length and a
     * picked date.
     */
    private val fieldsFilled = hashMapOf<String, Boolean>()
    private var fieldsFilledListener: CheckInAdditionalInformationView.FieldsFilledListener? = null
    // Today until a date is picked, so the first picker opens on today.
    private var day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    /**
     * Kept 1-based, unlike Calendar.MONTH.
     */
    private var month = Calendar.getInstance().get(Calendar.MONTH) + 1
    private var year = Calendar.getInstance().get(Calendar.YEAR)

    init {
        setBackgroundColor(context.getColor(R.color.white))
        fieldsFilled[KEY_GREEN_CARD_EXPIRE] = false
        fieldsFilled[KEY_GREEN_CARD_NUMBER] = false
        binding.editTextGreenCardNumber.addTextWatcher(FieldTextWatcher(KEY_GREEN_CARD_NUMBER, this))
        binding.textViewExpirationDate.setOnClickListener {
            showDatePicker()
        }
    }

    fun setFieldsFilledListener(onChildFieldsFilledListener: CheckInAdditionalInformationView.FieldsFilledListener) {
        this.fieldsFilledListener = onChildFieldsFilledListener
    }

    private fun checkAllFilled() {
        // True only when every entry is true; a single false entry, such as a date not yet picked,
        // reports false.
        val isAllFilled = fieldsFilled.values.all { it -> it }
        fieldsFilledListener?.onFieldsFilled(this, isAllFilled)
    }

    private fun showDatePicker() {
        val dateChangedListener: DatePickerDialog.OnDateSetListener = object : DatePickerDialog.OnDateSetListener {
            // The picker passes a 0-based month. Picking 5 March 2031 gives month 2, which is
            // stored and shown as 3, with labels "5", "3" and "2031".
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
                this@CheckInAdditionalInformationGreenCardView.year = year
                this@CheckInAdditionalInformationGreenCardView.month = month + 1
                this@CheckInAdditionalInformationGreenCardView.day = day
                binding.greenCardDayLabel.text = day.toString()
                binding.greenCardMonthLabel.text = (month + 1).toString()
                binding.greenCardYearLabel.text = year.toString()
                // The date entry is set on every pick and is never cleared in this view.
                fieldsFilled[KEY_GREEN_CARD_EXPIRE] = true
                checkAllFilled()
            }
        }
        // month is kept 1-based, the picker expects it 0-based
        val datePicker = DateFormatUtils.getDatePickerDialog(
            context,
            year,
            month - 1,
            day,
            0,
            System.currentTimeMillis(),
            dateChangedListener
        )
        datePicker.show()
    }

    override fun onFieldChanged(sequence: CharSequence?, fieldKey: String) {
        sequence?.let {
            // A number counts only with 6 to 15 characters inclusive: "12345" sets false, "123456"
            // sets true, and 16 characters set false again.
            if (KEY_GREEN_CARD_NUMBER == fieldKey && it.length >= 6 && it.length <= 15) {
                fieldsFilled[fieldKey] = true
            } else if (KEY_GREEN_CARD_NUMBER == fieldKey) {
                fieldsFilled[fieldKey] = false
            } else if (!TextUtils.isEmpty(it)) {
                fieldsFilled[fieldKey] = true
            }
        }
        checkAllFilled()
    }

    fun buildResponse(): SecondaryDocumentDataResponse {
        val permanentResCardResponse = SecondaryDocumentDataResponse()
        permanentResCardResponse.documentNumber = binding.editTextGreenCardNumber.text
        permanentResCardResponse.documentType = "PERMANENT_RES_CARD"
        // The expiry is formatted from the label texts in year, month, day order. The labels hold
        // unpadded numbers, such as "3" for March.
        permanentResCardResponse.dateOfExpiry = String.format(
            context.getString(R.string.checkin_date_string_format),
            binding.greenCardYearLabel.text,
            binding.greenCardMonthLabel.text,
            binding.greenCardDayLabel.text
        )
        return permanentResCardResponse
    }

    companion object {
        const val KEY_GREEN_CARD_NUMBER = "green_card_number"
        const val KEY_GREEN_CARD_EXPIRE = "green_card_expiration"
    }

}
