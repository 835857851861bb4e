package com.torreria.android.api.location;

import android.location.Location;

/**
 * Base interface for all classes implementing location.
 */
public interface LocationEngine {
    /**
     * Add a {@link com.torreria.android.api.location.LocationEngineListener} to receive updates.
     *
     * @param listener The listener to add.
     */
    void addLocationListener(LocationEngineListener listener);

    /**
     * Remove a {@link com.torreria.android.api.location.LocationEngineListener}
     * so that it no longer receives location updates.
     *
     * @param listener The listener to remove.
     */
    void removeLocationListener(LocationEngineListener listener);

    /**
     * <p>Return the last fix this LocationEngine has seen.</p>
     *
     * @return The last fix seen, or null if no fix is available.
     */
    Location getLastFix();

    /**
     * Query the accuracy level requested.
     *
     * @return The accuracy level requested. Values are specific to the class
     *         implementing this interface.
     */
    int getAccuracy();

    /**
     * <p>Pass a constant accuracy preference to the LocationEngine.
     * The constant values are specific to the class implementing this interface.</p>
     *
     * <p>Clients should call {@link #supportsAccuracy()} prior to using this
     * call and check that the implementation actually responds to the constant.</p>
     *
     * @param accuracy Constant accuracy value. The value is specific to the class
     *         that implements this interface.
     */
    void setAccuracy(int accuracy);

    /**
     * Enable location updates.
     *
     * @return True if location can be obtained, false otherwise.
     */
    boolean enableLocation();

    /**
     * Disable location updates.
     */
    void disableLocation();

    /**
     * Test wether location is currently enabled.
     *
     * @return True if location is enabled.
     */
    boolean isLocationEnabled();

    /**
     * Query this LocationEngine to see if it responds to accuracy set on the
     * {@link #setAccuracy(int)} method.
     *
     * @return True if this LocationEngine supports accuracy.
     */
    boolean supportsAccuracy();
}
