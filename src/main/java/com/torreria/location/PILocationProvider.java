package com.torreria.location;

import com.torreria.maps.PILocation;
import com.torreria.net.requestor.PIError;

/**
 * Source of location fixes; T is the listener type it reports to.
 */
public interface PILocationProvider<T extends PILocationListener> {
    /**
     * Add a location listener to this provider. When a location is found, this provider will notify all listeners that a
     * location update occurred by calling {@link com.torreria.location.PILocationListener#onLocationChanged(com.torreria.maps.PILocation)}
     *
     * @param locationListener to add as a delegate.
     */
    void addLocationListener(T locationListener);

    /**
     * Remove a location listener from this provider.
     *
     * @param locationListener to remove as a delegate.
     */
    void removeLocationListener(T locationListener);

    /**
     * Remove all location listeners from this provider.
     */
    void removeAllLocationListeners();

    /**
     * Check whether this provider has location listeners.
     *
     * @return whether this provider has location listeners.
     */
    boolean hasLocationListeners();

    /**
     * Enable location for this provider.
     */
    boolean enableLocation();

    /**
     * See {@link #enableLocation()}
     */
    void disableLocation();

    /**
     * @return whether location is enabled for this provider.
     */
    boolean isLocationEnabled();

    /**
     * @param criteria being used as option constraints for the provider.
     * @see com.torreria.location.PICriteria.Builder
     */
    boolean meetsCriteria(PICriteria criteria);

    /**
     * Set the precision of the provider where every int is governed by a sub-class.
     * The sub-class will govern how this provider reacts based off the precision value set.
     *
     * @param precision to set to this provider.
     */
    void setPrecision(int precision);

    /**
     * @return whether this provider supports any kind of precision system.
     */
    boolean supportsPrecision();

    /**
     * @return the current precision value for this provider.
     */
    int getPrecision();

    /**
     * @return the cached value of the last known location for this provider.
     */
    PILocation getLastKnownLocation();

    /**
     * @return whether all hardware required by this provider is currently enabled.
     * @throws PIError when something happens to the hardware and it can no longer be accessed.
     */
    boolean isRequiredHardwareEnabled() throws PIError;

    /**
     * Name identifying this provider.
     */
    String getName();
}
