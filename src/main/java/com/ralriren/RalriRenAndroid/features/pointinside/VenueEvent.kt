package com.ralriren.RalriRenAndroid.features.pointinside

/**
 * What the map fragment posts to PointInsideVenueMapActivity's handler (message 1) when the venue
 * of [airportCode] can't be loaded (written from its callers).
 */
class VenueEvent(val airportCode: String?)
