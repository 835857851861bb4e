/*
 * Stores zones and zone images in two SQLite tables through Room and reads them back. A zone row
 * holds four latitude/longitude corner points, a display order, a default flag and an index, and
 * it is tied to a venue id. A zone image row holds a size in feet and in pixels, base ratios, four
 * pixel corner points, mime and image types, a URL and an optional local file. Writes go through
 * three adapters that are built once in the constructor, and each write method wraps its adapter
 * call in its own transaction. Reads bind one id, look up column positions by name and build
 * entities row by row. The two LiveData methods defer their query to a callable that the
 * invalidation tracker runs again whenever the watched table changes.
 */
package com.torreria.internal.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torreria.feeds.BaseEntity;
import com.torreria.feeds.ZoneEntity;
import com.torreria.feeds.ZoneImageEntity;
import com.torreria.maps.ZoneImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every table access follows a fixed order: bind the parameters, run, then close the cursor and
 * release the statement in finally. The column names in the SQL strings, the bind positions and
 * the cursor lookups must all agree, so renaming a column means changing each of them.
 */
@SuppressWarnings("unchecked")
public final class ZoneDAO_Impl implements ZoneDAO {
  /**
   * The single database that every method goes through; it also supplies the transactions and the
   * invalidation tracker behind the LiveData queries.
   */
  private final RoomDatabase __db;

  /**
   * Writes one ZoneEntity or a list of them into zone_entity; used by insert and insertAllZones.
   */
  private final EntityInsertionAdapter<ZoneEntity> __insertionAdapterOfZoneEntity;

  /**
   * Writes one ZoneImageEntity or a list of them into zone_image_entity; used by insertImage and
   * insertAllZoneImages.
   */
  private final EntityInsertionAdapter<ZoneImageEntity> __insertionAdapterOfZoneImageEntity;

  /**
   * Rewrites a zone_image_entity row matched by uuid; only updateZoneImage uses it.
   */
  private final EntityDeletionOrUpdateAdapter<ZoneImageEntity> __updateAdapterOfZoneImageEntity;

