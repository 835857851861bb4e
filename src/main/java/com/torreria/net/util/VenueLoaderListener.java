package com.torreria.net.util;

import com.torreria.maps.Venue;

/**
 * Nullified version of <code>VenueLoader.IVenueLoader</code> so you don't have to override things
 * you don't care about.
 *
 * @see VenueLoader
 * @see VenueLoader.IVenueLoader
 */
@SuppressWarnings("ALL")
public abstract class VenueLoaderListener implements VenueLoader.IVenueLoader {

    /**
     * {@inheritDoc}
     */
    @Override
    public void onVenueRetrieved(Venue venue) {
        // noop
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Deprecated
    public void onVenueCacheRefresh(Venue venue) {
        // noop
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onVenueLoadError(Exception exception) {
        // noop
    }
}
