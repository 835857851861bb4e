/*
 * Lets the passenger pick a return date in a DatePickerDialog and exposes it as a compact
 * year-month-day string through formatDate. The date is kept in day, month and year, with month
 * 0-based as Calendar and the picker use, while the labels show it 1-based. Each pick tells the
 * FieldsFilledListener that the field is filled.
 */
package com.ralriren.RalriRenAndroid.features.checkin.view

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.LinearLayout
import com.ralriren.RalriRenAndroid.databinding.ViewCheckInAdditionalInformationReturnDateBinding
import com.ralriren.RalriRenAndroid.utilities.DateFormatUtils
import java.util.Calendar
import java.util.Locale

class CheckInAdditionalInformationReturnDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ViewCheckInAdditionalInformationReturnDateBinding =
        ViewCheckInAdditionalInformationReturnDateBinding.inflate(LayoutInflater.from(context), this, true)
    private var fieldsFilledListener: CheckInAdditionalInformationView.FieldsFilledListener? = null
    /**
     * These values also seed the picker, so it reopens on the last picked date. Month is 0-based
     * here, unlike in the green card view.
     */
    private var day = 0
    private var month = 0
    private var year = 0

    init {
        val c = Calendar.getInstance(Locale.ENGLISH)
        year = c.get(Calendar.YEAR)
        month = c.get(Calendar.MONTH)
        // start from the day after today
        day = c.get(Calendar.DAY_OF_MONTH) + 1
        binding.textViewReturnDate.setOnClickListener {
            showDatePicker()
        }
    }

    /**
     * A null listener is accepted and silences the filled notification.
     */
    fun setFieldsFilledListener(listener: CheckInAdditionalInformationView.FieldsFilledListener?) {
        fieldsFilledListener = listener
    }

    private fun showDatePicker() {
        val dateChangedListener: DatePickerDialog.OnDateSetListener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, y: Int, m: Int, d: Int) {
                year = y
                month = m
                day = d
                binding.tvDate.text = d.toString()
                binding.tvMonth.text = (m + 1).toString()
                binding.tvYear.text = y.toString()
                // Always reports true, because a pick can only set a date and never clear it.
                fieldsFilledListener?.onFieldsFilled(this@CheckInAdditionalInformationReturnDateView, true)
            }
        }
        val datePicker =
            DateFormatUtils.getDatePickerDialog(context, year, month, day, 0, System.currentTimeMillis(), dateChangedListener)
        datePicker.show()
    }

    /**
     * init already sets day and year to non-zero values, so a date string is returned even before
     * any pick. The empty result is reached only when day or year is zero.
     */
    fun formatDate(): String {
        // In January month is 0, which is a valid value here.
        return if (day != 0 && year != 0) {
            // Month is still 0-based here, so 1 is added, e.g. 15 March 2024 gives "20240315".
            String.format(Locale.ENGLISH, "%d%02d%02d", year, month + 1, day)
        } else {
            ""
        }
    }

}
