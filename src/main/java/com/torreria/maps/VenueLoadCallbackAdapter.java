/*
 * Gives empty bodies for these map, venue and places callback methods, so a subclass overrides
 * only what it needs.
 */
package com.torreria.maps;

import java.util.List;

public abstract class VenueLoadCallbackAdapter
        implements MapCallback, VenueCallback, PlacesCallback {

    public void onMapLoaded(Venue venue) {
    }

    public void onPlacesLoaded(List<Place> placesLoaded) {
    }

    public void onPlacesLoadedError(Exception error) {
    }

    public void onPreMapLoad() {
    }

    public void onVenueLoadError(String message, Exception exception) {
    }

    public void onVenueLoaded(Venue venue) {
    }

    /**
     * Deprecated, and left as a no-op here.
     */
    @Deprecated
    public void onVenueUpdated(Venue venue) {
    }
}