  /**
   * Builds the three adapters on the same database. Each anonymous class pairs a SQL string with a
   * bind method whose positions follow that string's column list.
   */
  public ZoneDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZoneEntity = new EntityInsertionAdapter<ZoneEntity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new row that conflicts with an existing one on a unique or
        // primary key deletes the old row instead of failing. Inserting the same zone twice
        // therefore leaves one row that holds the newer values. The 18 placeholders are filled by
        // bind in column order.
        return "INSERT OR REPLACE INTO `zone_entity` (`server_action`,`uuid`,`modified_date`,`created_date`,`etag`,`name`,`venue_uuid`,`point_1_latitude`,`point_1_longitude`,`point_2_latitude`,`point_2_longitude`,`point_3_latitude`,`point_3_longitude`,`point_4_latitude`,`point_4_longitude`,`display_order`,`is_default_zone`,`zone_index`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZoneEntity value) {
        // Bind positions are 1-based and follow the column list. server_action comes first, so its
        // converted integer goes to 1; uuid comes second, so id goes to 2; and so on up to
        // zone_index at 18. Adding or removing a column means renumbering every later position.
        stmt.bindLong(1, ServerActionConverter.toOrdinal(value.serverAction));
        // Each string field gets an explicit bindNull when it is null. The dates, coordinates,
        // order and index below are bound directly, with no null check.
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
        stmt.bindLong(3, value.modifiedDate);
        stmt.bindLong(4, value.createdDate);
        if (value.eTag == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.eTag);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.venueId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.venueId);
        }
        // Each of the four corner points is stored as its latitude followed by its longitude,
        // points 1 to 4 in order at positions 8 through 15.
        stmt.bindDouble(8, value.point1Latitude);
        stmt.bindDouble(9, value.point1Longitude);
        stmt.bindDouble(10, value.point2Latitude);
        stmt.bindDouble(11, value.point2Longitude);
        stmt.bindDouble(12, value.point3Latitude);
        stmt.bindDouble(13, value.point3Longitude);
        stmt.bindDouble(14, value.point4Latitude);
        stmt.bindDouble(15, value.point4Longitude);
        stmt.bindLong(16, value.displayOrder);
        // The flag is stored as the integer 1 for true and 0 for false. The read paths turn any
        // nonzero value back into true.
        final int _tmp;
        _tmp = value.isDefaultZone ? 1 : 0;
        stmt.bindLong(17, _tmp);
        stmt.bindLong(18, value.index);
      }
    };
    this.__insertionAdapterOfZoneImageEntity = new EntityInsertionAdapter<ZoneImageEntity>(__db) {
      @Override
      public String createQuery() {
        // The same replace-on-conflict insert for images, over 26 columns. The last two, image_uri
        // and image_lastModifiedDate, come from the entity's LocalFile rather than from plain
        // fields.
        return "INSERT OR REPLACE INTO `zone_image_entity` (`server_action`,`uuid`,`modified_date`,`created_date`,`etag`,`name`,`zone_uuid`,`feet_width`,`feet_height`,`width`,`height`,`base_ratio_x`,`base_ratio_y`,`point_1_pixel_x`,`point_1_pixel_y`,`point_2_pixel_x`,`point_2_pixel_y`,`point_3_pixel_x`,`point_3_pixel_y`,`point_4_pixel_x`,`point_4_pixel_y`,`mime_type`,`image_url`,`image_type`,`image_uri`,`image_lastModifiedDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZoneImageEntity value) {
        stmt.bindLong(1, ServerActionConverter.toOrdinal(value.serverAction));
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
        stmt.bindLong(3, value.modifiedDate);
        stmt.bindLong(4, value.createdDate);
        if (value.eTag == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.eTag);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.zoneId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.zoneId);
        }
        // The feet sizes and base ratios go in as doubles. The pixel width and height (positions
        // 10 and 11) and the four corner pixel pairs (positions 14 through 21) go in as integers.
        stmt.bindDouble(8, value.feetWidth);
        stmt.bindDouble(9, value.feetHeight);
        stmt.bindLong(10, value.width);
        stmt.bindLong(11, value.height);
        stmt.bindDouble(12, value.baseRatioX);
        stmt.bindDouble(13, value.baseRatioY);
        stmt.bindLong(14, value.point1PixelX);
        stmt.bindLong(15, value.point1PixelY);
        stmt.bindLong(16, value.point2PixelX);
        stmt.bindLong(17, value.point2PixelY);
        stmt.bindLong(18, value.point3PixelX);
        stmt.bindLong(19, value.point3PixelY);
        stmt.bindLong(20, value.point4PixelX);
        stmt.bindLong(21, value.point4PixelY);
        // Mime type and image type are stored as whatever integers their converters return, at
        // positions 22 and 24. The reads turn them back with the matching fromOrdinal calls, so
        // the two directions must stay paired.
        stmt.bindLong(22, MimeTypeConverter.toOrdinal(value.mimeType));
        if (value.imageUrl == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.imageUrl);
        }
        stmt.bindLong(24, ImageTypeConverter.toOrdinal(value.imageType));
        // The local file is an optional nested value. With no file, both of its columns are bound
        // null. With a file, each column is still null when its own value is missing: a file whose
        // date converts to a null timestamp stores its uri together with a null date.
        LocalFile _tmpFile = value.getFile();
        if (_tmpFile != null) {
          if (_tmpFile.uri == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpFile.uri);
          }
          final Long _tmp;
          _tmp = DateConverter.toTimestamp(_tmpFile.lastModifiedDate);
          if (_tmp == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindLong(26, _tmp);
          }
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
      }
    };
    this.__updateAdapterOfZoneImageEntity = new EntityDeletionOrUpdateAdapter<ZoneImageEntity>(__db) {
      @Override
      public String createQuery() {
        // Sets all 26 columns and then matches the row by uuid, so the statement has 27
        // placeholders and the uuid is written back onto itself. Under OR REPLACE, if the new
        // values clash with a different row on a unique key, that other row is removed instead of
        // the update failing.
        return "UPDATE OR REPLACE `zone_image_entity` SET `server_action` = ?,`uuid` = ?,`modified_date` = ?,`created_date` = ?,`etag` = ?,`name` = ?,`zone_uuid` = ?,`feet_width` = ?,`feet_height` = ?,`width` = ?,`height` = ?,`base_ratio_x` = ?,`base_ratio_y` = ?,`point_1_pixel_x` = ?,`point_1_pixel_y` = ?,`point_2_pixel_x` = ?,`point_2_pixel_y` = ?,`point_3_pixel_x` = ?,`point_3_pixel_y` = ?,`point_4_pixel_x` = ?,`point_4_pixel_y` = ?,`mime_type` = ?,`image_url` = ?,`image_type` = ?,`image_uri` = ?,`image_lastModifiedDate` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZoneImageEntity value) {
        // Positions 1 to 26 mirror the insert binding exactly; the two bind methods have to change
        // together whenever a column changes.
        stmt.bindLong(1, ServerActionConverter.toOrdinal(value.serverAction));
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
        stmt.bindLong(3, value.modifiedDate);
        stmt.bindLong(4, value.createdDate);
        if (value.eTag == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.eTag);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.zoneId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.zoneId);
        }
        stmt.bindDouble(8, value.feetWidth);
        stmt.bindDouble(9, value.feetHeight);
        stmt.bindLong(10, value.width);
        stmt.bindLong(11, value.height);
        stmt.bindDouble(12, value.baseRatioX);
        stmt.bindDouble(13, value.baseRatioY);
        stmt.bindLong(14, value.point1PixelX);
        stmt.bindLong(15, value.point1PixelY);
        stmt.bindLong(16, value.point2PixelX);
        stmt.bindLong(17, value.point2PixelY);
        stmt.bindLong(18, value.point3PixelX);
        stmt.bindLong(19, value.point3PixelY);
        stmt.bindLong(20, value.point4PixelX);
        stmt.bindLong(21, value.point4PixelY);
        stmt.bindLong(22, MimeTypeConverter.toOrdinal(value.mimeType));
        if (value.imageUrl == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.imageUrl);
        }
        stmt.bindLong(24, ImageTypeConverter.toOrdinal(value.imageType));
        LocalFile _tmpFile = value.getFile();
        if (_tmpFile != null) {
          if (_tmpFile.uri == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpFile.uri);
          }
          final Long _tmp;
          _tmp = DateConverter.toTimestamp(_tmpFile.lastModifiedDate);
          if (_tmp == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindLong(26, _tmp);
          }
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
        // WHERE `uuid` = ?
        if (value.id == null) {
          // A null id binds NULL here, and uuid = NULL is never true in SQL, so the update then
          // changes no row.
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.id);
        }
      }
    };
  }

  @Override
  public void insert(final ZoneEntity value) {
    // Each write starts with this check and then runs in its own transaction.
    // setTransactionSuccessful is reached only if the adapter call returns normally.
    // endTransaction in finally commits in that case and rolls back otherwise, so an exception
    // leaves the table unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfZoneEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllZones(final List<ZoneEntity> zones) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes through one transaction: either every zone is stored or, if any insert
      // throws, none is. An empty list commits with nothing written.
      __insertionAdapterOfZoneEntity.insert(zones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImage(final ZoneImageEntity zoneImgEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single image insert; it replaces any row it conflicts with, as described at its adapter.
      __insertionAdapterOfZoneImageEntity.insert(zoneImgEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllZoneImages(final List<ZoneImageEntity> zoneImgEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All images in the list commit together or not at all, the same as in insertAllZones.
      __insertionAdapterOfZoneImageEntity.insert(zoneImgEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateZoneImage(final ZoneImageEntity zoneImgEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one entity. The number of changed rows it reports is
      // dropped, so a caller cannot tell whether any row matched the uuid.
      __updateAdapterOfZoneImageEntity.handle(zoneImgEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ZoneEntity getZone(final String zoneId) {
    // LIMIT 1 makes SQLite stop at the first match, so at most one zone comes back even if several
    // rows shared the uuid.
    final String _sql = "SELECT * from zone_entity WHERE uuid = ? LIMIT 1";
    // acquire takes a query with one argument slot from a shared pool. It must be handed back with
    // release, which the finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and uuid = NULL matches no row, so getZone(null) returns null instead
    // of throwing.
    if (zoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zoneId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if a name is missing, which turns a schema mismatch into an immediate failure
      // rather than a wrong value.
      final int _cursorIndexOfServerAction = CursorUtil.getColumnIndexOrThrow(_cursor, "server_action");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_uuid");
      final int _cursorIndexOfPoint1Latitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_1_latitude");
      final int _cursorIndexOfPoint1Longitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_1_longitude");
      final int _cursorIndexOfPoint2Latitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_2_latitude");
      final int _cursorIndexOfPoint2Longitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_2_longitude");
      final int _cursorIndexOfPoint3Latitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_3_latitude");
      final int _cursorIndexOfPoint3Longitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_3_longitude");
      final int _cursorIndexOfPoint4Latitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_4_latitude");
      final int _cursorIndexOfPoint4Longitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_4_longitude");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfIsDefaultZone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default_zone");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_index");
      final ZoneEntity _result;
      // With no matching row, moveToFirst is false and the method returns null.
      if(_cursor.moveToFirst()) {
        final BaseEntity.ServerAction _tmpServerAction;
        _tmpServerAction = ServerActionConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfServerAction));
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final String _tmpETag;
        _tmpETag = _cursor.getString(_cursorIndexOfETag);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpVenueId;
        _tmpVenueId = _cursor.getString(_cursorIndexOfVenueId);
        final double _tmpPoint1Latitude;
        _tmpPoint1Latitude = _cursor.getDouble(_cursorIndexOfPoint1Latitude);
        final double _tmpPoint1Longitude;
        _tmpPoint1Longitude = _cursor.getDouble(_cursorIndexOfPoint1Longitude);
        final double _tmpPoint2Latitude;
        _tmpPoint2Latitude = _cursor.getDouble(_cursorIndexOfPoint2Latitude);
        final double _tmpPoint2Longitude;
        _tmpPoint2Longitude = _cursor.getDouble(_cursorIndexOfPoint2Longitude);
        final double _tmpPoint3Latitude;
        _tmpPoint3Latitude = _cursor.getDouble(_cursorIndexOfPoint3Latitude);
        final double _tmpPoint3Longitude;
        _tmpPoint3Longitude = _cursor.getDouble(_cursorIndexOfPoint3Longitude);
        final double _tmpPoint4Latitude;
        _tmpPoint4Latitude = _cursor.getDouble(_cursorIndexOfPoint4Latitude);
        final double _tmpPoint4Longitude;
        _tmpPoint4Longitude = _cursor.getDouble(_cursorIndexOfPoint4Longitude);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        final boolean _tmpIsDefaultZone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefaultZone);
        // Any nonzero stored value counts as true: 1 reads true and 0 reads false, matching what
        // the insert writes.
        _tmpIsDefaultZone = _tmp != 0;
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        // The constructor takes its arguments in a different order from the table columns: id,
        // name, the two dates, etag, server action, venue id, the eight coordinates, display
        // order, default flag and index. Swapping two arguments of the same type here would
        // compile and silently mix fields.
        _result = new ZoneEntity(_tmpId,_tmpName,_tmpModifiedDate,_tmpCreatedDate,_tmpETag,_tmpServerAction,_tmpVenueId,_tmpPoint1Latitude,_tmpPoint1Longitude,_tmpPoint2Latitude,_tmpPoint2Longitude,_tmpPoint3Latitude,_tmpPoint3Longitude,_tmpPoint4Latitude,_tmpPoint4Longitude,_tmpDisplayOrder,_tmpIsDefaultZone,_tmpIndex);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ZoneEntity> getZones(final String venueId) {
    // Returns every zone of the venue. With no ORDER BY, the rows come in whatever order SQLite
    // produces, not sorted by display_order or zone_index.
    final String _sql = "SELECT * from zone_entity WHERE venue_uuid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (venueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, venueId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerAction = CursorUtil.getColumnIndexOrThrow(_cursor, "server_action");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_uuid");
      final int _cursorIndexOfPoint1Latitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_1_latitude");
      final int _cursorIndexOfPoint1Longitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_1_longitude");
      final int _cursorIndexOfPoint2Latitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_2_latitude");
      final int _cursorIndexOfPoint2Longitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_2_longitude");
      final int _cursorIndexOfPoint3Latitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_3_latitude");
      final int _cursorIndexOfPoint3Longitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_3_longitude");
      final int _cursorIndexOfPoint4Latitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_4_latitude");
      final int _cursorIndexOfPoint4Longitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_4_longitude");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfIsDefaultZone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default_zone");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_index");
      // The list is presized to the row count. With no matching rows it stays empty, so the method
      // returns an empty list, never null.
      final List<ZoneEntity> _result = new ArrayList<ZoneEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ZoneEntity _item;
        final BaseEntity.ServerAction _tmpServerAction;
        _tmpServerAction = ServerActionConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfServerAction));
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final String _tmpETag;
        _tmpETag = _cursor.getString(_cursorIndexOfETag);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpVenueId;
        _tmpVenueId = _cursor.getString(_cursorIndexOfVenueId);
        final double _tmpPoint1Latitude;
        _tmpPoint1Latitude = _cursor.getDouble(_cursorIndexOfPoint1Latitude);
        final double _tmpPoint1Longitude;
        _tmpPoint1Longitude = _cursor.getDouble(_cursorIndexOfPoint1Longitude);
        final double _tmpPoint2Latitude;
        _tmpPoint2Latitude = _cursor.getDouble(_cursorIndexOfPoint2Latitude);
        final double _tmpPoint2Longitude;
        _tmpPoint2Longitude = _cursor.getDouble(_cursorIndexOfPoint2Longitude);
        final double _tmpPoint3Latitude;
        _tmpPoint3Latitude = _cursor.getDouble(_cursorIndexOfPoint3Latitude);
        final double _tmpPoint3Longitude;
        _tmpPoint3Longitude = _cursor.getDouble(_cursorIndexOfPoint3Longitude);
        final double _tmpPoint4Latitude;
        _tmpPoint4Latitude = _cursor.getDouble(_cursorIndexOfPoint4Latitude);
        final double _tmpPoint4Longitude;
        _tmpPoint4Longitude = _cursor.getDouble(_cursorIndexOfPoint4Longitude);
        final int _tmpDisplayOrder;
        _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        final boolean _tmpIsDefaultZone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefaultZone);
        _tmpIsDefaultZone = _tmp != 0;
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        // Builds each entity with the same argument order as getZone and appends it in cursor
        // order.
        _item = new ZoneEntity(_tmpId,_tmpName,_tmpModifiedDate,_tmpCreatedDate,_tmpETag,_tmpServerAction,_tmpVenueId,_tmpPoint1Latitude,_tmpPoint1Longitude,_tmpPoint2Latitude,_tmpPoint2Longitude,_tmpPoint3Latitude,_tmpPoint3Longitude,_tmpPoint4Latitude,_tmpPoint4Longitude,_tmpDisplayOrder,_tmpIsDefaultZone,_tmpIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ZoneImage> getZoneImages(final String zoneId) {
    // Selects only images whose zone_uuid equals the given id; a null id matches nothing and gives
    // an empty list.
    final String _sql = "SELECT * from zone_image_entity WHERE zone_uuid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (zoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zoneId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerAction = CursorUtil.getColumnIndexOrThrow(_cursor, "server_action");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_uuid");
      final int _cursorIndexOfFeetWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "feet_width");
      final int _cursorIndexOfFeetHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "feet_height");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfBaseRatioX = CursorUtil.getColumnIndexOrThrow(_cursor, "base_ratio_x");
      final int _cursorIndexOfBaseRatioY = CursorUtil.getColumnIndexOrThrow(_cursor, "base_ratio_y");
      final int _cursorIndexOfPoint1PixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "point_1_pixel_x");
      final int _cursorIndexOfPoint1PixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "point_1_pixel_y");
      final int _cursorIndexOfPoint2PixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "point_2_pixel_x");
      final int _cursorIndexOfPoint2PixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "point_2_pixel_y");
      final int _cursorIndexOfPoint3PixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "point_3_pixel_x");
      final int _cursorIndexOfPoint3PixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "point_3_pixel_y");
      final int _cursorIndexOfPoint4PixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "point_4_pixel_x");
      final int _cursorIndexOfPoint4PixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "point_4_pixel_y");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "image_uri");
      final int _cursorIndexOfFileLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "image_lastModifiedDate");
      // Presized to the row count; the list is empty, not null, when the zone has no images.
      final List<ZoneImage> _result = new ArrayList<ZoneImage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ZoneImage _item;
        final ZoneImageEntity _tmpZoneImageEntity;
        // The entity stays null only when every one of its columns is null
        if (!(_cursor.isNull(_cursorIndexOfServerAction) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfETag) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfZoneId) && _cursor.isNull(_cursorIndexOfFeetWidth) && _cursor.isNull(_cursorIndexOfFeetHeight) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfBaseRatioX) && _cursor.isNull(_cursorIndexOfBaseRatioY) && _cursor.isNull(_cursorIndexOfPoint1PixelX) && _cursor.isNull(_cursorIndexOfPoint1PixelY) && _cursor.isNull(_cursorIndexOfPoint2PixelX) && _cursor.isNull(_cursorIndexOfPoint2PixelY) && _cursor.isNull(_cursorIndexOfPoint3PixelX) && _cursor.isNull(_cursorIndexOfPoint3PixelY) && _cursor.isNull(_cursorIndexOfPoint4PixelX) && _cursor.isNull(_cursorIndexOfPoint4PixelY) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImageType) && _cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfFileLastModifiedDate))) {
          final BaseEntity.ServerAction _tmpServerAction;
          _tmpServerAction = ServerActionConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfServerAction));
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final long _tmpModifiedDate;
          _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
          final long _tmpCreatedDate;
          _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
          final String _tmpETag;
          _tmpETag = _cursor.getString(_cursorIndexOfETag);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpZoneId;
          _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
          final float _tmpFeetWidth;
          // The feet sizes and base ratios are written with bindDouble but read back here as
          // float, so the entity receives float values.
          _tmpFeetWidth = _cursor.getFloat(_cursorIndexOfFeetWidth);
          final float _tmpFeetHeight;
          _tmpFeetHeight = _cursor.getFloat(_cursorIndexOfFeetHeight);
          final int _tmpWidth;
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          final int _tmpHeight;
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          final float _tmpBaseRatioX;
          _tmpBaseRatioX = _cursor.getFloat(_cursorIndexOfBaseRatioX);
          final float _tmpBaseRatioY;
          _tmpBaseRatioY = _cursor.getFloat(_cursorIndexOfBaseRatioY);
          final int _tmpPoint1PixelX;
          _tmpPoint1PixelX = _cursor.getInt(_cursorIndexOfPoint1PixelX);
          final int _tmpPoint1PixelY;
          _tmpPoint1PixelY = _cursor.getInt(_cursorIndexOfPoint1PixelY);
          final int _tmpPoint2PixelX;
          _tmpPoint2PixelX = _cursor.getInt(_cursorIndexOfPoint2PixelX);
          final int _tmpPoint2PixelY;
          _tmpPoint2PixelY = _cursor.getInt(_cursorIndexOfPoint2PixelY);
          final int _tmpPoint3PixelX;
          _tmpPoint3PixelX = _cursor.getInt(_cursorIndexOfPoint3PixelX);
          final int _tmpPoint3PixelY;
          _tmpPoint3PixelY = _cursor.getInt(_cursorIndexOfPoint3PixelY);
          final int _tmpPoint4PixelX;
          _tmpPoint4PixelX = _cursor.getInt(_cursorIndexOfPoint4PixelX);
          final int _tmpPoint4PixelY;
          _tmpPoint4PixelY = _cursor.getInt(_cursorIndexOfPoint4PixelY);
          final ZoneImageEntity.MimeType _tmpMimeType;
          _tmpMimeType = MimeTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfMimeType));
          final String _tmpImageUrl;
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          final ZoneImageEntity.ImageType _tmpImageType;
          _tmpImageType = ImageTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfImageType));
          final LocalFile _tmpFile_1;
          // A LocalFile is created when either of its two columns has a value; the entity gets no
          // file only when both are NULL. For example, a row with image_uri set and
          // image_lastModifiedDate NULL gets a file with that uri, and null is passed to
          // DateConverter.toDate for its date.
          if (!(_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfFileLastModifiedDate))) {
            _tmpFile_1 = new LocalFile();
            _tmpFile_1.uri = _cursor.getString(_cursorIndexOfFile);
            final Long _tmp;
            // The NULL check comes first because a primitive getLong has no way to return null.
            // The boxed Long keeps "no date" apart from any stored value.
            if (_cursor.isNull(_cursorIndexOfFileLastModifiedDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfFileLastModifiedDate);
            }
            _tmpFile_1.lastModifiedDate = DateConverter.toDate(_tmp);
          } else {
            _tmpFile_1 = null;
          }
          // The file is not a constructor argument, so setFile attaches it right after
          // construction. The constructor order starts with id and name and puts server action
          // sixth, unlike the column order.
          _tmpZoneImageEntity = new ZoneImageEntity(_tmpId,_tmpName,_tmpModifiedDate,_tmpCreatedDate,_tmpETag,_tmpServerAction,_tmpZoneId,_tmpFeetWidth,_tmpFeetHeight,_tmpWidth,_tmpHeight,_tmpBaseRatioX,_tmpBaseRatioY,_tmpPoint1PixelX,_tmpPoint1PixelY,_tmpPoint2PixelX,_tmpPoint2PixelY,_tmpPoint3PixelX,_tmpPoint3PixelY,_tmpPoint4PixelX,_tmpPoint4PixelY,_tmpMimeType,_tmpImageUrl,_tmpImageType);
          _tmpZoneImageEntity.setFile(_tmpFile_1);
        } else {
          _tmpZoneImageEntity = null;
        }
        // Every row adds one ZoneImage, even when the entity inside was left null by the all-null
        // test.
        _item = new ZoneImage(_tmpZoneImageEntity);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ZoneEntity>> getZoneEntities(final String venueId) {
    // The same query as getZones, but deferred: nothing runs here except binding the venue id.
    // That id stays fixed for the life of the returned LiveData.
    final String _sql = "SELECT * from zone_entity WHERE venue_uuid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (venueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, venueId);
    }
    // The LiveData watches zone_entity only. Any write to that table, for any venue, makes the
    // tracker run the callable again and publish a fresh list. The false argument means the
    // callable is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"zone_entity"}, false, new Callable<List<ZoneEntity>>() {
      @Override
      public List<ZoneEntity> call() throws Exception {
        // Unlike the direct queries, this has no assertNotSuspendingTransaction check. Only the
        // cursor is closed in finally, because the same statement serves every run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerAction = CursorUtil.getColumnIndexOrThrow(_cursor, "server_action");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_uuid");
          final int _cursorIndexOfPoint1Latitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_1_latitude");
          final int _cursorIndexOfPoint1Longitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_1_longitude");
          final int _cursorIndexOfPoint2Latitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_2_latitude");
          final int _cursorIndexOfPoint2Longitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_2_longitude");
          final int _cursorIndexOfPoint3Latitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_3_latitude");
          final int _cursorIndexOfPoint3Longitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_3_longitude");
          final int _cursorIndexOfPoint4Latitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_4_latitude");
          final int _cursorIndexOfPoint4Longitude = CursorUtil.getColumnIndexOrThrow(_cursor, "point_4_longitude");
          final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
          final int _cursorIndexOfIsDefaultZone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default_zone");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_index");
          // An observer receives an empty list, not null, when the venue has no zones.
          final List<ZoneEntity> _result = new ArrayList<ZoneEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ZoneEntity _item;
            final BaseEntity.ServerAction _tmpServerAction;
            _tmpServerAction = ServerActionConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfServerAction));
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final long _tmpModifiedDate;
            _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
            final long _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            final String _tmpETag;
            _tmpETag = _cursor.getString(_cursorIndexOfETag);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpVenueId;
            _tmpVenueId = _cursor.getString(_cursorIndexOfVenueId);
            final double _tmpPoint1Latitude;
            _tmpPoint1Latitude = _cursor.getDouble(_cursorIndexOfPoint1Latitude);
            final double _tmpPoint1Longitude;
            _tmpPoint1Longitude = _cursor.getDouble(_cursorIndexOfPoint1Longitude);
            final double _tmpPoint2Latitude;
            _tmpPoint2Latitude = _cursor.getDouble(_cursorIndexOfPoint2Latitude);
            final double _tmpPoint2Longitude;
            _tmpPoint2Longitude = _cursor.getDouble(_cursorIndexOfPoint2Longitude);
            final double _tmpPoint3Latitude;
            _tmpPoint3Latitude = _cursor.getDouble(_cursorIndexOfPoint3Latitude);
            final double _tmpPoint3Longitude;
            _tmpPoint3Longitude = _cursor.getDouble(_cursorIndexOfPoint3Longitude);
            final double _tmpPoint4Latitude;
            _tmpPoint4Latitude = _cursor.getDouble(_cursorIndexOfPoint4Latitude);
            final double _tmpPoint4Longitude;
            _tmpPoint4Longitude = _cursor.getDouble(_cursorIndexOfPoint4Longitude);
            final int _tmpDisplayOrder;
            _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
            final boolean _tmpIsDefaultZone;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefaultZone);
            _tmpIsDefaultZone = _tmp != 0;
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _item = new ZoneEntity(_tmpId,_tmpName,_tmpModifiedDate,_tmpCreatedDate,_tmpETag,_tmpServerAction,_tmpVenueId,_tmpPoint1Latitude,_tmpPoint1Longitude,_tmpPoint2Latitude,_tmpPoint2Longitude,_tmpPoint3Latitude,_tmpPoint3Longitude,_tmpPoint4Latitude,_tmpPoint4Longitude,_tmpDisplayOrder,_tmpIsDefaultZone,_tmpIndex);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused on every refresh, so it is only released once the callable is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<ZoneImage> getZoneImage(final String zoneImageId) {
    // Looks up one image by its own uuid; LIMIT 1 caps the result at a single row.
    final String _sql = "SELECT * from zone_image_entity WHERE uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (zoneImageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zoneImageId);
    }
    // Watches zone_image_entity as a whole. A write to any image row, not only this uuid, reruns
    // the query and publishes again, even if the value is unchanged.
    return __db.getInvalidationTracker().createLiveData(new String[]{"zone_image_entity"}, false, new Callable<ZoneImage>() {
      @Override
      public ZoneImage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerAction = CursorUtil.getColumnIndexOrThrow(_cursor, "server_action");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
          final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
          final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_uuid");
          final int _cursorIndexOfFeetWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "feet_width");
          final int _cursorIndexOfFeetHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "feet_height");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfBaseRatioX = CursorUtil.getColumnIndexOrThrow(_cursor, "base_ratio_x");
          final int _cursorIndexOfBaseRatioY = CursorUtil.getColumnIndexOrThrow(_cursor, "base_ratio_y");
          final int _cursorIndexOfPoint1PixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "point_1_pixel_x");
          final int _cursorIndexOfPoint1PixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "point_1_pixel_y");
          final int _cursorIndexOfPoint2PixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "point_2_pixel_x");
          final int _cursorIndexOfPoint2PixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "point_2_pixel_y");
          final int _cursorIndexOfPoint3PixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "point_3_pixel_x");
          final int _cursorIndexOfPoint3PixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "point_3_pixel_y");
          final int _cursorIndexOfPoint4PixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "point_4_pixel_x");
          final int _cursorIndexOfPoint4PixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "point_4_pixel_y");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "image_uri");
          final int _cursorIndexOfFileLastModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "image_lastModifiedDate");
          final ZoneImage _result;
          // With no matching row, the LiveData publishes null rather than a ZoneImage. When a row
          // is found, a ZoneImage is always published.
          if (_cursor.moveToFirst()) {
            final ZoneImageEntity _tmpZoneImageEntity;
            // The entity stays null only when every one of its columns is null
            if (!(_cursor.isNull(_cursorIndexOfServerAction) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfETag) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfZoneId) && _cursor.isNull(_cursorIndexOfFeetWidth) && _cursor.isNull(_cursorIndexOfFeetHeight) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfBaseRatioX) && _cursor.isNull(_cursorIndexOfBaseRatioY) && _cursor.isNull(_cursorIndexOfPoint1PixelX) && _cursor.isNull(_cursorIndexOfPoint1PixelY) && _cursor.isNull(_cursorIndexOfPoint2PixelX) && _cursor.isNull(_cursorIndexOfPoint2PixelY) && _cursor.isNull(_cursorIndexOfPoint3PixelX) && _cursor.isNull(_cursorIndexOfPoint3PixelY) && _cursor.isNull(_cursorIndexOfPoint4PixelX) && _cursor.isNull(_cursorIndexOfPoint4PixelY) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(_cursorIndexOfImageType) && _cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfFileLastModifiedDate))) {
              final BaseEntity.ServerAction _tmpServerAction;
              _tmpServerAction = ServerActionConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfServerAction));
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final long _tmpModifiedDate;
              _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
              final long _tmpCreatedDate;
              _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
              final String _tmpETag;
              _tmpETag = _cursor.getString(_cursorIndexOfETag);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpZoneId;
              _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
              final float _tmpFeetWidth;
              _tmpFeetWidth = _cursor.getFloat(_cursorIndexOfFeetWidth);
              final float _tmpFeetHeight;
              _tmpFeetHeight = _cursor.getFloat(_cursorIndexOfFeetHeight);
              final int _tmpWidth;
              _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
              final int _tmpHeight;
              _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
              final float _tmpBaseRatioX;
              _tmpBaseRatioX = _cursor.getFloat(_cursorIndexOfBaseRatioX);
              final float _tmpBaseRatioY;
              _tmpBaseRatioY = _cursor.getFloat(_cursorIndexOfBaseRatioY);
              final int _tmpPoint1PixelX;
              _tmpPoint1PixelX = _cursor.getInt(_cursorIndexOfPoint1PixelX);
              final int _tmpPoint1PixelY;
              _tmpPoint1PixelY = _cursor.getInt(_cursorIndexOfPoint1PixelY);
              final int _tmpPoint2PixelX;
              _tmpPoint2PixelX = _cursor.getInt(_cursorIndexOfPoint2PixelX);
              final int _tmpPoint2PixelY;
              _tmpPoint2PixelY = _cursor.getInt(_cursorIndexOfPoint2PixelY);
              final int _tmpPoint3PixelX;
              _tmpPoint3PixelX = _cursor.getInt(_cursorIndexOfPoint3PixelX);
              final int _tmpPoint3PixelY;
              _tmpPoint3PixelY = _cursor.getInt(_cursorIndexOfPoint3PixelY);
              final int _tmpPoint4PixelX;
              _tmpPoint4PixelX = _cursor.getInt(_cursorIndexOfPoint4PixelX);
              final int _tmpPoint4PixelY;
              _tmpPoint4PixelY = _cursor.getInt(_cursorIndexOfPoint4PixelY);
              final ZoneImageEntity.MimeType _tmpMimeType;
              _tmpMimeType = MimeTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfMimeType));
              final String _tmpImageUrl;
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              final ZoneImageEntity.ImageType _tmpImageType;
              _tmpImageType = ImageTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfImageType));
              final LocalFile _tmpFile_1;
              if (!(_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfFileLastModifiedDate))) {
                _tmpFile_1 = new LocalFile();
                _tmpFile_1.uri = _cursor.getString(_cursorIndexOfFile);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfFileLastModifiedDate)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getLong(_cursorIndexOfFileLastModifiedDate);
                }
                _tmpFile_1.lastModifiedDate = DateConverter.toDate(_tmp);
              } else {
                _tmpFile_1 = null;
              }
              _tmpZoneImageEntity = new ZoneImageEntity(_tmpId,_tmpName,_tmpModifiedDate,_tmpCreatedDate,_tmpETag,_tmpServerAction,_tmpZoneId,_tmpFeetWidth,_tmpFeetHeight,_tmpWidth,_tmpHeight,_tmpBaseRatioX,_tmpBaseRatioY,_tmpPoint1PixelX,_tmpPoint1PixelY,_tmpPoint2PixelX,_tmpPoint2PixelY,_tmpPoint3PixelX,_tmpPoint3PixelY,_tmpPoint4PixelX,_tmpPoint4PixelY,_tmpMimeType,_tmpImageUrl,_tmpImageType);
              _tmpZoneImageEntity.setFile(_tmpFile_1);
            } else {
              _tmpZoneImageEntity = null;
            }
            // Wraps the entity, which may be null, in a ZoneImage exactly as getZoneImages does
            // for each row.
            _result = new ZoneImage(_tmpZoneImageEntity);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is reused on every refresh, so it is only released once the callable is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int zoneImageCount() {
    // COUNT(*) counts every image row, for all zones, and always yields exactly one row, so the
    // fallback of 0 below is reached only if the cursor turns out empty.
    final String _sql = "SELECT COUNT(*) FROM zone_image_entity";
    // Zero argument slots, because the SQL has no placeholders; the pooled query is still released
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The count sits in the single result column at position 0 and is read as an int.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int zoneCount() {
    // Counts every zone row across all venues, with the same single-row result and fallback as
    // zoneImageCount.
    final String _sql = "SELECT COUNT(*) FROM zone_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
