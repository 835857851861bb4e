/*
 * Builds the warning text shown on the seat map while seats load, from two flags set by
 * setSeatFlags. Each flag adds a section made of a bold, blue, enlarged header line and a plain
 * message. When both are set, the paid-seats section comes first and a blank line separates the
 * two. setSeatFlags marks content ready only when at least one flag is true.
 */
package com.ralriren.android.features.checkin.fragment.overlays.seatmap

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import strings.StringResources
import lookup.ColorLookup
import lookup.StringLookup
import colors.ColorResources

class CheckInSeatMapLoadingViewModel(
    private val stringLookup: StringLookup,
    private val colorLookup: ColorLookup
) : CheckInSeatMapBaseViewModel(stringLookup) {

    // Data
    private var paidSeatsOnly: Boolean = false
    /**
     * Together with paidSeatsOnly, decides which sections buildWarningText emits; both start
     * false, so the text is empty until setSeatFlags runs.
     */
    private var extraSeat: Boolean = false

    override fun buildWarningText(): SpannableString {
        val spannable = SpannableStringBuilder()
        if (paidSeatsOnly) {
            val paidSeatsString =
                stringLookup.getString(StringResources.native_booking_seat_map_warning_only_paid_seats_left_header)
            val paidSeatsSpan = SpannableString(paidSeatsString)
            paidSeatsSpan.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                paidSeatsString.length,
                0
            )
            paidSeatsSpan.setSpan(
                ForegroundColorSpan(colorLookup.color(ColorResources.core_resources_theme_core_blue)),
                0,
                paidSeatsString.length,
                0
            )
            // All three spans share the header's exact range, so only the header is styled and the
            // message appended after it stays plain.
            paidSeatsSpan.setSpan(
                RelativeSizeSpan(1.143f),
                0,
                paidSeatsString.length,
                0
            )
            spannable.append(paidSeatsSpan)
            spannable.append("\n")
            spannable.append(stringLookup.getString(StringResources.native_booking_seat_map_warning_only_paid_seats_left_message))
        }

        if (extraSeat) {
            // Adds the blank line only when a paid-seats section precedes it, so a lone extra-seat
            // section starts at index 0.
            if (paidSeatsOnly) {
                spannable.append("\n\n")
            }

            val extraSeatString = stringLookup.getString(StringResources.extra_seats)
            val extraSeatSpan = SpannableString(extraSeatString)
            extraSeatSpan.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                extraSeatString.length,
                0
            )
            extraSeatSpan.setSpan(
                ForegroundColorSpan(colorLookup.color(ColorResources.core_resources_theme_core_blue)),
                0,
                extraSeatString.length,
                0
            )
            extraSeatSpan.setSpan(
                RelativeSizeSpan(1.143f),
                0,
                extraSeatString.length,
                0
            )
            spannable.append(extraSeatSpan)
            spannable.append("\n")
            spannable.append(stringLookup.getString(StringResources.native_booking_seat_map_warning_extra_seats_message))
        }

        // With both flags false this returns an empty SpannableString.
        return SpannableString.valueOf(spannable)
    }

    fun setSeatFlags(isPaidSeatsOnly: Boolean, extraSeat: Boolean) {
        this.paidSeatsOnly = isPaidSeatsOnly
        this.extraSeat = extraSeat

        // When both flags are false, contentReady is left unchanged rather than reset, so an
        // earlier true remains.
        if (isPaidSeatsOnly || extraSeat) {
            contentReady.value = true
        }
    }
}
