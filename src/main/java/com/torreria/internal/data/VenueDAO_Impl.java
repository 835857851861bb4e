/*
 * Reads and writes venue rows and their links in SQLite through the RoomDatabase held in __db, and
 * builds full Venue object trees from five related tables. Writes go through three adapters made
 * once in the constructor: two bind an entity's fields to the numbered placeholders of INSERT OR
 * REPLACE statements, and the third binds the same venue fields plus the uuid for an UPDATE keyed
 * on uuid. Plain reads map each cursor row to a VenueEntity, a LinkEntity or a count, and the
 * LiveData reads rerun their query whenever a listed table changes. getFullVenue loads one venue,
 * then fills its zones and links through private fetch helpers that each take an ArrayMap from a
 * parent uuid to the list to fill; the zone helper in turn fills zone images and places, and the
 * place helper fills place images and hierarchy entries. Each helper first collects child keys in
 * one cursor pass, runs the child helpers, then rewinds and builds its own objects, so children
 * exist before their parents are assembled.
 */
package com.torreria.internal.data;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torreria.feeds.LinkEntity;
import com.torreria.feeds.LocationHierarchyEntity;
import com.torreria.feeds.PlaceEntity;
import com.torreria.feeds.PlaceImageEntity;
import com.torreria.feeds.VenueEntity;
import com.torreria.feeds.ZoneEntity;
import com.torreria.feeds.ZoneImageEntity;
import com.torreria.maps.Link;
import com.torreria.maps.Place;
import com.torreria.maps.Venue;
import com.torreria.maps.Zone;
import com.torreria.maps.ZoneImage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Every query and adapter here is tied to the single RoomDatabase given to the constructor, and
 * the class keeps no other state, so its public methods need no particular call order.
 */
public final class VenueDAO_Impl implements VenueDAO {
    /**
     * Source of every cursor, transaction and invalidation tracker used below; it is set once in
     * the constructor and never replaced.
     */
    private final RoomDatabase __db;
    /**
     * Writes one link_entity row per LinkEntity; used by insertLink and insertAllLinks.
     */
    private final EntityInsertionAdapter<LinkEntity> __insertionAdapterOfLinkEntity;
    /**
     * Writes venue rows for insert and insertAll; its statement replaces a row that clashes on a
     * unique key instead of failing.
     */
    private final EntityInsertionAdapter<VenueEntity> __insertionAdapterOfVenueEntity;
    /**
     * Rewrites an existing venue row located by its uuid; used only by update.
     */
    private final EntityDeletionOrUpdateAdapter<VenueEntity> __updateAdapterOfVenueEntity;

