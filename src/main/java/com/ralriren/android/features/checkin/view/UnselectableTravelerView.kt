/*
 * A LinearLayout that inflates its own layout and fills it from one PassengerResponse through
 * bindPassenger. The name row is always set. The date-of-birth, infant and extra-seat rows are
 * only ever made VISIBLE here, never hidden. So if a view is bound again, a row shown for an
 * earlier passenger stays on screen.
 */
package com.ralriren.android.features.checkin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ralriren.android.data.remote.model.checkin.response.PassengerResponse
import strings.StringResources
import databinding.UnselectableTravelerBinding
import textformat.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UnselectableTravelerView
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // Passing true for attachToRoot adds the inflated views as children of this layout, so the
    // view needs no further setup.
    private val binding: UnselectableTravelerBinding =
        UnselectableTravelerBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    fun bindPassenger(passengerResponse: PassengerResponse) {
        // A null first or last name is replaced with an empty string before formatting, so it
        // never prints as "null".
        binding.travelerName.text = String.format(
            "%s %s", TextUtils.formatName(passengerResponse.firstName.orEmpty()),
            TextUtils.formatName(passengerResponse.lastName.orEmpty())
        )

        // Travelers sharing a name are told apart by their date of birth
        if (passengerResponse.duplicateNameInParty) {
            val dateInputFormatter =
                SimpleDateFormat(
                    "yyyyMMdd",
                    Locale.getDefault()
                )
            val outputFormatter =
                SimpleDateFormat(
                    "MM/dd/yyyy", Locale.getDefault()
                )
            try {
                // The date must be in yyyyMMdd form. For example, "19850312" parses and is shown
                // as "03/12/1985". A null birth date becomes an empty string, which fails to
                // parse.
                val date =
                    dateInputFormatter.parse(passengerResponse.dateOfBirth.orEmpty()) ?: Date()
                binding.travelerDateOfBirth.text =
                    context.getString(
                        StringResources.dob_arg1, outputFormatter.format(
                            date
                        )
                    )
                binding.travelerDateOfBirth.visibility =
                    View.VISIBLE
            } catch (e: ParseException) {
                // If parsing fails, the date row's text and visibility are left unchanged.
                e.printStackTrace()
            }

        }
        // The lambda ignores its argument and reads passengerResponse.infant again for each name
        // part.
        passengerResponse.infant?.let {
            binding.travelerInfant.text =
                context.getString(
                    StringResources.plus_infant_label, TextUtils.formatName(passengerResponse.infant?.firstName.orEmpty()),
                    TextUtils.formatName(passengerResponse.infant?.lastName.orEmpty())
                )
            binding.travelerInfant.visibility =
                View.VISIBLE
        }
        // The count of ordinals is the number of extra seats. Exactly one uses the singular
        // string. For example, three ordinals pass 3 to arg1_extra_seat. A null or empty list
        // leaves the row untouched.
        passengerResponse.exstPassengerOrdinals?.let {
            if (it.isNullOrEmpty().not()) {
                val extraSeatCount =
                    it.size
                if (extraSeatCount == 1) {
                    binding.travelerExtraSeat.text =
                        resources.getString(StringResources.extra_seat
                        )
                } else {
                    binding.travelerExtraSeat.text =
                        resources.getString(StringResources.arg1_extra_seat,
                            extraSeatCount
                        )
                }
                binding.travelerExtraSeat.visibility = View.VISIBLE
            }
        }
    }
}
