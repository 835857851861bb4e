package com.ralriren.RalriRenAndroid.features.airportpicker.data

import com.ralriren.RalriRenAndroid.data.local.model.Airport

/**
 * An airport row of the airport picker (written from its view model): the airport, whether the
 * airline's own list holds it, whether it opens its group (the first nearby airport, the first of
 * its letter), whether its country is shown, and its selection and highlight.
 */
abstract class AirportInfoBase(
    val airport: Airport,
    val isListed: Boolean,
    val isFirstOfGroup: Boolean,
    val showCountry: Boolean,
    var isSelected: Boolean
) {
    var isHighlighted: Boolean = false
}

/** A nearby airport's row, above the list. */
class AirportItem(airport: Airport, isListed: Boolean, isFirstOfGroup: Boolean, showCountry: Boolean, isSelected: Boolean) :
    AirportInfoBase(airport, isListed, isFirstOfGroup, showCountry, isSelected)

/** A row of the alphabetical list. */
class AirportSectionItem(airport: Airport, isListed: Boolean, isFirstOfGroup: Boolean, showCountry: Boolean, isSelected: Boolean) :
    AirportInfoBase(airport, isListed, isFirstOfGroup, showCountry, isSelected)
