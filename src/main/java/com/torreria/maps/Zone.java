package com.torreria.maps;

import com.torreria.feeds.ZoneEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A zone (floor) of a venue with its map images and the services placed on it.
 */
public class Zone {
    private final ZoneEntity mEntity;
    private List<ZoneImage> mZoneImages = new ArrayList<>();
    private List<Place> mServices = new ArrayList<>();

    public Zone(ZoneEntity entity) {
        mEntity = entity;
    }

    public ZoneEntity getEntity() {
        return mEntity;
    }

    public String getUUID() {
        return mEntity.id;
    }

    public String getVenueUUID() {
        return mEntity.venueId;
    }

    public List<ZoneImage> getZoneImages() {
        return mZoneImages;
    }

    public void setZoneImages(List<ZoneImage> zoneImages) {
        mZoneImages = zoneImages;
    }

    public List<Place> getServices() {
        return mServices;
    }

    public void setServices(List<Place> services) {
        mServices = services;
    }
}
