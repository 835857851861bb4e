/*
 * Builds SQL over one venue database and wraps each result in the cursor type its caller expects.
 * The place, item and service lookups start from the PLACES query, which already ends in a WHERE
 * clause. Each filter is therefore appended as an AND clause, with the ORDER BY last. The private
 * helpers run the SQL through the dataset's helper and PIReference.first, then wrap any non-null
 * result. The dataset is passed to each call rather than held.
 */
package com.torreria.android.api.dao;

import android.database.Cursor;

import com.torreria.android.api.PIMapVenue;
import com.torreria.commonapi.PICommonVenueID;

/**
 * Queries of a venue dataset (the database that the venue sync fills, schema in
 * VenueProviderSQLiteOpenHelper). Every cursor comes back on its first row, or null when empty.
 */
public class PIVenue {

    public interface VenueColumns {}

    public interface ZoneColumns {}

    public interface PlaceColumns {}

    public interface ServiceTypeColumns {}

    public interface PlaceTypeColumns {}

    /** Rows the sync marked deleted are kept in the tables; no query returns them. */
    private static final String LIVE = "(p.server_action IS NULL OR p.server_action != 'DELETED')";
    /**
     * LIVE uses the alias p, so it only works in queries that name venue_place as p. The left
     * joins keep places whose place type or service type row is missing; their type names then
     * come back null.
     */
    private static final String PLACES = "SELECT p.venue_place_id AS _id, p.*, pt.name AS place_type_name, st.name AS service_type_name,"
            + " st.uuid AS service_type_uuid FROM venue_place p"
            + " LEFT JOIN place_type pt ON pt.place_type_id = p.place_type_id"
            + " LEFT JOIN service_type st ON st.service_type_id = p.service_type_id WHERE " + LIVE;
    /**
     * Has no WHERE clause, so each zone query adds its own.
     */
    private static final String ZONES = "SELECT z.zone_id AS _id, z.* FROM zone z";
    /**
     * Its ? must be bound before any placeholder appended after it, because positional parameters
     * bind in order. That is why callers pass "Place" or "Service" as the first argument.
     */
    private static final String OF_TYPE = " AND pt.name = ?";
    private static final String BY_NAME = " ORDER BY p.name";

    private final PIMapVenue.PIVenueAccess mAccess;

    public PIVenue(PIMapVenue.PIVenueAccess access) {
        mAccess = access;
    }

    /**
     * Every typed wrapper below goes through here, so each result is on its first row or is null.
     */
    private static Cursor query(PIVenueDataset ds, String sql, String... args) {
        return PIReference.first(ds.getHelper().getReadableDatabase().rawQuery(sql, args));
    }

    private static PIMapPlaceDataCursor places(PIVenueDataset ds, String sql, String... args) {
        final Cursor c = query(ds, sql, args);
        return c == null ? null : new PIMapPlaceDataCursor(c);
    }

    private static PIMapItemDataCursor items(PIVenueDataset ds, String sql, String... args) {
        final Cursor c = query(ds, sql, args);
        return c == null ? null : new PIMapItemDataCursor(c);
    }

    private static PIMapServiceDataCursor services(PIVenueDataset ds, String sql, String... args) {
        final Cursor c = query(ds, sql, args);
        return c == null ? null : new PIMapServiceDataCursor(c);
    }

    /**
     * Counts live places of the bound type for each service type and returns the count as
     * place_count. The inner query's OF_TYPE placeholder comes before the placeholders in where,
     * so args starts with the type name. The inner join drops places that have no service type.
     * For a search of "cafe", args is "Service", "%cafe%", "%cafe%".
     */
    private static PIMapServiceGroupedDataCursor grouped(PIVenueDataset ds, String where, String... args) {
        final Cursor c = query(ds, "SELECT st.service_type_id AS _id, st.service_type_id, st.uuid AS service_type_uuid, st.name AS service_type_name,"
                + " COUNT(*) AS place_count FROM (" + PLACES + OF_TYPE + where + ") p"
                + " JOIN service_type st ON st.service_type_id = p.service_type_id"
                + " GROUP BY st.service_type_id ORDER BY st.name", args);
        return c == null ? null : new PIMapServiceGroupedDataCursor(c);
    }

    private static PIMapAreaDataCursor areas(PIVenueDataset ds, String sql, String... args) {
        final Cursor c = query(ds, sql, args);
        return c == null ? null : new PIMapAreaDataCursor(c);
    }

    private static PIMapWormholeDataCursor wormholes(PIVenueDataset ds, String sql, String... args) {
        final Cursor c = query(ds, sql, args);
        return c == null ? null : new PIMapWormholeDataCursor(c);
    }

