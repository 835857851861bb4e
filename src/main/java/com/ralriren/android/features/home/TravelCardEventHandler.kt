/*
 * Function object that forwards each travel card event, unchanged, to the view model's travel card
 * event controller.
 */
package com.ralriren.android.features.home

import com.ralriren.android.data.controllers.TravelCardEvent

class TravelCardEventHandler(private val model: HomeViewModel) : (TravelCardEvent) -> Unit {

    override fun invoke(event: TravelCardEvent) {
        model.travelCardEventController.handleTravelCardEvent(event)
    }
}
