package com.torreria.maps;

import com.torreria.feeds.ZoneEntity;
import com.torreria.feeds.ZoneImageEntity;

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

    /**
     * The point on this zone's map for a latitude and longitude, from the affine transform that
     * takes the zone's first three reference points on the ground to the same points on its first
     * map image. Null when the zone has no image.
     */
    public PILocation getXYOfLatLon(double lat, double lon) {
        if (mZoneImages.isEmpty()) {
            return null;
        }
        final ZoneImageEntity image = mZoneImages.get(0).getZoneImageEntity();
        final double[][] geo = {
                {mEntity.point1Longitude, mEntity.point1Latitude},
                {mEntity.point2Longitude, mEntity.point2Latitude},
                {mEntity.point3Longitude, mEntity.point3Latitude}};
        final double det = (geo[1][0] - geo[0][0]) * (geo[2][1] - geo[0][1])
                - (geo[2][0] - geo[0][0]) * (geo[1][1] - geo[0][1]);
        // Barycentric weights of (lon, lat) in the reference triangle carry over to the pixels.
        final double u = ((lon - geo[0][0]) * (geo[2][1] - geo[0][1]) - (geo[2][0] - geo[0][0]) * (lat - geo[0][1])) / det;
        final double v = ((geo[1][0] - geo[0][0]) * (lat - geo[0][1]) - (lon - geo[0][0]) * (geo[1][1] - geo[0][1])) / det;
        final double x = image.point1PixelX + u * (image.point2PixelX - image.point1PixelX) + v * (image.point3PixelX - image.point1PixelX);
        final double y = image.point1PixelY + u * (image.point2PixelY - image.point1PixelY) + v * (image.point3PixelY - image.point1PixelY);
        final PILocation location = new PILocation.Builder().x((float) x).y((float) y)
                .venue(getVenueUUID()).zone(getUUID()).build();
        location.lat = lat;
        location.lng = lon;
        return location;
    }
}
