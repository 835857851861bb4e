package com.ralriren.databinding.features.traveltools.airportmaps

/** Told when an airport of the airport maps list is chosen. */
interface AirportQueryListener {
  fun onQueryChanged(airportCode: String, text: String)
}
