/*
 * Builds the text for a check-in seat detail overlay from one seat response: a button label
 * carrying the passenger's cost, a warning body and a bold price line. setSeatData stores the
 * seat, the assigned seat, the cabin type and the passenger index, sets buttonText from
 * buildCostText and then sets contentReady. buildWarningText and buildPriceText read only those
 * stored fields, so they reflect whatever setSeatData last received. Every cost lookup uses the
 * passenger index turned into a string as the key into the response's cost map, and a missing
 * entry counts as 0.
 */
package com.ralriren.android.features.checkin.fragment.overlays.seatmap

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.ralriren.android.data.remote.model.checkin.SeatCharacteristic
import com.ralriren.android.data.remote.model.checkin.response.SeatResponse
import strings.StringResources
import formatting.BulletSpan
import formatting.CurrencyFormatter
import formatting.SeatMessages
import lookup.StringLookup
import java.util.Locale

class CheckInSeatMapDefaultViewModel(private val stringLookup: StringLookup) : CheckInSeatMapBaseViewModel(stringLookup) {

    // Data
    private var seatResponse: SeatResponse? = null
    /**
     * Only its nullness is read: a non-null assigned seat allows the refund note for paid premium
     * seats in buildWarningText.
     */
    private var assignedSeat: SeatResponse? = null
    private var cabinType: String? = null
    /**
     * Index of the passenger being shown; its string form keys both the cost map and the
     * evenMoreSpeedStatus map.
     */
    private var selectedPassenger: Int = 0

    /**
     * Label for the overlay button; without a seat response it is just the ok string, with no
     * amount.
     */
    private fun buildCostText(): String {
        val response = seatResponse ?: return stringLookup.getString(StringResources.ok)

        // A passenger with no entry costs 0: for cost {"0": 25} and selectedPassenger 1 the key
        // "1" misses and the label shows a zero amount.
        val cost = response.cost[selectedPassenger.toString()] ?: 0F

        // Locale.US fixes how the template itself is formatted whatever the device locale is; the
        // amount is already a string from CurrencyFormatter.
        return String.format(
            Locale.US,
            stringLookup.getString(StringResources.native_booking_seat_selection_warning_button_text_currency),
            response.currency?.let { CurrencyFormatter.formatAmount(it, cost) }
        )
    }

