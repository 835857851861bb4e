/*
 * A custom LinearLayout inflates its data-binding layout and lets the user pick a return date from
 * a date picker dialog. The pick is kept twice: as display text in returnDate and as numeric year,
 * month and day fields, with month stored 1-based. Picking a date reports true to
 * fieldsFilledListener. getFormattedDate builds its string from the numeric fields only after a
 * pick has filled returnDate.
 */
package com.ralriren.android.features.checkin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ObservableField
import com.ralriren.core.utilities.DateUtils
import databinding.CheckInAdditionalInformationReturnDateBinding
import listeners.FieldsFilledListener
import java.util.Calendar
import java.util.Locale

class CheckInAdditionalInformationReturnDateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = CheckInAdditionalInformationReturnDateBinding.inflate(LayoutInflater.from(context), this, true)

    val returnDate = ObservableField<String>()

    var fieldsFilledListener: FieldsFilledListener? = null

    private var year = 0

    private var month = 0

    private var day = 0

    // Returns the picked date as yyyyMMdd, or an empty string when none is set
    fun getFormattedDate(): String {
        // The numeric fields are already seeded in init, so only the empty returnDate keeps this
        // blank until a pick; month 3 and day 9 are zero-padded to 03 and 09.
        return if (returnDate.get().isNullOrEmpty() || day == 0 || year == 0 || month == 0) {
            ""
        } else {
            "%d%02d%02d".format(Locale.ENGLISH, year, month, day)
        }
    }

    init {
        returnDate.set("")
        val calendar = Calendar.getInstance(Locale.ENGLISH)
        year = calendar[Calendar.YEAR]
        // Calendar.MONTH is 0-based, so the stored month is 1-based and showDatePicker subtracts 1
        // again.
        month = calendar[Calendar.MONTH] + 1
        // The picker opens on the day after today.
        day = calendar[Calendar.DAY_OF_MONTH] + 1
        // Gives the layout's binding variable this view so its expressions can reach these
        // members.
        binding.view = this
    }

    fun showDatePicker(@Suppress("UNUSED_PARAMETER") view: View) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // One day after now, passed to the dialog in milliseconds.
        calendar.add(Calendar.DAY_OF_YEAR, 1)

        DateUtils.createDatePickerDialog(context, year, month - 1, day, 0, calendar.timeInMillis) { _, year, month, dayOfMonth ->
            this.year = year
            // The picker reports a 0-based month; it is stored 1-based, while the display
            // formatter gets the raw value.
            this.month = month + 1
            day = dayOfMonth
            returnDate.set(DateUtils.formatMonthDayYear(year, month, dayOfMonth))

            fieldsFilledListener?.onFieldsFilled(this, true)
        }.show()
    }
}
