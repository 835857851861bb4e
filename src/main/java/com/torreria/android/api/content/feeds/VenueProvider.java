/*
 * Serves one venue's SQLite database, stored under dataset/<venueUuid> inside the storage path,
 * through content-provider style calls. A static UriMatcher maps six base URIs to codes; query,
 * update and delete accept only venue, zone, zone_image and venue_place, while insert also accepts
 * service_type and place_type, which it upserts on a unique column. Each operation resolves the
 * table from the code, then runs the matching SQLiteDatabase call on the helper's database. The
 * call method exposes premerge_cleanup, which in one transaction copies each zone_image row into
 * image, image_encoding_type and zone, then fills missing venue_place zone indexes.
 */
package com.torreria.android.api.content.feeds;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.torreria.android.api.utils.DbUtils;

import java.io.File;

public class VenueProvider extends SQLiteContentProvider implements
        MimicContentProvider {

    private static final String TAG = VenueProvider.class.getSimpleName();

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static final int VENUES = 1;

    private static final int ZONES = 2;

    private static final int ZONE_IMAGES = 3;

    private static final int PLACES = 4;

    private static final int SERVICE_TYPES = 5;

    private static final int PLACE_TYPES = 6;

    public static final String METHOD_PREMERGE_CLEANUP = "premerge_cleanup";

    static final String TABLE_VENUE = "venue";

    static final String TABLE_ZONE = "zone";

    static final String TABLE_ZONE_IMAGE = "zone_image";

    static final String TABLE_PLACE = "venue_place";

    static final String TABLE_SERVICE_TYPE = "service_type";

    static final String TABLE_PLACE_TYPE = "place_type";

    /**
     * UriMatcher paths are registered without a leading slash, so it is stripped from the base
     * URI's path: a path of /venues registers as venues. A path not starting with '/' throws, and
     * an empty path fails inside charAt.
     */
    private static void addURI(UriMatcher matcher, Uri baseUri, int code) {
        String path = baseUri.getPath();
        if (path.charAt(0) != '/') {
            throw new RuntimeException("wut?");
        }
        path = path.substring(1);

        matcher.addURI(baseUri.getAuthority(), path, code);
    }

    static {
        // The codes registered here are the only link between these URIs and the table switches in
        // query, insert, update and delete.
        addURI(sUriMatcher, DatabaseInterface.VenueInterface.FeedBackedVenueInterface.VENUES_URI, VENUES);

        addURI(sUriMatcher, DatabaseInterface.VenueInterface.FeedBackedZoneInterface.ZONES_URI, ZONES);

        addURI(sUriMatcher, DatabaseInterface.VenueInterface.FeedOnlyZoneImageInterface.ZONE_IMAGES_URI,
                ZONE_IMAGES);

        addURI(sUriMatcher, DatabaseInterface.VenueInterface.FeedBackedPlaceInterface.PLACES_URI, PLACES);
        addURI(sUriMatcher, DatabaseInterface.VenueInterface.ServiceTypeInterface.SERVICE_TYPES_URI,
                SERVICE_TYPES);

        addURI(sUriMatcher, DatabaseInterface.VenueInterface.PlaceTypeInterface.PLACE_TYPES_URI, PLACE_TYPES);
    }

    /**
     * The database lives at <storagePath>/dataset/<venueUuid>, so each venue gets its own file.
     * Fields are assigned before onCreate() because createDatabaseHelper reads mDatabasePath; a
     * false result from onCreate() aborts construction.
     */
    public VenueProvider(File storagePath, String venueUuid, boolean syncInstance) {
        mStoragePath = storagePath;
        final File datasetPath = new File(mStoragePath, "dataset");
        mDatabasePath = new File(datasetPath, venueUuid);
        mZoneImagesPath = new File(mStoragePath, "zone_images");
        mIsSyncInstance = syncInstance;

        if (!onCreate()) {
            throw new RuntimeException("onCreate failed");
        }
    }

    @Override
    public void close() {
        getDatabaseHelper().close();
    }

    @Override
    protected SQLiteOpenHelper createDatabaseHelper(Context context) {
        return new VenueProviderSQLiteOpenHelper(mDatabasePath);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME types are provided; every caller of getType gets UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String orderBy) {
        final SQLiteDatabase db = getDatabaseHelper().getReadableDatabase();

        final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        final int type = sUriMatcher.match(uri);
        // Service and place type URIs are registered but not listed here, so querying them reaches
        // default and throws.
        switch (type) {
            case VENUES: {
                qb.setTables(TABLE_VENUE);
                break;
            }
            case ZONES: {
                qb.setTables(TABLE_ZONE);
                break;
            }
            case ZONE_IMAGES: {
                qb.setTables(TABLE_ZONE_IMAGE);
                break;
            }
            case PLACES: {
                qb.setTables(TABLE_PLACE);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown uri=" + uri);
            }
        }

        // No grouping or having clause; selection, its args and orderBy pass straight through to
        // SQLite.
        return qb.query(db, projection, selection, selectionArgs, null, null,
                orderBy);
    }

    @Override
    protected Uri insertInTransaction(Uri uri, ContentValues values) {
        final SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();

        final String table;
        final String nullColumnHack;
        String upsertField;
        String[] unique;
        int onConflict;
        {
            // Default to inserts, no upserts.
            upsertField = null;
            unique = null;
            onConflict = SQLiteDatabase.CONFLICT_NONE;

            final int type = sUriMatcher.match(uri);
            switch (type) {
                case VENUES: {
                    table = TABLE_VENUE;
                    // nullColumnHack names the column SQLite fills with NULL when values is empty,
                    // since an INSERT needs at least one column.
                    nullColumnHack = "entry_id";
                    break;
                }
                case ZONES: {
                    table = TABLE_ZONE;
                    nullColumnHack = "entry_id";
                    break;
                }
                case ZONE_IMAGES: {
                    table = TABLE_ZONE_IMAGE;
                    nullColumnHack = "entry_id";
                    break;
                }
                case PLACES: {
                    table = TABLE_PLACE;
                    nullColumnHack = "entry_id";
                    break;
                }
                case SERVICE_TYPES: {
                    table = TABLE_SERVICE_TYPE;
                    // For the two lookup tables, upsertField is the id column and unique lists the
                    // column that identifies an existing row; both go to DbUtils.dbReplaceOrThrow.
                    upsertField = "service_type_id";
                    nullColumnHack = upsertField;
                    unique = new String[] {
                        "uuid",
                    };
                    onConflict = SQLiteDatabase.CONFLICT_REPLACE;
                    break;
                }
                case PLACE_TYPES: {
                    table = TABLE_PLACE_TYPE;
                    upsertField = "place_type_id";
                    nullColumnHack = upsertField;
                    unique = new String[] {
                        "name",
                    };
                    onConflict = SQLiteDatabase.CONFLICT_REPLACE;
                    break;
                }
                default: {
                    throw new IllegalArgumentException("Unknown uri=" + uri);
                }
            }
        }

        final long rowId;
        // Only the lookup tables take this branch; the four feed tables go through
        // insertWithOnConflict.
        if (onConflict == SQLiteDatabase.CONFLICT_REPLACE) {
            rowId = DbUtils.dbReplaceOrThrow(db, table, upsertField, unique, values);
        } else {
            // insertWithOnConflict returns -1 on failure instead of throwing, which leads to the
            // null result below.
            rowId = db.insertWithOnConflict(table, nullColumnHack, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }

        final Uri resultUri;
        // A positive row id becomes an item URI built from the request URI; zero or -1 yields null
        // after a debug log of the values.
        if (rowId > 0) {
            resultUri = DatabaseInterface.VenueInterface.FeedBackedVenueInterface
                    .createItemUri(uri, rowId);
        } else {
            Log.d(TAG, "Wut? uri=" + uri + "; values=[" + values + "]");
            resultUri = null;
        }

        return resultUri;
    }

    @Override
    protected int updateInTransaction(Uri uri, ContentValues values,
            String selection, String[] selectionArgs) {
        final SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();

        final String table;
        final int type = sUriMatcher.match(uri);
        // Same four tables as query; the lookup table URIs throw here too.
        switch (type) {
            case VENUES: {
                table = TABLE_VENUE;

                break;
            }
            case ZONES: {
                table = TABLE_ZONE;
                break;
            }
            case ZONE_IMAGES: {
                table = TABLE_ZONE_IMAGE;
                break;
            }
            case PLACES: {
                table = TABLE_PLACE;
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown uri=" + uri);
            }
        }

        // Returns the count of rows changed; a null selection updates every row of the table.
        return db.update(table, values, selection, selectionArgs);
    }

    @Override
    protected int deleteInTransaction(Uri uri, String selection,
            String[] selectionArgs) {
        final SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();

        final String table;
        final int type = sUriMatcher.match(uri);
        switch (type) {
            case VENUES: {
                table = TABLE_VENUE;
                break;
            }
            case ZONES: {
                table = TABLE_ZONE;
                break;
            }
            case ZONE_IMAGES: {
                table = TABLE_ZONE_IMAGE;
                break;
            }
            case PLACES: {
                table = TABLE_PLACE;
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown uri=" + uri);
            }
        }

        // Returns the count of rows deleted; a null selection deletes every row.
        return db.delete(table, selection, selectionArgs);
    }

    /**
     * Left empty, so inserts, updates and deletes notify no observers.
     */
    @Override
    protected void notifyChange() {
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Unknown method names return null; premerge_cleanup returns an empty Bundle, and any
        // SQLiteException it throws propagates to the caller.
        Bundle result = null;

        if (METHOD_PREMERGE_CLEANUP.equals(method)) {
            premergeCleanup();
            result = new Bundle();
        }

        return result;
    }

    private void premergeCleanup() throws SQLiteException {
        final SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();

        // Both steps share one transaction: if either throws, endTransaction runs without
        // setTransactionSuccessful and rolls back both.
        db.beginTransaction();
        try {
            collapseZoneImages(db);

            fixupRelationships(db);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rows whose zone_id matches no zone get NULL from the subquery and stay unfilled; rows
     * already holding a zone_index are not touched.
     */
    private void fixupRelationships(final SQLiteDatabase db) {
        Log.i(TAG, "Fixing relational entities...");

        // Fill in missing [venue_place] zone indexes from the [zone] they
        // reference by id.
        db.execSQL(
                "UPDATE venue_place"
                        + " SET zone_index = (SELECT z.zone_index FROM zone z "
                        + " WHERE z.zone_id = venue_place.zone_id)"
                        + " WHERE zone_index IS NULL");
    }

    /**
     * Returns the new image row id. valuesTmp is a caller-owned scratch object, cleared before
     * each use so keys from the previous row or step cannot leak into these inserts.
     */
    private long insertIntoImage(final SQLiteDatabase db,
            final Cursor zoneImages, ContentValues valuesTmp) {

        final ContentValues values = valuesTmp;

        values.clear();
        final String mimeType = zoneImages.getString(
                zoneImages.getColumnIndex("mime_type"));
        values.put("mime_type", mimeType);
        values.put("type_name", mimeType);

        // Upserts keyed on mime_type, so rows sharing a MIME type reuse one image_encoding_type
        // row; the MIME type also serves as type_name.
        final long imageEncodingTypeId = DbUtils.dbReplaceOrThrow(db,
                "image_encoding_type", "image_encoding_type_id",
                new String[] {
                    "mime_type",
                }, values);

        values.clear();
        final String imageName = zoneImages.getString(
                zoneImages.getColumnIndex("name"));
        // The image column gets a one-byte blob holding 0 and filepath is NULL; only name and
        // encoding type carry data from zone_image.
        values.put("image", new byte[] {
            0
        });
        values.put("name", imageName);
        values.putNull("filepath");
        values.put("encoding_type_id", imageEncodingTypeId);

        // insertOrThrow throws SQLException on failure rather than returning -1.
        return db.insertOrThrow("image",
                "name", values);
    }

    /**
     * Copies geometry from the current zone_image row onto the zone whose uuid equals its
     * zone_uuid, dividing every pixel value by base_ratio and linking the new image id.
     */
    private void updateZone(final SQLiteDatabase db,
            final Cursor zoneImages, final long imageId, ContentValues valuesTmp) {

        final ContentValues values = valuesTmp;

        values.clear();
        final float imageFeetX = zoneImages.getFloat(
                zoneImages.getColumnIndex("image_feet_x"));
        final float imageFeetY = zoneImages.getFloat(
                zoneImages.getColumnIndex("image_feet_y"));

        final float imageSizePixelX = zoneImages.getFloat(
                zoneImages.getColumnIndex("image_size_pixel_x"));
        final float imageSizePixelY = zoneImages.getFloat(
                zoneImages.getColumnIndex("image_size_pixel_y"));

        final float point1PixelX = zoneImages.getFloat(
                zoneImages.getColumnIndex("point1_pixel_x"));
        final float point1PixelY = zoneImages.getFloat(
                zoneImages.getColumnIndex("point1_pixel_y"));

        final float point2PixelX = zoneImages.getFloat(
                zoneImages.getColumnIndex("point2_pixel_x"));
        final float point2PixelY = zoneImages.getFloat(
                zoneImages.getColumnIndex("point2_pixel_y"));

        final float point3PixelX = zoneImages.getFloat(
                zoneImages.getColumnIndex("point3_pixel_x"));
        final float point3PixelY = zoneImages.getFloat(
                zoneImages.getColumnIndex("point3_pixel_y"));

        final float point4PixelX = zoneImages.getFloat(
                zoneImages.getColumnIndex("point4_pixel_x"));
        final float point4PixelY = zoneImages.getFloat(
                zoneImages.getColumnIndex("point4_pixel_y"));

        final float baseRatio = zoneImages.getFloat(
                zoneImages.getColumnIndex("base_ratio"));

        // Example: image_size_pixel_x 2000 with base_ratio 2 stores 1000; with image_feet_x 500,
        // feet_per_pixel_x becomes 500 / 1000 = 0.5. A base_ratio of 0 gives Infinity or NaN under
        // float division, not an exception.
        final float scaledImageSizePixelX = imageSizePixelX / baseRatio;
        final float scaledImageSizePixelY = imageSizePixelY / baseRatio;

        values.put("image_size_pixel_x",
                scaledImageSizePixelX);
        values.put("image_size_pixel_y",
                scaledImageSizePixelY);

        values.put("point1_pixel_x",
                point1PixelX / baseRatio);
        values.put("point1_pixel_y",
                point1PixelY / baseRatio);

        values.put("point2_pixel_x",
                point2PixelX / baseRatio);
        values.put("point2_pixel_y",
                point2PixelY / baseRatio);

        values.put("point3_pixel_x",
                point3PixelX / baseRatio);
        values.put("point3_pixel_y",
                point3PixelY / baseRatio);

        values.put("point4_pixel_x",
                point4PixelX / baseRatio);
        values.put("point4_pixel_y",
                point4PixelY / baseRatio);

        // Feet per pixel uses the scaled size so it matches the scaled point coordinates; the
        // casts carry out the division in double.
        values.put("feet_per_pixel_x",
                (double) imageFeetX / (double) scaledImageSizePixelX);
        values.put("feet_per_pixel_y",
                (double) imageFeetY / (double) scaledImageSizePixelY);

        values.put("image_id", imageId);

        // getColumnIndexOrThrow throws IllegalArgumentException if zone_uuid is absent; if no zone
        // has that uuid, zero rows change and nothing reports it.
        db.update(TABLE_ZONE, values, "uuid = ?", new String[] {
            zoneImages.getString(zoneImages.getColumnIndexOrThrow("zone_uuid"))
        });
    }

    /**
     * Walks every zone_image row; each gets an image row, and the zone named by its zone_uuid is
     * pointed at that image.
     */
    private void collapseZoneImages(final SQLiteDatabase db) {
        Log.i(TAG, "Collapsing zone images to legacy zone and image tables...");

        // One ContentValues is shared by both helpers for every row; each helper clears it before
        // filling it.
        final ContentValues values = new ContentValues();

        final Cursor zoneImages = db.query(
                TABLE_ZONE_IMAGE, null, null, null, null, null, null);

        try {
            // Update zone image relationships.
            while (zoneImages.moveToNext()) {
                final long imageId = insertIntoImage(db, zoneImages, values);
                // A non-positive id skips the zone update and logs the image name, leaving that
                // zone unchanged.
                if (imageId > 0) {
                    final long zoneImageId = imageId;

                    updateZone(db, zoneImages, zoneImageId, values);
                } else {
                    final String imageName = zoneImages.getString(zoneImages.getColumnIndex("name"));
                    Log.w(TAG, "Failed to insert image: " + imageName);
                }
            }
        } finally {
            // Closed in finally so the cursor is released even when an insert throws and the
            // transaction rolls back.
            zoneImages.close();
        }
    }

    private final File mStoragePath;

    /**
     * Holds <storagePath>/dataset/<venueUuid>; read by createDatabaseHelper.
     */
    private final File mDatabasePath;

    private final File mZoneImagesPath;

    private final boolean mIsSyncInstance;
}
