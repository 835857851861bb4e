package com.torreria.net.util;

import com.torreria.maps.Venue;

/**
 * The older venue loader's callbacks; VenueLoaderListener implements them with empty bodies.
 */
public final class VenueLoader {
    private VenueLoader() {
    }

    public interface IVenueLoader {
        void onVenueRetrieved(Venue venue);

        @Deprecated
        void onVenueCacheRefresh(Venue venue);

        void onVenueLoadError(Exception exception);
    }
}