    private static PixelCoordinateDataCursor pixels(PIVenueDataset ds, String sql, String... args) {
        final Cursor c = query(ds, sql, args);
        return c == null ? null : new PixelCoordinateDataCursor(c);
    }

    private static PIMapAddressDataCursor addresses(PIVenueDataset ds, String sql, String... args) {
        final Cursor c = query(ds, sql, args);
        return c == null ? null : new PIMapAddressDataCursor(c);
    }

    private static PIMapOperationMinutesDataCursor minutes(PIVenueDataset ds, String sql, String... args) {
        final Cursor c = query(ds, sql, args);
        return c == null ? null : new PIMapOperationMinutesDataCursor(c);
    }

    private static PIMapImageDataCursor images(PIVenueDataset ds, String sql, String... args) {
        final Cursor c = query(ds, sql, args);
        return c == null ? null : new PIMapImageDataCursor(c);
    }

    private static PIMapZoneDataCursor zones(PIVenueDataset ds, String sql, String... args) {
        final Cursor c = query(ds, sql, args);
        return c == null ? null : new PIMapZoneDataCursor(c);
    }

    /**
     * Turns the term into a contains pattern: "cafe" becomes "%cafe%". Any % or _ in the term
     * stays a LIKE wildcard, and SQLite's LIKE ignores ASCII case.
     */
    private static String like(String name) {
        return "%" + name + "%";
    }

    /**
     * Every area, sorted by name.
     */
    public PIMapAreaDataCursor getMapPlaceAreas(PIVenueDataset ds) {
        return areas(ds, "SELECT * FROM special_area ORDER BY name");
    }

    public PIMapAreaDataCursor getMapPlaceAreas(PIVenueDataset ds, long areaId) {
        return areas(ds, "SELECT * FROM special_area WHERE special_area_id = ?", String.valueOf(areaId));
    }

    /**
     * Areas linked to the place through the join table; a place in several areas gives one row per
     * area.
     */
    public PIMapAreaDataCursor getMapPlaceAreaForPlace(PIVenueDataset ds, long venuePlaceId) {
        return areas(ds, "SELECT a.* FROM special_area a JOIN special_area_venue_place sp"
                + " ON sp.special_area_id = a.special_area_id WHERE sp.venue_place_id = ?", String.valueOf(venuePlaceId));
    }

    /**
     * Only places whose place type is named Place.
     */
    public PIMapPlaceDataCursor getMapPlaces(PIVenueDataset ds) {
        return places(ds, PLACES + OF_TYPE + BY_NAME, "Place");
    }

    /** With excludeOpen, places that keep opening hours (only open at some times) are left out. */
    public PIMapPlaceDataCursor getMapPlaces(PIVenueDataset ds, boolean excludeOpen) {
        if (!excludeOpen) {
            return getMapPlaces(ds);
        }
        // The extra clause sits between OF_TYPE and BY_NAME so that ORDER BY stays last.
        return places(ds, PLACES + OF_TYPE + " AND p.operation_times_id IS NULL" + BY_NAME, "Place");
    }

    public PIMapPlaceDataCursor getMapPlace(PIVenueDataset ds, int placeId) {
        // No type filter, so a place of any type matches by its ID.
        return places(ds, PLACES + " AND p.venue_place_id = ?", String.valueOf(placeId));
    }

    public PIMapPlaceDataCursor getMapPlaceSearchForName(PIVenueDataset ds, String name) {
        // Name search among Place-type places only; the type is bound first, then the pattern.
        return places(ds, PLACES + OF_TYPE + " AND p.name LIKE ?" + BY_NAME, "Place", like(name));
    }

    public PIMapPlaceDataCursor getMapPlaceForUUID(PIVenueDataset ds, String uuid) {
        return places(ds, PLACES + " AND p.uuid = ?", uuid);
    }

    /**
     * One placeholder per UUID, bound in the same order: three UUIDs give "?, ?, ?".
     */
    public PIMapPlaceDataCursor getMapPlacesForUUIDs(PIVenueDataset ds, String... uuids) {
        final StringBuilder in = new StringBuilder();
        for (int i = 0; i < uuids.length; i++) {
            in.append(i == 0 ? "?" : ", ?");
        }
        return places(ds, PLACES + " AND p.uuid IN (" + in + ")" + BY_NAME, uuids);
    }

    public PIMapPlaceDataCursor getAllMapPlaces(PIVenueDataset ds) {
        return places(ds, PLACES + BY_NAME);
    }

    /**
     * The same rows as getAllMapPlaces, covering every place type, wrapped as items.
     */
    public PIMapItemDataCursor getMapItems(PIVenueDataset ds) {
        return items(ds, PLACES + BY_NAME);
    }

