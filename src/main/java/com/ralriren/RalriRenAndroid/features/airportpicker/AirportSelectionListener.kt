package com.ralriren.RalriRenAndroid.features.airportpicker

import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.features.airportpicker.data.AirportInfoBase

/** Told the airport row tapped in the picker (written from its view model). */
interface AirportSelectionListener {
    fun onAirportSelected(airportDataBase: AirportInfoBase)
}

/** How the picker's title names an airport ("From New York to"). */
val Airport.pickerTitle: String
    get() = infoDisplayName

/** The name of the metropolitan area an airport belongs to, searched by the picker: its city's. */
val Airport.macCodeName: String?
    get() = macCode?.let { cityDisplayName ?: city }
