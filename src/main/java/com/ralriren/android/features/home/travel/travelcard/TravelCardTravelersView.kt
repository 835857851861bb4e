/*
 * Lists a travel card's travelers as TravelCardTravelerDetailView rows inside a container,
 * recycling rows between calls instead of rebuilding them. Each setTravelCardData call reuses
 * existing rows by position, creates rows only when the list has grown, and hides surplus rows.
 * The container therefore keeps its largest child count, and only visibility changes when the list
 * shrinks.
 */
package com.ralriren.android.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.ralriren.android.data.local.model.itinerary.ItinerarySegment
import fa.TravelCardTravelersViewBinding
import kc.TravelCardData

class TravelCardTravelersView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defaultStyle) {

    init {
        // Initializers run in declaration order, so this runs before binding is inflated; it
        // touches only this view.
        isFocusable = true
    }

    private val binding = TravelCardTravelersViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTravelCardData(travelCardData: TravelCardData?) {
        // Null data or a null leg yields false for both flags instead of failing.
        val leg = travelCardData?.leg
        val isInterline = leg?.isInterline == true
        val isPast = travelCardData?.isPast == true

        // If the data or its traveler list is null, the loop body never runs and every existing
        // row is hidden below.
        var index = 0
        // Captured before the loop, so rows added during it are not counted and the hiding loop
        // only visits rows that existed before this call.
        val childCount = binding.travelerContainer.childCount
        // Example: with 3 existing rows and 2 travelers, rows 0 and 1 are reused and shown, and
        // row 2 is hidden afterwards; with 1 row and 3 travelers, row 0 is reused and two new rows
        // are appended.
        travelCardData?.travelers?.forEach { traveler ->
            val travelerDetailView: TravelCardTravelerDetailView
            if (index >= childCount) {
                travelerDetailView = TravelCardTravelerDetailView(context)
                binding.travelerContainer.addView(travelerDetailView)
            } else {
                // Assumes every child of the container is a TravelCardTravelerDetailView; any
                // other child makes this cast throw.
                travelerDetailView = binding.travelerContainer.getChildAt(index) as TravelCardTravelerDetailView
                // A row hidden by an earlier, shorter update must be made visible again when it is
                // reused.
                travelerDetailView.isVisible = true
            }

            // Every traveler gets the same leg, static text and flags; isCheckedIn is true only
            // when the card's check-in state equals CheckedIn.
            travelerDetailView.setTravelerDetails(
                legData = travelCardData.leg,
                traveler = traveler,
                staticText = travelCardData.staticText,
                isInterline = isInterline,
                isPast = isPast,
                isCheckedIn = travelCardData.checkInState == ItinerarySegment.CheckInState.CheckedIn
            )

            index++
        }

        // Hide detail views left over from a previous, larger traveler list
        while (index < childCount) {
            binding.travelerContainer.getChildAt(index).isVisible = false
            index++
        }
    }
}