    public PIMapItemDataCursor getMapPlacesWithPromotion(PIVenueDataset ds) {
        // A place linked to several promotions still appears once, because IN tests membership
        // instead of joining.
        return items(ds, PLACES + " AND p.venue_place_id IN (SELECT venue_place_id FROM promotion_venue_place)" + BY_NAME);
    }

    public PIMapItemDataCursor getMapPlaceForPromotion(PIVenueDataset ds, long promoId) {
        return items(ds, PLACES + " AND p.venue_place_id IN (SELECT venue_place_id FROM promotion_venue_place"
                + " WHERE promotion_id = ?)" + BY_NAME, String.valueOf(promoId));
    }

    public PIMapItemDataCursor getMapItemForUUID(PIVenueDataset ds, String uuid) {
        return items(ds, PLACES + " AND p.uuid = ?", uuid);
    }

    public PIMapItemDataCursor getMapItem(PIVenueDataset ds, long placeId) {
        return items(ds, PLACES + " AND p.venue_place_id = ?", String.valueOf(placeId));
    }

    public PIMapItemDataCursor getMapItemForIlcCode(PIVenueDataset ds, String ilcCode) {
        // Looks up by ilc_code among live places of every type.
        return items(ds, PLACES + " AND p.ilc_code = ?", ilcCode);
    }

    public PIMapItemDataCursor getMapItemSearchForName(PIVenueDataset ds, String name) {
        return items(ds, PLACES + " AND p.name LIKE ?" + BY_NAME, like(name));
    }

    /**
     * Prefix match: "Ca" becomes "Ca%", so only names starting with it match.
     */
    public PIMapItemDataCursor getMapItemNameStartsWith(PIVenueDataset ds, String name) {
        return items(ds, PLACES + " AND p.name LIKE ?" + BY_NAME, name + "%");
    }

    public PIMapVenueDataCursor getVenue(PIVenueDataset ds, PICommonVenueID venueID) {
        // Reads this dataset's venue table, not the reference list. A null or empty UUID switches
        // the lookup to store_id.
        final boolean byUuid = venueID.getVenueUUID() != null && venueID.getVenueUUID().length() > 0;
        final Cursor c = query(ds, "SELECT * FROM venue WHERE " + (byUuid ? "uuid" : "store_id") + " = ?",
                byUuid ? venueID.getVenueUUID() : venueID.getStoreID());
        return c == null ? null : new PIMapVenueDataCursor(c);
    }

    public PIMapServiceDataCursor getMapServices(PIVenueDataset ds) {
        return services(ds, PLACES + OF_TYPE + BY_NAME, "Service");
    }

    public PIMapServiceGroupedDataCursor getMapServicesGrouped(PIVenueDataset ds) {
        // No extra filter, hence the empty where string; only the type name is bound.
        return grouped(ds, "", "Service");
    }

    public PIMapServiceDataCursor getMapServiceSearchForName(PIVenueDataset ds, String name) {
        // The pattern is passed twice because the clause has two placeholders, one for the place
        // name and one for the service type name.
        return services(ds, PLACES + OF_TYPE + " AND (p.name LIKE ? OR st.name LIKE ?)" + BY_NAME,
                "Service", like(name), like(name));
    }

    public PIMapServiceGroupedDataCursor getMapServiceSearchForNameGrouped(PIVenueDataset ds, String name) {
        return grouped(ds, " AND (p.name LIKE ? OR st.name LIKE ?)", "Service", like(name), like(name));
    }

    /** Services whose service type name is the filter. */
    public PIMapServiceDataCursor getMapService(PIVenueDataset ds, String filter) {
        return services(ds, PLACES + OF_TYPE + " AND st.name = ?" + BY_NAME, "Service", filter);
    }

    public PIMapServiceDataCursor getMapPlaceForServiceTypeUUID(PIVenueDataset ds, String uuid) {
        // No place-type filter, so any live place that carries that service type matches.
        return services(ds, PLACES + " AND st.uuid = ?" + BY_NAME, uuid);
    }

    public PIMapZoneDataCursor getVenueZones(PIVenueDataset ds) {
        // Zones come back in zone_index order, with deleted zones left out.
        return zones(ds, ZONES + " WHERE z.server_action IS NULL OR z.server_action != 'DELETED'"
                + " ORDER BY z.zone_index");
    }

    public PIMapZoneDataCursor getVenueZone(PIVenueDataset ds, long zoneId) {
        // The parentheses keep the deleted test together with the ID match. Without them AND binds
        // first, and every non-deleted zone would match whatever its ID.
        return zones(ds, ZONES + " WHERE z.zone_id = ? AND (z.server_action IS NULL OR z.server_action != 'DELETED')",
                String.valueOf(zoneId));
    }

