package com.torreria.maps;

import java.util.List;

/**
 * Callback handlers for places query for name, etc.
 *
 */
public interface PlacesCallback {
    /**
     * Fires when the query for places has completed.
     * @param results The list of places that match the query.
     */
    void onPlacesLoaded(List<Place> results);

    /**
     * Fires when an error occurs from the place query.
     * @param e The exception that can be used to track the error.
     */
    void onPlacesLoadedError(Exception e);
}
