/*
 * Builds the seat-map overlay notice from two flags: one saying extra seats are involved, the
 * other saying only paid seats are left. setLoadingFlags stores the flags and shows the overlay
 * when either is set. It never sets visibility to false, so calling it with both flags false
 * leaves visibility as it was. getWarningText reads the flags at call time, so it should be called
 * after setLoadingFlags.
 */
package com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.seatmap

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.utilities.resources.ColorResolver
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

class CheckInSeatMapLoadingViewModel(
    private val stringLookup: StringLookup,
    private val colorLookup: ColorResolver) : CheckInSeatMapOverlayViewModel(stringLookup) {

    /**
     * Both flags start false, so the warning is empty until setLoadingFlags is called.
     */
    private var showPaidSeatsOnly: Boolean = false
    private var showExtraSeat: Boolean = false

    /**
     * With both flags set the extra-seat block comes first, and its message is followed by a line
     * break before the paid header. With neither set the result is empty.
     */
    override fun getWarningText(): SpannableString {

        val warningBuilder = SpannableStringBuilder()

        if (showExtraSeat) {
            val extraSeatsHeaderText: String = stringLookup.getString(R.string.native_booking_seat_map_warning_extra_seats_header)
            // Each header is bold, in the theme's core blue and 1.143 times the normal size over
            // its whole length. The message after it keeps the default styling.
            val spannableExtraSeatsHeaderText = SpannableString(extraSeatsHeaderText).apply {
                setSpan(StyleSpan(Typeface.BOLD), 0, extraSeatsHeaderText.length, 0)
                setSpan(ForegroundColorSpan(colorLookup.getColor(R.color.theme_core_blue)), 0, extraSeatsHeaderText.length, 0)
                setSpan(RelativeSizeSpan(1.143f), 0, extraSeatsHeaderText.length, 0)
            }
            warningBuilder.append(spannableExtraSeatsHeaderText)
            warningBuilder.append("\n")
            warningBuilder.append(stringLookup.getString(R.string.native_booking_seat_map_warning_extra_seats_message))
        }

        if (showPaidSeatsOnly) {
            val paidSeatsHeaderText: String = stringLookup.getString(R.string.native_booking_seat_map_warning_only_paid_seats_left_header)
            val spannablePaidSeatsHeaderText = SpannableString(paidSeatsHeaderText).apply {
                setSpan(StyleSpan(Typeface.BOLD), 0, paidSeatsHeaderText.length, 0)
                setSpan(ForegroundColorSpan(colorLookup.getColor(R.color.theme_core_blue)), 0, paidSeatsHeaderText.length, 0)
                setSpan(RelativeSizeSpan(1.143f), 0, paidSeatsHeaderText.length, 0)
            }

            if (showExtraSeat) {
                warningBuilder.append("\n")
            }
            warningBuilder.append(spannablePaidSeatsHeaderText)
            warningBuilder.append("\n")
            warningBuilder.append(stringLookup.getString(R.string.native_booking_seat_map_warning_only_paid_seats_left_message))
        }

        return SpannableString.valueOf(warningBuilder)
    }

    /**
     * The flags are stored before the visibility check so that a later getWarningText call builds
     * from the same values.
     */
    fun setLoadingFlags(isPaidSeatsOnly: Boolean, extraSeat: Boolean) {
        showPaidSeatsOnly = isPaidSeatsOnly
        showExtraSeat = extraSeat

        if (showPaidSeatsOnly || showExtraSeat) {
            overlayVisibility().value = true
        }
    }
}