    /**
     * Assembles the warning body in a fixed order: headed bullet list of seat characteristics,
     * premium or refund notes, the exit-row message, then the studio block.
     */
    override fun buildWarningText(): SpannableString {
        val spannable = SpannableStringBuilder()

        // Each recognised characteristic adds one bulleted line; characteristics not listed fall
        // to the empty else branch and add nothing.
        seatResponse?.transformSeatCharacteristics()?.let {
            it.forEach { seatCharacteristic ->
                when (seatCharacteristic) {
                    SeatCharacteristic.NO_RECLINE -> spannable.append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(StringResources.native_booking_seat_selection_warning_no_recline_message))
                        append("\n")
                        // The span covers the whole line including its newline;
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later to the outer builder
                        // from being pulled into this bullet.
                        setSpan(BulletSpan(1), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                    SeatCharacteristic.LIMITED_RECLINE -> spannable.append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(StringResources.native_booking_seat_selection_warning_limited_recline_message))
                        append("\n")
                        setSpan(BulletSpan(1), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                    SeatCharacteristic.NARROW -> spannable.append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(StringResources.native_booking_seat_selection_warning_narrow_message))
                        append("\n")
                        setSpan(BulletSpan(1), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                    SeatCharacteristic.NO_WINDOW -> spannable.append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(StringResources.native_booking_seat_selection_warning_no_window_message))
                        append("\n")
                        setSpan(BulletSpan(1), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                    SeatCharacteristic.TRAY_IN_ARM -> spannable.append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(StringResources.native_booking_seat_selection_warning_tray_in_arm_message))
                        append("\n")
                        setSpan(BulletSpan(1), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                    SeatCharacteristic.FIXED_ARM_REST -> spannable.append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(StringResources.native_booking_seat_selection_warning_fixed_arm_rest_message))
                        append("\n")
                        setSpan(BulletSpan(1), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                    SeatCharacteristic.NO_UNDER_SEAT_STOWAGE -> spannable.append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(StringResources.native_booking_seat_selection_warning_no_underseat_message))
                        append("\n")
                        setSpan(BulletSpan(1), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                    SeatCharacteristic.IN_ARM_VIDEO -> spannable.append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(StringResources.native_booking_seat_selection_warning_in_arm_tv_message))
                        append("\n")
                        setSpan(BulletSpan(1), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                    // EXIT appears both as a bullet here and, further down, as the longer exit-row
                    // message.
                    SeatCharacteristic.EXIT -> spannable.append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(StringResources.native_booking_seat_selection_warning_exit_row))
                        append("\n")
                        setSpan(BulletSpan(1), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                    else -> {}
                }
            }
        }

        // The header is added only when at least one bullet was written. Inserting the newline at
        // 0 before the header leaves "header\n" ahead of the bullets; the reverse order would put
        // the newline before the header. The insert shifts the existing bullet spans along with
        // their text.
        if (spannable.isNotEmpty()) {
            spannable.insert(0, "\n")
            spannable.insert(0, stringLookup.getString(StringResources.native_booking_seat_selection_warning_main_message))
            spannable.append("\n")
        }

        // With no session or static text, each message below becomes an empty string, but its
        // "\n\n" separator is still appended.
        val seatMaps = checkInSession()?.staticText
        if (seatResponse?.hasCharacteristic(SeatCharacteristic.PREMIUM) == true) {
            // The selected passenger's Even More Speed status picks the message variants
            val priSec = seatResponse?.evenMoreSpeedStatus?.get(selectedPassenger.toString())
            // The two lists differ only by NO_EMS_PRESENT. NO_EMS_PRESENT gets the WithEmspeed
            // base message and no priority-security note. PENDING, HD and ADD get both. Any other
            // status, including a missing entry (null), gets the NoEmspeed message and no note.
            val ineligibleSpeeds = listOf("NO_EMS_PRESENT", "PENDING", "HD", "ADD")
            val waivedSpeeds = listOf("PENDING", "HD", "ADD")

            if (priSec in ineligibleSpeeds) {
                spannable.append(SeatMessages.message(seatMaps?.checkinSeatmapEmspaceBaseMsgWithEmspeed ?: ""))
            } else {
                spannable.append(SeatMessages.message(seatMaps?.checkinSeatmapEmspaceBaseMsgNoEmspeed ?: ""))
            }

            if (priSec in waivedSpeeds) {
                spannable.append(seatMaps?.checkinSeatmapEmspaceNotWaivedPrioritySecurity ?: "")
                spannable.append("\n\n")
            }

            // For premium seats the refund note needs both an assigned seat and a positive cost
            // for this passenger; a cost of 0 or a missing entry skips it.
            val hasAssignedSeat = assignedSeat != null
            val cost: Float = seatResponse?.cost?.get(selectedPassenger.toString()) ?: 0f
            if (hasAssignedSeat && cost > 0) {
                spannable.append(seatMaps?.checkinSeatmapEmspaceNoteRefund ?: "")
                spannable.append("\n\n")
            }
        } else {
            // Non-premium seats, and a null seat response, always get the refund note.
            spannable.append(seatMaps?.checkinSeatmapEmspaceNoteRefund ?: "")
            spannable.append("\n\n")
        }

        if (seatResponse?.hasCharacteristic(SeatCharacteristic.EXIT) == true) {
            spannable.append(stringLookup.getString(StringResources.native_booking_seat_selection_warning_exit_row_message))
            spannable.append("\n\n")
        }

        // Plain string comparison on the group id; a null response never matches.
        if (seatResponse?.seatGroupId == "MINT_STUDIO_SEAT") {
            // The base text is appended with no newline of its own and no bullet, unlike the five
            // bullet lines after it.
            spannable.append(SpannableStringBuilder().apply {
                append(stringLookup.getString(StringResources.native_booking_seat_selection_warning_mint_studio_message_base))
            })

            spannable.append(SpannableStringBuilder().apply {
                append(stringLookup.getString(StringResources.native_booking_seat_selection_warning_mint_studio_message_bullet_1))
                append("\n")
                setSpan(BulletSpan(1), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            })

            spannable.append(SpannableStringBuilder().apply {
                append(stringLookup.getString(StringResources.native_booking_seat_selection_warning_mint_studio_message_bullet_2))
                append("\n")
                setSpan(BulletSpan(1), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            })

            spannable.append(SpannableStringBuilder().apply {
                append(stringLookup.getString(StringResources.native_booking_seat_selection_warning_mint_studio_message_bullet_3))
                append("\n")
                setSpan(BulletSpan(1), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            })

            spannable.append(SpannableStringBuilder().apply {
                append(stringLookup.getString(StringResources.native_booking_seat_selection_warning_mint_studio_message_bullet_4))
                append("\n")
                setSpan(BulletSpan(1), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            })

            spannable.append(SpannableStringBuilder().apply {
                append(stringLookup.getString(StringResources.native_booking_seat_selection_warning_mint_studio_message_bullet_5))
                append("\n")
                setSpan(BulletSpan(1), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            })

            // Closes the studio block with the same blank-line spacing used after the other notes.
            spannable.append(SpannableStringBuilder().apply {
                append("\n\n")
            })
        }

        // Copies the builder's text and spans into a SpannableString for the return type.
        return SpannableString.valueOf(spannable)
    }

    /**
     * The branches are checked in priority order: studio seat, PREMIUM_PLUS, PREMIUM,
     * PREFERRED_SEAT, EXIT, then any other paid seat. A seat with both PREMIUM_PLUS and PREMIUM
     * uses the PREMIUM_PLUS template. Returns null when the last branch finds a zero cost, which
     * includes a null seat response.
     */
    override fun buildPriceText(): SpannableString? {
        var text: SpannableString? = null

        if (seatResponse?.seatGroupId == "MINT_STUDIO_SEAT") {
            val cost: Float = seatResponse?.cost?.get(selectedPassenger.toString()) ?: 0f
            val currency = seatResponse?.currency

            val currencyText = String.format(
                Locale.US,
                stringLookup.getString(StringResources.native_booking_seat_selection_warning_mint_studio_cost),
                currency?.let { CurrencyFormatter.formatPrice(it, cost) }
            )

            text = SpannableString(currencyText)
            // The bold span starts at the first occurrence of the currency symbol and stops one
            // character before the end of the text, since the end index is length - 1 and
            // exclusive. With no currency it starts at 0.
            text.setSpan(
                StyleSpan(Typeface.BOLD), currency?.symbol?.let { currencyText.indexOf(it) }
                    ?: 0, currencyText.length - 1, 0
            )
        } else if (seatResponse?.hasCharacteristic(SeatCharacteristic.PREMIUM_PLUS) == true) {
            val cost: Float = seatResponse?.cost?.get(selectedPassenger.toString()) ?: 0f
            val currency = seatResponse?.currency

            val currencyText = String.format(
                Locale.US,
                stringLookup.getString(StringResources.native_booking_seat_selection_warning_additional_ems_plus_cost),
                currency?.let { CurrencyFormatter.formatPrice(it, cost) }
            )

            text = SpannableString(currencyText)
            text.setSpan(
                StyleSpan(Typeface.BOLD), currency?.symbol?.let { currencyText.indexOf(it) }
                    ?: 0, currencyText.length - 1, 0
            )
        } else if (seatResponse?.hasCharacteristic(SeatCharacteristic.PREMIUM) == true) {
            val cost: Float = seatResponse?.cost?.get(selectedPassenger.toString()) ?: 0f
            val currency = seatResponse?.currency

            val currencyText = String.format(
                Locale.US,
                stringLookup.getString(StringResources.native_booking_seat_selection_warning_additional_cost),
                currency?.let { CurrencyFormatter.formatPrice(it, cost) }
            )

            text = SpannableString(currencyText)
            text.setSpan(
                StyleSpan(Typeface.BOLD), currency?.symbol?.let { currencyText.indexOf(it) }
                    ?: 0, currencyText.length - 1, 0
            )
        } else if (seatResponse?.hasCharacteristic(SeatCharacteristic.PREFERRED_SEAT) == true) {
            val cost: Float = seatResponse?.cost?.get(selectedPassenger.toString()) ?: 0f
            val currency = seatResponse?.currency

            val preferredText = currency?.let { CurrencyFormatter.formatPrice(it, cost) }
            val currencyText = String.format(
                Locale.US,
                stringLookup.getString(StringResources.native_booking_seat_selection_warning_additional_preferred_paid_seat_cost),
                preferredText
            )

            text = SpannableString(currencyText)
            // Unlike the other branches, this bolds exactly the formatted price: for "Add $30.00"
            // it finds the price at index 4 and ends at 4 + 6 = 10.
            text.setSpan(
                StyleSpan(Typeface.BOLD),
                preferredText?.let { currencyText.indexOf(it) } ?: 0,
                preferredText?.let { currencyText.indexOf(it) + it.length } ?: 0, 0
            )
        } else if (seatResponse?.hasCharacteristic(SeatCharacteristic.EXIT) == true) {
            // The exit-row branch shows a fixed header with no amount and no styling.
            text = SpannableString(stringLookup.getString(StringResources.native_booking_seat_selection_warning_exit_row_header))
        } else {
            val cost: Float = seatResponse?.cost?.get(selectedPassenger.toString()) ?: 0f

            // A free ordinary seat shows no price line at all, so the caller receives null.
            if (cost == 0f) return text

            val currency = seatResponse?.currency
            val currencyText = String.format(
                Locale.US,
                stringLookup.getString(StringResources.native_booking_seat_selection_warning_additional_paid_seat_cost),
                currency?.let { CurrencyFormatter.formatPrice(it, cost) }
            )

            text = SpannableString(currencyText)
            text.setSpan(
                StyleSpan(Typeface.BOLD), currency?.symbol?.let { currencyText.indexOf(it) }
                    ?: 0, currencyText.length - 1, 0
            )
        }

        return text
    }

    /**
     * Entry point that must run before the build methods mean anything; each call replaces all
     * four fields together.
     */
    fun setSeatData(
        seatResponse: SeatResponse?,
        assignedSeat: SeatResponse?,
        cabinType: String?,
        selectedPassenger: Int
    ) {
        this.seatResponse = seatResponse
        this.assignedSeat = assignedSeat
        this.cabinType = cabinType
        this.selectedPassenger = selectedPassenger

        // Only the button text is pushed out here; the warning and price texts are built each time
        // they are called.
        buttonText.value = buildCostText()
        // Set even when seatResponse is null, so the overlay can show with just the ok label.
        contentReady.value = true
    }
}
