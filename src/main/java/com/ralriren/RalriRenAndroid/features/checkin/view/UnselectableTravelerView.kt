/*
 * Shows a passenger read-only during check-in: the name plus, when they apply, a date-of-birth
 * line, an infant label and an extra-seat count. bind() fills these views and makes each optional
 * line visible; there is no checkbox, input or update request here.
 */
package com.ralriren.RalriRenAndroid.features.checkin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.ralriren.databinding.UnselectableTravelerBinding

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.PassengerResponse

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UnselectableTravelerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached at construction, so bind() can be called right away.
     */
    private val binding: UnselectableTravelerBinding = UnselectableTravelerBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(passengerResponse: PassengerResponse) {
        binding.nameText.text = String.format("%s %s", passengerResponse.firstName, passengerResponse.lastName)

        // Duplicate Name
        if (passengerResponse.duplicateNameInParty) {
            // Shown only for duplicate names, e.g. 19850314 becomes 03/14/1985 inside the
            // check_in_traveler_dob string; a missing or unparsable date throws ParseException and
            // keeps the line hidden.
            val inputFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            val outputFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())

            try {
                val dateOfBirth = inputFormat.parse(passengerResponse.dateOfBirth ?: "") ?: Date()
                binding.dobText.text = context.getString(R.string.check_in_traveler_dob, outputFormat.format(dateOfBirth))
                binding.dobText.visibility = View.VISIBLE
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        // Infant
        passengerResponse.infant?.let { infant ->
            binding.infantLabel.text = context.getString(R.string.plus_infant, infant.firstName, infant.lastName)
            binding.infantLabel.visibility = View.VISIBLE
        }

        // Extra Seat
        passengerResponse.exstPassengerOrdinals?.let {
            // An empty ordinal list shows nothing; three ordinals select the plural form for 3 and
            // pass 3 as its argument.
            if (it.isNotEmpty()) {
                binding.extraSeatText.text = context.resources.getQuantityString(R.plurals.extra_seat_line_item, it.size, it.size)
                binding.extraSeatText.visibility = View.VISIBLE
            }
        }
    }

}
