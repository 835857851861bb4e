/*
 * Builds the permanent resident card section of check-in: a card number field and an expiry date
 * chosen in a date picker. A map tracks two keys. The number is valid when it has 6 to 15
 * characters, and the expiry is valid once a date has been picked. After each change the map is
 * ANDed and the result is sent to the fields-filled listener. buildResponse does not check
 * validity; it returns a response built from the number and the expiry date texts shown on screen.
 */
package com.ralriren.databinding.features.checkin.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater

import java.util.Calendar

import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.databinding.CheckInAdditionalInformationGreenCardBinding

import com.appdynamics.eumagent.runtime.c_2
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.SecondaryDocumentDataResponse
import com.ralriren.RalriRenAndroid.utilities.FieldChangeWatcher
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.databinding.features.checkin.view.CheckInAdditionalInformationView.FieldChangeListener
import com.ralriren.databinding.features.checkin.view.CheckInAdditionalInformationView.TextChangeListener

class CheckInAdditionalInformationGreenCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle), TextChangeListener {
    private val binding: CheckInAdditionalInformationGreenCardBinding =
        CheckInAdditionalInformationGreenCardBinding.inflate(LayoutInflater.from(context), this, true )
    /**
     * Both keys start false, so the listener gets true only after a valid number and a picked
     * date.
     */
    private val fieldValidity: MutableMap<String, Boolean> = HashMap()
    private var fieldsFilledListener: FieldChangeListener? = null
    /**
     * The expiry fields hold today's date until a date is picked, so the first picker opens on
     * today.
     */
    private var expYear = Calendar.getInstance().get(Calendar.YEAR)
    private var expMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
    private var expDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    init {
        setBackgroundColor(context.getColor(R.color.theme_white))

        fieldValidity["green_card_expiration"] = false
        fieldValidity["green_card_number"] = false

        binding.greenCardNumber.addTextChangedListener(FieldChangeWatcher("green_card_number", this))
        binding.pickerButton.setOnClickListener { showDatePicker() }
    }

    /**
     * Example: an 8-character number with no picked date gives true AND false, so false is sent.
     */
    private fun notifyFieldsFilled() {
        var fieldsFilled = true

        for (isFilled in fieldValidity.values) {
            fieldsFilled = fieldsFilled && isFilled
        }

        fieldsFilledListener?.onFieldFilled(this, fieldsFilled)
    }

    /**
     * The date picker's latest date is passed as 0 (no limit) and its earliest as now, so only a
     * future expiry can be picked.
     */
    private fun showDatePicker() {
        // open date picker; the picker takes a zero-based month
        val datePickerDialog = DateUtils.createDatePicker(context, expYear, expMonth - 1, expDay, 0L, System.currentTimeMillis()) { _, year, month, dayOfMonth ->
            val effectiveMonth = month + 1

            // The displayed month uses the 1-12 value, not the picker's zero-based one.
            binding.expirationMonthText.text =
                String.format(context.getString(R.string.checkin_month_day_format), effectiveMonth)

            binding.expirationDayText.text =
                String.format(context.getString(R.string.checkin_month_day_format), dayOfMonth)

            binding.expirationYearText.text = String.format(context.getString(R.string.checkin_year_format), year)

            // Stored so that the next picker opens on the last chosen date.
            expYear = year
            expMonth = effectiveMonth
            expDay = dayOfMonth

            // Once a date is picked the expiry stays valid; nothing sets it back to false.
            fieldValidity["green_card_expiration"] = true
            notifyFieldsFilled()
        }

        datePickerDialog.show()
    }

    fun setFieldsFilledListener(onChildFieldsFilledListener: FieldChangeListener) {
        this.fieldsFilledListener = onChildFieldsFilledListener
    }

    /**
     * Example: 5 characters sets the number to false, 6 to 15 sets it to true, and 16 sets it to
     * false. The last branch serves keys other than green_card_number, but only that watcher is
     * registered here. Null text leaves the map unchanged but still notifies the listener.
     */
    override fun onTextChanged(c: CharSequence?, fieldKey: String) {
        c?.let {
            if ("green_card_number" == fieldKey && c.length >= 6 && c.length <= 15) {
                fieldValidity[fieldKey] = true
            } else if ("green_card_number" == fieldKey) {
                fieldValidity[fieldKey] = false
            } else if (!TextUtils.isEmpty(c)) {
                fieldValidity[fieldKey] = true
            }
        }

        notifyFieldsFilled()
    }

    /**
     * The date is formatted from the year, month and day texts in that argument order, using the
     * format resource.
     */
    fun buildResponse(): SecondaryDocumentDataResponse {
        return SecondaryDocumentDataResponse().apply {
            documentNumber = binding.greenCardNumber.getText()
            documentType = "PERMANENT_RES_CARD"
            dateOfExpiry =
                String.format(
                    context.getString(R.string.checkin_date_string_format),
                    binding.expirationYearText.text,
                    binding.expirationMonthText.text,
                    binding.expirationDayText.text
                )
        }
    }

    companion object
}
