package com.torreria.location.geofence;

/**
 * This class represents venue proximity detection.
 */
public enum VenueProximityState { IDLE, OUT_OF_VENUE, NEAR_VENUE, IN_VENUE_CONFIRMED, UNKNOWN }
