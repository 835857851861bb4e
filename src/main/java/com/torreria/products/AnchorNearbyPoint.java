package com.torreria.products;

/**
 * This class represents an anchor nearby point.
 * The purpose of this class is to support both GeoPoint and
 * MapPoint specifications in requests.
 */
@Deprecated
public class AnchorNearbyPoint {
    /** Represents a GeoPoint anchor type. */
    public static final String POINT_TYPE_GEO = "GeoPoint";

    /** Represents a MapPoint anchor type.*/
    public static final String POINT_TYPE_MAP = "MapPoint";

    /**
     * Only one coordinate pair is set on any instance: lat/lng for a GeoPoint, x/y for a MapPoint.
     * The other pair stays null, which is why these are boxed types.
     */
    public Double lat;
    public Double lng;
    /**
     * Holds either POINT_TYPE_GEO or POINT_TYPE_MAP when built through the factories; the
     * constructor itself does not check the value.
     */
    public String type;
    public String zone;
    public Float x;
    public Float y;

    //-------------------------------------------
    // Constructors
    //------------------------------------------

    /**
     * Constructs an instance of {@link AnchorNearbyPoint}.
     *
     * @param lat   The latitude.
     * @param lng   The longitude.
     * @param x     The x-axis.
     * @param y     The y-axis.
     * @param type  The type; either GeoPoint or MapPoint.
     * @param zone  The zone id.
     */
    AnchorNearbyPoint(Double lat, Double lng, Float x, Float y, String type, String zone) {
        this.lat = lat;
        this.lng = lng;
        this.type = type;
        this.zone = zone;
        this.x = x;
        this.y = y;
    }

    /**
     * Builds instance of {@link AnchorNearbyPoint} with a GeoPoint representation.
     *
     * @param latitude  The latitude value.
     * @param longitude The longitude value.
     * @param zoneId    The zone Id of the venue.
     *
     * @return Instance of {@link AnchorNearbyPoint} with a GeoPoint representation.
     */
    public static AnchorNearbyPoint createWithGeoPoint(double latitude, double longitude, String zoneId) {
        // x and y stay null here, so only the geographic fields describe this anchor.
        return new AnchorNearbyPoint(latitude, longitude, null, null, POINT_TYPE_GEO, zoneId);
    }

    /**
     * Builds instance of {@link AnchorNearbyPoint} with a MapPoint representation.
     *
     * @param x The x-axis value.
     * @param y The y-axis value.
     * @param zoneId    The zone Id of the venue.
     *
     * @return Instance of {@link AnchorNearbyPoint} with a MapPoint representation.
     */
    public static AnchorNearbyPoint createWithMapPoint(float x, float y, String zoneId) {
        // lat and lng stay null here, so only the map-plane fields describe this anchor.
        return new AnchorNearbyPoint(null, null, x, y, POINT_TYPE_MAP, zoneId);
    }
}
