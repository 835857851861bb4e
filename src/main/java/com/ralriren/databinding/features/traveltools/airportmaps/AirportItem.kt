package com.ralriren.databinding.features.traveltools.airportmaps

/**
 * An airport with a map in the airport maps list; choosing it sends its code and name to the
 * listener.
 */
class AirportItem(val name: String, private val listener: AirportQueryListener, val airportCode: String) {
  fun onClick() = listener.onQueryChanged(airportCode, name)
}
