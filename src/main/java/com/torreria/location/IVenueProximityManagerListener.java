package com.torreria.location;

import com.torreria.feeds.VenueEntity;
import com.torreria.location.geofence.VenueProximityInfo;

/** What the venue proximity manager reports to the location manager. */
interface IVenueProximityManagerListener {
    void onVenueLeaving(VenueProximityInfo info);

    void onVenueEntered(VenueProximityInfo info);

    void onVenueProximityManagerInitialized(VenueProximityInfo info);

    void onVenueEntityChanged(VenueEntity entity);
}
