package com.torreria.location.geofence;

/**
 * Listener that can be used to respond to venue proximity events.
 */
public interface VenueProximityListener {
    /**
     * Invoked when the venue proximity state changes.
     *
     * @param proximityInfo
     *     the proximity info
     */
    void onVenueProximityStateChanged(VenueProximityInfo proximityInfo);
}
