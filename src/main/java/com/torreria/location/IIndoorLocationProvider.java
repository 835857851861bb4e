package com.torreria.location;

import com.torreria.feeds.VenueEntity;

/** A provider of positions inside a venue; it is told which venue the user is near. */
public interface IIndoorLocationProvider {
    void setVenue(VenueEntity venue);
}
