package com.torreria.maps;

import com.torreria.feeds.ZoneImageEntity;

/**
 * Distances between two latitude/longitude points and headings on a zone's map.
 */
public final class ZoneUtils {
    private static final double EARTH_RADIUS_METERS = 6371000;
    private static final double FEET_PER_METER = 3.28084;

    private ZoneUtils() {
    }

    public static class CalculatedDistance {
        public final double meters;
        public final double feet;

        CalculatedDistance(double meters) {
            this.meters = meters;
            this.feet = meters * FEET_PER_METER;
        }
    }

    /** Great-circle (haversine) distance between two points. */
    public static CalculatedDistance calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        final double dLat = Math.toRadians(lat2 - lat1);
        final double dLng = Math.toRadians(lng2 - lng1);
        final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return new CalculatedDistance(2 * EARTH_RADIUS_METERS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /**
     * Turns a true (compass) heading into a heading on the zone's map, whose "up" is rotated from
     * north by the angle between the zone's first two reference points on the ground and on the
     * image. Without a zone or image the true heading is returned.
     */
    public static double zoneHeadingForTrueHeading(Zone zone, float trueHeading) {
        if (zone == null || zone.getZoneImages().isEmpty()) {
            return trueHeading;
        }
        final ZoneImageEntity image = zone.getZoneImages().get(0).getZoneImageEntity();
        final double geoBearing = Math.toDegrees(Math.atan2(
                (zone.getEntity().point2Longitude - zone.getEntity().point1Longitude)
                        * Math.cos(Math.toRadians(zone.getEntity().point1Latitude)),
                zone.getEntity().point2Latitude - zone.getEntity().point1Latitude));
        final double mapBearing = Math.toDegrees(Math.atan2(image.point2PixelX - image.point1PixelX,
                -(image.point2PixelY - image.point1PixelY)));
        final double heading = (trueHeading - geoBearing + mapBearing) % 360;
        return heading < 0 ? heading + 360 : heading;
    }
}
