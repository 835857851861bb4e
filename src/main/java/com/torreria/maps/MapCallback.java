package com.torreria.maps;

/**
 * Interface definition for callbacks to be invoked around map loading.
 */
public interface MapCallback {

    /**
     * Called before a map is loaded.
     */
    void onPreMapLoad();

    /**
     * Called when the map is loaded
     *
     * @param venue is the Venue that the map loaded
     */
    void onMapLoaded(Venue venue);
}
