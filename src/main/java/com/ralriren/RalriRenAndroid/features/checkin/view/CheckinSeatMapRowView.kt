/*
 * Renders one seat-map row as a horizontal layout of seat check boxes, exit markers, a row number
 * and a cabin-dependent background. bind stores all the row state in fields and detaches the seat
 * listeners. It then runs applyCabinBackground, setupSeatBoxes, applySeatDrawables and
 * updateExitRowVisibility in that order, then reattaches the listener and sets the padding.
 * setupSeatBoxes picks which laid-out boxes stand for the row's seats and tags each box with its
 * SeatResponse. applySeatDrawables finds boxes through those tags, so it has to run second. A
 * later bind overwrites visibility and checked state left by an earlier one only in the branches
 * that set them.
 */
package com.ralriren.RalriRenAndroid.features.checkin.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat

import com.ralriren.databinding.CheckinSeatMapRowBinding

import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.SeatCharacteristic
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.SeatResponse
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.SeatRowResponse
import com.ralriren.RalriRenAndroid.features.checkin.adapter.SeatMapAdapter
import com.ralriren.RalriRenAndroid.domain.fare.model.FareType
import com.ralriren.databinding.features.checkin.view.SeatCheckBox

class CheckinSeatMapRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rowType: SeatMapAdapter.RowType? = null
    /**
     * assignedSeat and selectedSeat are matched against row seats by seatNum in isAssignedSeat and
     * isSelectedSeat. applySeatDrawables also uses direct equality with selectedSeat.
     */
    private var assignedSeat: SeatResponse? = null
    private var selectedSeat: SeatResponse? = null
    private var row: SeatRowResponse? = null
    private var cabinType: String? = null
    /**
     * Seat numbers in blockedSeats are disabled in applySeatDrawables even when their type is
     * available. Both lists are empty, never null, after bind.
     */
    private var blockedSeats: List<String> = emptyList()
    private var companionSeats: List<String> = emptyList()
    /**
     * An UNAVAILABLE seat whose number is in originalCompanionSeats is not disabled by its type
     * alone.
     */
    private var originalCompanionSeats: List<String> = emptyList()
    private var totalRows: Int = 0
    private var premiumRowStart: Boolean = false
    private var premiumRowEnd: Boolean = false
    private var fareType: FareType? = null
    private var selectedFlight: Int = 0
    private var selectedPassenger: Int = 0
    private var subAircraftType: String? = null

    private val binding: CheckinSeatMapRowBinding = CheckinSeatMapRowBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Index i holds the box for seat i of the row. A null entry is a gap, so the seat at that
     * index gets no box. The array is rebuilt by setupSeatBoxes.
     */
    private var seatBoxes: Array<SeatCheckBox?> = emptyArray()

    private val cornerRadius = 16f
    /**
     * PaintDrawable.setCornerRadii takes eight values, an x and y radius per corner, clockwise
     * from top-left. The radius is in pixels.
     */
    private val topCorners = floatArrayOf(
        cornerRadius, cornerRadius, // Top-left
        cornerRadius, cornerRadius, // Top-right
        0f, 0f,             // Bottom-right (0 means no curve)
        0f, 0f              // Bottom-left (0 means no curve)
    )

    private val bottomCorners = floatArrayOf(
        0f, 0f,             // Top-left (0 means no curve)
        0f, 0f,             // Top-right (0 means no curve)
        cornerRadius, cornerRadius, // Bottom-right
        cornerRadius, cornerRadius  // Bottom-left
    )

    private val allCorners = floatArrayOf(
        cornerRadius, cornerRadius, // Top-left
        cornerRadius, cornerRadius, // Top-right
        cornerRadius, cornerRadius, // Bottom-right
        cornerRadius, cornerRadius  // Bottom-left
    )


    /**
     * Chooses in bind which edges get doubled vertical padding.
     */
    enum class LocationInCabin() {
        FRONT,
        MIDDLE,
        BACK,
        FRONT_AND_BACK
    }

    companion object


    /**
     * An exit row keeps the space of a side without an exit (INVISIBLE), while a non-exit row
     * removes both markers (GONE). An exit row with an exitSide outside the three cases keeps
     * whatever visibility the markers already had.
     */
    private fun updateExitRowVisibility() {
        if (row?.isAnExitRow == true) {
            when (row?.exitSide) {
                SeatRowResponse.ExitSide.EXIT_BOTH -> {
                    binding.exitRowLeft.visibility = VISIBLE
                    binding.exitRowRight.visibility = VISIBLE
                }
                SeatRowResponse.ExitSide.EXIT_LEFT -> {
                    binding.exitRowLeft.visibility = VISIBLE
                    binding.exitRowRight.visibility = INVISIBLE
                }
                SeatRowResponse.ExitSide.EXIT_RIGHT -> {
                    binding.exitRowLeft.visibility = INVISIBLE
                    binding.exitRowRight.visibility = VISIBLE
                }
                else -> {}
            }
        } else {
            binding.exitRowLeft.visibility = GONE
            binding.exitRowRight.visibility = GONE
        }
    }

    private fun applyCabinBackground() {
        // This is a case-sensitive comparison, while setupSeatBoxes and bind compare "ECONOMY"
        // ignoring case.
        if (cabinType == "ECONOMY") {
            applyPremiumBackground()
        } else {
            applyMintBackground()
        }
    }

    private fun applySeatDrawables() {
        val rowData = row ?: return

        val seats = rowData.seats
        if (seats == null) return

        // Seats without a tagged box, such as those mapped to a null gap, are skipped.
        seats.forEach { seat ->
            val seatBox = findSeatBox(seat.label) ?: return@forEach

            val isPremiumCabinEconomy = cabinType == "ECONOMY"

            // Economy seats get a drawable by characteristic, with PREMIUM_PLUS checked before
            // PREMIUM. Seats outside economy get one by seatGroupId, falling back on
            // subAircraftType.
            if(isPremiumCabinEconomy) {
                when {
                    seat.hasCharacteristic(SeatCharacteristic.PREMIUM_PLUS) -> {
                        if (seat.type?.contains("EMS_PLUS_BLOCKED") == true) {
                            seatBox.setButtonDrawable(R.drawable.checkbox_seat_selector_ems_plus)
                        } else {
                            seatBox.setButtonDrawable(R.drawable.checkbox_seat_selector_ems_plus_unavailable)
                        }
                    }
                    seat.hasCharacteristic(SeatCharacteristic.PREMIUM) -> {
                        seatBox.setButtonDrawable(R.drawable.checkbox_seat_selector_even_more_space)
                    }
                    else -> {
                        seatBox.setButtonDrawable(R.drawable.checkbox_seat_selector_core_base)
                    }
                }
            } else {
                when (seat.seatGroupId) {
                    "MINT_STUDIO_SEAT" -> seatBox.setButtonDrawable(R.drawable.checkbox_seat_selector_mint_studio)
                    "MINT_SUITE_SEAT" -> seatBox.setButtonDrawable(R.drawable.checkbox_seat_selector_mint_suite)
                    else ->  {
                        if(subAircraftType == "3NL") {
                            seatBox.setButtonDrawable(R.drawable.checkbox_seat_selector_mint_suite)
                        } else {
                            seatBox.setButtonDrawable(R.drawable.checkbox_seat_selector_mint)
                        }
                    }
                }
            }

            val isCompanionSeat = companionSeats.contains(seat.seatNum)
            val isOriginalCompanionSeat = originalCompanionSeats.contains(seat.seatNum)

            // Runs after the cabin drawable is set, so a companion seat's icon replaces it.
            if (isCompanionSeat) {
                //show companion seat and don't listen to any event
                seatBox.setButtonDrawable(R.drawable.jb_icon_companion_seat_map)
            }
            // This is whole-object equality with selectedSeat. A seat that only shares its seatNum
            // falls to the else branch, where isSelectedSeat still marks it checked.
            if (seat == selectedSeat) {
                // Handle selected seat
                seatBox.isChecked = true
                seatBox.isClickable = false
            } else {
                val unavailable = seat.type?.contains("UNAVAILABLE") ?: false
                // A seat is disabled when it is UNAVAILABLE and neither an original companion seat
                // nor the assigned seat, or when it is blocked, or when its type contains
                // EMS_PLUS_BLOCKED. For example, an UNAVAILABLE seat equal by seatNum to
                // assignedSeat and not blocked stays enabled.
                val isDisabled = (unavailable && !isOriginalCompanionSeat && !isAssignedSeat(seat)) ||
                        ((blockedSeats.contains(seat.seatNum) ?: false) ||
                        (seat.type?.contains("EMS_PLUS_BLOCKED") ?: false)
                    )
                // This is true only for the seat matching selectedSeat by seatNum when that number
                // is itself blocked. It then overrides isDisabled for both isEnabled and
                // clickability.
                val needToDisableSelected = ((isSelectedSeat(seat) && (blockedSeats.contains(selectedSeat?.seatNum) ?: false)))
                seatBox.isEnabled = !isDisabled || needToDisableSelected

                if (isSelectedSeat(seat)) {
                    seatBox.isSelected = true
                    seatBox.isChecked = true
                    // A selected companion seat stays checked but can't be clicked.
                    seatBox.isClickable = !isCompanionSeat
                } else {
                    seatBox.isSelected = false
                    seatBox.isChecked = false
                    seatBox.isClickable = !(isDisabled && !needToDisableSelected) && !isCompanionSeat
                }
            }
        }
    }

    /**
     * Maps the row's seats onto the fixed set of boxes in the layout, records which boxes to hide,
     * and tags every mapped box with its seat and cabin type.
     */
    private fun setupSeatBoxes() {
        val rowData = row ?: return
        val seatCount = rowData.seats?.size ?: 0
        var boxesToHide: Array<SeatCheckBox>? = null

        // Initialize seatBoxes based on seat count and map with actual seats
        seatBoxes = when {
            // A row with no seats maps nothing and hides all six standard boxes. The studio and
            // suite boxes are not in this list.
            seatCount == 0 -> {
                boxesToHide = arrayOf(binding.seatLeftWindow, binding.seatLeftMiddle, binding.seatLeftAisle, binding.seatRightAisle, binding.seatRightMiddle, binding.seatRightWindow)
                emptyArray()
            }
            // This check comes before the seat-count cases, so economy rows never reach the 3- and
            // 2-seat branches. Index 2 or 3 is null, for example with 5 seats: window, aisle, gap,
            // aisle, window.
            cabinType.equals("ECONOMY",true) -> {
                binding.leftSpacer.visibility = GONE
                binding.rightSpacer.visibility = GONE
                if (rowData.seats?.size == 5) {
                    binding.seatLeftMiddle.visibility = GONE
                    binding.seatRightMiddle.visibility = GONE
                    arrayOf(binding.seatLeftWindow, binding.seatLeftAisle, null, binding.seatRightAisle, binding.seatRightWindow)
                } else if (rowData.seats?.size == 7) {
                    arrayOf(binding.seatLeftWindow, binding.seatLeftMiddle, binding.seatLeftAisle, null, binding.seatRightAisle, binding.seatRightMiddle, binding.seatRightWindow)
                } else if(rowData.seats?.size == 6) {
                    binding.seatLeftMiddle.visibility = GONE
                    arrayOf(binding.seatLeftWindow, binding.seatLeftAisle, null, binding.seatRightAisle, binding.seatRightMiddle, binding.seatRightWindow)
                } else {
                    // Any other economy seat count keeps the array from the previous call
                    // unchanged.
                    seatBoxes
                }
            }
            seatCount == 3 -> {
                val lastSeat = rowData.seats?.lastOrNull()
                // The group of the last seat picks studio or suite boxes for the whole 3-seat row.
                // The middle seat at index 1 always has no box.
                when (lastSeat?.seatGroupId) {
                    "MINT_STUDIO_SEAT" -> {
                        boxesToHide = arrayOf(binding.seatLeftSuite,binding.seatLeftWindow,binding.seatLeftMiddle,binding.seatLeftAisle,binding.seatRightAisle,binding.seatRightMiddle,binding.seatRightWindow,binding.seatRightSuite)
                        arrayOf(binding.seatLeftStudio, null, binding.seatRightStudio)
                    }
                    "MINT_SUITE_SEAT" -> {
                        boxesToHide = arrayOf(binding.seatLeftStudio,binding.seatLeftWindow,binding.seatLeftMiddle,binding.seatLeftAisle,binding.seatRightAisle,binding.seatRightMiddle,binding.seatRightWindow,binding.seatRightStudio)
                        arrayOf(binding.seatLeftSuite, null, binding.seatRightSuite)
                    }
                    else -> {
                        if(subAircraftType == "3NL") {
                            boxesToHide = arrayOf(
                                binding.seatLeftStudio,binding.seatLeftWindow,binding.seatLeftMiddle,binding.seatLeftAisle,binding.seatRightAisle,binding.seatRightMiddle,binding.seatRightWindow,binding.seatRightStudio
                            )
                            arrayOf(binding.seatLeftSuite, null, binding.seatRightSuite)
                        } else {
                            boxesToHide = arrayOf(binding.seatLeftWindow, binding.seatLeftAisle, binding.seatRightAisle, binding.seatRightWindow)
                            arrayOf(binding.seatLeftMiddle, null, binding.seatRightMiddle)
                        }
                    }
                }
            }
            seatCount == 2 -> {
                boxesToHide = arrayOf(binding.seatLeftWindow, binding.seatLeftAisle, binding.seatRightAisle, binding.seatRightWindow)
                arrayOf(binding.seatLeftMiddle, binding.seatRightMiddle)
            }
            // Rows of other sizes use five slots. Odd rows fill window and aisle boxes around a
            // gap, and even rows use only the middle boxes at indices 0 and 4.
            rowData.number % 2 == 1 -> { // odd row
                boxesToHide = arrayOf(binding.seatLeftMiddle, binding.seatRightMiddle)
                arrayOf(binding.seatLeftWindow, binding.seatLeftAisle, null, binding.seatRightAisle, binding.seatRightWindow)
            }
            else -> { // even row
                boxesToHide = arrayOf(binding.seatLeftWindow, binding.seatLeftAisle, binding.seatRightAisle, binding.seatRightWindow)
                arrayOf(binding.seatLeftMiddle, null, null, null, binding.seatRightMiddle)
            }
        }
        val seats = rowData.seats

        var canHideCabinClass = false
        // Seat i goes to box i, so the seats list is read up to the length of seatBoxes.
        for (i in 0..seatBoxes.size - 1) {

            val seat = seats?.get(i)
            val seatBox = seatBoxes.get(i) ?: continue

            // Only the listed types show a box. A null seat or any other type leaves it INVISIBLE,
            // which still holds its space.
            when (seat?.type) {
                "AVAILABLE", "UNAVAILABLE", "FREE", "OCCUPIED", "EMS_PLUS_BLOCKED" -> seatBox.visibility = VISIBLE
                else -> seatBox.visibility = INVISIBLE
            }
            var seatGroupId = seat?.seatGroupId
            // One matching seat is enough to make every unused box GONE below rather than
            // INVISIBLE.
            if (seatGroupId == "MINT_STUDIO_SEAT" || seatGroupId == "MINT_SUITE_SEAT" || (cabinType =="BUSINESS" && subAircraftType == "3NL")) {
                canHideCabinClass = true
            }

            seatBox.setSeatResponse(seat)
            seatBox.setCabinType(cabinType)

            // findSeatBox reads this tag, which is why applySeatDrawables must run after this
            // method.
            seatBox.setTag(R.id.seat_response, seat)
            seatBox.setTag(R.id.seat_cabin_type, cabinType)

        }

        if(boxesToHide != null) {
            if(canHideCabinClass) {
                boxesToHide.forEach { it.visibility = GONE }
            } else {
                // The row-2 BUSINESS check doesn't depend on the box being iterated. It sets the
                // same six views once per box in boxesToHide and never hides that box itself.
                boxesToHide.forEach {
                    if(rowData.number == 2 && cabinType.equals("BUSINESS", true)) {
                        binding.seatLeftWindow.visibility = INVISIBLE
                        binding.seatRightWindow.visibility = INVISIBLE
                        binding.seatLeftAisle.visibility = GONE
                        binding.seatRightAisle.visibility = GONE
                        binding.leftSpacer.visibility = VISIBLE
                        binding.rightSpacer.visibility = VISIBLE
                    } else {
                        it.visibility = INVISIBLE
                        binding.leftSpacer.visibility = GONE
                        binding.rightSpacer.visibility = GONE
                    }
                }
            }
        }
    }

    // Finds the seat box whose tagged seat has the given label
    private fun findSeatBox(label: String?): SeatCheckBox? {
        label ?: return null
        return seatBoxes.firstOrNull {
            // The cast assumes setupSeatBoxes has tagged every non-null box with a non-null
            // SeatResponse.
            it != null && (it.getTag(R.id.seat_response) as SeatResponse).label == label
        }
    }

    /**
     * This is false when assignedSeat is null or the seat has no seatNum.
     */
    private fun isAssignedSeat(seat: SeatResponse): Boolean =
        assignedSeat?.let { seat.seatNum?.equals(it.seatNum) } ?: false

    private fun isSelectedSeat(seat: SeatResponse): Boolean =
        selectedSeat?.let { seat.seatNum?.equals(it.seatNum) } ?: false

    private fun applyPremiumBackground() {
        // Only rows with a premium seat are tinted. Rows that both start and end a premium block
        // get all four corners rounded, and rows strictly inside the block get a plain color.
        if (row?.hasAPremiumSeat() == true) {
            when {
                premiumRowStart && premiumRowEnd -> applyRoundedBackground(allCorners, R.color.theme_background_blue)
                premiumRowStart -> applyRoundedBackground(topCorners, R.color.theme_background_blue)
                premiumRowEnd -> applyRoundedBackground(bottomCorners, R.color.theme_background_blue)
                else -> setBackgroundColor(ContextCompat.getColor(context, R.color.theme_background_blue))
            }
        } else {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        }
    }
    private fun applyMintBackground() {
        val mintColor = ContextCompat.getColor(context, R.color.seat_map_mint_background)
        // Row 1 is matched before totalRows. When totalRows is 1, that single row gets top corners
        // only.
        when (row?.number) {
            1 -> {
                // Apply top corners only
                applyRoundedBackground(topCorners, R.color.seat_map_mint_background)
            }
            totalRows -> {
                // Apply bottom corners only
                applyRoundedBackground(bottomCorners, R.color.seat_map_mint_background)
            }
            else -> {
                // Apply normal background for middle rows
                setBackgroundColor(mintColor)
            }
        }
    }

    private fun applyRoundedBackground(corners: FloatArray, backgroundColorRes: Int) {
        // The corner radii shape the drawable, and the SRC_ATOP color filter paints the resource
        // color over its paint. A new drawable replaces the background on each call.
        val drawable = PaintDrawable().apply {
            setCornerRadii(corners)
            colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(context, backgroundColorRes),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        background = drawable
    }

    fun bind(
        row: SeatRowResponse,
        type: SeatMapAdapter.RowType?,
        cabinType: String?,
        locationInCabin: LocationInCabin?,
        myAssignedSeat: SeatResponse?,
        mySelectedSeat: SeatResponse?,
        blockedSeats: List<String>?,
        listener: SeatCheckBox.CheckedChangedListener?,
        isNonContiguousEmsRow: Boolean,
        totalRows: Int,
        premiumRowStart: Boolean,
        premiumRowEnd: Boolean,
        companionSeats: List<String>?,
        originalCompanionSeats: List<String>?,
        fareType: FareType?,
        selectedFlight: Int,
        selectedPassenger: Int,
        subAirCraftType: String?

    ) {
        this.assignedSeat = myAssignedSeat
        this.selectedSeat = mySelectedSeat
        this.row = row
        this.rowType = type
        this.cabinType = cabinType
        this.blockedSeats = blockedSeats ?: emptyList()
        this.companionSeats = companionSeats ?: emptyList()
        this.originalCompanionSeats = originalCompanionSeats ?: emptyList()
        this.totalRows = totalRows
        this.premiumRowStart = premiumRowStart
        this.premiumRowEnd = premiumRowEnd
        this.fareType = fareType
        this.selectedFlight = selectedFlight
        this.selectedPassenger = selectedPassenger
        this.subAircraftType = subAirCraftType

        // All ten boxes lose their listener before the checked, selected and enabled states below
        // are set. The listener is reattached only after that.
        binding.seatLeftStudio.setCheckedChangedListener(null)
        binding.seatLeftSuite.setCheckedChangedListener(null)
        binding.seatLeftWindow.setCheckedChangedListener(null)
        binding.seatLeftMiddle.setCheckedChangedListener(null)
        binding.seatLeftAisle.setCheckedChangedListener(null)
        binding.seatRightAisle.setCheckedChangedListener(null)
        binding.seatRightMiddle.setCheckedChangedListener(null)
        binding.seatRightWindow.setCheckedChangedListener(null)
        binding.seatRightSuite.setCheckedChangedListener(null)
        binding.seatRightStudio.setCheckedChangedListener(null)




        // Only the row field is needed here, and it was assigned above.
        applyCabinBackground()

        val boldTypeface = Typeface.DEFAULT_BOLD
        binding.rowNumber.text = row.number.toString()
        binding.rowNumber.typeface = boldTypeface

        // These two calls run in this order because applySeatDrawables looks up boxes by the tags
        // setupSeatBoxes sets.
        setupSeatBoxes()
        applySeatDrawables()

        // Set visibility of the exit row indicators
        updateExitRowVisibility()

        binding.seatLeftStudio.setCheckedChangedListener(listener)
        binding.seatLeftSuite.setCheckedChangedListener(listener)
        binding.seatLeftWindow.setCheckedChangedListener(listener)
        binding.seatLeftMiddle.setCheckedChangedListener(listener)
        binding.seatLeftAisle.setCheckedChangedListener(listener)
        binding.seatRightAisle.setCheckedChangedListener(listener)
        binding.seatRightMiddle.setCheckedChangedListener(listener)
        binding.seatRightWindow.setCheckedChangedListener(listener)
        binding.seatRightSuite.setCheckedChangedListener(listener)
        binding.seatRightStudio.setCheckedChangedListener(listener)

        // Economy rows without a premium seat keep the normal padding. Economy rows with one, and
        // all other cabins, use the EMS padding.
        var paddingVertical = resources.getDimensionPixelSize(R.dimen.seat_row_padding_normal)

        if(this.cabinType.equals("ECONOMY",true)) {
            if(this.row?.hasAPremiumSeat() == true) {
                paddingVertical = resources.getDimensionPixelSize(R.dimen.seat_row_padding_ems)
                // setCompoundDrawables uses the drawable's bounds, so they are set to a square of
                // the dimen size first.
                if(isNonContiguousEmsRow) {
                    // Show the EMS icon above the row number
                    val drawable = ContextCompat.getDrawable(context, R.drawable.jb_icon_even_more_space) // Get the Drawable
                    val iconSize = resources.getDimension(R.dimen.seat_map_retrofit_ems_logo_width_height).toInt() // Desired size in pixels
                    drawable?.setBounds(0, 0, iconSize, iconSize) // Set the bounds of the drawable
                    binding.rowNumber.setCompoundDrawables(null, drawable, null, null)
                }
                else {
                    binding.rowNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null) // Remove all drawables
                }
            }
            else {
                binding.rowNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null) // Remove all drawables
            }
        }
        else {
            paddingVertical = resources.getDimensionPixelSize(R.dimen.seat_row_padding_ems)
        }

        // For example, with padding p, FRONT gives top 2p and bottom p, and FRONT_AND_BACK gives
        // 2p on both edges. A null location leaves the padding from any earlier bind in place.
        when(locationInCabin) {
            LocationInCabin.FRONT -> {
                setPadding(0,paddingVertical * 2, 0,paddingVertical)
            }
            LocationInCabin.MIDDLE -> {
                setPadding(0,paddingVertical, 0,paddingVertical)
            }
            LocationInCabin.BACK -> {
                setPadding(0,paddingVertical, 0,paddingVertical * 2)
            }
            LocationInCabin.FRONT_AND_BACK -> {
                setPadding(0,paddingVertical * 2, 0,paddingVertical * 2)
            }
            null -> {
                // leave default
            }
        }
    }
}
