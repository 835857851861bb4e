package com.ralriren.databinding.features.traveltools.airportmaps

/** Handles the airport chosen in the airport maps list, as passed on by the view model. */
interface AirportQueryHandler {
  fun onQueryChanged(airportCode: String, text: String)
}
