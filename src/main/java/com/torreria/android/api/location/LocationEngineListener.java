package com.torreria.android.api.location;

import android.location.Location;
import android.os.Bundle;

/**
 * The expected API to handle events produced by the
 * {@link com.torreria.android.api.location.LocationEngine}s in
 * this library.
 */
public interface LocationEngineListener {
    /**
     * Result of an attempt to determine location.
     *
     * @param location The new location found.
     */
    void onLocationChanged(Location location);

    /**
     * Status changed listener for the {@link com.torreria.android.api.location.LocationEngine}.
     * Will receive updates that complement the
     * {@link #onLocationChanged(android.location.Location) location callback}.
     *
     * @param status A value used to identify
     *               the event. All constant values are defined specific to the implementation.
     * @param extras a data bundle; used to send any additional information, at the discretion
     *               of the implementation of this interface.
     */
    void onStatusChanged(int status, Bundle extras);
}
