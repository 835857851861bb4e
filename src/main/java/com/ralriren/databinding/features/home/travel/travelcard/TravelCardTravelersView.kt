/*
 * Keeps one TravelCardTravelerDetailView per passenger inside the binding's travelersList.
 * Children from earlier calls are reused, new ones are appended when there are more passengers,
 * and leftover children are hidden rather than removed. Flags shared by all passengers are
 * computed once per call and given to each detail view's bind.
 */
package com.ralriren.databinding.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.view.databinding.TravelersBinding
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData

/**
 * Displays all travelers on a leg
 */
class TravelCardTravelersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: TravelersBinding

    init {
        isFocusable = true
        binding = TravelersBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Binds one detail view per passenger, reusing existing child views
     */
    fun setTravelCardData(travelCardData : TravelCardData?) {
        // Both flags are false when the data is null, and isInterline is also false when the leg
        // is null.
        val isInterline = travelCardData?.leg?.isInterline == true
        val isInternational = travelCardData?.isInternational() == true
        val childCount = binding.travelersList.childCount
        var childIndex = 0
        travelCardData?.passengers?.forEach {
            // Example: with 3 existing children and 2 passengers, children 0 and 1 are rebound and
            // child 2 is hidden below. With 4 passengers, the 3 children are rebound and one new
            // view is appended.
            val travelerView = if (childIndex >= childCount) {
                TravelCardTravelerDetailView(context).also {
                    binding.travelersList.addView(it)
                }
            } else {
                // Every child of travelersList must be a TravelCardTravelerDetailView, or this
                // cast throws.
                binding.travelersList.getChildAt(childIndex) as TravelCardTravelerDetailView
            }

            // A reused child may have been hidden by an earlier call with fewer passengers, so it
            // is made visible again.
            travelerView.visibility = View.VISIBLE
            travelerView.bind(travelCardData.leg, it, travelCardData.recordLocator, isInterline, isInternational, travelCardData.checkInState == ItinerarySegment.CheckInState.CheckedIn)

            childIndex++
        }

        // Hide all views not in data set
        if (childIndex < childCount) {
            // With null data or no passengers, childIndex stays 0 and every existing child is
            // hidden.
            for (i in childIndex until childCount) {
                binding.travelersList.getChildAt(i).visibility = View.GONE
            }
        }
    }
}