    /**
     * Builds the three write adapters up front. Each one supplies only SQL text and a bind
     * routine, and the adapter base class prepares the statement and runs bind for each entity
     * when a write happens.
     */
    public VenueDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Binds the 28 venue columns in the exact order they are named in createQuery below.
        // Position n here must match the nth column there, so adding or moving a column means
        // changing both places together, and the update adapter as well.
        this.__insertionAdapterOfVenueEntity = new EntityInsertionAdapter<VenueEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, VenueEntity entity) {
                // The server action is stored as its converter ordinal in an integer column; every
                // read path turns it back with ServerActionConverter.fromOrdinal on an int.
                statement.bindLong(1, ServerActionConverter.toOrdinal(entity.serverAction));
                // Each nullable text field follows the same rule: a null field is bound with
                // bindNull, and any other value is bound as text. The read side then sees SQL NULL
                // for a missing value.
                String id = entity.id;
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                // Both dates are bound straight as numbers with no null branch, so the write path
                // never stores NULL in these two columns.
                statement.bindLong(3, entity.modifiedDate);
                statement.bindLong(4, entity.createdDate);
                String eTag = entity.eTag;
                if (eTag == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, eTag);
                }
                String name = entity.name;
                if (name == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, name);
                }
                // The venue type is stored as an ordinal from VenueTypeConverter; the read paths
                // decode it with VenueTypeConverter.fromOrdinal on the int they read back.
                statement.bindLong(7, VenueTypeConverter.toOrdinal(entity.type));
                String address = entity.address;
                if (address == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, address);
                }
                String city = entity.city;
                if (city == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, city);
                }
                String state = entity.state;
                if (state == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, state);
                }
                String zipCode = entity.zipCode;
                if (zipCode == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, zipCode);
                }
                String mapCode = entity.mapCode;
                if (mapCode == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, mapCode);
                }
                String description = entity.description;
                if (description == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, description);
                }
                String storeId = entity.storeId;
                if (storeId == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, storeId);
                }
                String phone = entity.phone;
                if (phone == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, phone);
                }
                // geofence, and distance at position 22, are numeric fields bound without a null
                // branch; the read paths take both back with getInt.
                statement.bindLong(16, entity.geofence);
                String email = entity.email;
                if (email == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, email);
                }
                String website = entity.website;
                if (website == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, website);
                }
                // Coordinates are bound as doubles; getVenuesByDistance later orders rows by their
                // squared difference from a given point.
                statement.bindDouble(19, entity.latitude);
                statement.bindDouble(20, entity.longitude);
                // The boolean is stored as 1 or 0. Reads treat any nonzero value as true, so a row
                // holding 2 also reads back as active.
                statement.bindLong(21, entity.isActive ? 1L : 0L);
                statement.bindLong(22, entity.distance);
                // Each LocalFile is flattened into two columns, a uri and a timestamp. A null file
                // binds NULL to both, and that is exactly the case the read paths test to rebuild
                // a null file: stylesheet positions 23 and 24 both NULL read back as no
                // stylesheet. A file with a null uri but a date keeps its date column.
                LocalFile stylesheetFile = entity.getStylesheetFile();
                if (stylesheetFile == null) {
                    statement.bindNull(23);
                    statement.bindNull(24);
                } else {
                    String stylesheetUri = stylesheetFile.uri;
                    if (stylesheetUri == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, stylesheetUri);
                    }
                    // DateConverter.toTimestamp turns the file's date into a nullable Long. A null
                    // result binds NULL, and the read side passes that null back to
                    // DateConverter.toDate.
                    Long stylesheetTimestamp = DateConverter.toTimestamp(stylesheetFile.lastModifiedDate);
                    if (stylesheetTimestamp == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindLong(24, stylesheetTimestamp.longValue());
                    }
                }
                // The icons file uses positions 25 and 26 under the same two-column rule.
                LocalFile iconsFile = entity.getIconsFile();
                if (iconsFile == null) {
                    statement.bindNull(25);
                    statement.bindNull(26);
                } else {
                    String iconsUri = iconsFile.uri;
                    if (iconsUri == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, iconsUri);
                    }
                    Long iconsTimestamp = DateConverter.toTimestamp(iconsFile.lastModifiedDate);
                    if (iconsTimestamp == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindLong(26, iconsTimestamp.longValue());
                    }
                }
                // The objects file takes the last two positions, 27 and 28.
                LocalFile objectsFile = entity.getObjectsFile();
                if (objectsFile == null) {
                    statement.bindNull(27);
                    statement.bindNull(28);
                } else {
                    String objectsUri = objectsFile.uri;
                    if (objectsUri == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, objectsUri);
                    }
                    Long objectsTimestamp = DateConverter.toTimestamp(objectsFile.lastModifiedDate);
                    if (objectsTimestamp == null) {
                        statement.bindNull(28);
                    } else {
                        statement.bindLong(28, objectsTimestamp.longValue());
                    }
                }
            }

            @Override
            public String createQuery() {
                // Column list and placeholder count (28) must stay in step with bind above. OR
                // REPLACE means inserting a venue whose key already exists swaps the old row for
                // the new one instead of throwing a constraint error.
                return "INSERT OR REPLACE INTO `venue_entity` (`server_action`,`uuid`,`modified_date`,`created_date`,`etag`,`name`,`venue_type`,`address`,`city`,`state`,`zip_code`,`map_code`,`description`,`store_id`,`phone_number`,`geofence`,`email`,`website`,`latitude`,`longitude`,`is_active`,`distance`,`stylesheet_uri`,`stylesheet_lastModifiedDate`,`icons_uri`,`icons_lastModifiedDate`,`objects_uri`,`objects_lastModifiedDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // A link write binds four values in order: the venue uuid, the type, the uri and the etag,
        // each as NULL when the field is null.
        this.__insertionAdapterOfLinkEntity = new EntityInsertionAdapter<LinkEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, LinkEntity entity) {
                // venue_uuid ties a link to its venue. The full-venue read groups links by this
                // column and skips NULL keys, so a link written with a null venue id is never
                // attached to any Venue.
                if (entity.getVenueId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getVenueId());
                }
                String type = entity.type;
                if (type == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, type);
                }
                String uri = entity.uri;
                if (uri == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, uri);
                }
                String eTag = entity.eTag;
                if (eTag == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, eTag);
                }
            }

            @Override
            public String createQuery() {
                // Replaces on conflict like the venue insert; which columns form the conflicting
                // key is set by the table definition, not by this statement.
                return "INSERT OR REPLACE INTO `link_entity` (`venue_uuid`,`type`,`uri`,`etag`) VALUES (?,?,?,?)";
            }
        };
        // Binds the same 28 values as the insert adapter at the same positions, then binds the
        // uuid a second time as position 29 for the WHERE clause.
        this.__updateAdapterOfVenueEntity = new EntityDeletionOrUpdateAdapter<VenueEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, VenueEntity entity) {
                statement.bindLong(1, ServerActionConverter.toOrdinal(entity.serverAction));
                String id = entity.id;
                if (id == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, id);
                }
                statement.bindLong(3, entity.modifiedDate);
                statement.bindLong(4, entity.createdDate);
                String eTag = entity.eTag;
                if (eTag == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, eTag);
                }
                String name = entity.name;
                if (name == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, name);
                }
                statement.bindLong(7, VenueTypeConverter.toOrdinal(entity.type));
                String address = entity.address;
                if (address == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, address);
                }
                String city = entity.city;
                if (city == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, city);
                }
                String state = entity.state;
                if (state == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, state);
                }
                String zipCode = entity.zipCode;
                if (zipCode == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, zipCode);
                }
                String mapCode = entity.mapCode;
                if (mapCode == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, mapCode);
                }
                String description = entity.description;
                if (description == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, description);
                }
                String storeId = entity.storeId;
                if (storeId == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, storeId);
                }
                String phone = entity.phone;
                if (phone == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, phone);
                }
                statement.bindLong(16, entity.geofence);
                String email = entity.email;
                if (email == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, email);
                }
                String website = entity.website;
                if (website == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, website);
                }
                statement.bindDouble(19, entity.latitude);
                statement.bindDouble(20, entity.longitude);
                statement.bindLong(21, entity.isActive ? 1L : 0L);
                statement.bindLong(22, entity.distance);
                LocalFile stylesheetFile = entity.getStylesheetFile();
                if (stylesheetFile == null) {
                    statement.bindNull(23);
                    statement.bindNull(24);
                } else {
                    String stylesheetUri = stylesheetFile.uri;
                    if (stylesheetUri == null) {
                        statement.bindNull(23);
                    } else {
                        statement.bindString(23, stylesheetUri);
                    }
                    Long stylesheetTimestamp = DateConverter.toTimestamp(stylesheetFile.lastModifiedDate);
                    if (stylesheetTimestamp == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindLong(24, stylesheetTimestamp.longValue());
                    }
                }
                LocalFile iconsFile = entity.getIconsFile();
                if (iconsFile == null) {
                    statement.bindNull(25);
                    statement.bindNull(26);
                } else {
                    String iconsUri = iconsFile.uri;
                    if (iconsUri == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, iconsUri);
                    }
                    Long iconsTimestamp = DateConverter.toTimestamp(iconsFile.lastModifiedDate);
                    if (iconsTimestamp == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindLong(26, iconsTimestamp.longValue());
                    }
                }
                LocalFile objectsFile = entity.getObjectsFile();
                if (objectsFile == null) {
                    statement.bindNull(27);
                    statement.bindNull(28);
                } else {
                    String objectsUri = objectsFile.uri;
                    if (objectsUri == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, objectsUri);
                    }
                    Long objectsTimestamp = DateConverter.toTimestamp(objectsFile.lastModifiedDate);
                    if (objectsTimestamp == null) {
                        statement.bindNull(28);
                    } else {
                        statement.bindLong(28, objectsTimestamp.longValue());
                    }
                }
                // The WHERE value is the same id bound at position 2, so the update targets the
                // row whose uuid equals the entity's id and leaves that uuid unchanged. A null id
                // binds NULL, and uuid = NULL never holds, so no row is touched.
                String whereId = entity.id;
                if (whereId == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, whereId);
                }
            }

            @Override
            public String createQuery() {
                // If no row has the given uuid nothing is written. OR REPLACE makes SQLite delete
                // any other row that the new values clash with on a unique key, rather than
                // aborting the update.
                return "UPDATE OR REPLACE `venue_entity` SET `server_action` = ?,`uuid` = ?,`modified_date` = ?,`created_date` = ?,`etag` = ?,`name` = ?,`venue_type` = ?,`address` = ?,`city` = ?,`state` = ?,`zip_code` = ?,`map_code` = ?,`description` = ?,`store_id` = ?,`phone_number` = ?,`geofence` = ?,`email` = ?,`website` = ?,`latitude` = ?,`longitude` = ?,`is_active` = ?,`distance` = ?,`stylesheet_uri` = ?,`stylesheet_lastModifiedDate` = ?,`icons_uri` = ?,`icons_lastModifiedDate` = ?,`objects_uri` = ?,`objects_lastModifiedDate` = ? WHERE `uuid` = ?";
            }
        };
    }

    /**
     * Fills each list in map with the Link objects of the venue whose uuid is that list's key,
     * matching link_entity rows by venue_uuid. Nothing is returned: results appear only by
     * mutation of the map's values, which stay owned by the caller.
     */
    private void __fetchRelationshiplinkEntityAscomPointinsideMapsLink(ArrayMap<String, ArrayList<Link>> map) {
        ArrayList<Link> links;
        // keySet is a view of the map; its iteration order gives the order in which the IN
        // arguments are bound below.
        Set<String> keySet = map.keySet();
        // No keys means no query at all, and every list in the map is left untouched.
        if (keySet.isEmpty()) {
            return;
        }
        // Large key sets are fetched in batches of 999 to stay below SQLite's bound-argument limit
        if (map.size() > 999) {
            // Each batch holds the caller's own list objects as its values, so a recursive call
            // fills the very lists the caller will read afterwards and no merge step is needed.
            ArrayMap<String, ArrayList<Link>> batch = new ArrayMap<>(999);
            int size = map.size();
            int i = 0;
            int batchSize = 0;
            while (i < size) {
                batch.put(map.keyAt(i), map.valueAt(i));
                i++;
                batchSize++;
                // For example, 2500 keys run as batches of 999 and 999 here, then 502 through the
                // remainder check below. Each recursive call sees at most 999 keys and so takes
                // the direct query path.
                if (batchSize == 999) {
                    __fetchRelationshiplinkEntityAscomPointinsideMapsLink(batch);
                    batch = new ArrayMap<>(999);
                    batchSize = 0;
                }
            }
            // Sends the keys left after the last full batch. With exactly 1998 keys, batchSize is
            // zero at this point and no extra call is made.
            if (batchSize > 0) {
                __fetchRelationshiplinkEntityAscomPointinsideMapsLink(batch);
                return;
            }
            return;
        }
        // Builds the IN clause with one placeholder per key: three keys give "(?,?,?)" and three
        // bound arguments.
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("SELECT `venue_uuid`,`type`,`uri`,`etag` FROM `link_entity` WHERE `venue_uuid` IN (");
        int keyCount = keySet.size();
        StringUtil.appendPlaceholders(sb, keyCount);
        sb.append(")");
        // acquire takes the SQL text and the argument count, and hands back a query object from
        // Room's shared pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.toString(), keyCount + 0);
        // Arguments are bound from position 1 in keySet order. A null key would bind NULL, and an
        // IN list never matches NULL, so such a key's list stays empty.
        Iterator<String> it = keySet.iterator();
        int argIndex = 1;
        while (it.hasNext()) {
            String next = it.next();
            if (next == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, next);
            }
            argIndex++;
        }
        // false: this cursor is read in a single forward pass only.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // keyIndex locates the grouping column. Without it there is nothing to group by, so
            // the method returns with every list unchanged; the finally block still closes the
            // cursor on that early return.
            int keyIndex = CursorUtil.getColumnIndex(cursor, "venue_uuid");
            if (keyIndex == -1) {
                return;
            }
            // The same column as keyIndex, read again as the entity's own venue id field.
            int venueUuidIndex = CursorUtil.getColumnIndex(cursor, "venue_uuid");
            int typeIndex = CursorUtil.getColumnIndex(cursor, "type");
            int uriIndex = CursorUtil.getColumnIndex(cursor, "uri");
            int eTagIndex = CursorUtil.getColumnIndex(cursor, "etag");
            while (cursor.moveToNext()) {
                // Rows with a NULL key, or whose key has no list in the map, are skipped.
                // Otherwise the row goes into that key's list, so several links of one venue all
                // land in the same list in cursor order.
                if (!cursor.isNull(keyIndex) && (links = map.get(cursor.getString(keyIndex))) != null) {
                    // A LinkEntity is built only when at least one of the four columns has a
                    // value. A row with all four NULL yields a null entity, which is still wrapped
                    // in a Link and added.
                    LinkEntity linkEntity = ((venueUuidIndex == -1 || cursor.isNull(venueUuidIndex)) && ((typeIndex == -1 || cursor.isNull(typeIndex)) && ((uriIndex == -1 || cursor.isNull(uriIndex)) && (eTagIndex == -1 || cursor.isNull(eTagIndex))))) ? null : new LinkEntity(venueUuidIndex == -1 ? null : cursor.getString(venueUuidIndex), typeIndex == -1 ? null : cursor.getString(typeIndex), uriIndex == -1 ? null : cursor.getString(uriIndex), eTagIndex == -1 ? null : cursor.getString(eTagIndex));
                    links.add(new Link(linkEntity));
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return and any exception.
            cursor.close();
        }
    }

    /**
     * Fills lists of location hierarchy entries, one list per place uuid, under the same batching
     * and fill-by-mutation rules as the link helper. It is called from the place helper with a map
     * built from that helper's own rows.
     */
    private void __fetchRelationshiplocationHierarchyEntityAscomPointinsideFeedsLocationHierarchyEntity(ArrayMap<String, ArrayList<LocationHierarchyEntity>> map) {
        ArrayList<LocationHierarchyEntity> hierarchy;
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Large key sets are fetched in batches of 999 to stay below SQLite's bound-argument limit
        if (map.size() > 999) {
            ArrayMap<String, ArrayList<LocationHierarchyEntity>> batch = new ArrayMap<>(999);
            int size = map.size();
            int i = 0;
            int batchSize = 0;
            while (i < size) {
                batch.put(map.keyAt(i), map.valueAt(i));
                i++;
                batchSize++;
                if (batchSize == 999) {
                    __fetchRelationshiplocationHierarchyEntityAscomPointinsideFeedsLocationHierarchyEntity(batch);
                    batch = new ArrayMap<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                __fetchRelationshiplocationHierarchyEntityAscomPointinsideFeedsLocationHierarchyEntity(batch);
                return;
            }
            return;
        }
        StringBuilder sb = StringUtil.newStringBuilder();
        // Rows come from location_hierarchy_entity matched on place_uuid, each one giving a key
        // and a value; a place with no rows keeps the empty list its caller created.
        sb.append("SELECT `place_uuid`,`key`,`value` FROM `location_hierarchy_entity` WHERE `place_uuid` IN (");
        int keyCount = keySet.size();
        StringUtil.appendPlaceholders(sb, keyCount);
        sb.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.toString(), keyCount + 0);
        Iterator<String> it = keySet.iterator();
        int argIndex = 1;
        while (it.hasNext()) {
            String next = it.next();
            if (next == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, next);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // A result without place_uuid ends the method at once, leaving every list empty.
            int keyIndex = CursorUtil.getColumnIndex(cursor, "place_uuid");
            if (keyIndex == -1) {
                return;
            }
            int placeUuidIndex = CursorUtil.getColumnIndex(cursor, "place_uuid");
            int keyColumnIndex = CursorUtil.getColumnIndex(cursor, "key");
            int valueIndex = CursorUtil.getColumnIndex(cursor, "value");
            while (cursor.moveToNext()) {
                // A place can own many hierarchy rows, and all of them append to that place's list
                // in cursor order. No all-NULL test is made here: each matching row becomes an
                // entry.
                if (!cursor.isNull(keyIndex) && (hierarchy = map.get(cursor.getString(keyIndex))) != null) {
                    String placeId = placeUuidIndex == -1 ? null : cursor.getString(placeUuidIndex);
                    String key = keyColumnIndex == -1 ? null : cursor.getString(keyColumnIndex);
                    String value = valueIndex == -1 ? null : cursor.getString(valueIndex);
                    hierarchy.add(new LocationHierarchyEntity(placeId, key, value));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills lists of Place objects keyed by zone uuid, reading place_entity rows whose zone_uuid
     * is among the keys. Before any Place is built it loads the image and hierarchy lists for
     * those places through the two place-level helpers, so each batch runs the place query
     * followed by the image and hierarchy queries.
     */
    private void __fetchRelationshipplaceEntityAscomPointinsideMapsPlace(ArrayMap<String, ArrayList<Place>> map) {
        ArrayList<Place> places;
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Large key sets are fetched in batches of 999 to stay below SQLite's bound-argument limit
        if (map.size() > 999) {
            ArrayMap<String, ArrayList<Place>> batch = new ArrayMap<>(999);
            int size = map.size();
            int i = 0;
            int batchSize = 0;
            while (i < size) {
                batch.put(map.keyAt(i), map.valueAt(i));
                i++;
                batchSize++;
                if (batchSize == 999) {
                    __fetchRelationshipplaceEntityAscomPointinsideMapsPlace(batch);
                    batch = new ArrayMap<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                __fetchRelationshipplaceEntityAscomPointinsideMapsPlace(batch);
                return;
            }
            return;
        }
        StringBuilder sb = StringUtil.newStringBuilder();
        // Selects 32 columns. The WHERE clause filters on zone_uuid, while uuid is the place's own
        // key and later keys its images and hierarchy.
        sb.append("SELECT `server_action`,`uuid`,`modified_date`,`created_date`,`etag`,`name`,`venue_uuid`,`zone_uuid`,`shortvpu`,`description`,`website`,`phone`,`latitude`,`longitude`,`location_pixel_x`,`location_pixel_y`,`place_type`,`service_type`,`service_type_id`,`pog_name`,`aisle`,`bay`,`custdata`,`keywords`,`flags`,`businessHours_monday`,`businessHours_tuesday`,`businessHours_wednesday`,`businessHours_thursday`,`businessHours_friday`,`businessHours_saturday`,`businessHours_sunday` FROM `place_entity` WHERE `zone_uuid` IN (");
        int keyCount = keySet.size();
        StringUtil.appendPlaceholders(sb, keyCount);
        sb.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.toString(), keyCount + 0);
        Iterator<String> it = keySet.iterator();
        int argIndex = 1;
        while (it.hasNext()) {
            String next = it.next();
            if (next == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, next);
            }
            argIndex++;
        }
        // true lets DBUtil hand back an in-memory copy of the result; this cursor is walked twice,
        // with the child queries run between the two walks.
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            // If the result lacks zone_uuid the method returns before the child helpers run, so no
            // images or hierarchy are fetched either.
            int keyIndex = CursorUtil.getColumnIndex(cursor, "zone_uuid");
            if (keyIndex == -1) {
                return;
            }
            int serverActionIndex = CursorUtil.getColumnIndex(cursor, "server_action");
            int uuidIndex = CursorUtil.getColumnIndex(cursor, "uuid");
            int modifiedDateIndex = CursorUtil.getColumnIndex(cursor, "modified_date");
            int createdDateIndex = CursorUtil.getColumnIndex(cursor, "created_date");
            int eTagIndex = CursorUtil.getColumnIndex(cursor, "etag");
            int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
            int venueUuidIndex = CursorUtil.getColumnIndex(cursor, "venue_uuid");
            int zoneUuidIndex = CursorUtil.getColumnIndex(cursor, "zone_uuid");
            int shortVpuIndex = CursorUtil.getColumnIndex(cursor, "shortvpu");
            int descriptionIndex = CursorUtil.getColumnIndex(cursor, "description");
            int websiteIndex = CursorUtil.getColumnIndex(cursor, "website");
            int phoneIndex = CursorUtil.getColumnIndex(cursor, "phone");
            int latitudeIndex = CursorUtil.getColumnIndex(cursor, "latitude");
            int longitudeIndex = CursorUtil.getColumnIndex(cursor, "longitude");
            int pixelXIndex = CursorUtil.getColumnIndex(cursor, "location_pixel_x");
            int pixelYIndex = CursorUtil.getColumnIndex(cursor, "location_pixel_y");
            int placeTypeIndex = CursorUtil.getColumnIndex(cursor, "place_type");
            int serviceTypeIndex = CursorUtil.getColumnIndex(cursor, "service_type");
            int serviceTypeIdIndex = CursorUtil.getColumnIndex(cursor, "service_type_id");
            int pogNameIndex = CursorUtil.getColumnIndex(cursor, "pog_name");
            int aisleIndex = CursorUtil.getColumnIndex(cursor, "aisle");
            int bayIndex = CursorUtil.getColumnIndex(cursor, "bay");
            int custDataIndex = CursorUtil.getColumnIndex(cursor, "custdata");
            int keywordsIndex = CursorUtil.getColumnIndex(cursor, "keywords");
            int flagsIndex = CursorUtil.getColumnIndex(cursor, "flags");
            int mondayIndex = CursorUtil.getColumnIndex(cursor, "businessHours_monday");
            int tuesdayIndex = CursorUtil.getColumnIndex(cursor, "businessHours_tuesday");
            int wednesdayIndex = CursorUtil.getColumnIndex(cursor, "businessHours_wednesday");
            int thursdayIndex = CursorUtil.getColumnIndex(cursor, "businessHours_thursday");
            int fridayIndex = CursorUtil.getColumnIndex(cursor, "businessHours_friday");
            int saturdayIndex = CursorUtil.getColumnIndex(cursor, "businessHours_saturday");
            int sundayIndex = CursorUtil.getColumnIndex(cursor, "businessHours_sunday");
            // Child maps keyed by place uuid. Their lists are the same objects later attached to
            // each Place in the second pass.
            ArrayMap<String, ArrayList<PlaceImageEntity>> imagesByPlace = new ArrayMap<>();
            ArrayMap<String, ArrayList<LocationHierarchyEntity>> hierarchyByPlace = new ArrayMap<>();
            while (cursor.moveToNext()) {
                // The first pass only registers keys: each non-null place uuid gets one empty list
                // in each child map. The null check before put keeps a uuid seen twice from
                // replacing its list, so duplicate rows share one list.
                if (!cursor.isNull(uuidIndex)) {
                    String uuid = cursor.getString(uuidIndex);
                    if (imagesByPlace.get(uuid) == null) {
                        imagesByPlace.put(uuid, new ArrayList<>());
                    }
                }
                if (!cursor.isNull(uuidIndex)) {
                    String uuid = cursor.getString(uuidIndex);
                    if (hierarchyByPlace.get(uuid) == null) {
                        hierarchyByPlace.put(uuid, new ArrayList<>());
                    }
                }
            }
            // Rewinds to before the first row so that the second pass's moveToNext starts at row 0
            // again.
            cursor.moveToPosition(-1);
            // Both child helpers must finish before the second pass, since that pass attaches the
            // filled lists to each Place; running them after the loop would leave every Place with
            // empty images and hierarchy.
            __fetchRelationshipplaceImageEntityAscomPointinsideFeedsPlaceImageEntity(imagesByPlace);
            __fetchRelationshiplocationHierarchyEntityAscomPointinsideFeedsLocationHierarchyEntity(hierarchyByPlace);
            // The second pass builds one Place per row and appends it to the list of that row's
            // zone.
            while (cursor.moveToNext()) {
                if (!cursor.isNull(keyIndex) && (places = map.get(cursor.getString(keyIndex))) != null) {
                    // allNull is true only when every one of the 32 columns is absent or NULL;
                    // then placeEntity stays null and none of the converters below are called.
                    boolean allNull = (serverActionIndex == -1 || cursor.isNull(serverActionIndex)) && (uuidIndex == -1 || cursor.isNull(uuidIndex)) && (modifiedDateIndex == -1 || cursor.isNull(modifiedDateIndex)) && (createdDateIndex == -1 || cursor.isNull(createdDateIndex)) && (eTagIndex == -1 || cursor.isNull(eTagIndex)) && (nameIndex == -1 || cursor.isNull(nameIndex)) && (venueUuidIndex == -1 || cursor.isNull(venueUuidIndex)) && (zoneUuidIndex == -1 || cursor.isNull(zoneUuidIndex)) && (shortVpuIndex == -1 || cursor.isNull(shortVpuIndex)) && (descriptionIndex == -1 || cursor.isNull(descriptionIndex)) && (websiteIndex == -1 || cursor.isNull(websiteIndex)) && (phoneIndex == -1 || cursor.isNull(phoneIndex)) && (latitudeIndex == -1 || cursor.isNull(latitudeIndex)) && (longitudeIndex == -1 || cursor.isNull(longitudeIndex)) && (pixelXIndex == -1 || cursor.isNull(pixelXIndex)) && (pixelYIndex == -1 || cursor.isNull(pixelYIndex)) && (placeTypeIndex == -1 || cursor.isNull(placeTypeIndex)) && (serviceTypeIndex == -1 || cursor.isNull(serviceTypeIndex)) && (serviceTypeIdIndex == -1 || cursor.isNull(serviceTypeIdIndex)) && (pogNameIndex == -1 || cursor.isNull(pogNameIndex)) && (aisleIndex == -1 || cursor.isNull(aisleIndex)) && (bayIndex == -1 || cursor.isNull(bayIndex)) && (custDataIndex == -1 || cursor.isNull(custDataIndex)) && (keywordsIndex == -1 || cursor.isNull(keywordsIndex)) && (flagsIndex == -1 || cursor.isNull(flagsIndex)) && (mondayIndex == -1 || cursor.isNull(mondayIndex)) && (tuesdayIndex == -1 || cursor.isNull(tuesdayIndex)) && (wednesdayIndex == -1 || cursor.isNull(wednesdayIndex)) && (thursdayIndex == -1 || cursor.isNull(thursdayIndex)) && (fridayIndex == -1 || cursor.isNull(fridayIndex)) && (saturdayIndex == -1 || cursor.isNull(saturdayIndex)) && (sundayIndex == -1 || cursor.isNull(sundayIndex));
                    // A column missing from the cursor falls back to null for objects, 0 for
                    // dates, and 0.0 for coordinates and pixel positions; place type and server
                    // action are decoded from their ordinals by their converters.
                    PlaceEntity placeEntity = allNull ? null : new PlaceEntity(uuidIndex == -1 ? null : cursor.getString(uuidIndex), nameIndex == -1 ? null : cursor.getString(nameIndex), descriptionIndex == -1 ? null : cursor.getString(descriptionIndex), websiteIndex == -1 ? null : cursor.getString(websiteIndex), phoneIndex == -1 ? null : cursor.getString(phoneIndex), modifiedDateIndex == -1 ? 0L : cursor.getLong(modifiedDateIndex), createdDateIndex == -1 ? 0L : cursor.getLong(createdDateIndex), eTagIndex == -1 ? null : cursor.getString(eTagIndex), serverActionIndex == -1 ? null : ServerActionConverter.fromOrdinal(cursor.getInt(serverActionIndex)), venueUuidIndex == -1 ? null : cursor.getString(venueUuidIndex), zoneUuidIndex == -1 ? null : cursor.getString(zoneUuidIndex), latitudeIndex == -1 ? 0.0d : cursor.getDouble(latitudeIndex), longitudeIndex == -1 ? 0.0d : cursor.getDouble(longitudeIndex), pixelXIndex == -1 ? 0.0f : cursor.getFloat(pixelXIndex), pixelYIndex == -1 ? 0.0f : cursor.getFloat(pixelYIndex), placeTypeIndex == -1 ? null : PlaceTypeConverter.fromOrdinal(cursor.getInt(placeTypeIndex)), serviceTypeIndex == -1 ? null : cursor.getString(serviceTypeIndex), serviceTypeIdIndex == -1 ? null : cursor.getString(serviceTypeIdIndex), pogNameIndex == -1 ? null : cursor.getString(pogNameIndex), aisleIndex == -1 ? null : cursor.getString(aisleIndex), bayIndex == -1 ? null : cursor.getString(bayIndex), shortVpuIndex == -1 ? null : cursor.getString(shortVpuIndex));
                    if (placeEntity != null) {
                        // Customer data, keywords and flags are not constructor arguments; they
                        // are set afterwards through converters, and only when their column exists
                        // in the cursor.
                        if (custDataIndex != -1) {
                            placeEntity.customerData = CustDataTypeConverter.fromString(cursor.getString(custDataIndex));
                        }
                        if (keywordsIndex != -1) {
                            // keywords and flags are each stored as one joined string and handed
                            // to StringArrayTypeConverter.fromStringJoin to rebuild the entity's
                            // value.
                            placeEntity.setKeywords(StringArrayTypeConverter.fromStringJoin(cursor.getString(keywordsIndex)));
                        }
                        if (flagsIndex != -1) {
                            placeEntity.setFlags(StringArrayTypeConverter.fromStringJoin(cursor.getString(flagsIndex)));
                        }
                        // Business hours become null only when all seven day columns are absent or
                        // NULL. If even one day has a value, a BusinessHours is built from all
                        // seven columns.
                        if ((mondayIndex == -1 || cursor.isNull(mondayIndex)) && ((tuesdayIndex == -1 || cursor.isNull(tuesdayIndex)) && ((wednesdayIndex == -1 || cursor.isNull(wednesdayIndex)) && ((thursdayIndex == -1 || cursor.isNull(thursdayIndex)) && ((fridayIndex == -1 || cursor.isNull(fridayIndex)) && ((saturdayIndex == -1 || cursor.isNull(saturdayIndex)) && (sundayIndex == -1 || cursor.isNull(sundayIndex)))))))) {
                            placeEntity.setBusinessHours(null);
                        } else {
                            placeEntity.setBusinessHours(new BusinessHours(mondayIndex == -1 ? null : cursor.getString(mondayIndex), tuesdayIndex == -1 ? null : cursor.getString(tuesdayIndex), wednesdayIndex == -1 ? null : cursor.getString(wednesdayIndex), thursdayIndex == -1 ? null : cursor.getString(thursdayIndex), fridayIndex == -1 ? null : cursor.getString(fridayIndex), saturdayIndex == -1 ? null : cursor.getString(saturdayIndex), sundayIndex == -1 ? null : cursor.getString(sundayIndex)));
                        }
                    }
                    // Looks up the lists filled by the child helpers with this row's uuid. A NULL
                    // uuid, or one missing from the map, gets a fresh empty list, so a Place never
                    // holds a null list.
                    ArrayList<PlaceImageEntity> images = !cursor.isNull(uuidIndex) ? imagesByPlace.get(cursor.getString(uuidIndex)) : null;
                    if (images == null) {
                        images = new ArrayList<>();
                    }
                    ArrayList<LocationHierarchyEntity> hierarchy = !cursor.isNull(uuidIndex) ? hierarchyByPlace.get(cursor.getString(uuidIndex)) : null;
                    if (hierarchy == null) {
                        hierarchy = new ArrayList<>();
                    }
                    // The Place wraps the entity, which is null for an all-NULL row, and then
                    // receives its images and hierarchy.
                    Place place = new Place(placeEntity);
                    place.images = images;
                    place.locationHierarchy = hierarchy;
                    places.add(place);
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills lists of PlaceImageEntity keyed by place uuid from place_image_entity, each row giving
     * a type and a url. It follows the same empty, batch and fill-by-mutation rules as the link
     * helper.
     */
    private void __fetchRelationshipplaceImageEntityAscomPointinsideFeedsPlaceImageEntity(ArrayMap<String, ArrayList<PlaceImageEntity>> map) {
        ArrayList<PlaceImageEntity> images;
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Large key sets are fetched in batches of 999 to stay below SQLite's bound-argument limit
        if (map.size() > 999) {
            ArrayMap<String, ArrayList<PlaceImageEntity>> batch = new ArrayMap<>(999);
            int size = map.size();
            int i = 0;
            int batchSize = 0;
            while (i < size) {
                batch.put(map.keyAt(i), map.valueAt(i));
                i++;
                batchSize++;
                if (batchSize == 999) {
                    __fetchRelationshipplaceImageEntityAscomPointinsideFeedsPlaceImageEntity(batch);
                    batch = new ArrayMap<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                __fetchRelationshipplaceImageEntityAscomPointinsideFeedsPlaceImageEntity(batch);
                return;
            }
            return;
        }
        StringBuilder sb = StringUtil.newStringBuilder();
        // Three columns per image; the grouping column place_uuid is also passed into each entity.
        sb.append("SELECT `place_uuid`,`type`,`url` FROM `place_image_entity` WHERE `place_uuid` IN (");
        int keyCount = keySet.size();
        StringUtil.appendPlaceholders(sb, keyCount);
        sb.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.toString(), keyCount + 0);
        Iterator<String> it = keySet.iterator();
        int argIndex = 1;
        while (it.hasNext()) {
            String next = it.next();
            if (next == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, next);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "place_uuid");
            if (keyIndex == -1) {
                return;
            }
            int placeUuidIndex = CursorUtil.getColumnIndex(cursor, "place_uuid");
            int typeIndex = CursorUtil.getColumnIndex(cursor, "type");
            int urlIndex = CursorUtil.getColumnIndex(cursor, "url");
            while (cursor.moveToNext()) {
                // A matched row always has a non-null place_uuid, since that column is the key it
                // matched on, and each such row adds one entity with no all-NULL test.
                if (!cursor.isNull(keyIndex) && (images = map.get(cursor.getString(keyIndex))) != null) {
                    String placeId = placeUuidIndex == -1 ? null : cursor.getString(placeUuidIndex);
                    String type = typeIndex == -1 ? null : cursor.getString(typeIndex);
                    String url = urlIndex == -1 ? null : cursor.getString(urlIndex);
                    images.add(new PlaceImageEntity(placeId, type, url));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills lists of Zone objects keyed by venue uuid from zone_entity. Each zone also gets its
     * zone images and places, loaded by the zone-image helper and the place helper, and the latter
     * loads place images and hierarchy, so one call here reaches five tables below venue_entity.
     */
    private void __fetchRelationshipzoneEntityAscomPointinsideMapsZone(ArrayMap<String, ArrayList<Zone>> map) {
        ArrayList<Zone> zones;
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Large key sets are fetched in batches of 999 to stay below SQLite's bound-argument limit
        if (map.size() > 999) {
            ArrayMap<String, ArrayList<Zone>> batch = new ArrayMap<>(999);
            int size = map.size();
            int i = 0;
            int batchSize = 0;
            while (i < size) {
                batch.put(map.keyAt(i), map.valueAt(i));
                i++;
                batchSize++;
                if (batchSize == 999) {
                    __fetchRelationshipzoneEntityAscomPointinsideMapsZone(batch);
                    batch = new ArrayMap<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                __fetchRelationshipzoneEntityAscomPointinsideMapsZone(batch);
                return;
            }
            return;
        }
        StringBuilder sb = StringUtil.newStringBuilder();
        // Eighteen columns: the identity and sync fields, the venue key, four points as latitude
        // and longitude pairs, a display order, a default flag and an index.
        sb.append("SELECT `server_action`,`uuid`,`modified_date`,`created_date`,`etag`,`name`,`venue_uuid`,`point_1_latitude`,`point_1_longitude`,`point_2_latitude`,`point_2_longitude`,`point_3_latitude`,`point_3_longitude`,`point_4_latitude`,`point_4_longitude`,`display_order`,`is_default_zone`,`zone_index` FROM `zone_entity` WHERE `venue_uuid` IN (");
        int keyCount = keySet.size();
        StringUtil.appendPlaceholders(sb, keyCount);
        sb.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.toString(), keyCount + 0);
        Iterator<String> it = keySet.iterator();
        int argIndex = 1;
        while (it.hasNext()) {
            String next = it.next();
            if (next == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, next);
            }
            argIndex++;
        }
        // A copy is allowed for the same reason as in the place helper: two passes with child
        // queries run between them.
        Cursor cursor = DBUtil.query(this.__db, query, true, null);
        try {
            int keyIndex = CursorUtil.getColumnIndex(cursor, "venue_uuid");
            if (keyIndex == -1) {
                return;
            }
            int serverActionIndex = CursorUtil.getColumnIndex(cursor, "server_action");
            int uuidIndex = CursorUtil.getColumnIndex(cursor, "uuid");
            int modifiedDateIndex = CursorUtil.getColumnIndex(cursor, "modified_date");
            int createdDateIndex = CursorUtil.getColumnIndex(cursor, "created_date");
            int eTagIndex = CursorUtil.getColumnIndex(cursor, "etag");
            int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
            int venueUuidIndex = CursorUtil.getColumnIndex(cursor, "venue_uuid");
            int point1LatitudeIndex = CursorUtil.getColumnIndex(cursor, "point_1_latitude");
            int point1LongitudeIndex = CursorUtil.getColumnIndex(cursor, "point_1_longitude");
            int point2LatitudeIndex = CursorUtil.getColumnIndex(cursor, "point_2_latitude");
            int point2LongitudeIndex = CursorUtil.getColumnIndex(cursor, "point_2_longitude");
            int point3LatitudeIndex = CursorUtil.getColumnIndex(cursor, "point_3_latitude");
            int point3LongitudeIndex = CursorUtil.getColumnIndex(cursor, "point_3_longitude");
            int point4LatitudeIndex = CursorUtil.getColumnIndex(cursor, "point_4_latitude");
            int point4LongitudeIndex = CursorUtil.getColumnIndex(cursor, "point_4_longitude");
            int displayOrderIndex = CursorUtil.getColumnIndex(cursor, "display_order");
            int isDefaultZoneIndex = CursorUtil.getColumnIndex(cursor, "is_default_zone");
            int zoneIndexIndex = CursorUtil.getColumnIndex(cursor, "zone_index");
            // Both child maps are keyed by zone uuid. The place map's keys become the IN arguments
            // of the place query's zone_uuid filter.
            ArrayMap<String, ArrayList<ZoneImage>> imagesByZone = new ArrayMap<>();
            ArrayMap<String, ArrayList<Place>> placesByZone = new ArrayMap<>();
            // Registers each distinct zone uuid once in both maps; a later row with the same uuid
            // reuses the lists already there.
            while (cursor.moveToNext()) {
                if (!cursor.isNull(uuidIndex)) {
                    String uuid = cursor.getString(uuidIndex);
                    if (imagesByZone.get(uuid) == null) {
                        imagesByZone.put(uuid, new ArrayList<>());
                    }
                }
                if (!cursor.isNull(uuidIndex)) {
                    String uuid = cursor.getString(uuidIndex);
                    if (placesByZone.get(uuid) == null) {
                        placesByZone.put(uuid, new ArrayList<>());
                    }
                }
            }
            // Rewind so that the build pass below starts from the first row.
            cursor.moveToPosition(-1);
            // Zone images and places are loaded before any Zone exists; the second pass only
            // attaches the filled lists.
            __fetchRelationshipzoneImageEntityAscomPointinsideMapsZoneImage(imagesByZone);
            __fetchRelationshipplaceEntityAscomPointinsideMapsPlace(placesByZone);
            while (cursor.moveToNext()) {
                // Zones are appended to their venue's list in cursor order. The query has no ORDER
                // BY, so display_order is carried on the entity but not used for sorting here.
                if (!cursor.isNull(keyIndex) && (zones = map.get(cursor.getString(keyIndex))) != null) {
                    // A row that is absent or NULL in all 18 columns gives a null ZoneEntity,
                    // which is still wrapped in a Zone below.
                    boolean allNull = (serverActionIndex == -1 || cursor.isNull(serverActionIndex)) && (uuidIndex == -1 || cursor.isNull(uuidIndex)) && (modifiedDateIndex == -1 || cursor.isNull(modifiedDateIndex)) && (createdDateIndex == -1 || cursor.isNull(createdDateIndex)) && (eTagIndex == -1 || cursor.isNull(eTagIndex)) && (nameIndex == -1 || cursor.isNull(nameIndex)) && (venueUuidIndex == -1 || cursor.isNull(venueUuidIndex)) && (point1LatitudeIndex == -1 || cursor.isNull(point1LatitudeIndex)) && (point1LongitudeIndex == -1 || cursor.isNull(point1LongitudeIndex)) && (point2LatitudeIndex == -1 || cursor.isNull(point2LatitudeIndex)) && (point2LongitudeIndex == -1 || cursor.isNull(point2LongitudeIndex)) && (point3LatitudeIndex == -1 || cursor.isNull(point3LatitudeIndex)) && (point3LongitudeIndex == -1 || cursor.isNull(point3LongitudeIndex)) && (point4LatitudeIndex == -1 || cursor.isNull(point4LatitudeIndex)) && (point4LongitudeIndex == -1 || cursor.isNull(point4LongitudeIndex)) && (displayOrderIndex == -1 || cursor.isNull(displayOrderIndex)) && (isDefaultZoneIndex == -1 || cursor.isNull(isDefaultZoneIndex)) && (zoneIndexIndex == -1 || cursor.isNull(zoneIndexIndex));
                    // is_default_zone is stored as an integer and read as true when nonzero. A
                    // column missing from the cursor defaults to 0 or 0.0 for numbers, false for
                    // the flag and null for text.
                    ZoneEntity zoneEntity = allNull ? null : new ZoneEntity(uuidIndex == -1 ? null : cursor.getString(uuidIndex), nameIndex == -1 ? null : cursor.getString(nameIndex), modifiedDateIndex == -1 ? 0L : cursor.getLong(modifiedDateIndex), createdDateIndex == -1 ? 0L : cursor.getLong(createdDateIndex), eTagIndex == -1 ? null : cursor.getString(eTagIndex), serverActionIndex == -1 ? null : ServerActionConverter.fromOrdinal(cursor.getInt(serverActionIndex)), venueUuidIndex == -1 ? null : cursor.getString(venueUuidIndex), point1LatitudeIndex == -1 ? 0.0d : cursor.getDouble(point1LatitudeIndex), point1LongitudeIndex == -1 ? 0.0d : cursor.getDouble(point1LongitudeIndex), point2LatitudeIndex == -1 ? 0.0d : cursor.getDouble(point2LatitudeIndex), point2LongitudeIndex == -1 ? 0.0d : cursor.getDouble(point2LongitudeIndex), point3LatitudeIndex == -1 ? 0.0d : cursor.getDouble(point3LatitudeIndex), point3LongitudeIndex == -1 ? 0.0d : cursor.getDouble(point3LongitudeIndex), point4LatitudeIndex == -1 ? 0.0d : cursor.getDouble(point4LatitudeIndex), point4LongitudeIndex == -1 ? 0.0d : cursor.getDouble(point4LongitudeIndex), displayOrderIndex == -1 ? 0 : cursor.getInt(displayOrderIndex), isDefaultZoneIndex == -1 ? false : cursor.getInt(isDefaultZoneIndex) != 0, zoneIndexIndex == -1 ? 0 : cursor.getInt(zoneIndexIndex));
                    // Lists come from the child maps by zone uuid, or are fresh empty lists when
                    // the uuid is NULL or unmapped.
                    ArrayList<ZoneImage> zoneImages = !cursor.isNull(uuidIndex) ? imagesByZone.get(cursor.getString(uuidIndex)) : null;
                    if (zoneImages == null) {
                        zoneImages = new ArrayList<>();
                    }
                    ArrayList<Place> places = !cursor.isNull(uuidIndex) ? placesByZone.get(cursor.getString(uuidIndex)) : null;
                    if (places == null) {
                        places = new ArrayList<>();
                    }
                    // The places list is handed to setServices, and the zone images go to
                    // setZoneImages.
                    Zone zone = new Zone(zoneEntity);
                    zone.setZoneImages(zoneImages);
                    zone.setServices(places);
                    zones.add(zone);
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills ZoneImage lists keyed by zone uuid from zone_image_entity; one query per batch, with
     * no further children below it.
     */
    private void __fetchRelationshipzoneImageEntityAscomPointinsideMapsZoneImage(ArrayMap<String, ArrayList<ZoneImage>> map) {
        ArrayList<ZoneImage> zoneImages;
        Set<String> keySet = map.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Large key sets are fetched in batches of 999 to stay below SQLite's bound-argument limit
        if (map.size() > 999) {
            ArrayMap<String, ArrayList<ZoneImage>> batch = new ArrayMap<>(999);
            int size = map.size();
            int i = 0;
            int batchSize = 0;
            while (i < size) {
                batch.put(map.keyAt(i), map.valueAt(i));
                i++;
                batchSize++;
                if (batchSize == 999) {
                    __fetchRelationshipzoneImageEntityAscomPointinsideMapsZoneImage(batch);
                    batch = new ArrayMap<>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                __fetchRelationshipzoneImageEntityAscomPointinsideMapsZoneImage(batch);
                return;
            }
            return;
        }
        StringBuilder sb = StringUtil.newStringBuilder();
        // Twenty-six columns. The last two hold the image's LocalFile as a uri and a timestamp,
        // the same two-column form the venue rows use for their files.
        sb.append("SELECT `server_action`,`uuid`,`modified_date`,`created_date`,`etag`,`name`,`zone_uuid`,`feet_width`,`feet_height`,`width`,`height`,`base_ratio_x`,`base_ratio_y`,`point_1_pixel_x`,`point_1_pixel_y`,`point_2_pixel_x`,`point_2_pixel_y`,`point_3_pixel_x`,`point_3_pixel_y`,`point_4_pixel_x`,`point_4_pixel_y`,`mime_type`,`image_url`,`image_type`,`image_uri`,`image_lastModifiedDate` FROM `zone_image_entity` WHERE `zone_uuid` IN (");
        int keyCount = keySet.size();
        StringUtil.appendPlaceholders(sb, keyCount);
        sb.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.toString(), keyCount + 0);
        Iterator<String> it = keySet.iterator();
        int argIndex = 1;
        while (it.hasNext()) {
            String next = it.next();
            if (next == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, next);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Without zone_uuid in the result there is nothing to group by, and every list stays
            // as the caller made it.
            int keyIndex = CursorUtil.getColumnIndex(cursor, "zone_uuid");
            if (keyIndex == -1) {
                return;
            }
            int serverActionIndex = CursorUtil.getColumnIndex(cursor, "server_action");
            int uuidIndex = CursorUtil.getColumnIndex(cursor, "uuid");
            int modifiedDateIndex = CursorUtil.getColumnIndex(cursor, "modified_date");
            int createdDateIndex = CursorUtil.getColumnIndex(cursor, "created_date");
            int eTagIndex = CursorUtil.getColumnIndex(cursor, "etag");
            int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
            int zoneUuidIndex = CursorUtil.getColumnIndex(cursor, "zone_uuid");
            int feetWidthIndex = CursorUtil.getColumnIndex(cursor, "feet_width");
            int feetHeightIndex = CursorUtil.getColumnIndex(cursor, "feet_height");
            int widthIndex = CursorUtil.getColumnIndex(cursor, "width");
            int heightIndex = CursorUtil.getColumnIndex(cursor, "height");
            int baseRatioXIndex = CursorUtil.getColumnIndex(cursor, "base_ratio_x");
            int baseRatioYIndex = CursorUtil.getColumnIndex(cursor, "base_ratio_y");
            int point1PixelXIndex = CursorUtil.getColumnIndex(cursor, "point_1_pixel_x");
            int point1PixelYIndex = CursorUtil.getColumnIndex(cursor, "point_1_pixel_y");
            int point2PixelXIndex = CursorUtil.getColumnIndex(cursor, "point_2_pixel_x");
            int point2PixelYIndex = CursorUtil.getColumnIndex(cursor, "point_2_pixel_y");
            int point3PixelXIndex = CursorUtil.getColumnIndex(cursor, "point_3_pixel_x");
            int point3PixelYIndex = CursorUtil.getColumnIndex(cursor, "point_3_pixel_y");
            int point4PixelXIndex = CursorUtil.getColumnIndex(cursor, "point_4_pixel_x");
            int point4PixelYIndex = CursorUtil.getColumnIndex(cursor, "point_4_pixel_y");
            int mimeTypeIndex = CursorUtil.getColumnIndex(cursor, "mime_type");
            int imageUrlIndex = CursorUtil.getColumnIndex(cursor, "image_url");
            int imageTypeIndex = CursorUtil.getColumnIndex(cursor, "image_type");
            int imageUriIndex = CursorUtil.getColumnIndex(cursor, "image_uri");
            int imageModifiedIndex = CursorUtil.getColumnIndex(cursor, "image_lastModifiedDate");
            while (cursor.moveToNext()) {
                if (!cursor.isNull(keyIndex) && (zoneImages = map.get(cursor.getString(keyIndex))) != null) {
                    // allNull covers all 26 columns, the two file columns included.
                    boolean allNull = (serverActionIndex == -1 || cursor.isNull(serverActionIndex)) && (uuidIndex == -1 || cursor.isNull(uuidIndex)) && (modifiedDateIndex == -1 || cursor.isNull(modifiedDateIndex)) && (createdDateIndex == -1 || cursor.isNull(createdDateIndex)) && (eTagIndex == -1 || cursor.isNull(eTagIndex)) && (nameIndex == -1 || cursor.isNull(nameIndex)) && (zoneUuidIndex == -1 || cursor.isNull(zoneUuidIndex)) && (feetWidthIndex == -1 || cursor.isNull(feetWidthIndex)) && (feetHeightIndex == -1 || cursor.isNull(feetHeightIndex)) && (widthIndex == -1 || cursor.isNull(widthIndex)) && (heightIndex == -1 || cursor.isNull(heightIndex)) && (baseRatioXIndex == -1 || cursor.isNull(baseRatioXIndex)) && (baseRatioYIndex == -1 || cursor.isNull(baseRatioYIndex)) && (point1PixelXIndex == -1 || cursor.isNull(point1PixelXIndex)) && (point1PixelYIndex == -1 || cursor.isNull(point1PixelYIndex)) && (point2PixelXIndex == -1 || cursor.isNull(point2PixelXIndex)) && (point2PixelYIndex == -1 || cursor.isNull(point2PixelYIndex)) && (point3PixelXIndex == -1 || cursor.isNull(point3PixelXIndex)) && (point3PixelYIndex == -1 || cursor.isNull(point3PixelYIndex)) && (point4PixelXIndex == -1 || cursor.isNull(point4PixelXIndex)) && (point4PixelYIndex == -1 || cursor.isNull(point4PixelYIndex)) && (mimeTypeIndex == -1 || cursor.isNull(mimeTypeIndex)) && (imageUrlIndex == -1 || cursor.isNull(imageUrlIndex)) && (imageTypeIndex == -1 || cursor.isNull(imageTypeIndex)) && (imageUriIndex == -1 || cursor.isNull(imageUriIndex)) && (imageModifiedIndex == -1 || cursor.isNull(imageModifiedIndex));
                    // mime_type and image_type are stored as ordinals and decoded by their
                    // converters; widths, heights and pixel points are ints, while feet sizes and
                    // base ratios are floats.
                    ZoneImageEntity zoneImageEntity = allNull ? null : new ZoneImageEntity(uuidIndex == -1 ? null : cursor.getString(uuidIndex), nameIndex == -1 ? null : cursor.getString(nameIndex), modifiedDateIndex == -1 ? 0L : cursor.getLong(modifiedDateIndex), createdDateIndex == -1 ? 0L : cursor.getLong(createdDateIndex), eTagIndex == -1 ? null : cursor.getString(eTagIndex), serverActionIndex == -1 ? null : ServerActionConverter.fromOrdinal(cursor.getInt(serverActionIndex)), zoneUuidIndex == -1 ? null : cursor.getString(zoneUuidIndex), feetWidthIndex == -1 ? 0.0f : cursor.getFloat(feetWidthIndex), feetHeightIndex == -1 ? 0.0f : cursor.getFloat(feetHeightIndex), widthIndex == -1 ? 0 : cursor.getInt(widthIndex), heightIndex == -1 ? 0 : cursor.getInt(heightIndex), baseRatioXIndex == -1 ? 0.0f : cursor.getFloat(baseRatioXIndex), baseRatioYIndex == -1 ? 0.0f : cursor.getFloat(baseRatioYIndex), point1PixelXIndex == -1 ? 0 : cursor.getInt(point1PixelXIndex), point1PixelYIndex == -1 ? 0 : cursor.getInt(point1PixelYIndex), point2PixelXIndex == -1 ? 0 : cursor.getInt(point2PixelXIndex), point2PixelYIndex == -1 ? 0 : cursor.getInt(point2PixelYIndex), point3PixelXIndex == -1 ? 0 : cursor.getInt(point3PixelXIndex), point3PixelYIndex == -1 ? 0 : cursor.getInt(point3PixelYIndex), point4PixelXIndex == -1 ? 0 : cursor.getInt(point4PixelXIndex), point4PixelYIndex == -1 ? 0 : cursor.getInt(point4PixelYIndex), mimeTypeIndex == -1 ? null : MimeTypeConverter.fromOrdinal(cursor.getInt(mimeTypeIndex)), imageUrlIndex == -1 ? null : cursor.getString(imageUrlIndex), imageTypeIndex == -1 ? null : ImageTypeConverter.fromOrdinal(cursor.getInt(imageTypeIndex)));
                    if (zoneImageEntity != null) {
                        LocalFile localFile;
                        // A LocalFile is built when either file column holds a value: a uri with a
                        // NULL date gives a file whose uri is set and whose date comes from
                        // DateConverter.toDate(null); both NULL gives no file. The file is
                        // attached only when the entity itself exists.
                        if (imageUriIndex != -1 && !cursor.isNull(imageUriIndex) || imageModifiedIndex != -1 && !cursor.isNull(imageModifiedIndex)) {
                            localFile = new LocalFile();
                            if (imageUriIndex != -1) {
                                localFile.uri = cursor.getString(imageUriIndex);
                            }
                            if (imageModifiedIndex != -1) {
                                localFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(imageModifiedIndex) ? null : Long.valueOf(cursor.getLong(imageModifiedIndex)));
                            }
                        } else {
                            localFile = null;
                        }
                        zoneImageEntity.setFile(localFile);
                    }
                    // Every matching row adds a ZoneImage, even when its entity is null.
                    zoneImages.add(new ZoneImage(zoneImageEntity));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Total number of venue rows. COUNT(*) on an empty table gives 0, and the moveToFirst fallback
     * also yields 0 if the cursor has no row.
     */
    @Override
    public int count() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM venue_entity", 0);
        // Room rejects this blocking read when it is made inside a suspending transaction; the
        // write methods make the same check before opening their own transaction.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Number of venues with exactly this uuid. A null uuid binds NULL, and uuid = NULL never holds
     * in SQL, so the result is 0.
     */
    @Override
    public int count(String uuid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM venue_entity WHERE uuid = ?", 1);
        if (uuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uuid);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns a LiveData of one fully assembled Venue: the first venue_entity row whose uuid or
     * store_id equals id, with its zones (each with zone images and places, the places with images
     * and hierarchy) and its links. It is recomputed whenever any of the seven listed tables
     * changes, and emits null when no row matches.
     */
    @Override
    public LiveData<Venue> getFullVenue(String id) {
        // The one id fills both placeholders, so a caller may pass either a venue uuid or a store
        // id. If the two match different rows, LIMIT 1 without ORDER BY does not fix which one is
        // returned.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from venue_entity WHERE uuid = ? OR store_id = ? LIMIT 1", 2);
        // A null id binds NULL to both placeholders; neither comparison can then be true, so the
        // LiveData emits null.
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        if (id == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, id);
        }
        // Every table read by the helpers is listed, so a change to, for example, a place image
        // also refreshes the Venue. The true argument runs the computation on Room's transaction
        // executor, which suits the transaction opened inside call().
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"zone_image_entity", "place_image_entity", "location_hierarchy_entity", "place_entity", "zone_entity", "link_entity", "venue_entity"}, true, new Callable<Venue>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public Venue call() throws Exception {
                Venue venue;
                VenueEntity venueEntity;
                LocalFile stylesheetFile;
                LocalFile iconsFile;
                LocalFile objectsFile;
                // One transaction spans the venue query and every helper query, so the whole tree
                // is read from a single state of the database.
                VenueDAO_Impl.this.__db.beginTransaction();
                try {
                    // The copy flag is set because the venue cursor is walked twice, with the zone
                    // and link queries run in between.
                    Cursor cursor = DBUtil.query(VenueDAO_Impl.this.__db, query, true, null);
                    try {
                        // OrThrow: a missing column here is an error, unlike the helpers'
                        // getColumnIndex lookups, which default absent columns.
                        int serverActionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_action");
                        int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                        int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified_date");
                        int createdDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                        int eTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "etag");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int venueTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "venue_type");
                        int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                        int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
                        int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                        int zipCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zip_code");
                        int mapCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "map_code");
                        int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                        int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "store_id");
                        int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
                        int geofenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geofence");
                        int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                        int websiteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "website");
                        int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                        int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                        int isActiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_active");
                        int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distance");
                        int stylesheetUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stylesheet_uri");
                        int stylesheetModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stylesheet_lastModifiedDate");
                        int iconsUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icons_uri");
                        int iconsModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icons_lastModifiedDate");
                        int objectsUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "objects_uri");
                        int objectsModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "objects_lastModifiedDate");
                        // Both maps are keyed by venue uuid and feed the zone and link helpers
                        // respectively.
                        ArrayMap<String, ArrayList<Zone>> zonesByVenue = new ArrayMap<>();
                        ArrayMap<String, ArrayList<Link>> linksByVenue = new ArrayMap<>();
                        // Key-collection pass over the venue rows, at most one given LIMIT 1: a
                        // non-null uuid becomes the key for both the zone fetch and the link
                        // fetch.
                        while (cursor.moveToNext()) {
                            if (!cursor.isNull(uuidIndex)) {
                                String uuid = cursor.getString(uuidIndex);
                                if (zonesByVenue.get(uuid) == null) {
                                    zonesByVenue.put(uuid, new ArrayList<>());
                                }
                            }
                            if (!cursor.isNull(uuidIndex)) {
                                String uuid = cursor.getString(uuidIndex);
                                if (linksByVenue.get(uuid) == null) {
                                    linksByVenue.put(uuid, new ArrayList<>());
                                }
                            }
                        }
                        // Rewind, so the venue row is read again after the helpers have run their
                        // own queries.
                        cursor.moveToPosition(-1);
                        // Zones first, then links. The two do not depend on each other, but both
                        // must finish before the Venue is assembled below.
                        VenueDAO_Impl.this.__fetchRelationshipzoneEntityAscomPointinsideMapsZone(zonesByVenue);
                        VenueDAO_Impl.this.__fetchRelationshiplinkEntityAscomPointinsideMapsLink(linksByVenue);
                        // No row means the id matched nothing; venue becomes null and the
                        // transaction still commits.
                        if (cursor.moveToFirst()) {
                            // Only a row with all 28 columns NULL yields a null VenueEntity; that
                            // Venue still receives zone and link lists.
                            if (cursor.isNull(serverActionIndex) && cursor.isNull(uuidIndex) && cursor.isNull(modifiedDateIndex) && cursor.isNull(createdDateIndex) && cursor.isNull(eTagIndex) && cursor.isNull(nameIndex) && cursor.isNull(venueTypeIndex) && cursor.isNull(addressIndex) && cursor.isNull(cityIndex) && cursor.isNull(stateIndex) && cursor.isNull(zipCodeIndex) && cursor.isNull(mapCodeIndex) && cursor.isNull(descriptionIndex) && cursor.isNull(storeIdIndex) && cursor.isNull(phoneIndex) && cursor.isNull(geofenceIndex) && cursor.isNull(emailIndex) && cursor.isNull(websiteIndex) && cursor.isNull(latitudeIndex) && cursor.isNull(longitudeIndex) && cursor.isNull(isActiveIndex) && cursor.isNull(distanceIndex) && cursor.isNull(stylesheetUriIndex) && cursor.isNull(stylesheetModifiedIndex) && cursor.isNull(iconsUriIndex) && cursor.isNull(iconsModifiedIndex) && cursor.isNull(objectsUriIndex) && cursor.isNull(objectsModifiedIndex)) {
                                venueEntity = null;
                            } else {
                                // A file is null when both of its columns are NULL. Otherwise its
                                // uri is copied as it stands, and a NULL timestamp passes null to
                                // DateConverter.toDate.
                                if (cursor.isNull(stylesheetUriIndex) && cursor.isNull(stylesheetModifiedIndex)) {
                                    stylesheetFile = null;
                                } else {
                                    stylesheetFile = new LocalFile();
                                    stylesheetFile.uri = cursor.getString(stylesheetUriIndex);
                                    stylesheetFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(stylesheetModifiedIndex) ? null : Long.valueOf(cursor.getLong(stylesheetModifiedIndex)));
                                }
                                if (cursor.isNull(iconsUriIndex) && cursor.isNull(iconsModifiedIndex)) {
                                    iconsFile = null;
                                } else {
                                    iconsFile = new LocalFile();
                                    iconsFile.uri = cursor.getString(iconsUriIndex);
                                    iconsFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(iconsModifiedIndex) ? null : Long.valueOf(cursor.getLong(iconsModifiedIndex)));
                                }
                                if (cursor.isNull(objectsUriIndex) && cursor.isNull(objectsModifiedIndex)) {
                                    objectsFile = null;
                                } else {
                                    objectsFile = new LocalFile();
                                    objectsFile.uri = cursor.getString(objectsUriIndex);
                                    objectsFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(objectsModifiedIndex) ? null : Long.valueOf(cursor.getLong(objectsModifiedIndex)));
                                }
                                // Constructor order differs from column order: uuid and name come
                                // first, then the dates, etag, server action and type, and
                                // distance is passed before is_active.
                                venueEntity = new VenueEntity(cursor.getString(uuidIndex), cursor.getString(nameIndex), cursor.getLong(modifiedDateIndex), cursor.getLong(createdDateIndex), cursor.getString(eTagIndex), ServerActionConverter.fromOrdinal(cursor.getInt(serverActionIndex)), VenueTypeConverter.fromOrdinal(cursor.getInt(venueTypeIndex)), cursor.getString(addressIndex), cursor.getString(cityIndex), cursor.getString(stateIndex), cursor.getString(zipCodeIndex), cursor.getString(mapCodeIndex), cursor.getString(descriptionIndex), cursor.getString(storeIdIndex), cursor.getString(phoneIndex), cursor.getInt(geofenceIndex), cursor.getString(emailIndex), cursor.getString(websiteIndex), cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex), cursor.getInt(distanceIndex), cursor.getInt(isActiveIndex) != 0);
                                venueEntity.setStylesheetFile(stylesheetFile);
                                venueEntity.setIconsFile(iconsFile);
                                venueEntity.setObjectsFile(objectsFile);
                            }
                            // Lookups fall back to empty lists, so the Venue never receives null
                            // zones or links.
                            ArrayList<Zone> zones = !cursor.isNull(uuidIndex) ? zonesByVenue.get(cursor.getString(uuidIndex)) : null;
                            if (zones == null) {
                                zones = new ArrayList<>();
                            }
                            ArrayList<Link> links = !cursor.isNull(uuidIndex) ? linksByVenue.get(cursor.getString(uuidIndex)) : null;
                            if (links == null) {
                                links = new ArrayList<>();
                            }
                            // The Venue wraps the entity, then takes the zones and links filled by
                            // the helpers.
                            venue = new Venue(venueEntity);
                            venue.setZones(zones);
                            venue.setLinks(links);
                        } else {
                            // With no matching row, no Venue object is made and null is emitted.
                            venue = null;
                        }
                        // Marks success just before returning, so endTransaction in the outer
                        // finally commits. An exception from any helper skips this line, and the
                        // transaction is rolled back instead.
                        VenueDAO_Impl.this.__db.setTransactionSuccessful();
                        return venue;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    VenueDAO_Impl.this.__db.endTransaction();
                }
            }
        });
    }

    /**
     * Plain link rows for one venue, read synchronously with no nesting. A null venueUuid binds
     * NULL, so the list comes back empty.
     */
    @Override
    public List<LinkEntity> getLinks(String venueUuid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from link_entity WHERE venue_uuid = ?", 1);
        if (venueUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, venueUuid);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int venueUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "venue_uuid");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int uriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
            int eTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "etag");
            // Presized to the row count; each row becomes one LinkEntity, with every column
            // required by getColumnIndexOrThrow above.
            List<LinkEntity> links = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                links.add(new LinkEntity(cursor.getString(venueUuidIndex), cursor.getString(typeIndex), cursor.getString(uriIndex), cursor.getString(eTagIndex)));
            }
            return links;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Same lookup as getFullVenue (uuid or store id, first row only) but returns just the
     * VenueEntity, with no zones or links. It observes venue_entity alone, so changes to child
     * tables do not trigger it.
     */
    @Override
    public LiveData<VenueEntity> getVenue(String id) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from venue_entity WHERE uuid = ? OR store_id = ? LIMIT 1", 2);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        if (id == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, id);
        }
        // false: a single query needs no transaction, so the regular query executor runs it.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"venue_entity"}, false, new Callable<VenueEntity>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public VenueEntity call() throws Exception {
                VenueEntity venueEntity;
                LocalFile stylesheetFile;
                LocalFile iconsFile;
                LocalFile objectsFile;
                // No copy is asked for, since the cursor is read once with no other query in
                // between.
                Cursor cursor = DBUtil.query(VenueDAO_Impl.this.__db, query, false, null);
                try {
                    int serverActionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_action");
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified_date");
                    int createdDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                    int eTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "etag");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int venueTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "venue_type");
                    int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int zipCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zip_code");
                    int mapCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "map_code");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "store_id");
                    int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
                    int geofenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geofence");
                    int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                    int websiteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "website");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int isActiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_active");
                    int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distance");
                    int stylesheetUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stylesheet_uri");
                    int stylesheetModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stylesheet_lastModifiedDate");
                    int iconsUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icons_uri");
                    int iconsModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icons_lastModifiedDate");
                    int objectsUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "objects_uri");
                    int objectsModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "objects_lastModifiedDate");
                    // Unlike getFullVenue, no all-NULL test is made: any row found becomes a
                    // VenueEntity.
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(stylesheetUriIndex) && cursor.isNull(stylesheetModifiedIndex)) {
                            stylesheetFile = null;
                        } else {
                            stylesheetFile = new LocalFile();
                            stylesheetFile.uri = cursor.getString(stylesheetUriIndex);
                            stylesheetFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(stylesheetModifiedIndex) ? null : Long.valueOf(cursor.getLong(stylesheetModifiedIndex)));
                        }
                        if (cursor.isNull(iconsUriIndex) && cursor.isNull(iconsModifiedIndex)) {
                            iconsFile = null;
                        } else {
                            iconsFile = new LocalFile();
                            iconsFile.uri = cursor.getString(iconsUriIndex);
                            iconsFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(iconsModifiedIndex) ? null : Long.valueOf(cursor.getLong(iconsModifiedIndex)));
                        }
                        if (cursor.isNull(objectsUriIndex) && cursor.isNull(objectsModifiedIndex)) {
                            objectsFile = null;
                        } else {
                            objectsFile = new LocalFile();
                            objectsFile.uri = cursor.getString(objectsUriIndex);
                            objectsFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(objectsModifiedIndex) ? null : Long.valueOf(cursor.getLong(objectsModifiedIndex)));
                        }
                        venueEntity = new VenueEntity(cursor.getString(uuidIndex), cursor.getString(nameIndex), cursor.getLong(modifiedDateIndex), cursor.getLong(createdDateIndex), cursor.getString(eTagIndex), ServerActionConverter.fromOrdinal(cursor.getInt(serverActionIndex)), VenueTypeConverter.fromOrdinal(cursor.getInt(venueTypeIndex)), cursor.getString(addressIndex), cursor.getString(cityIndex), cursor.getString(stateIndex), cursor.getString(zipCodeIndex), cursor.getString(mapCodeIndex), cursor.getString(descriptionIndex), cursor.getString(storeIdIndex), cursor.getString(phoneIndex), cursor.getInt(geofenceIndex), cursor.getString(emailIndex), cursor.getString(websiteIndex), cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex), cursor.getInt(distanceIndex), cursor.getInt(isActiveIndex) != 0);
                        venueEntity.setStylesheetFile(stylesheetFile);
                        venueEntity.setIconsFile(iconsFile);
                        venueEntity.setObjectsFile(objectsFile);
                    } else {
                        // Emits null when neither uuid nor store_id matches.
                        venueEntity = null;
                    }
                    return venueEntity;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Blocking form of getVenue. It must not be called inside a suspending transaction and returns
     * null when no row matches.
     */
    @Override
    public VenueEntity getVenueEntity(String id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from venue_entity WHERE uuid = ? OR store_id = ? LIMIT 1", 2);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        if (id == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, id);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int serverActionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_action");
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified_date");
            int createdDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
            int eTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "etag");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int venueTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "venue_type");
            int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
            int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int zipCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zip_code");
            int mapCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "map_code");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "store_id");
            int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
            int geofenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geofence");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int websiteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "website");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int isActiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_active");
            int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distance");
            int stylesheetUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stylesheet_uri");
            int stylesheetModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stylesheet_lastModifiedDate");
            int iconsUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icons_uri");
            int iconsModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icons_lastModifiedDate");
            int objectsUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "objects_uri");
            int objectsModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "objects_lastModifiedDate");
            // Stays null unless moveToFirst finds a row.
            VenueEntity venueEntity = null;
            if (cursor.moveToFirst()) {
                LocalFile stylesheetFile;
                if (cursor.isNull(stylesheetUriIndex) && cursor.isNull(stylesheetModifiedIndex)) {
                    stylesheetFile = null;
                } else {
                    stylesheetFile = new LocalFile();
                    stylesheetFile.uri = cursor.getString(stylesheetUriIndex);
                    stylesheetFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(stylesheetModifiedIndex) ? null : Long.valueOf(cursor.getLong(stylesheetModifiedIndex)));
                }
                LocalFile iconsFile;
                if (cursor.isNull(iconsUriIndex) && cursor.isNull(iconsModifiedIndex)) {
                    iconsFile = null;
                } else {
                    iconsFile = new LocalFile();
                    iconsFile.uri = cursor.getString(iconsUriIndex);
                    iconsFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(iconsModifiedIndex) ? null : Long.valueOf(cursor.getLong(iconsModifiedIndex)));
                }
                LocalFile objectsFile;
                if (cursor.isNull(objectsUriIndex) && cursor.isNull(objectsModifiedIndex)) {
                    objectsFile = null;
                } else {
                    objectsFile = new LocalFile();
                    objectsFile.uri = cursor.getString(objectsUriIndex);
                    objectsFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(objectsModifiedIndex) ? null : Long.valueOf(cursor.getLong(objectsModifiedIndex)));
                }
                venueEntity = new VenueEntity(cursor.getString(uuidIndex), cursor.getString(nameIndex), cursor.getLong(modifiedDateIndex), cursor.getLong(createdDateIndex), cursor.getString(eTagIndex), ServerActionConverter.fromOrdinal(cursor.getInt(serverActionIndex)), VenueTypeConverter.fromOrdinal(cursor.getInt(venueTypeIndex)), cursor.getString(addressIndex), cursor.getString(cityIndex), cursor.getString(stateIndex), cursor.getString(zipCodeIndex), cursor.getString(mapCodeIndex), cursor.getString(descriptionIndex), cursor.getString(storeIdIndex), cursor.getString(phoneIndex), cursor.getInt(geofenceIndex), cursor.getString(emailIndex), cursor.getString(websiteIndex), cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex), cursor.getInt(distanceIndex), cursor.getInt(isActiveIndex) != 0);
                venueEntity.setStylesheetFile(stylesheetFile);
                venueEntity.setIconsFile(iconsFile);
                venueEntity.setObjectsFile(objectsFile);
            }
            return venueEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * All venue rows read at once, with no ORDER BY, so their order is not fixed; an empty table
     * gives an empty list.
     */
    @Override
    public List<VenueEntity> getVenueList() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from venue_entity", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int serverActionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_action");
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified_date");
            int createdDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
            int eTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "etag");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int venueTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "venue_type");
            int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
            int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int zipCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zip_code");
            int mapCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "map_code");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "store_id");
            int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
            int geofenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geofence");
            int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
            int websiteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "website");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int isActiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_active");
            int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distance");
            int stylesheetUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stylesheet_uri");
            int stylesheetModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stylesheet_lastModifiedDate");
            int iconsUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icons_uri");
            int iconsModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icons_lastModifiedDate");
            int objectsUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "objects_uri");
            int objectsModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "objects_lastModifiedDate");
            // Presized to the row count, so the list grows without copying.
            List<VenueEntity> venues = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The same rule for files as elsewhere: a LocalFile exists only when its uri or
                // its timestamp column holds a value.
                LocalFile stylesheetFile = (cursor.isNull(stylesheetUriIndex) && cursor.isNull(stylesheetModifiedIndex)) ? null : new LocalFile();
                if (stylesheetFile != null) {
                    stylesheetFile.uri = cursor.getString(stylesheetUriIndex);
                    stylesheetFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(stylesheetModifiedIndex) ? null : Long.valueOf(cursor.getLong(stylesheetModifiedIndex)));
                }
                LocalFile iconsFile = (cursor.isNull(iconsUriIndex) && cursor.isNull(iconsModifiedIndex)) ? null : new LocalFile();
                if (iconsFile != null) {
                    iconsFile.uri = cursor.getString(iconsUriIndex);
                    iconsFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(iconsModifiedIndex) ? null : Long.valueOf(cursor.getLong(iconsModifiedIndex)));
                }
                LocalFile objectsFile = (cursor.isNull(objectsUriIndex) && cursor.isNull(objectsModifiedIndex)) ? null : new LocalFile();
                if (objectsFile != null) {
                    objectsFile.uri = cursor.getString(objectsUriIndex);
                    objectsFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(objectsModifiedIndex) ? null : Long.valueOf(cursor.getLong(objectsModifiedIndex)));
                }
                VenueEntity venueEntity = new VenueEntity(cursor.getString(uuidIndex), cursor.getString(nameIndex), cursor.getLong(modifiedDateIndex), cursor.getLong(createdDateIndex), cursor.getString(eTagIndex), ServerActionConverter.fromOrdinal(cursor.getInt(serverActionIndex)), VenueTypeConverter.fromOrdinal(cursor.getInt(venueTypeIndex)), cursor.getString(addressIndex), cursor.getString(cityIndex), cursor.getString(stateIndex), cursor.getString(zipCodeIndex), cursor.getString(mapCodeIndex), cursor.getString(descriptionIndex), cursor.getString(storeIdIndex), cursor.getString(phoneIndex), cursor.getInt(geofenceIndex), cursor.getString(emailIndex), cursor.getString(websiteIndex), cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex), cursor.getInt(distanceIndex), cursor.getInt(isActiveIndex) != 0);
                venueEntity.setStylesheetFile(stylesheetFile);
                venueEntity.setIconsFile(iconsFile);
                venueEntity.setObjectsFile(objectsFile);
                venues.add(venueEntity);
            }
            return venues;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Observable list of all venues sorted by name ascending; it emits again whenever venue_entity
     * changes.
     */
    @Override
    public LiveData<List<VenueEntity>> getVenues() {
        // The query has no arguments, so one instance serves every refresh until the Callable is
        // collected.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from venue_entity ORDER BY name ASC", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"venue_entity"}, false, new Callable<List<VenueEntity>>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List<VenueEntity> call() throws Exception {
                // Rerun on each invalidation of venue_entity, building a new list every time.
                Cursor cursor = DBUtil.query(VenueDAO_Impl.this.__db, query, false, null);
                try {
                    int serverActionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_action");
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified_date");
                    int createdDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                    int eTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "etag");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int venueTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "venue_type");
                    int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int zipCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zip_code");
                    int mapCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "map_code");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "store_id");
                    int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
                    int geofenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geofence");
                    int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                    int websiteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "website");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int isActiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_active");
                    int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distance");
                    int stylesheetUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stylesheet_uri");
                    int stylesheetModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stylesheet_lastModifiedDate");
                    int iconsUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icons_uri");
                    int iconsModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icons_lastModifiedDate");
                    int objectsUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "objects_uri");
                    int objectsModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "objects_lastModifiedDate");
                    List<VenueEntity> venues = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        LocalFile stylesheetFile = (cursor.isNull(stylesheetUriIndex) && cursor.isNull(stylesheetModifiedIndex)) ? null : new LocalFile();
                        if (stylesheetFile != null) {
                            stylesheetFile.uri = cursor.getString(stylesheetUriIndex);
                            stylesheetFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(stylesheetModifiedIndex) ? null : Long.valueOf(cursor.getLong(stylesheetModifiedIndex)));
                        }
                        LocalFile iconsFile = (cursor.isNull(iconsUriIndex) && cursor.isNull(iconsModifiedIndex)) ? null : new LocalFile();
                        if (iconsFile != null) {
                            iconsFile.uri = cursor.getString(iconsUriIndex);
                            iconsFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(iconsModifiedIndex) ? null : Long.valueOf(cursor.getLong(iconsModifiedIndex)));
                        }
                        LocalFile objectsFile = (cursor.isNull(objectsUriIndex) && cursor.isNull(objectsModifiedIndex)) ? null : new LocalFile();
                        if (objectsFile != null) {
                            objectsFile.uri = cursor.getString(objectsUriIndex);
                            objectsFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(objectsModifiedIndex) ? null : Long.valueOf(cursor.getLong(objectsModifiedIndex)));
                        }
                        VenueEntity venueEntity = new VenueEntity(cursor.getString(uuidIndex), cursor.getString(nameIndex), cursor.getLong(modifiedDateIndex), cursor.getLong(createdDateIndex), cursor.getString(eTagIndex), ServerActionConverter.fromOrdinal(cursor.getInt(serverActionIndex)), VenueTypeConverter.fromOrdinal(cursor.getInt(venueTypeIndex)), cursor.getString(addressIndex), cursor.getString(cityIndex), cursor.getString(stateIndex), cursor.getString(zipCodeIndex), cursor.getString(mapCodeIndex), cursor.getString(descriptionIndex), cursor.getString(storeIdIndex), cursor.getString(phoneIndex), cursor.getInt(geofenceIndex), cursor.getString(emailIndex), cursor.getString(websiteIndex), cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex), cursor.getInt(distanceIndex), cursor.getInt(isActiveIndex) != 0);
                        venueEntity.setStylesheetFile(stylesheetFile);
                        venueEntity.setIconsFile(iconsFile);
                        venueEntity.setObjectsFile(objectsFile);
                        venues.add(venueEntity);
                    }
                    return venues;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Observable list of at most limit venues, nearest first by squared difference in degrees from
     * (lat, lon).
     */
    @Override
    public LiveData<List<VenueEntity>> getVenuesByDistance(double lat, double lon, int limit) {
        // For lat 10 and lon 20, a venue at (11, 22) scores 1 + 4 = 5 and one at (9.5, 20.5)
        // scores 0.25 + 0.25 = 0.5, so the second comes first. Leaving out the square root keeps
        // the same order, and tied scores have no fixed order.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from venue_entity ORDER BY ((? - latitude) * (? - latitude)) + ((? - longitude) * (?- longitude)) ASC limit ?", 5);
        // Each coordinate is bound twice, because each placeholder appears in one factor of a
        // square.
        query.bindDouble(1, lat);
        query.bindDouble(2, lat);
        query.bindDouble(3, lon);
        query.bindDouble(4, lon);
        // limit fills the fifth placeholder; a limit of 0 yields an empty list, and SQLite treats
        // a negative LIMIT as no limit.
        query.bindLong(5, limit);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"venue_entity"}, false, new Callable<List<VenueEntity>>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List<VenueEntity> call() throws Exception {
                // Arguments were bound once when the LiveData was made, so every refresh ranks
                // against the same point.
                Cursor cursor = DBUtil.query(VenueDAO_Impl.this.__db, query, false, null);
                try {
                    int serverActionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_action");
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified_date");
                    int createdDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                    int eTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "etag");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int venueTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "venue_type");
                    int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int zipCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zip_code");
                    int mapCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "map_code");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "store_id");
                    int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
                    int geofenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geofence");
                    int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                    int websiteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "website");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int isActiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_active");
                    int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distance");
                    int stylesheetUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stylesheet_uri");
                    int stylesheetModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stylesheet_lastModifiedDate");
                    int iconsUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icons_uri");
                    int iconsModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icons_lastModifiedDate");
                    int objectsUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "objects_uri");
                    int objectsModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "objects_lastModifiedDate");
                    List<VenueEntity> venues = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        LocalFile stylesheetFile = (cursor.isNull(stylesheetUriIndex) && cursor.isNull(stylesheetModifiedIndex)) ? null : new LocalFile();
                        if (stylesheetFile != null) {
                            stylesheetFile.uri = cursor.getString(stylesheetUriIndex);
                            stylesheetFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(stylesheetModifiedIndex) ? null : Long.valueOf(cursor.getLong(stylesheetModifiedIndex)));
                        }
                        LocalFile iconsFile = (cursor.isNull(iconsUriIndex) && cursor.isNull(iconsModifiedIndex)) ? null : new LocalFile();
                        if (iconsFile != null) {
                            iconsFile.uri = cursor.getString(iconsUriIndex);
                            iconsFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(iconsModifiedIndex) ? null : Long.valueOf(cursor.getLong(iconsModifiedIndex)));
                        }
                        LocalFile objectsFile = (cursor.isNull(objectsUriIndex) && cursor.isNull(objectsModifiedIndex)) ? null : new LocalFile();
                        if (objectsFile != null) {
                            objectsFile.uri = cursor.getString(objectsUriIndex);
                            objectsFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(objectsModifiedIndex) ? null : Long.valueOf(cursor.getLong(objectsModifiedIndex)));
                        }
                        VenueEntity venueEntity = new VenueEntity(cursor.getString(uuidIndex), cursor.getString(nameIndex), cursor.getLong(modifiedDateIndex), cursor.getLong(createdDateIndex), cursor.getString(eTagIndex), ServerActionConverter.fromOrdinal(cursor.getInt(serverActionIndex)), VenueTypeConverter.fromOrdinal(cursor.getInt(venueTypeIndex)), cursor.getString(addressIndex), cursor.getString(cityIndex), cursor.getString(stateIndex), cursor.getString(zipCodeIndex), cursor.getString(mapCodeIndex), cursor.getString(descriptionIndex), cursor.getString(storeIdIndex), cursor.getString(phoneIndex), cursor.getInt(geofenceIndex), cursor.getString(emailIndex), cursor.getString(websiteIndex), cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex), cursor.getInt(distanceIndex), cursor.getInt(isActiveIndex) != 0);
                        venueEntity.setStylesheetFile(stylesheetFile);
                        venueEntity.setIconsFile(iconsFile);
                        venueEntity.setObjectsFile(objectsFile);
                        venues.add(venueEntity);
                    }
                    return venues;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Observable list of venues whose store_id or uuid appears in the given list, sorted by name;
     * a caller may mix both kinds of id in one list. The list must be non-null, since its size is
     * read straight away.
     */
    @Override
    public LiveData<List<VenueEntity>> getVenuesByVenueIdsOrStoreIds(List<String> venueIdsOrStoreIds) {
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("SELECT ");
        sb.append("*");
        sb.append(" from venue_entity WHERE store_id IN (");
        // The list is written out twice, once for store_id IN and once for uuid IN, so n ids
        // produce 2n placeholders.
        int size = venueIdsOrStoreIds.size();
        StringUtil.appendPlaceholders(sb, size);
        sb.append(") OR uuid IN (");
        int size2 = venueIdsOrStoreIds.size();
        StringUtil.appendPlaceholders(sb, size2);
        sb.append(") ORDER BY name ASC");
        // For three ids the SQL holds two groups of three placeholders and six arguments:
        // positions 1 to 3 for store_id and 4 to 6 for uuid. A venue matching in both groups is
        // still returned once, since each row is tested once by the WHERE clause.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.toString(), size + 0 + size2);
        int argIndex = 1;
        for (String storeId : venueIdsOrStoreIds) {
            if (storeId == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, storeId);
            }
            argIndex++;
        }
        // The uuid group starts right after the store_id group, at position size + 1.
        int uuidArgIndex = size + 1;
        for (String uuid : venueIdsOrStoreIds) {
            if (uuid == null) {
                query.bindNull(uuidArgIndex);
            } else {
                query.bindString(uuidArgIndex, uuid);
            }
            uuidArgIndex++;
        }
        // The ids are bound now, at call time, so changing the list afterwards does not change
        // what the LiveData queries.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"venue_entity"}, false, new Callable<List<VenueEntity>>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List<VenueEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(VenueDAO_Impl.this.__db, query, false, null);
                try {
                    int serverActionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_action");
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified_date");
                    int createdDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                    int eTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "etag");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int venueTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "venue_type");
                    int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int zipCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "zip_code");
                    int mapCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "map_code");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int storeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "store_id");
                    int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
                    int geofenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "geofence");
                    int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                    int websiteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "website");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int isActiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_active");
                    int distanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distance");
                    int stylesheetUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stylesheet_uri");
                    int stylesheetModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stylesheet_lastModifiedDate");
                    int iconsUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icons_uri");
                    int iconsModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icons_lastModifiedDate");
                    int objectsUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "objects_uri");
                    int objectsModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "objects_lastModifiedDate");
                    // Same per-row build as getVenues, with each row's three files rebuilt from
                    // their paired columns.
                    List<VenueEntity> venues = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        LocalFile stylesheetFile = (cursor.isNull(stylesheetUriIndex) && cursor.isNull(stylesheetModifiedIndex)) ? null : new LocalFile();
                        if (stylesheetFile != null) {
                            stylesheetFile.uri = cursor.getString(stylesheetUriIndex);
                            stylesheetFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(stylesheetModifiedIndex) ? null : Long.valueOf(cursor.getLong(stylesheetModifiedIndex)));
                        }
                        LocalFile iconsFile = (cursor.isNull(iconsUriIndex) && cursor.isNull(iconsModifiedIndex)) ? null : new LocalFile();
                        if (iconsFile != null) {
                            iconsFile.uri = cursor.getString(iconsUriIndex);
                            iconsFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(iconsModifiedIndex) ? null : Long.valueOf(cursor.getLong(iconsModifiedIndex)));
                        }
                        // The objects file is built under the same rule as the two files above:
                        // null only when both of its columns are NULL.
                        LocalFile objectsFile;
                        if (cursor.isNull(objectsUriIndex) && cursor.isNull(objectsModifiedIndex)) {
                            objectsFile = null;
                        } else {
                            objectsFile = new LocalFile();
                            objectsFile.uri = cursor.getString(objectsUriIndex);
                            objectsFile.lastModifiedDate = DateConverter.toDate(cursor.isNull(objectsModifiedIndex) ? null : Long.valueOf(cursor.getLong(objectsModifiedIndex)));
                        }
                        VenueEntity venueEntity = new VenueEntity(cursor.getString(uuidIndex), cursor.getString(nameIndex), cursor.getLong(modifiedDateIndex), cursor.getLong(createdDateIndex), cursor.getString(eTagIndex), ServerActionConverter.fromOrdinal(cursor.getInt(serverActionIndex)), VenueTypeConverter.fromOrdinal(cursor.getInt(venueTypeIndex)), cursor.getString(addressIndex), cursor.getString(cityIndex), cursor.getString(stateIndex), cursor.getString(zipCodeIndex), cursor.getString(mapCodeIndex), cursor.getString(descriptionIndex), cursor.getString(storeIdIndex), cursor.getString(phoneIndex), cursor.getInt(geofenceIndex), cursor.getString(emailIndex), cursor.getString(websiteIndex), cursor.getDouble(latitudeIndex), cursor.getDouble(longitudeIndex), cursor.getInt(distanceIndex), cursor.getInt(isActiveIndex) != 0);
                        venueEntity.setStylesheetFile(stylesheetFile);
                        venueEntity.setIconsFile(iconsFile);
                        venueEntity.setObjectsFile(objectsFile);
                        venues.add(venueEntity);
                    }
                    return venues;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Writes one venue in its own transaction; an existing row with the same key is replaced
     * through the adapter's OR REPLACE statement.
     */
    @Override
    public void insert(VenueEntity venue) {
        this.__db.assertNotSuspendingTransaction();
        // Begin, write, mark successful, end: if the insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the write back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfVenueEntity.insert(venue);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * All venues are written inside one transaction, so a failure on any element rolls back the
     * whole list; an empty list writes nothing.
     */
    @Override
    public void insertAll(List<VenueEntity> venues) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter runs its statement once per element in list order, so a later element
            // with the same key replaces an earlier one.
            this.__insertionAdapterOfVenueEntity.insert(venues);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Bulk link write in one transaction, under the same replace and rollback rules as insertAll.
     */
    @Override
    public void insertAllLinks(List<LinkEntity> links) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfLinkEntity.insert(links);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Single link write in its own transaction, replacing an existing row with the same key.
     */
    @Override
    public void insertLink(LinkEntity link) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfLinkEntity.insert(link);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Row count of link_entity across all venues, 0 when the table is empty.
     */
    @Override
    public int linkCount() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM link_entity", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Rewrites the row whose uuid equals venue.id with every field of venue. A venue that is not
     * yet in the table is not inserted: no row is added.
     */
    @Override
    public void update(VenueEntity venue) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle works out how many rows changed, but that count is not returned to the caller
            // of update.
            this.__updateAdapterOfVenueEntity.handle(venue);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
