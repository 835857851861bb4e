/*
 * Builds the text for the seat-map overlay shown when a seat is picked: a styled warning body, a
 * cost line and a button label. setSeatData stores the chosen seat, the passenger's currently
 * assigned seat and the passenger index, then sets the button label and makes the overlay visible
 * through the inherited holders. getWarningText and getCostText read that stored state each time
 * they are called, so they reflect the last setSeatData call. Before any such call seat is null,
 * so the warning is empty and the cost text is null. Per-passenger values such as cost and status
 * come from maps keyed by the passenger index as a string.
 */
package com.ralriren.RalriRenAndroid.features.checkin.fragment.overlays.seatmap

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.SeatCharacteristic
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.SeatResponse
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetStaticStringsUseCase
import com.ralriren.RalriRenAndroid.utilities.FeeFormatter.formatCurrency
import com.ralriren.RalriRenAndroid.utilities.FeeFormatter.formatCurrencyValue
import com.ralriren.RalriRenAndroid.utilities.HtmlFormatter
import com.ralriren.RalriRenAndroid.utilities.WarningSpan
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup

import java.util.Locale

class CheckInSeatMapDefaultViewModel(
        private val stringLookup: StringLookup,
        private val getStaticStringsUseCase: GetStaticStringsUseCase
) : CheckInSeatMapOverlayViewModel(stringLookup) {

    /**
     * Seat the overlay describes; null until setSeatData runs, and every builder treats null as
     * "no seat".
     */
    private var seat: SeatResponse? = null
    /**
     * Seat the passenger already holds; read only by the refund-note check in getWarningText.
     */
    private var assignedSeat: SeatResponse? = null
    private var cabinType: String? = null
    /**
     * Index of the passenger the overlay is for; its string form is the map key, so passenger 0
     * reads the entries under "0".
     */
    private var selectedPassenger: Int = 0

    /**
     * Sections are appended in a fixed order: characteristic bullets, then the intro prepended to
     * them, then the premium messages, the exit-row paragraph and the studio-seat terms. Each
     * bullet is styled on its own inner builder, so WarningSpan(1) covers only that bullet's text
     * and newline, and appending the inner builder keeps the span.
     */
    override fun getWarningText(): SpannableString {
        val warningBuilder = SpannableStringBuilder()
        // Bullets follow the order of transformSeatCharacteristics. Characteristics without a case
        // add nothing, and a characteristic repeated in that list would be listed twice.
        seat?.transformSeatCharacteristics()?.forEach { characteristic ->
            when (characteristic) {
                SeatCharacteristic.NO_RECLINE -> warningBuilder.apply {
                    append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(R.string.native_booking_seat_selection_warning_no_recline_message))
                        append("\n")
                        setSpan(WarningSpan(1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                }
                SeatCharacteristic.FIXED_ARM_REST -> warningBuilder.apply {
                    append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(R.string.native_booking_seat_selection_warning_fixed_arm_rest_message))
                        append("\n")
                        setSpan(WarningSpan(1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                }
                SeatCharacteristic.LIMITED_RECLINE -> warningBuilder.apply {
                    append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(R.string.native_booking_seat_selection_warning_limited_recline_message))
                        // Only this bullet ends with a blank line, so an empty line follows it in
                        // the list.
                        append("\n\n")
                        setSpan(WarningSpan(1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                }
                SeatCharacteristic.NARROW -> warningBuilder.apply {
                    append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(R.string.native_booking_seat_selection_warning_narrow_message))
                        append("\n")
                        setSpan(WarningSpan(1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                }
                SeatCharacteristic.NO_WINDOW -> warningBuilder.apply {
                    append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(R.string.native_booking_seat_selection_warning_no_window_message))
                        append("\n")
                        setSpan(WarningSpan(1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                }
                SeatCharacteristic.TRAY_IN_ARM -> warningBuilder.apply {
                    append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(R.string.native_booking_seat_selection_warning_tray_in_arm_message))
                        append("\n")
                        setSpan(WarningSpan(1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                }
                SeatCharacteristic.NO_UNDER_SEAT_STOWAGE -> warningBuilder.apply {
                    append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(R.string.native_booking_seat_selection_warning_no_underseat_message))
                        append("\n")
                        setSpan(WarningSpan(1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                }
                SeatCharacteristic.IN_ARM_VIDEO -> warningBuilder.apply {
                    append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(R.string.native_booking_seat_selection_warning_in_arm_tv_message))
                        append("\n")
                        setSpan(WarningSpan(1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                }
                // This exit bullet is separate from the longer exit-row paragraph that is appended
                // later when hasCharacteristic(EXIT) is true.
                SeatCharacteristic.EXIT -> warningBuilder.apply {
                    append(SpannableStringBuilder().apply {
                        append(stringLookup.getString(R.string.native_booking_seat_selection_warning_exit_row))
                        append("\n")
                        setSpan(WarningSpan(1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                }
                else -> Unit
            }
        }

        // The intro can only be added after the loop, because only then is it known whether any
        // bullet was written. It is inserted at index 0 with no WarningSpan, so it reads as a
        // plain heading above the bullets.
        if (warningBuilder.isNotEmpty()) {
            warningBuilder.insert(
                    0,
                    stringLookup.getString(R.string.native_booking_seat_selection_warning_main_message) + "\n"
            )

            // This blank line separates the bullet list from whatever section follows.
            warningBuilder.append("\n")
        }

        // The premium block picks its messages from static strings that may be missing. Each
        // message falls back to an empty string through orEmpty, so a null response adds only the
        // blank-line separators.
        if (seat?.hasCharacteristic(SeatCharacteristic.PREMIUM) == true) {
            val staticTextResponse = getStaticStringsUseCase.blocking()

            // Even More Speed status of the selected passenger, keyed by passenger index
            val emSpaceStatus = seat?.evenMoreSpeedStatus?.get(selectedPassenger.toString())
            // These are the statuses that choose the base message with speed. The waived-note list
            // below is the same list without "NO_EMS_PRESENT".
            val displayEmSpaceStatus = listOf("NO_EMS_PRESENT", "PENDING", "HD", "ADD")
            val waivedMessageEmSpaceStatus = listOf("PENDING", "HD", "ADD")

            // Example: "PENDING" gives the with-speed base message and the waived note, and
            // "NO_EMS_PRESENT" gives the with-speed base message only. A null status, for a
            // passenger with no map entry, or any other value gives the no-speed message and no
            // note.
            if (displayEmSpaceStatus.contains(emSpaceStatus)) {
                warningBuilder.append(HtmlFormatter.format(staticTextResponse?.checkinSeatmapEmspaceBaseMsgWithEmspeed.orEmpty()))
            } else {
                warningBuilder.append(HtmlFormatter.format(staticTextResponse?.checkinSeatmapEmspaceBaseMsgNoEmspeed.orEmpty()))
            }

            if (waivedMessageEmSpaceStatus.contains(emSpaceStatus)) {
                warningBuilder.append(staticTextResponse?.checkinSeatmapEmspaceNoteWaivedEmspeed.orEmpty())
                warningBuilder.append("\n\n")
            }

            // The refund note needs both conditions: the passenger already holds a PREMIUM seat,
            // and the new seat costs this passenger more than zero. A missing cost counts as 0, so
            // no note is added.
            if (assignedSeat?.hasCharacteristic(SeatCharacteristic.PREMIUM) == true && (seat?.cost?.get(selectedPassenger.toString()) ?: 0.00F) > 0.00F) {
                warningBuilder.append(staticTextResponse?.checkinSeatmapEmspaceNoteRefund.orEmpty())
                warningBuilder.append("\n\n")
            }
        }

        if (seat?.hasCharacteristic(SeatCharacteristic.EXIT) == true) {

            warningBuilder.append(stringLookup.getString(R.string.native_booking_seat_selection_warning_exit_row_message))

            warningBuilder.append("\n\n")
        }

        // The studio-seat terms are a plain base line with no trailing newline, then five bullets
        // styled like the characteristic bullets, then a blank line.
        if (seat?.seatGroupId == "MINT_STUDIO_SEAT") {

            val mintBaseAgreement = SpannableStringBuilder()
                    .apply {
                        append(stringLookup.getString(R.string.native_booking_seat_selection_warning_mint_studio_message_base))
                    }

            warningBuilder.append(mintBaseAgreement)

            val tncOne = SpannableStringBuilder()
                    .apply {
                        append(stringLookup.getString(R.string.native_booking_seat_selection_warning_mint_studio_message_bullet_1))
                        append("\n")
                        setSpan(WarningSpan(1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

            warningBuilder.append(tncOne)

            val tncTwo = SpannableStringBuilder()
                    .apply {
                        append(stringLookup.getString(R.string.native_booking_seat_selection_warning_mint_studio_message_bullet_2))
                        append("\n")
                        setSpan(WarningSpan(1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

            warningBuilder.append(tncTwo)

            val tncThree = SpannableStringBuilder()
                    .apply {
                        append(stringLookup.getString(R.string.native_booking_seat_selection_warning_mint_studio_message_bullet_3))
                        append("\n")
                        setSpan(WarningSpan(1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

            warningBuilder.append(tncThree)

            val tncFour = SpannableStringBuilder()
                    .apply {
                        append(stringLookup.getString(R.string.native_booking_seat_selection_warning_mint_studio_message_bullet_4))
                        append("\n")
                        setSpan(WarningSpan(1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

            warningBuilder.append(tncFour)

            val tncFive = SpannableStringBuilder()
                    .apply {
                        append(stringLookup.getString(R.string.native_booking_seat_selection_warning_mint_studio_message_bullet_5))
                        append("\n")
                        setSpan(WarningSpan(1), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

            warningBuilder.append(tncFive)

            warningBuilder.append("\n\n")
        }

        // The builder is returned as a SpannableString, so the spans set above reach the view.
        return SpannableString.valueOf(warningBuilder)
    }

    /**
     * Works out the button label. A null seat, or a seat that is neither a studio seat nor
     * premium, gets the plain OK text. A studio seat, or one with PREMIUM or PREMIUM_PLUS, gets
     * the price label filled with this passenger's cost, and a missing cost is shown as 0.
     */
    private fun getSeatWarningMessage(): String {
        val seat = this.seat ?: return stringLookup.getString(R.string.checkin_ok)

        return if (seat.seatGroupId == "MINT_STUDIO_SEAT") {
            val value = seat.cost?.get(selectedPassenger.toString()) ?: 0f

            // Locale.US keeps format from applying the device locale's number conventions to the
            // template.
            java.lang.String.format(
                    Locale.US,
                    stringLookup.getString(R.string.native_booking_seat_selection_warning_button_text_currency),
                    seat.currency?.formatCurrency(value)
            )
        } else if (seat.hasCharacteristic(SeatCharacteristic.PREMIUM) || seat.hasCharacteristic(SeatCharacteristic.PREMIUM_PLUS)) {
            val value = seat.cost?.get(selectedPassenger.toString()) ?: 0f

            java.lang.String.format(
                    Locale.US,
                    stringLookup.getString(R.string.native_booking_seat_selection_warning_button_text_currency),
                    seat.currency?.formatCurrency(value)
            )
        } else {
            stringLookup.getString(R.string.checkin_ok)
        }
    }

    /**
     * The first matching case wins: studio seat, then PREMIUM_PLUS, then PREMIUM, then EXIT. A
     * seat that is both PREMIUM_PLUS and PREMIUM gets the plus wording, and a seat matching none
     * gets null.
     */
    override fun getCostText(): SpannableString? {
        var string: String? = null
        var costText: SpannableString? = null

        when {
            seat?.seatGroupId == "MINT_STUDIO_SEAT" -> {
                val value = seat?.cost?.get(selectedPassenger.toString()) ?: 0f

                string = java.lang.String.format(
                        Locale.US,
                        stringLookup.getString(R.string.native_booking_seat_selection_warning_mint_studio_cost),
                        seat?.currency?.formatCurrencyValue(value)
                )

                // The bold span runs from the first currency symbol up to, but not including, the
                // last character. For a 20-character string with the symbol at index 12,
                // characters 12 to 18 are bold.
                costText = SpannableString(string).apply {
                    setSpan(
                            StyleSpan(Typeface.BOLD),
                            string.indexOf(seat?.currency?.symbol.orEmpty()),
                            string.length - 1,
                            0
                    )
                }
            }
            seat?.hasCharacteristic(SeatCharacteristic.PREMIUM_PLUS) == true -> {
                val value = seat?.cost?.get(selectedPassenger.toString()) ?: 0f

                string = java.lang.String.format(
                        Locale.US,
                        stringLookup.getString(R.string.native_booking_seat_selection_warning_additional_ems_plus_cost),
                        seat?.currency?.formatCurrencyValue(value)
                )

                costText = SpannableString(string).apply {
                    setSpan(
                            StyleSpan(Typeface.BOLD),
                            string.indexOf(seat?.currency?.symbol.orEmpty()),
                            string.length - 1,
                            0
                    )
                }
            }
            seat?.hasCharacteristic(SeatCharacteristic.PREMIUM) == true -> {
                val value = seat?.cost?.get(selectedPassenger.toString()) ?: 0f

                string = java.lang.String.format(
                        Locale.US,
                        stringLookup.getString(R.string.native_booking_seat_selection_warning_additional_cost),
                        seat?.currency?.formatCurrencyValue(value)
                )

                costText = SpannableString(string).apply {
                    setSpan(
                            StyleSpan(Typeface.BOLD),
                            string.indexOf(seat?.currency?.symbol.orEmpty()),
                            string.length - 1,
                            0
                    )
                }
            }
            // Exit-row seats show only a header and no price.
            seat?.hasCharacteristic(SeatCharacteristic.EXIT) == true -> {
                costText = SpannableString(stringLookup.getString(R.string.native_booking_seat_selection_warning_exit_row_header))
            }
        }

        return costText
    }

    /**
     * The fields must be assigned before getSeatWarningMessage runs, because it reads them. The
     * overlay is made visible on every call, including when seatResponse is null, and then the
     * button shows the OK text.
     */
    fun setSeatData(seatResponse: SeatResponse?, assignedSeat: SeatResponse?, cabinType: String?, selectedPassenger: Int) {
        seat = seatResponse
        this.assignedSeat = assignedSeat
        this.cabinType = cabinType
        this.selectedPassenger = selectedPassenger

        buttonText().value = getSeatWarningMessage()
        overlayVisibility().value = true
    }
}