    public boolean hasOverview(PIVenueDataset ds) {
        // Only existence matters. The cursor is non-null only when a live overview zone exists, so
        // it is closed at once.
        final Cursor c = query(ds, "SELECT zone_id FROM zone WHERE is_overview_zone = 1"
                + " AND (server_action IS NULL OR server_action != 'DELETED')");
        if (c == null) {
            return false;
        }
        c.close();
        return true;
    }

    public PIMapWormholeDataCursor getMapWormholes(PIVenueDataset ds) {
        return wormholes(ds, "SELECT * FROM wormhole");
    }

    public PIMapWormholeDataCursor getMapWormhole(PIVenueDataset ds, long wormholeId) {
        return wormholes(ds, "SELECT * FROM wormhole WHERE wormhole_id = ?", String.valueOf(wormholeId));
    }

    public PIMapWormholeDataCursor getMapWormholeForType(PIVenueDataset ds, long wormholeTypeId) {
        return wormholes(ds, "SELECT * FROM wormhole WHERE wormhole_type_id = ?", String.valueOf(wormholeTypeId));
    }

    public PIMapPolygonZoneDataCursor getPolygonZones(PIVenueDataset ds) {
        // One row per area and zone pair, with the zone's ID added to the area's columns.
        final Cursor c = query(ds, "SELECT a.*, z.zone_id FROM special_area a JOIN zone_special_area z"
                + " ON z.special_area_id = a.special_area_id");
        return c == null ? null : new PIMapPolygonZoneDataCursor(c);
    }

    public PixelCoordinateDataCursor getPixelCoordinates(PIVenueDataset ds) {
        return pixels(ds, "SELECT * FROM pixel_coordinate");
    }

    public PixelCoordinateDataCursor getPixelCoordinatesForArea(PIVenueDataset ds, long specialAreaId) {
        // Coordinates of one area, found through the join table.
        return pixels(ds, "SELECT c.* FROM pixel_coordinate c JOIN special_area_pixel_coordinate s"
                + " ON s.pixel_coordinate_id = c.pixel_coordinate_id WHERE s.special_area_id = ?",
                String.valueOf(specialAreaId));
    }

    public PIMapPlaceCategoriesDataCursor getCategoriesForPlace(PIVenueDataset ds, long venuePlaceId) {
        final Cursor c = query(ds, "SELECT t.* FROM category_type t JOIN venue_place_category_type v"
                + " ON v.category_type_id = t.category_type_id WHERE v.venue_place_id = ? ORDER BY t.name",
                String.valueOf(venuePlaceId));
        return c == null ? null : new PIMapPlaceCategoriesDataCursor(c);
    }

    /**
     * One row per category and place pair, so a place in two categories appears twice. LIVE works
     * here because venue_place is aliased p. Rows are sorted by category name, then place name.
     */
    public PIMapPlacesWithCategoryDataCursor getPlacesByCategory(PIVenueDataset ds) {
        final Cursor c = query(ds, "SELECT t.category_type_id, t.name AS category_name, p.* FROM category_type t"
                + " JOIN venue_place_category_type v ON v.category_type_id = t.category_type_id"
                + " JOIN venue_place p ON p.venue_place_id = v.venue_place_id WHERE " + LIVE
                + " ORDER BY t.name, p.name");
        return c == null ? null : new PIMapPlacesWithCategoryDataCursor(c);
    }

    public PIMapAddressDataCursor getAddresses(PIVenueDataset ds) {
        return addresses(ds, "SELECT * FROM address");
    }

    public PIMapAddressDataCursor getAddress(PIVenueDataset ds, long addressId) {
        return addresses(ds, "SELECT * FROM address WHERE address_id = ?", String.valueOf(addressId));
    }

    public PIMapOperationMinutesDataCursor getOperationMinutes(PIVenueDataset ds) {
        return minutes(ds, "SELECT * FROM operation_minutes");
    }

    public PIMapOperationMinutesDataCursor getOperationMinutes(PIVenueDataset ds, long addressId) {
        return minutes(ds, "SELECT * FROM operation_minutes WHERE operation_minutes_id = ?", String.valueOf(addressId));
    }

    public PIMapImageDataCursor getImages(PIVenueDataset ds) {
        // Selects five listed columns, while getImage returns every column of its row.
        return images(ds, "SELECT image_id, name, description, filepath, encoding_type_id FROM image");
    }

    public PIMapImageDataCursor getImage(PIVenueDataset ds, long imageId) {
        return images(ds, "SELECT * FROM image WHERE image_id = ?", String.valueOf(imageId));
    }
}
