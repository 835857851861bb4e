/*
 * Builds the return date section of check-in, which shows a date picker that opens on tomorrow by
 * default. Each pick updates year, month and day and the three date texts, and reports the section
 * as filled. getDateString formats the stored date as year, month and day digits, but only after a
 * pick.
 */
package com.ralriren.databinding.features.checkin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import app.ui.databinding.CheckInAdditionalInformationReturnDateBinding

import com.appdynamics.eumagent.runtime.c_2
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.databinding.features.checkin.view.CheckInAdditionalInformationView.FieldChangeListener

import java.util.Calendar
import java.util.Locale

/**
 * Holds a return date in year, month and day, where month is 1-12.
 */
class CheckInAdditionalInformationReturnDateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    private val binding: CheckInAdditionalInformationReturnDateBinding =
        CheckInAdditionalInformationReturnDateBinding.inflate(LayoutInflater.from(context), this, true)

    private var fieldsFilledListener: FieldChangeListener? = null

    /**
     * Zero marks an unset part; init replaces all three with tomorrow, and datePicked is what says
     * whether the user has chosen a date.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    private var datePicked = false

    init {
        val calendar = Calendar.getInstance(Locale.ENGLISH)
        // Adding one day rolls over month and year, so the last day of a year becomes the first
        // day of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        this.year = calendar[Calendar.YEAR]
        // Calendar.MONTH and the picker are 0-11 while month holds 1-12, so the picker is given
        // month - 1.
        this.month = calendar[Calendar.MONTH] + 1
        // Defaults to tomorrow's date.
        this.day = calendar[Calendar.DAY_OF_MONTH]

        binding.pickerButton.setOnClickListener { showDatePicker() }
    }

    private fun showDatePicker() {


        // open date picker
        val datePickerDialog = DateUtils.createDatePicker(context, year, month - 1, day, 0L, System.currentTimeMillis()) { _, year, month, dayOfMonth ->
            this.datePicked = true
            this.year = year
            this.month = month + 1
            this.day = dayOfMonth

            binding.monthText.text = String.format(context.getString(R.string.checkin_month_day_format), this.month)
            binding.dayText.text = String.format(context.getString(R.string.checkin_month_day_format), this.day)
            binding.yearText.text = String.format(context.getString(R.string.checkin_year_format), this.year)

            // Only true is ever reported; no call here reports the section as unfilled.
            fieldsFilledListener?.onFieldFilled(this, true)
        }

        datePickerDialog.show()
    }

    fun getDateString(): String {
        var dateString = ""


        // Before any pick an empty string is returned; an example result is 20240307 for March 7.
        if (this.datePicked && this.day != 0) {
            if(this.year != 0 && this.month != 0 ){
                // %02d pads the month and day to two digits, so month 3 and day 7 become 03 and
                // 07.
                dateString = String.format(Locale.ENGLISH, "%d%02d%02d", this.year, this.month, this.day)
            }
        }

        return dateString
    }

    /**
     * Passing null removes the listener, and picks are then not reported.
     */
    fun setFieldsFilledListener(fieldsFilledListener: FieldChangeListener?) {
        this.fieldsFilledListener = fieldsFilledListener
    }
}
