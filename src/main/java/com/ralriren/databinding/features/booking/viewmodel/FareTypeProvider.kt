package com.ralriren.databinding.features.booking.viewmodel

import com.ralriren.RalriRenAndroid.data.controllers.FareType

/**
 * Provides the current [FareType] selected in the flight finder.
 * Delegates to the view model's internal fareType property.
 */
class FareTypeProvider internal constructor(
    private val model: FlightFinderFragmentViewModel,
) : () -> FareType {
    override fun invoke(): FareType {
        // Read on each call, so callers always get the current fare type.
        return model.getFareType()
    }
}
