/*
 * Detail row for one traveler on a travel card, bound to its own TravelerDetailObservable created
 * from the context. setTravelerDetails hands the leg, passenger, static text and three status
 * flags to the observable in one call, so each refresh supplies a full set of inputs.
 */
package com.ralriren.android.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralriren.android.data.dao.model.FullLeg
import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.android.data.local.model.statictext.StaticText
import fa.TravelCardTravelerDetailViewBinding
import kd.res
import ve.ColorResources
import nc.TravelerDetailObservable

/**
 * Kotlin callers such as TravelCardTravelersView build it with only a Context, relying on the
 * default arguments.
 */
class TravelCardTravelerDetailView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defaultStyle) {

    private val binding = TravelCardTravelerDetailViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var observable = TravelerDetailObservable(context)

    init {
        // The background colour comes from ColorResources through the res helper and is set before
        // the binding is attached.
        setBackgroundColor(res(ColorResources.core_resources_theme_white))
        binding.observable = observable
    }

    /**
     * Any of the first three arguments may be null; all are forwarded unchanged.
     */
    fun setTravelerDetails(
        legData: FullLeg?,
        traveler: ItineraryPassenger?,
        staticText: StaticText?,
        isInterline: Boolean,
        isPast: Boolean,
        isCheckedIn: Boolean,
    ) {
        observable.setTravelerDetails(legData, traveler, staticText, isInterline, isPast, isCheckedIn)
    }
}
