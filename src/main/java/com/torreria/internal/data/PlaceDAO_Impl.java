/*
 * Stores places, their images and their location-hierarchy key/value rows in SQLite through Room,
 * and reads them back either as bare PlaceEntity rows or as Place objects that bundle one entity
 * with its image and hierarchy lists. Writes go through three insert adapters built in the
 * constructor, and each insert method wraps its adapter call in its own transaction. Every
 * Place-returning read uses the same two-pass cursor walk. The first pass collects the distinct
 * place uuids, the two private relation loaders fill one list per uuid with batched IN queries,
 * and the cursor is rewound so the second pass can build each Place and attach the filled lists.
 * The LiveData reads repeat that walk each time any of the three tables changes, while the
 * blocking reads run it once per call.
 */
package com.torreria.internal.data;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torreria.feeds.BaseEntity;
import com.torreria.feeds.LocationHierarchyEntity;
import com.torreria.feeds.PlaceEntity;
import com.torreria.feeds.PlaceImageEntity;
import com.torreria.maps.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public final class PlaceDAO_Impl implements PlaceDAO {
  /**
   * Room database used by every adapter, query, transaction and LiveData in this class. The
   * adapters are bound to it in the constructor, and the read methods begin and end transactions
   * on it directly.
   */
  private final RoomDatabase __db;

  /**
   * Upsert adapter for place_entity. It holds the 32-placeholder statement from createQuery and
   * calls bind once per entity, so bind must set indices 1 to 32 in the same order the column list
   * names them.
   */
  private final EntityInsertionAdapter<PlaceEntity> __insertionAdapterOfPlaceEntity;

  /**
   * Upsert adapter for place_image_entity rows of three columns each. Only insertAllImages uses
   * it; reads of this table go through the image relation loader at the end of the class.
   */
  private final EntityInsertionAdapter<PlaceImageEntity> __insertionAdapterOfPlaceImageEntity;

  /**
   * Upsert adapter for location_hierarchy_entity rows, each holding a place id with one key and
   * one value. Only insertLocationHierarchies uses it.
   */
  private final EntityInsertionAdapter<LocationHierarchyEntity> __insertionAdapterOfLocationHierarchyEntity;

  /**
   * Creates the three insertion adapters once per instance so every insert call reuses them. The
   * SQL for each adapter comes from its createQuery override, and bind maps one object onto the
   * placeholders.
   */
  public PlaceDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaceEntity = new EntityInsertionAdapter<PlaceEntity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new row that collides with an existing one on a primary key or
        // unique constraint first deletes the old row, so re-inserting a place overwrites every
        // column instead of failing. The 32 column names appear in the same order as bind indices
        // 1 to 32, and adding a column means changing both this list and bind.
        return "INSERT OR REPLACE INTO `place_entity` (`server_action`,`uuid`,`modified_date`,`created_date`,`etag`,`name`,`venue_uuid`,`zone_uuid`,`shortvpu`,`description`,`website`,`phone`,`latitude`,`longitude`,`location_pixel_x`,`location_pixel_y`,`place_type`,`service_type`,`service_type_id`,`pog_name`,`aisle`,`bay`,`custdata`,`keywords`,`flags`,`businessHours_monday`,`businessHours_tuesday`,`businessHours_wednesday`,`businessHours_thursday`,`businessHours_friday`,`businessHours_saturday`,`businessHours_sunday`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaceEntity value) {
        // Index 1 stores the converter's integer form of the enum. Reads turn it back with
        // ServerActionConverter.fromOrdinal, so the two directions of that converter must agree on
        // the numbering or stored rows decode to a different action.
        stmt.bindLong(1, ServerActionConverter.toOrdinal(value.serverAction));
        // Each nullable text field follows this pattern. A null value is bound as SQL NULL and
        // anything else as text, because the statement's bindString does not accept null.
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
        // The dates are bound as integers with no null branch, so rows written by this adapter
        // always have values in modified_date and created_date.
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
        if (value.zoneId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.zoneId);
        }
        // shortvpu is read through a getter, while most neighbours are read as fields. The null
        // test and the bind each call the getter, so it must return the same value both times.
        if (value.getShortVpu() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getShortVpu());
        }
        if (value.description == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.description);
        }
        if (value.websiteUrl == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.websiteUrl);
        }
        if (value.telephoneNumber == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.telephoneNumber);
        }
        // Latitude, longitude and both pixel positions are bound as doubles. On read, the pixel
        // columns come back through getFloat, so they return at float precision even though they
        // are stored as doubles here.
        stmt.bindDouble(13, value.latitude);
        stmt.bindDouble(14, value.longitude);
        stmt.bindDouble(15, value.locationPixelX);
        stmt.bindDouble(16, value.locationPixelY);
        // Place type is stored as the integer PlaceTypeConverter gives it. The same converter's
        // fromOrdinal rebuilds the enum on every read path in this class.
        stmt.bindLong(17, PlaceTypeConverter.toOrdinal(value.placeType));
        if (value.serviceType == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.serviceType);
        }
        if (value.serviceTypeId == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.serviceTypeId);
        }
        if (value.pogName == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.pogName);
        }
        if (value.aisle == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.aisle);
        }
        if (value.bay == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.bay);
        }
        // The customer-data map is flattened to one text column by CustDataTypeConverter.fromMap.
        // If the converter returns null the column is NULL, and on read the raw string, NULL
        // included, goes back through fromString.
        final String _tmp = CustDataTypeConverter.fromMap(value.customerData);
        if (_tmp == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp);
        }
        // The keywords array is joined into one string by StringArrayTypeConverter.toStringJoin.
        // searchPlacesForVenue runs its LIKE pattern against this joined text, so a query can
        // match anywhere inside it.
        final String _tmp_1 = StringArrayTypeConverter.toStringJoin(value.getKeywords());
        if (_tmp_1 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_1);
        }
        // Flags use the same join as keywords and land in column 25. The read paths split the
        // column again with fromStringJoin.
        final String _tmp_2 = StringArrayTypeConverter.toStringJoin(value.getFlags());
        if (_tmp_2 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_2);
        }
        // Business hours are an embedded value spread over columns 26 to 32, Monday first. When
        // the whole object is null, the else branch writes seven NULLs. On read, seven NULLs turn
        // into a null BusinessHours, so an object whose seven days are all null also comes back as
        // null.
        final BusinessHours _tmpBusinessHours = value.getBusinessHours();
        if (_tmpBusinessHours != null) {
          if (_tmpBusinessHours.getMonday() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpBusinessHours.getMonday());
          }
          if (_tmpBusinessHours.getTuesday() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpBusinessHours.getTuesday());
          }
          if (_tmpBusinessHours.getWednesday() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpBusinessHours.getWednesday());
          }
          if (_tmpBusinessHours.getThursday() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpBusinessHours.getThursday());
          }
          if (_tmpBusinessHours.getFriday() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpBusinessHours.getFriday());
          }
          if (_tmpBusinessHours.getSaturday() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpBusinessHours.getSaturday());
          }
          if (_tmpBusinessHours.getSunday() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpBusinessHours.getSunday());
          }
        } else {
          // Every placeholder is given a value on each call, so the null-object case still sets 26
          // through 32 explicitly rather than leaving them out.
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
      }
    };
    this.__insertionAdapterOfPlaceImageEntity = new EntityInsertionAdapter<PlaceImageEntity>(__db) {
      @Override
      public String createQuery() {
        // Image rows are stored as owning place id, type and url, in that order. A conflict on a
        // key or unique constraint replaces the stored image row.
        return "INSERT OR REPLACE INTO `place_image_entity` (`place_uuid`,`type`,`url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaceImageEntity value) {
        // place_uuid links the image to place_entity.uuid. The image loader groups rows by this
        // value, so an image stored with a null place id is never attached to any Place.
        if (value.getPlaceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPlaceId());
        }
        // Type and url may each be null. They are stored as NULL, and the loader copies them back
        // as read.
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        if (value.url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.url);
        }
      }
    };
    this.__insertionAdapterOfLocationHierarchyEntity = new EntityInsertionAdapter<LocationHierarchyEntity>(__db) {
      @Override
      public String createQuery() {
        // Hierarchy rows carry a place id plus one key and one value. A conflict on a key or
        // unique constraint replaces the existing row.
        return "INSERT OR REPLACE INTO `location_hierarchy_entity` (`place_uuid`,`key`,`value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationHierarchyEntity value) {
        // A hierarchy row reaches a Place only when this place id equals that place's uuid
        // exactly, because the loader looks it up in a map keyed by uuid string.
        if (value.getPlaceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPlaceId());
        }
        // Key and value are plain text columns. A null in either is stored as NULL and comes back
        // as a null field.
        if (value.key == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.key);
        }
        if (value.value == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.value);
        }
      }
    };
  }

  /**
   * Wraps the single upsert in a transaction so it commits as one unit. After endTransaction,
   * Room's invalidation tracking lets the LiveData reads below, which observe place_entity,
   * recompute.
   */
  @Override
  public void insert(final PlaceEntity place) {
    // Room's check that this blocking call is not made from inside a coroutine-based transaction.
    // It runs before the transaction begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaceEntity.insert(place);
      // Only marking success before endTransaction commits. If the adapter throws, this line is
      // skipped and the finally block ends the transaction without commit, so the insert is rolled
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction. If any element fails, endTransaction runs without
   * success and every earlier element is rolled back too, so a partial list is never kept.
   */
  @Override
  public void insertAll(final List<PlaceEntity> places) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list overload binds and runs the shared statement once per element, in list order. A
      // later element with the same key as an earlier one replaces it, so the last duplicate wins.
      __insertionAdapterOfPlaceEntity.insert(places);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes only the image table. Pairing images with places happens at read time by matching
   * place_uuid, and the list commits or rolls back as a whole.
   */
  @Override
  public void insertAllImages(final List<PlaceImageEntity> images) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Any commit here also touches place_image_entity, which every LiveData read observes, so
      // open place lists recompute after image writes.
      __insertionAdapterOfPlaceImageEntity.insert(images);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes key/value rows in one transaction. All LiveData reads observe
   * location_hierarchy_entity, so they refresh after this commits.
   */
  @Override
  public void insertLocationHierarchies(final List<LocationHierarchyEntity> hierarchies) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing behaviour as the other list inserts: an exception for one element
      // rolls back the whole list.
      __insertionAdapterOfLocationHierarchyEntity.insert(hierarchies);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the place with the matching uuid, with images and hierarchy attached, or null when no
   * row matches. It uses the same two-pass walk as the list reads, but only the first row becomes
   * the result, and LIMIT 1 makes it the only row.
   */
  @Override
  public Place getPlace(final String placeId) {
    final String _sql = "SELECT * from place_entity WHERE uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL. In SQL, uuid = NULL is never true, so a null argument always
    // yields an empty cursor and therefore a null result.
    if (placeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placeId);
    }
    __db.assertNotSuspendingTransaction();
    // The transaction spans the place query and both relation queries, so all three read within
    // the same open transaction before it ends in the outer finally.
    __db.beginTransaction();
    try {
      // Cursor over at most one row. The cursor and the pooled statement are both released in the
      // inner finally, whatever the outcome.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Indices are looked up by column name, so the column order SELECT * returns does not
        // matter. A column missing from the result throws here instead of failing during row
        // decoding.
        final int _cursorIndexOfServerAction = CursorUtil.getColumnIndexOrThrow(_cursor, "server_action");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
        final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
        final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
        final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_uuid");
        final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_uuid");
        final int _cursorIndexOfShortVpu = CursorUtil.getColumnIndexOrThrow(_cursor, "shortvpu");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
        final int _cursorIndexOfTelephoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
        final int _cursorIndexOfLocationPixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_x");
        final int _cursorIndexOfLocationPixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_y");
        final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "place_type");
        final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type");
        final int _cursorIndexOfServiceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type_id");
        final int _cursorIndexOfPogName = CursorUtil.getColumnIndexOrThrow(_cursor, "pog_name");
        final int _cursorIndexOfAisle = CursorUtil.getColumnIndexOrThrow(_cursor, "aisle");
        final int _cursorIndexOfBay = CursorUtil.getColumnIndexOrThrow(_cursor, "bay");
        final int _cursorIndexOfCustomerData = CursorUtil.getColumnIndexOrThrow(_cursor, "custdata");
        final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
        final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
        final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_monday");
        final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_tuesday");
        final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_wednesday");
        final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_thursday");
        final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_friday");
        final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_saturday");
        final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_sunday");
        // Maps each distinct place uuid to a list that the relation loaders fill. ArrayMap offers
        // indexed keyAt and valueAt, which the loaders use when splitting large key sets.
        final ArrayMap<String, ArrayList<PlaceImageEntity>> _collectionPlaceImages = new ArrayMap<String, ArrayList<PlaceImageEntity>>();
        final ArrayMap<String, ArrayList<LocationHierarchyEntity>> _collectionLocationHierarchy = new ArrayMap<String, ArrayList<LocationHierarchyEntity>>();
        // First pass only registers keys. A row whose uuid is NULL creates no entry, so its Place
        // later gets fresh empty lists instead of loaded ones.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfId);
            // Get-then-put creates at most one list per uuid. If the same uuid showed up on
            // several rows, those rows would share a single list.
            ArrayList<PlaceImageEntity> _tmpPlaceImagesCollection = _collectionPlaceImages.get(_tmpKey);
            if (_tmpPlaceImagesCollection == null) {
              _tmpPlaceImagesCollection = new ArrayList<PlaceImageEntity>();
              _collectionPlaceImages.put(_tmpKey, _tmpPlaceImagesCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection = _collectionLocationHierarchy.get(_tmpKey_1);
            if (_tmpLocationHierarchyCollection == null) {
              _tmpLocationHierarchyCollection = new ArrayList<LocationHierarchyEntity>();
              _collectionLocationHierarchy.put(_tmpKey_1, _tmpLocationHierarchyCollection);
            }
          }
        }
        // Rewinds to before the first row so the second pass can walk the rows again. The list
        // reads rely on this because their loop calls moveToNext, which would otherwise already be
        // past the end.
        _cursor.moveToPosition(-1);
        // Runs one IN query per table, or more when there are over 999 keys, instead of one query
        // per place. The matching rows are appended into the lists held by the two maps.
        __fetchRelationshipplaceImageEntityAscomPointinsideFeedsPlaceImageEntity(_collectionPlaceImages);
        __fetchRelationshiplocationHierarchyEntityAscomPointinsideFeedsLocationHierarchyEntity(_collectionLocationHierarchy);
        final Place _result;
        // moveToFirst returns false on an empty cursor. That is the only path that leads to a null
        // result.
        if (_cursor.moveToFirst()) {
          final PlaceEntity _tmpPlace;
          // The entity is built unless all 32 columns are NULL. If they all are, the entity is
          // null, but a Place wrapping null is still returned. Because uuid is among the columns,
          // a row with a non-null uuid always gets an entity.
          if (!(_cursor.isNull(_cursorIndexOfServerAction) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfETag) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfVenueId) && _cursor.isNull(_cursorIndexOfZoneId) && _cursor.isNull(_cursorIndexOfShortVpu) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfWebsiteUrl) && _cursor.isNull(_cursorIndexOfTelephoneNumber) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocationPixelX) && _cursor.isNull(_cursorIndexOfLocationPixelY) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfServiceType) && _cursor.isNull(_cursorIndexOfServiceTypeId) && _cursor.isNull(_cursorIndexOfPogName) && _cursor.isNull(_cursorIndexOfAisle) && _cursor.isNull(_cursorIndexOfBay) && _cursor.isNull(_cursorIndexOfCustomerData) && _cursor.isNull(_cursorIndexOfKeywords) && _cursor.isNull(_cursorIndexOfFlags) && _cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
            final BaseEntity.ServerAction _tmpServerAction;
            // The stored integer is read with getInt and mapped back to the enum by the converter
            // that encoded it on insert.
            _tmpServerAction = ServerActionConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfServerAction));
            final String _tmpId;
            // Same null-or-string pattern as the insert side. A NULL column becomes a null field,
            // so nullable text survives the round trip.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpModifiedDate;
            // Dates come back as primitive longs. The insert adapter always binds them from
            // primitives, so rows it writes never hold NULL here.
            _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
            final long _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            final String _tmpETag;
            if (_cursor.isNull(_cursorIndexOfETag)) {
              _tmpETag = null;
            } else {
              _tmpETag = _cursor.getString(_cursorIndexOfETag);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpVenueId;
            if (_cursor.isNull(_cursorIndexOfVenueId)) {
              _tmpVenueId = null;
            } else {
              _tmpVenueId = _cursor.getString(_cursorIndexOfVenueId);
            }
            final String _tmpZoneId;
            if (_cursor.isNull(_cursorIndexOfZoneId)) {
              _tmpZoneId = null;
            } else {
              _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
            }
            final String _tmpShortVpu;
            if (_cursor.isNull(_cursorIndexOfShortVpu)) {
              _tmpShortVpu = null;
            } else {
              _tmpShortVpu = _cursor.getString(_cursorIndexOfShortVpu);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpWebsiteUrl;
            if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
              _tmpWebsiteUrl = null;
            } else {
              _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
            }
            final String _tmpTelephoneNumber;
            if (_cursor.isNull(_cursorIndexOfTelephoneNumber)) {
              _tmpTelephoneNumber = null;
            } else {
              _tmpTelephoneNumber = _cursor.getString(_cursorIndexOfTelephoneNumber);
            }
            final double _tmpLatitude;
            // Latitude and longitude come back at full double precision, matching how they were
            // bound.
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final float _tmpLocationPixelX;
            // Pixel positions come back through getFloat. A stored 12.345678901 returns as about
            // 12.345679, the nearest float value.
            _tmpLocationPixelX = _cursor.getFloat(_cursorIndexOfLocationPixelX);
            final float _tmpLocationPixelY;
            _tmpLocationPixelY = _cursor.getFloat(_cursorIndexOfLocationPixelY);
            final PlaceEntity.PlaceType _tmpPlaceType;
            // The integer column goes back through PlaceTypeConverter.fromOrdinal. The value that
            // reaches it is whatever the insert side stored, so both directions must use the same
            // numbering.
            _tmpPlaceType = PlaceTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfPlaceType));
            final String _tmpServiceType;
            if (_cursor.isNull(_cursorIndexOfServiceType)) {
              _tmpServiceType = null;
            } else {
              _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
            }
            final String _tmpServiceTypeId;
            if (_cursor.isNull(_cursorIndexOfServiceTypeId)) {
              _tmpServiceTypeId = null;
            } else {
              _tmpServiceTypeId = _cursor.getString(_cursorIndexOfServiceTypeId);
            }
            final String _tmpPogName;
            if (_cursor.isNull(_cursorIndexOfPogName)) {
              _tmpPogName = null;
            } else {
              _tmpPogName = _cursor.getString(_cursorIndexOfPogName);
            }
            final String _tmpAisle;
            if (_cursor.isNull(_cursorIndexOfAisle)) {
              _tmpAisle = null;
            } else {
              _tmpAisle = _cursor.getString(_cursorIndexOfAisle);
            }
            final String _tmpBay;
            if (_cursor.isNull(_cursorIndexOfBay)) {
              _tmpBay = null;
            } else {
              _tmpBay = _cursor.getString(_cursorIndexOfBay);
            }
            final BusinessHours _tmpBusinessHours;
            // BusinessHours is rebuilt only when at least one day column is non-NULL. For example,
            // Monday set with the other six NULL gives an object with six null days, while all
            // seven NULL gives a null BusinessHours.
            if (!(_cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
              final String _tmpMonday;
              if (_cursor.isNull(_cursorIndexOfMonday)) {
                _tmpMonday = null;
              } else {
                _tmpMonday = _cursor.getString(_cursorIndexOfMonday);
              }
              final String _tmpTuesday;
              if (_cursor.isNull(_cursorIndexOfTuesday)) {
                _tmpTuesday = null;
              } else {
                _tmpTuesday = _cursor.getString(_cursorIndexOfTuesday);
              }
              final String _tmpWednesday;
              if (_cursor.isNull(_cursorIndexOfWednesday)) {
                _tmpWednesday = null;
              } else {
                _tmpWednesday = _cursor.getString(_cursorIndexOfWednesday);
              }
              final String _tmpThursday;
              if (_cursor.isNull(_cursorIndexOfThursday)) {
                _tmpThursday = null;
              } else {
                _tmpThursday = _cursor.getString(_cursorIndexOfThursday);
              }
              final String _tmpFriday;
              if (_cursor.isNull(_cursorIndexOfFriday)) {
                _tmpFriday = null;
              } else {
                _tmpFriday = _cursor.getString(_cursorIndexOfFriday);
              }
              final String _tmpSaturday;
              if (_cursor.isNull(_cursorIndexOfSaturday)) {
                _tmpSaturday = null;
              } else {
                _tmpSaturday = _cursor.getString(_cursorIndexOfSaturday);
              }
              final String _tmpSunday;
              if (_cursor.isNull(_cursorIndexOfSunday)) {
                _tmpSunday = null;
              } else {
                _tmpSunday = _cursor.getString(_cursorIndexOfSunday);
              }
              _tmpBusinessHours = new BusinessHours(_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday);
            } else  {
              _tmpBusinessHours = null;
            }
            // The constructor takes 22 values in its own order, which differs from the column
            // order. Customer data, keywords, flags and business hours are not constructor
            // arguments, so they are assigned afterwards.
            _tmpPlace = new PlaceEntity(_tmpId,_tmpName,_tmpDescription,_tmpWebsiteUrl,_tmpTelephoneNumber,_tmpModifiedDate,_tmpCreatedDate,_tmpETag,_tmpServerAction,_tmpVenueId,_tmpZoneId,_tmpLatitude,_tmpLongitude,_tmpLocationPixelX,_tmpLocationPixelY,_tmpPlaceType,_tmpServiceType,_tmpServiceTypeId,_tmpPogName,_tmpAisle,_tmpBay,_tmpShortVpu);
            final Map<String, Object> _tmpCustomerData;
            final String _tmp;
            // The raw string is passed on exactly as read, NULL included.
            // CustDataTypeConverter.fromString decides what an empty column becomes.
            _tmp = _cursor.getString(_cursorIndexOfCustomerData);
            _tmpCustomerData = CustDataTypeConverter.fromString(_tmp);
            _tmpPlace.customerData = _tmpCustomerData;
            final String[] _tmpKeywords;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfKeywords);
            // Splits the joined keywords text back into an array. This split has to mirror the
            // toStringJoin used when binding for keywords to round-trip.
            _tmpKeywords = StringArrayTypeConverter.fromStringJoin(_tmp_1);
            _tmpPlace.setKeywords(_tmpKeywords);
            final String[] _tmpFlags;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfFlags);
            _tmpFlags = StringArrayTypeConverter.fromStringJoin(_tmp_2);
            _tmpPlace.setFlags(_tmpFlags);
            // Business hours are attached last, as null or the rebuilt object, through the setter
            // rather than the constructor.
            _tmpPlace.setBusinessHours(_tmpBusinessHours);
          } else {
            // Reached only when every column of the row is NULL. The Place below then wraps a null
            // entity.
            _tmpPlace = null;
          }
          final ArrayList<PlaceImageEntity> _tmpImagesCollection;
          // Looks up the list by the same uuid used as the map key in the first pass. A NULL uuid
          // skips the lookup.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
            _tmpImagesCollection = _collectionPlaceImages.get(_tmpKey_2);
          } else {
            _tmpImagesCollection = null;
          }
          // Falls back to a new empty list, so images on the returned Place is never null, even
          // for a row whose uuid was NULL.
          final List<PlaceImageEntity> _tmpImages = _tmpImagesCollection==null ? new ArrayList() : _tmpImagesCollection;
          final ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
            _tmpLocationHierarchyCollection_1 = _collectionLocationHierarchy.get(_tmpKey_3);
          } else {
            _tmpLocationHierarchyCollection_1 = null;
          }
          final List<LocationHierarchyEntity> _tmpLocationHierarchy = _tmpLocationHierarchyCollection_1==null ? new ArrayList() : _tmpLocationHierarchyCollection_1;
          // Place is built from the entity, which may be null in the all-NULL case. Its images and
          // locationHierarchy fields are then set directly.
          _result = new Place(_tmpPlace);
          _result.images = _tmpImages;
          _result.locationHierarchy = _tmpLocationHierarchy;
        } else {
          _result = null;
        }
        // Marks success only after the Place is fully built. The outer finally ends the
        // transaction on both paths, so a failure during decoding rolls back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // These releases run before the transaction ends, because this finally is nested inside
        // the one that calls endTransaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Always reached, including when the query or decoding throws. Without success set, the
      // transaction is rolled back.
      __db.endTransaction();
    }
  }

  /**
   * Blocking read of every place whose uuid appears in placeIds, built with the same two-pass walk
   * as getPlace. Results follow the order SQLite returns rows, not the order of placeIds, and an
   * id with no row is simply absent.
   */
  @Override
  public List<Place> getPlaces(final List<String> placeIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from place_entity WHERE uuid IN (");
    // One placeholder per id. For three ids this builds uuid IN (?,?,?) with arguments at indices
    // 1 to 3. A repeated id adds a placeholder, but the row still matches once.
    final int _inputSize = placeIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : placeIds) {
      // A null element binds NULL, which equals no uuid in SQL, so it matches no row and does not
      // affect the others.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Same blocking-call check as the inserts, made just before this read opens its own
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The cursor spans every matching row. Both passes below read from it, so it stays open
      // until the inner finally.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfServerAction = CursorUtil.getColumnIndexOrThrow(_cursor, "server_action");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
        final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
        final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
        final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_uuid");
        final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_uuid");
        final int _cursorIndexOfShortVpu = CursorUtil.getColumnIndexOrThrow(_cursor, "shortvpu");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
        final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
        final int _cursorIndexOfTelephoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
        final int _cursorIndexOfLocationPixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_x");
        final int _cursorIndexOfLocationPixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_y");
        final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "place_type");
        final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type");
        final int _cursorIndexOfServiceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type_id");
        final int _cursorIndexOfPogName = CursorUtil.getColumnIndexOrThrow(_cursor, "pog_name");
        final int _cursorIndexOfAisle = CursorUtil.getColumnIndexOrThrow(_cursor, "aisle");
        final int _cursorIndexOfBay = CursorUtil.getColumnIndexOrThrow(_cursor, "bay");
        final int _cursorIndexOfCustomerData = CursorUtil.getColumnIndexOrThrow(_cursor, "custdata");
        final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
        final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
        final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_monday");
        final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_tuesday");
        final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_wednesday");
        final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_thursday");
        final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_friday");
        final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_saturday");
        final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_sunday");
        // The two maps start empty for each call. Nothing is cached between calls, so every
        // invocation re-queries both relation tables.
        final ArrayMap<String, ArrayList<PlaceImageEntity>> _collectionPlaceImages = new ArrayMap<String, ArrayList<PlaceImageEntity>>();
        final ArrayMap<String, ArrayList<LocationHierarchyEntity>> _collectionLocationHierarchy = new ArrayMap<String, ArrayList<LocationHierarchyEntity>>();
        // Pass one registers each non-null uuid in both maps, giving the relation loaders the full
        // key set before any Place is built.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfId);
            ArrayList<PlaceImageEntity> _tmpPlaceImagesCollection = _collectionPlaceImages.get(_tmpKey);
            if (_tmpPlaceImagesCollection == null) {
              _tmpPlaceImagesCollection = new ArrayList<PlaceImageEntity>();
              _collectionPlaceImages.put(_tmpKey, _tmpPlaceImagesCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection = _collectionLocationHierarchy.get(_tmpKey_1);
            if (_tmpLocationHierarchyCollection == null) {
              _tmpLocationHierarchyCollection = new ArrayList<LocationHierarchyEntity>();
              _collectionLocationHierarchy.put(_tmpKey_1, _tmpLocationHierarchyCollection);
            }
          }
        }
        // Back to before the first row so the second loop's moveToNext starts at row one again.
        _cursor.moveToPosition(-1);
        // Fills image lists for every collected uuid. After this call each list holds all image
        // rows whose place_uuid matched that key.
        __fetchRelationshipplaceImageEntityAscomPointinsideFeedsPlaceImageEntity(_collectionPlaceImages);
        __fetchRelationshiplocationHierarchyEntityAscomPointinsideFeedsLocationHierarchyEntity(_collectionLocationHierarchy);
        // The capacity comes from the row count. The second loop adds exactly one Place per cursor
        // row, so the list ends with getCount() entries.
        final List<Place> _result = new ArrayList<Place>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final PlaceEntity _tmpPlace;
          // Same all-NULL test as in getPlace. Only a row where all 32 columns are NULL yields a
          // Place wrapping a null entity, and that Place is still added.
          if (!(_cursor.isNull(_cursorIndexOfServerAction) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfETag) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfVenueId) && _cursor.isNull(_cursorIndexOfZoneId) && _cursor.isNull(_cursorIndexOfShortVpu) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfWebsiteUrl) && _cursor.isNull(_cursorIndexOfTelephoneNumber) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocationPixelX) && _cursor.isNull(_cursorIndexOfLocationPixelY) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfServiceType) && _cursor.isNull(_cursorIndexOfServiceTypeId) && _cursor.isNull(_cursorIndexOfPogName) && _cursor.isNull(_cursorIndexOfAisle) && _cursor.isNull(_cursorIndexOfBay) && _cursor.isNull(_cursorIndexOfCustomerData) && _cursor.isNull(_cursorIndexOfKeywords) && _cursor.isNull(_cursorIndexOfFlags) && _cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
            final BaseEntity.ServerAction _tmpServerAction;
            _tmpServerAction = ServerActionConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfServerAction));
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpModifiedDate;
            _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
            final long _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
            final String _tmpETag;
            if (_cursor.isNull(_cursorIndexOfETag)) {
              _tmpETag = null;
            } else {
              _tmpETag = _cursor.getString(_cursorIndexOfETag);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpVenueId;
            if (_cursor.isNull(_cursorIndexOfVenueId)) {
              _tmpVenueId = null;
            } else {
              _tmpVenueId = _cursor.getString(_cursorIndexOfVenueId);
            }
            final String _tmpZoneId;
            if (_cursor.isNull(_cursorIndexOfZoneId)) {
              _tmpZoneId = null;
            } else {
              _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
            }
            final String _tmpShortVpu;
            if (_cursor.isNull(_cursorIndexOfShortVpu)) {
              _tmpShortVpu = null;
            } else {
              _tmpShortVpu = _cursor.getString(_cursorIndexOfShortVpu);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpWebsiteUrl;
            if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
              _tmpWebsiteUrl = null;
            } else {
              _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
            }
            final String _tmpTelephoneNumber;
            if (_cursor.isNull(_cursorIndexOfTelephoneNumber)) {
              _tmpTelephoneNumber = null;
            } else {
              _tmpTelephoneNumber = _cursor.getString(_cursorIndexOfTelephoneNumber);
            }
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final float _tmpLocationPixelX;
            _tmpLocationPixelX = _cursor.getFloat(_cursorIndexOfLocationPixelX);
            final float _tmpLocationPixelY;
            _tmpLocationPixelY = _cursor.getFloat(_cursorIndexOfLocationPixelY);
            final PlaceEntity.PlaceType _tmpPlaceType;
            _tmpPlaceType = PlaceTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfPlaceType));
            final String _tmpServiceType;
            if (_cursor.isNull(_cursorIndexOfServiceType)) {
              _tmpServiceType = null;
            } else {
              _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
            }
            final String _tmpServiceTypeId;
            if (_cursor.isNull(_cursorIndexOfServiceTypeId)) {
              _tmpServiceTypeId = null;
            } else {
              _tmpServiceTypeId = _cursor.getString(_cursorIndexOfServiceTypeId);
            }
            final String _tmpPogName;
            if (_cursor.isNull(_cursorIndexOfPogName)) {
              _tmpPogName = null;
            } else {
              _tmpPogName = _cursor.getString(_cursorIndexOfPogName);
            }
            final String _tmpAisle;
            if (_cursor.isNull(_cursorIndexOfAisle)) {
              _tmpAisle = null;
            } else {
              _tmpAisle = _cursor.getString(_cursorIndexOfAisle);
            }
            final String _tmpBay;
            if (_cursor.isNull(_cursorIndexOfBay)) {
              _tmpBay = null;
            } else {
              _tmpBay = _cursor.getString(_cursorIndexOfBay);
            }
            final BusinessHours _tmpBusinessHours;
            if (!(_cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
              final String _tmpMonday;
              if (_cursor.isNull(_cursorIndexOfMonday)) {
                _tmpMonday = null;
              } else {
                _tmpMonday = _cursor.getString(_cursorIndexOfMonday);
              }
              final String _tmpTuesday;
              if (_cursor.isNull(_cursorIndexOfTuesday)) {
                _tmpTuesday = null;
              } else {
                _tmpTuesday = _cursor.getString(_cursorIndexOfTuesday);
              }
              final String _tmpWednesday;
              if (_cursor.isNull(_cursorIndexOfWednesday)) {
                _tmpWednesday = null;
              } else {
                _tmpWednesday = _cursor.getString(_cursorIndexOfWednesday);
              }
              final String _tmpThursday;
              if (_cursor.isNull(_cursorIndexOfThursday)) {
                _tmpThursday = null;
              } else {
                _tmpThursday = _cursor.getString(_cursorIndexOfThursday);
              }
              final String _tmpFriday;
              if (_cursor.isNull(_cursorIndexOfFriday)) {
                _tmpFriday = null;
              } else {
                _tmpFriday = _cursor.getString(_cursorIndexOfFriday);
              }
              final String _tmpSaturday;
              if (_cursor.isNull(_cursorIndexOfSaturday)) {
                _tmpSaturday = null;
              } else {
                _tmpSaturday = _cursor.getString(_cursorIndexOfSaturday);
              }
              final String _tmpSunday;
              if (_cursor.isNull(_cursorIndexOfSunday)) {
                _tmpSunday = null;
              } else {
                _tmpSunday = _cursor.getString(_cursorIndexOfSunday);
              }
              _tmpBusinessHours = new BusinessHours(_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday);
            } else  {
              _tmpBusinessHours = null;
            }
            // Builds the entity from constructor values, then the lines below fill the four
            // members the constructor does not take.
            _tmpPlace = new PlaceEntity(_tmpId,_tmpName,_tmpDescription,_tmpWebsiteUrl,_tmpTelephoneNumber,_tmpModifiedDate,_tmpCreatedDate,_tmpETag,_tmpServerAction,_tmpVenueId,_tmpZoneId,_tmpLatitude,_tmpLongitude,_tmpLocationPixelX,_tmpLocationPixelY,_tmpPlaceType,_tmpServiceType,_tmpServiceTypeId,_tmpPogName,_tmpAisle,_tmpBay,_tmpShortVpu);
            final Map<String, Object> _tmpCustomerData;
            final String _tmp;
            // The custdata string is passed unchecked into the converter, exactly as in the other
            // read paths.
            _tmp = _cursor.getString(_cursorIndexOfCustomerData);
            _tmpCustomerData = CustDataTypeConverter.fromString(_tmp);
            _tmpPlace.customerData = _tmpCustomerData;
            final String[] _tmpKeywords;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfKeywords);
            _tmpKeywords = StringArrayTypeConverter.fromStringJoin(_tmp_1);
            _tmpPlace.setKeywords(_tmpKeywords);
            final String[] _tmpFlags;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfFlags);
            _tmpFlags = StringArrayTypeConverter.fromStringJoin(_tmp_2);
            _tmpPlace.setFlags(_tmpFlags);
            _tmpPlace.setBusinessHours(_tmpBusinessHours);
          } else {
            _tmpPlace = null;
          }
          final ArrayList<PlaceImageEntity> _tmpImagesCollection;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
            _tmpImagesCollection = _collectionPlaceImages.get(_tmpKey_2);
          } else {
            _tmpImagesCollection = null;
          }
          // A row with a NULL uuid, or a uuid with no image rows, ends up with an empty list. In
          // the second case it is the list from the first pass, left unfilled.
          final List<PlaceImageEntity> _tmpImages = _tmpImagesCollection==null ? new ArrayList() : _tmpImagesCollection;
          final ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection_1;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
            _tmpLocationHierarchyCollection_1 = _collectionLocationHierarchy.get(_tmpKey_3);
          } else {
            _tmpLocationHierarchyCollection_1 = null;
          }
          // Hierarchy lists follow the same rule: never null, empty when nothing matched.
          final List<LocationHierarchyEntity> _tmpLocationHierarchy = _tmpLocationHierarchyCollection_1==null ? new ArrayList() : _tmpLocationHierarchyCollection_1;
          final Place _item_1;
          // Each row becomes one Place, so duplicate uuids, if any, would give separate Place
          // objects sharing the same lists.
          _item_1 = new Place(_tmpPlace);
          _item_1.images = _tmpImages;
          _item_1.locationHierarchy = _tmpLocationHierarchy;
          _result.add(_item_1);
        }
        // Commit mark set only after all rows have been converted. An exception part-way leaves it
        // unset, and the transaction is rolled back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The pooled statement is released here because this blocking read runs it only once,
        // unlike the LiveData reads, which keep theirs.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Observable read of places in one venue, limited to the given ids. The SQL is built and all
   * arguments bound once here, and the same statement then runs each time the LiveData recomputes.
   */
  @Override
  public LiveData<List<Place>> getPlacesForVenue(final String venueId, final List<String> placeId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from place_entity WHERE venue_uuid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND uuid IN (");
    // The id count is fixed when this method runs. Later changes to the placeId list do not reach
    // the statement, which already holds its bound values.
    final int _inputSize = placeId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Argument 1 is the venue and the ids start at 2. With two ids the statement takes three
    // arguments: venue at 1 and ids at 2 and 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null venue binds NULL, and venue_uuid = NULL never holds, so every recompute then returns
    // an empty list.
    if (venueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, venueId);
    }
    // The index jumps to 2 because the venue took index 1. The loop increments it once per id.
    _argIndex = 2;
    for (String _item : placeId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Observes all three tables, so a write to images or hierarchy refreshes the list even though
    // the SQL selects only place_entity. The callable runs when the LiveData is observed and again
    // after each relevant commit.
    return __db.getInvalidationTracker().createLiveData(new String[] {"place_image_entity","location_hierarchy_entity","place_entity"}, true, new Callable<List<Place>>() {
      @Override
      public List<Place> call() throws Exception {
        // Each recompute opens its own transaction around the place query and both relation
        // queries.
        __db.beginTransaction();
        try {
          // Re-executes the statement bound when the LiveData was created. Every run uses those
          // same venue and id values.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfServerAction = CursorUtil.getColumnIndexOrThrow(_cursor, "server_action");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_uuid");
            final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_uuid");
            final int _cursorIndexOfShortVpu = CursorUtil.getColumnIndexOrThrow(_cursor, "shortvpu");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
            final int _cursorIndexOfTelephoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLocationPixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_x");
            final int _cursorIndexOfLocationPixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_y");
            final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "place_type");
            final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type");
            final int _cursorIndexOfServiceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type_id");
            final int _cursorIndexOfPogName = CursorUtil.getColumnIndexOrThrow(_cursor, "pog_name");
            final int _cursorIndexOfAisle = CursorUtil.getColumnIndexOrThrow(_cursor, "aisle");
            final int _cursorIndexOfBay = CursorUtil.getColumnIndexOrThrow(_cursor, "bay");
            final int _cursorIndexOfCustomerData = CursorUtil.getColumnIndexOrThrow(_cursor, "custdata");
            final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_monday");
            final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_tuesday");
            final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_wednesday");
            final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_thursday");
            final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_friday");
            final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_saturday");
            final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_sunday");
            // Maps are rebuilt on each recompute, so lists from an earlier emission are never
            // reused or appended to.
            final ArrayMap<String, ArrayList<PlaceImageEntity>> _collectionPlaceImages = new ArrayMap<String, ArrayList<PlaceImageEntity>>();
            final ArrayMap<String, ArrayList<LocationHierarchyEntity>> _collectionLocationHierarchy = new ArrayMap<String, ArrayList<LocationHierarchyEntity>>();
            // Pass one collects every non-null uuid as a key in both maps before any Place is
            // built.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<PlaceImageEntity> _tmpPlaceImagesCollection = _collectionPlaceImages.get(_tmpKey);
                if (_tmpPlaceImagesCollection == null) {
                  _tmpPlaceImagesCollection = new ArrayList<PlaceImageEntity>();
                  _collectionPlaceImages.put(_tmpKey, _tmpPlaceImagesCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection = _collectionLocationHierarchy.get(_tmpKey_1);
                if (_tmpLocationHierarchyCollection == null) {
                  _tmpLocationHierarchyCollection = new ArrayList<LocationHierarchyEntity>();
                  _collectionLocationHierarchy.put(_tmpKey_1, _tmpLocationHierarchyCollection);
                }
              }
            }
            // Rewind before the second pass. Without it, the moveToNext loop that builds Places
            // would find no rows.
            _cursor.moveToPosition(-1);
            __fetchRelationshipplaceImageEntityAscomPointinsideFeedsPlaceImageEntity(_collectionPlaceImages);
            // Hierarchy rows are loaded after images into their own map. The two loaders share no
            // state apart from the database.
            __fetchRelationshiplocationHierarchyEntityAscomPointinsideFeedsLocationHierarchyEntity(_collectionLocationHierarchy);
            // Sized from the row count; the emitted list has one Place per row.
            final List<Place> _result = new ArrayList<Place>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PlaceEntity _tmpPlace;
              // Rows with at least one non-NULL column become entities. Only a fully NULL row
              // gives a Place wrapping null.
              if (!(_cursor.isNull(_cursorIndexOfServerAction) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfETag) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfVenueId) && _cursor.isNull(_cursorIndexOfZoneId) && _cursor.isNull(_cursorIndexOfShortVpu) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfWebsiteUrl) && _cursor.isNull(_cursorIndexOfTelephoneNumber) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocationPixelX) && _cursor.isNull(_cursorIndexOfLocationPixelY) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfServiceType) && _cursor.isNull(_cursorIndexOfServiceTypeId) && _cursor.isNull(_cursorIndexOfPogName) && _cursor.isNull(_cursorIndexOfAisle) && _cursor.isNull(_cursorIndexOfBay) && _cursor.isNull(_cursorIndexOfCustomerData) && _cursor.isNull(_cursorIndexOfKeywords) && _cursor.isNull(_cursorIndexOfFlags) && _cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
                final BaseEntity.ServerAction _tmpServerAction;
                _tmpServerAction = ServerActionConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfServerAction));
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                final long _tmpCreatedDate;
                _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                final String _tmpETag;
                if (_cursor.isNull(_cursorIndexOfETag)) {
                  _tmpETag = null;
                } else {
                  _tmpETag = _cursor.getString(_cursorIndexOfETag);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpVenueId;
                if (_cursor.isNull(_cursorIndexOfVenueId)) {
                  _tmpVenueId = null;
                } else {
                  _tmpVenueId = _cursor.getString(_cursorIndexOfVenueId);
                }
                final String _tmpZoneId;
                if (_cursor.isNull(_cursorIndexOfZoneId)) {
                  _tmpZoneId = null;
                } else {
                  _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
                }
                final String _tmpShortVpu;
                if (_cursor.isNull(_cursorIndexOfShortVpu)) {
                  _tmpShortVpu = null;
                } else {
                  _tmpShortVpu = _cursor.getString(_cursorIndexOfShortVpu);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpWebsiteUrl;
                if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                  _tmpWebsiteUrl = null;
                } else {
                  _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
                }
                final String _tmpTelephoneNumber;
                if (_cursor.isNull(_cursorIndexOfTelephoneNumber)) {
                  _tmpTelephoneNumber = null;
                } else {
                  _tmpTelephoneNumber = _cursor.getString(_cursorIndexOfTelephoneNumber);
                }
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final float _tmpLocationPixelX;
                _tmpLocationPixelX = _cursor.getFloat(_cursorIndexOfLocationPixelX);
                final float _tmpLocationPixelY;
                _tmpLocationPixelY = _cursor.getFloat(_cursorIndexOfLocationPixelY);
                final PlaceEntity.PlaceType _tmpPlaceType;
                _tmpPlaceType = PlaceTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfPlaceType));
                final String _tmpServiceType;
                if (_cursor.isNull(_cursorIndexOfServiceType)) {
                  _tmpServiceType = null;
                } else {
                  _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
                }
                final String _tmpServiceTypeId;
                if (_cursor.isNull(_cursorIndexOfServiceTypeId)) {
                  _tmpServiceTypeId = null;
                } else {
                  _tmpServiceTypeId = _cursor.getString(_cursorIndexOfServiceTypeId);
                }
                final String _tmpPogName;
                if (_cursor.isNull(_cursorIndexOfPogName)) {
                  _tmpPogName = null;
                } else {
                  _tmpPogName = _cursor.getString(_cursorIndexOfPogName);
                }
                final String _tmpAisle;
                if (_cursor.isNull(_cursorIndexOfAisle)) {
                  _tmpAisle = null;
                } else {
                  _tmpAisle = _cursor.getString(_cursorIndexOfAisle);
                }
                final String _tmpBay;
                if (_cursor.isNull(_cursorIndexOfBay)) {
                  _tmpBay = null;
                } else {
                  _tmpBay = _cursor.getString(_cursorIndexOfBay);
                }
                final BusinessHours _tmpBusinessHours;
                if (!(_cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
                  final String _tmpMonday;
                  if (_cursor.isNull(_cursorIndexOfMonday)) {
                    _tmpMonday = null;
                  } else {
                    _tmpMonday = _cursor.getString(_cursorIndexOfMonday);
                  }
                  final String _tmpTuesday;
                  if (_cursor.isNull(_cursorIndexOfTuesday)) {
                    _tmpTuesday = null;
                  } else {
                    _tmpTuesday = _cursor.getString(_cursorIndexOfTuesday);
                  }
                  final String _tmpWednesday;
                  if (_cursor.isNull(_cursorIndexOfWednesday)) {
                    _tmpWednesday = null;
                  } else {
                    _tmpWednesday = _cursor.getString(_cursorIndexOfWednesday);
                  }
                  final String _tmpThursday;
                  if (_cursor.isNull(_cursorIndexOfThursday)) {
                    _tmpThursday = null;
                  } else {
                    _tmpThursday = _cursor.getString(_cursorIndexOfThursday);
                  }
                  final String _tmpFriday;
                  if (_cursor.isNull(_cursorIndexOfFriday)) {
                    _tmpFriday = null;
                  } else {
                    _tmpFriday = _cursor.getString(_cursorIndexOfFriday);
                  }
                  final String _tmpSaturday;
                  if (_cursor.isNull(_cursorIndexOfSaturday)) {
                    _tmpSaturday = null;
                  } else {
                    _tmpSaturday = _cursor.getString(_cursorIndexOfSaturday);
                  }
                  final String _tmpSunday;
                  if (_cursor.isNull(_cursorIndexOfSunday)) {
                    _tmpSunday = null;
                  } else {
                    _tmpSunday = _cursor.getString(_cursorIndexOfSunday);
                  }
                  _tmpBusinessHours = new BusinessHours(_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday);
                } else  {
                  _tmpBusinessHours = null;
                }
                // Entity construction order matches the constructor, not the column list. The four
                // members after it are set separately.
                _tmpPlace = new PlaceEntity(_tmpId,_tmpName,_tmpDescription,_tmpWebsiteUrl,_tmpTelephoneNumber,_tmpModifiedDate,_tmpCreatedDate,_tmpETag,_tmpServerAction,_tmpVenueId,_tmpZoneId,_tmpLatitude,_tmpLongitude,_tmpLocationPixelX,_tmpLocationPixelY,_tmpPlaceType,_tmpServiceType,_tmpServiceTypeId,_tmpPogName,_tmpAisle,_tmpBay,_tmpShortVpu);
                final Map<String, Object> _tmpCustomerData;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfCustomerData);
                _tmpCustomerData = CustDataTypeConverter.fromString(_tmp);
                _tmpPlace.customerData = _tmpCustomerData;
                final String[] _tmpKeywords;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfKeywords);
                _tmpKeywords = StringArrayTypeConverter.fromStringJoin(_tmp_1);
                _tmpPlace.setKeywords(_tmpKeywords);
                final String[] _tmpFlags;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfFlags);
                _tmpFlags = StringArrayTypeConverter.fromStringJoin(_tmp_2);
                _tmpPlace.setFlags(_tmpFlags);
                _tmpPlace.setBusinessHours(_tmpBusinessHours);
              } else {
                _tmpPlace = null;
              }
              final ArrayList<PlaceImageEntity> _tmpImagesCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
                _tmpImagesCollection = _collectionPlaceImages.get(_tmpKey_2);
              } else {
                _tmpImagesCollection = null;
              }
              // Empty-list fallback keeps images non-null on every emitted Place.
              final List<PlaceImageEntity> _tmpImages = _tmpImagesCollection==null ? new ArrayList() : _tmpImagesCollection;
              final ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection_1;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                _tmpLocationHierarchyCollection_1 = _collectionLocationHierarchy.get(_tmpKey_3);
              } else {
                _tmpLocationHierarchyCollection_1 = null;
              }
              final List<LocationHierarchyEntity> _tmpLocationHierarchy = _tmpLocationHierarchyCollection_1==null ? new ArrayList() : _tmpLocationHierarchyCollection_1;
              final Place _item_1;
              _item_1 = new Place(_tmpPlace);
              // The lists come from the maps and are attached directly to this Place.
              _item_1.images = _tmpImages;
              _item_1.locationHierarchy = _tmpLocationHierarchy;
              _result.add(_item_1);
            }
            // Success is marked per recompute. A throw inside the callable leaves it unset, so
            // that run's transaction is rolled back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed after each run. The statement stays bound so the next
            // recompute can run it again.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the pooled statement once this callable is garbage collected. That is the only
      // point where this LiveData's statement is released, because every recompute needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable list of all places whose venue_uuid equals venueId, refreshed on writes to any of
   * the three tables. A null venueId yields an empty list on each recompute, since = NULL matches
   * nothing.
   */
  @Override
  public LiveData<List<Place>> getPlacesForVenue(final String venueId) {
    // One argument only. The statement is bound here, once, before the LiveData is created.
    final String _sql = "SELECT * from place_entity WHERE venue_uuid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (venueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, venueId);
    }
    // Room recomputes this callable after commits touching place_image_entity,
    // location_hierarchy_entity or place_entity. The tracked table list is what ties hierarchy and
    // image writes to this list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"place_image_entity","location_hierarchy_entity","place_entity"}, true, new Callable<List<Place>>() {
      @Override
      public List<Place> call() throws Exception {
        // The transaction keeps the place rows and both relation queries within one database
        // transaction per emission.
        __db.beginTransaction();
        try {
          // Queries with the statement bound above. Its venue argument never changes across
          // recomputes.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfServerAction = CursorUtil.getColumnIndexOrThrow(_cursor, "server_action");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_uuid");
            final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_uuid");
            final int _cursorIndexOfShortVpu = CursorUtil.getColumnIndexOrThrow(_cursor, "shortvpu");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
            final int _cursorIndexOfTelephoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLocationPixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_x");
            final int _cursorIndexOfLocationPixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_y");
            final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "place_type");
            final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type");
            final int _cursorIndexOfServiceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type_id");
            final int _cursorIndexOfPogName = CursorUtil.getColumnIndexOrThrow(_cursor, "pog_name");
            final int _cursorIndexOfAisle = CursorUtil.getColumnIndexOrThrow(_cursor, "aisle");
            final int _cursorIndexOfBay = CursorUtil.getColumnIndexOrThrow(_cursor, "bay");
            final int _cursorIndexOfCustomerData = CursorUtil.getColumnIndexOrThrow(_cursor, "custdata");
            final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_monday");
            final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_tuesday");
            final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_wednesday");
            final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_thursday");
            final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_friday");
            final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_saturday");
            final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_sunday");
            // Both maps hold only uuids from this venue's rows, which keeps the relation queries
            // limited to those places.
            final ArrayMap<String, ArrayList<PlaceImageEntity>> _collectionPlaceImages = new ArrayMap<String, ArrayList<PlaceImageEntity>>();
            final ArrayMap<String, ArrayList<LocationHierarchyEntity>> _collectionLocationHierarchy = new ArrayMap<String, ArrayList<LocationHierarchyEntity>>();
            // Pass one only fills keys; no Place objects exist yet.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<PlaceImageEntity> _tmpPlaceImagesCollection = _collectionPlaceImages.get(_tmpKey);
                if (_tmpPlaceImagesCollection == null) {
                  _tmpPlaceImagesCollection = new ArrayList<PlaceImageEntity>();
                  _collectionPlaceImages.put(_tmpKey, _tmpPlaceImagesCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection = _collectionLocationHierarchy.get(_tmpKey_1);
                if (_tmpLocationHierarchyCollection == null) {
                  _tmpLocationHierarchyCollection = new ArrayList<LocationHierarchyEntity>();
                  _collectionLocationHierarchy.put(_tmpKey_1, _tmpLocationHierarchyCollection);
                }
              }
            }
            // The cursor returns to before row one so the second loop can read it again.
            _cursor.moveToPosition(-1);
            // After this, the lists hold every image row whose place_uuid matches a place in this
            // venue.
            __fetchRelationshipplaceImageEntityAscomPointinsideFeedsPlaceImageEntity(_collectionPlaceImages);
            __fetchRelationshiplocationHierarchyEntityAscomPointinsideFeedsLocationHierarchyEntity(_collectionLocationHierarchy);
            // One slot per cursor row. NULL-uuid rows still get a Place, just with empty relation
            // lists.
            final List<Place> _result = new ArrayList<Place>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PlaceEntity _tmpPlace;
              // Same all-columns-NULL test as elsewhere. It guards entity creation, not whether a
              // Place is added.
              if (!(_cursor.isNull(_cursorIndexOfServerAction) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfETag) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfVenueId) && _cursor.isNull(_cursorIndexOfZoneId) && _cursor.isNull(_cursorIndexOfShortVpu) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfWebsiteUrl) && _cursor.isNull(_cursorIndexOfTelephoneNumber) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocationPixelX) && _cursor.isNull(_cursorIndexOfLocationPixelY) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfServiceType) && _cursor.isNull(_cursorIndexOfServiceTypeId) && _cursor.isNull(_cursorIndexOfPogName) && _cursor.isNull(_cursorIndexOfAisle) && _cursor.isNull(_cursorIndexOfBay) && _cursor.isNull(_cursorIndexOfCustomerData) && _cursor.isNull(_cursorIndexOfKeywords) && _cursor.isNull(_cursorIndexOfFlags) && _cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
                final BaseEntity.ServerAction _tmpServerAction;
                _tmpServerAction = ServerActionConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfServerAction));
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                final long _tmpCreatedDate;
                _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                final String _tmpETag;
                if (_cursor.isNull(_cursorIndexOfETag)) {
                  _tmpETag = null;
                } else {
                  _tmpETag = _cursor.getString(_cursorIndexOfETag);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpVenueId;
                if (_cursor.isNull(_cursorIndexOfVenueId)) {
                  _tmpVenueId = null;
                } else {
                  _tmpVenueId = _cursor.getString(_cursorIndexOfVenueId);
                }
                final String _tmpZoneId;
                if (_cursor.isNull(_cursorIndexOfZoneId)) {
                  _tmpZoneId = null;
                } else {
                  _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
                }
                final String _tmpShortVpu;
                if (_cursor.isNull(_cursorIndexOfShortVpu)) {
                  _tmpShortVpu = null;
                } else {
                  _tmpShortVpu = _cursor.getString(_cursorIndexOfShortVpu);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpWebsiteUrl;
                if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                  _tmpWebsiteUrl = null;
                } else {
                  _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
                }
                final String _tmpTelephoneNumber;
                if (_cursor.isNull(_cursorIndexOfTelephoneNumber)) {
                  _tmpTelephoneNumber = null;
                } else {
                  _tmpTelephoneNumber = _cursor.getString(_cursorIndexOfTelephoneNumber);
                }
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final float _tmpLocationPixelX;
                _tmpLocationPixelX = _cursor.getFloat(_cursorIndexOfLocationPixelX);
                final float _tmpLocationPixelY;
                _tmpLocationPixelY = _cursor.getFloat(_cursorIndexOfLocationPixelY);
                final PlaceEntity.PlaceType _tmpPlaceType;
                _tmpPlaceType = PlaceTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfPlaceType));
                final String _tmpServiceType;
                if (_cursor.isNull(_cursorIndexOfServiceType)) {
                  _tmpServiceType = null;
                } else {
                  _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
                }
                final String _tmpServiceTypeId;
                if (_cursor.isNull(_cursorIndexOfServiceTypeId)) {
                  _tmpServiceTypeId = null;
                } else {
                  _tmpServiceTypeId = _cursor.getString(_cursorIndexOfServiceTypeId);
                }
                final String _tmpPogName;
                if (_cursor.isNull(_cursorIndexOfPogName)) {
                  _tmpPogName = null;
                } else {
                  _tmpPogName = _cursor.getString(_cursorIndexOfPogName);
                }
                final String _tmpAisle;
                if (_cursor.isNull(_cursorIndexOfAisle)) {
                  _tmpAisle = null;
                } else {
                  _tmpAisle = _cursor.getString(_cursorIndexOfAisle);
                }
                final String _tmpBay;
                if (_cursor.isNull(_cursorIndexOfBay)) {
                  _tmpBay = null;
                } else {
                  _tmpBay = _cursor.getString(_cursorIndexOfBay);
                }
                final BusinessHours _tmpBusinessHours;
                if (!(_cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
                  final String _tmpMonday;
                  if (_cursor.isNull(_cursorIndexOfMonday)) {
                    _tmpMonday = null;
                  } else {
                    _tmpMonday = _cursor.getString(_cursorIndexOfMonday);
                  }
                  final String _tmpTuesday;
                  if (_cursor.isNull(_cursorIndexOfTuesday)) {
                    _tmpTuesday = null;
                  } else {
                    _tmpTuesday = _cursor.getString(_cursorIndexOfTuesday);
                  }
                  final String _tmpWednesday;
                  if (_cursor.isNull(_cursorIndexOfWednesday)) {
                    _tmpWednesday = null;
                  } else {
                    _tmpWednesday = _cursor.getString(_cursorIndexOfWednesday);
                  }
                  final String _tmpThursday;
                  if (_cursor.isNull(_cursorIndexOfThursday)) {
                    _tmpThursday = null;
                  } else {
                    _tmpThursday = _cursor.getString(_cursorIndexOfThursday);
                  }
                  final String _tmpFriday;
                  if (_cursor.isNull(_cursorIndexOfFriday)) {
                    _tmpFriday = null;
                  } else {
                    _tmpFriday = _cursor.getString(_cursorIndexOfFriday);
                  }
                  final String _tmpSaturday;
                  if (_cursor.isNull(_cursorIndexOfSaturday)) {
                    _tmpSaturday = null;
                  } else {
                    _tmpSaturday = _cursor.getString(_cursorIndexOfSaturday);
                  }
                  final String _tmpSunday;
                  if (_cursor.isNull(_cursorIndexOfSunday)) {
                    _tmpSunday = null;
                  } else {
                    _tmpSunday = _cursor.getString(_cursorIndexOfSunday);
                  }
                  _tmpBusinessHours = new BusinessHours(_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday);
                } else  {
                  _tmpBusinessHours = null;
                }
                // Same 22-argument construction. Customer data, keywords, flags and business hours
                // are filled after it.
                _tmpPlace = new PlaceEntity(_tmpId,_tmpName,_tmpDescription,_tmpWebsiteUrl,_tmpTelephoneNumber,_tmpModifiedDate,_tmpCreatedDate,_tmpETag,_tmpServerAction,_tmpVenueId,_tmpZoneId,_tmpLatitude,_tmpLongitude,_tmpLocationPixelX,_tmpLocationPixelY,_tmpPlaceType,_tmpServiceType,_tmpServiceTypeId,_tmpPogName,_tmpAisle,_tmpBay,_tmpShortVpu);
                final Map<String, Object> _tmpCustomerData;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfCustomerData);
                _tmpCustomerData = CustDataTypeConverter.fromString(_tmp);
                _tmpPlace.customerData = _tmpCustomerData;
                final String[] _tmpKeywords;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfKeywords);
                _tmpKeywords = StringArrayTypeConverter.fromStringJoin(_tmp_1);
                _tmpPlace.setKeywords(_tmpKeywords);
                final String[] _tmpFlags;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfFlags);
                _tmpFlags = StringArrayTypeConverter.fromStringJoin(_tmp_2);
                _tmpPlace.setFlags(_tmpFlags);
                _tmpPlace.setBusinessHours(_tmpBusinessHours);
              } else {
                _tmpPlace = null;
              }
              final ArrayList<PlaceImageEntity> _tmpImagesCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
                _tmpImagesCollection = _collectionPlaceImages.get(_tmpKey_2);
              } else {
                _tmpImagesCollection = null;
              }
              // Uses the pass-one list when the uuid is present, and a new empty list otherwise.
              final List<PlaceImageEntity> _tmpImages = _tmpImagesCollection==null ? new ArrayList() : _tmpImagesCollection;
              final ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection_1;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                _tmpLocationHierarchyCollection_1 = _collectionLocationHierarchy.get(_tmpKey_3);
              } else {
                _tmpLocationHierarchyCollection_1 = null;
              }
              final List<LocationHierarchyEntity> _tmpLocationHierarchy = _tmpLocationHierarchyCollection_1==null ? new ArrayList() : _tmpLocationHierarchyCollection_1;
              final Place _item_1;
              // Every cursor row yields one Place in the emitted list, in cursor order.
              _item_1 = new Place(_tmpPlace);
              _item_1.images = _tmpImages;
              _item_1.locationHierarchy = _tmpLocationHierarchy;
              _result.add(_item_1);
            }
            // The commit mark is set once the list is complete; the outer finally ends the
            // transaction.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes this run's cursor only; the statement lives until finalize.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the statement captured above when the callable is collected, returning it to
      // Room's pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable read of places whose shortvpu appears in the given list. Rows with a NULL shortvpu
   * never match, because IN compares by equality.
   */
  @Override
  public LiveData<List<Place>> getPlacesForShortVpus(final List<String> vpu) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from place_entity WHERE shortvpu IN (");
    // Placeholders equal the list size at call time. For four values this yields shortvpu IN
    // (?,?,?,?) with arguments 1 to 4.
    final int _inputSize = vpu.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Null elements bind NULL and match nothing. Non-null elements must equal the stored shortvpu
    // text exactly, since IN does plain comparison.
    for (String _item : vpu) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Tracks all three tables even though filtering uses only place_entity, because each emitted
    // Place also carries image and hierarchy lists.
    return __db.getInvalidationTracker().createLiveData(new String[] {"place_image_entity","location_hierarchy_entity","place_entity"}, true, new Callable<List<Place>>() {
      @Override
      public List<Place> call() throws Exception {
        // Opens a transaction per recompute. It wraps the main query and both relation loaders.
        __db.beginTransaction();
        try {
          // Runs the IN query bound when the LiveData was created.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfServerAction = CursorUtil.getColumnIndexOrThrow(_cursor, "server_action");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_uuid");
            final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_uuid");
            final int _cursorIndexOfShortVpu = CursorUtil.getColumnIndexOrThrow(_cursor, "shortvpu");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
            final int _cursorIndexOfTelephoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLocationPixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_x");
            final int _cursorIndexOfLocationPixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_y");
            final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "place_type");
            final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type");
            final int _cursorIndexOfServiceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type_id");
            final int _cursorIndexOfPogName = CursorUtil.getColumnIndexOrThrow(_cursor, "pog_name");
            final int _cursorIndexOfAisle = CursorUtil.getColumnIndexOrThrow(_cursor, "aisle");
            final int _cursorIndexOfBay = CursorUtil.getColumnIndexOrThrow(_cursor, "bay");
            final int _cursorIndexOfCustomerData = CursorUtil.getColumnIndexOrThrow(_cursor, "custdata");
            final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_monday");
            final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_tuesday");
            final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_wednesday");
            final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_thursday");
            final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_friday");
            final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_saturday");
            final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_sunday");
            final ArrayMap<String, ArrayList<PlaceImageEntity>> _collectionPlaceImages = new ArrayMap<String, ArrayList<PlaceImageEntity>>();
            final ArrayMap<String, ArrayList<LocationHierarchyEntity>> _collectionLocationHierarchy = new ArrayMap<String, ArrayList<LocationHierarchyEntity>>();
            // First pass over shortvpu matches, collecting their uuids for the relation loaders.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<PlaceImageEntity> _tmpPlaceImagesCollection = _collectionPlaceImages.get(_tmpKey);
                if (_tmpPlaceImagesCollection == null) {
                  _tmpPlaceImagesCollection = new ArrayList<PlaceImageEntity>();
                  _collectionPlaceImages.put(_tmpKey, _tmpPlaceImagesCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection = _collectionLocationHierarchy.get(_tmpKey_1);
                if (_tmpLocationHierarchyCollection == null) {
                  _tmpLocationHierarchyCollection = new ArrayList<LocationHierarchyEntity>();
                  _collectionLocationHierarchy.put(_tmpKey_1, _tmpLocationHierarchyCollection);
                }
              }
            }
            // Resetting to position -1 lets the second while loop start at the first row again.
            _cursor.moveToPosition(-1);
            // The loader fills lists in place, so later lookups by uuid see the loaded images.
            __fetchRelationshipplaceImageEntityAscomPointinsideFeedsPlaceImageEntity(_collectionPlaceImages);
            __fetchRelationshiplocationHierarchyEntityAscomPointinsideFeedsLocationHierarchyEntity(_collectionLocationHierarchy);
            // One Place per matched row, in cursor order.
            final List<Place> _result = new ArrayList<Place>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PlaceEntity _tmpPlace;
              // Creates the entity unless every column, shortvpu included, is NULL. A
              // NULL-everything row cannot match this IN filter, because its shortvpu is NULL.
              if (!(_cursor.isNull(_cursorIndexOfServerAction) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfETag) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfVenueId) && _cursor.isNull(_cursorIndexOfZoneId) && _cursor.isNull(_cursorIndexOfShortVpu) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfWebsiteUrl) && _cursor.isNull(_cursorIndexOfTelephoneNumber) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocationPixelX) && _cursor.isNull(_cursorIndexOfLocationPixelY) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfServiceType) && _cursor.isNull(_cursorIndexOfServiceTypeId) && _cursor.isNull(_cursorIndexOfPogName) && _cursor.isNull(_cursorIndexOfAisle) && _cursor.isNull(_cursorIndexOfBay) && _cursor.isNull(_cursorIndexOfCustomerData) && _cursor.isNull(_cursorIndexOfKeywords) && _cursor.isNull(_cursorIndexOfFlags) && _cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
                final BaseEntity.ServerAction _tmpServerAction;
                _tmpServerAction = ServerActionConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfServerAction));
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                final long _tmpCreatedDate;
                _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                final String _tmpETag;
                if (_cursor.isNull(_cursorIndexOfETag)) {
                  _tmpETag = null;
                } else {
                  _tmpETag = _cursor.getString(_cursorIndexOfETag);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpVenueId;
                if (_cursor.isNull(_cursorIndexOfVenueId)) {
                  _tmpVenueId = null;
                } else {
                  _tmpVenueId = _cursor.getString(_cursorIndexOfVenueId);
                }
                final String _tmpZoneId;
                if (_cursor.isNull(_cursorIndexOfZoneId)) {
                  _tmpZoneId = null;
                } else {
                  _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
                }
                // The matched shortvpu is copied into the entity along with the rest of the row.
                final String _tmpShortVpu;
                if (_cursor.isNull(_cursorIndexOfShortVpu)) {
                  _tmpShortVpu = null;
                } else {
                  _tmpShortVpu = _cursor.getString(_cursorIndexOfShortVpu);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpWebsiteUrl;
                if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                  _tmpWebsiteUrl = null;
                } else {
                  _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
                }
                final String _tmpTelephoneNumber;
                if (_cursor.isNull(_cursorIndexOfTelephoneNumber)) {
                  _tmpTelephoneNumber = null;
                } else {
                  _tmpTelephoneNumber = _cursor.getString(_cursorIndexOfTelephoneNumber);
                }
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final float _tmpLocationPixelX;
                _tmpLocationPixelX = _cursor.getFloat(_cursorIndexOfLocationPixelX);
                final float _tmpLocationPixelY;
                _tmpLocationPixelY = _cursor.getFloat(_cursorIndexOfLocationPixelY);
                final PlaceEntity.PlaceType _tmpPlaceType;
                _tmpPlaceType = PlaceTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfPlaceType));
                final String _tmpServiceType;
                if (_cursor.isNull(_cursorIndexOfServiceType)) {
                  _tmpServiceType = null;
                } else {
                  _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
                }
                final String _tmpServiceTypeId;
                if (_cursor.isNull(_cursorIndexOfServiceTypeId)) {
                  _tmpServiceTypeId = null;
                } else {
                  _tmpServiceTypeId = _cursor.getString(_cursorIndexOfServiceTypeId);
                }
                final String _tmpPogName;
                if (_cursor.isNull(_cursorIndexOfPogName)) {
                  _tmpPogName = null;
                } else {
                  _tmpPogName = _cursor.getString(_cursorIndexOfPogName);
                }
                final String _tmpAisle;
                if (_cursor.isNull(_cursorIndexOfAisle)) {
                  _tmpAisle = null;
                } else {
                  _tmpAisle = _cursor.getString(_cursorIndexOfAisle);
                }
                final String _tmpBay;
                if (_cursor.isNull(_cursorIndexOfBay)) {
                  _tmpBay = null;
                } else {
                  _tmpBay = _cursor.getString(_cursorIndexOfBay);
                }
                final BusinessHours _tmpBusinessHours;
                if (!(_cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
                  final String _tmpMonday;
                  if (_cursor.isNull(_cursorIndexOfMonday)) {
                    _tmpMonday = null;
                  } else {
                    _tmpMonday = _cursor.getString(_cursorIndexOfMonday);
                  }
                  final String _tmpTuesday;
                  if (_cursor.isNull(_cursorIndexOfTuesday)) {
                    _tmpTuesday = null;
                  } else {
                    _tmpTuesday = _cursor.getString(_cursorIndexOfTuesday);
                  }
                  final String _tmpWednesday;
                  if (_cursor.isNull(_cursorIndexOfWednesday)) {
                    _tmpWednesday = null;
                  } else {
                    _tmpWednesday = _cursor.getString(_cursorIndexOfWednesday);
                  }
                  final String _tmpThursday;
                  if (_cursor.isNull(_cursorIndexOfThursday)) {
                    _tmpThursday = null;
                  } else {
                    _tmpThursday = _cursor.getString(_cursorIndexOfThursday);
                  }
                  final String _tmpFriday;
                  if (_cursor.isNull(_cursorIndexOfFriday)) {
                    _tmpFriday = null;
                  } else {
                    _tmpFriday = _cursor.getString(_cursorIndexOfFriday);
                  }
                  final String _tmpSaturday;
                  if (_cursor.isNull(_cursorIndexOfSaturday)) {
                    _tmpSaturday = null;
                  } else {
                    _tmpSaturday = _cursor.getString(_cursorIndexOfSaturday);
                  }
                  final String _tmpSunday;
                  if (_cursor.isNull(_cursorIndexOfSunday)) {
                    _tmpSunday = null;
                  } else {
                    _tmpSunday = _cursor.getString(_cursorIndexOfSunday);
                  }
                  _tmpBusinessHours = new BusinessHours(_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday);
                } else  {
                  _tmpBusinessHours = null;
                }
                // Entity assembly is identical to the other read paths. Only the WHERE clause
                // differs between these LiveData reads.
                _tmpPlace = new PlaceEntity(_tmpId,_tmpName,_tmpDescription,_tmpWebsiteUrl,_tmpTelephoneNumber,_tmpModifiedDate,_tmpCreatedDate,_tmpETag,_tmpServerAction,_tmpVenueId,_tmpZoneId,_tmpLatitude,_tmpLongitude,_tmpLocationPixelX,_tmpLocationPixelY,_tmpPlaceType,_tmpServiceType,_tmpServiceTypeId,_tmpPogName,_tmpAisle,_tmpBay,_tmpShortVpu);
                final Map<String, Object> _tmpCustomerData;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfCustomerData);
                _tmpCustomerData = CustDataTypeConverter.fromString(_tmp);
                _tmpPlace.customerData = _tmpCustomerData;
                final String[] _tmpKeywords;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfKeywords);
                _tmpKeywords = StringArrayTypeConverter.fromStringJoin(_tmp_1);
                _tmpPlace.setKeywords(_tmpKeywords);
                final String[] _tmpFlags;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfFlags);
                _tmpFlags = StringArrayTypeConverter.fromStringJoin(_tmp_2);
                _tmpPlace.setFlags(_tmpFlags);
                _tmpPlace.setBusinessHours(_tmpBusinessHours);
              } else {
                _tmpPlace = null;
              }
              final ArrayList<PlaceImageEntity> _tmpImagesCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
                _tmpImagesCollection = _collectionPlaceImages.get(_tmpKey_2);
              } else {
                _tmpImagesCollection = null;
              }
              // Images default to a new empty list when the uuid is NULL.
              final List<PlaceImageEntity> _tmpImages = _tmpImagesCollection==null ? new ArrayList() : _tmpImagesCollection;
              final ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection_1;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                _tmpLocationHierarchyCollection_1 = _collectionLocationHierarchy.get(_tmpKey_3);
              } else {
                _tmpLocationHierarchyCollection_1 = null;
              }
              final List<LocationHierarchyEntity> _tmpLocationHierarchy = _tmpLocationHierarchyCollection_1==null ? new ArrayList() : _tmpLocationHierarchyCollection_1;
              final Place _item_1;
              // Wraps the entity and receives its relation lists on the next two lines.
              _item_1 = new Place(_tmpPlace);
              _item_1.images = _tmpImages;
              _item_1.locationHierarchy = _tmpLocationHierarchy;
              _result.add(_item_1);
            }
            // Marks this recompute's transaction for commit.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closes the cursor. The bound statement stays for the next refresh.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Statement release happens here, at collection time, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable list of places whose zone_uuid equals zoneId. It refreshes on writes to place,
   * image or hierarchy tables, and a null zoneId produces empty lists.
   */
  @Override
  public LiveData<List<Place>> getPlacesForZone(final String zoneId) {
    // Single-argument zone query. It has no venue filter, so places from any venue with this
    // zone_uuid are included.
    final String _sql = "SELECT * from place_entity WHERE zone_uuid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // NULL zone binds NULL, and no row satisfies zone_uuid = NULL.
    if (zoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zoneId);
    }
    // Same three tracked tables as the venue reads, so this list refreshes on the same writes.
    return __db.getInvalidationTracker().createLiveData(new String[] {"place_image_entity","location_hierarchy_entity","place_entity"}, true, new Callable<List<Place>>() {
      @Override
      public List<Place> call() throws Exception {
        // Per-recompute transaction around the zone query and the relation loads.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfServerAction = CursorUtil.getColumnIndexOrThrow(_cursor, "server_action");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_uuid");
            final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_uuid");
            final int _cursorIndexOfShortVpu = CursorUtil.getColumnIndexOrThrow(_cursor, "shortvpu");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
            final int _cursorIndexOfTelephoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLocationPixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_x");
            final int _cursorIndexOfLocationPixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_y");
            final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "place_type");
            final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type");
            final int _cursorIndexOfServiceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type_id");
            final int _cursorIndexOfPogName = CursorUtil.getColumnIndexOrThrow(_cursor, "pog_name");
            final int _cursorIndexOfAisle = CursorUtil.getColumnIndexOrThrow(_cursor, "aisle");
            final int _cursorIndexOfBay = CursorUtil.getColumnIndexOrThrow(_cursor, "bay");
            final int _cursorIndexOfCustomerData = CursorUtil.getColumnIndexOrThrow(_cursor, "custdata");
            final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_monday");
            final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_tuesday");
            final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_wednesday");
            final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_thursday");
            final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_friday");
            final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_saturday");
            final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_sunday");
            final ArrayMap<String, ArrayList<PlaceImageEntity>> _collectionPlaceImages = new ArrayMap<String, ArrayList<PlaceImageEntity>>();
            final ArrayMap<String, ArrayList<LocationHierarchyEntity>> _collectionLocationHierarchy = new ArrayMap<String, ArrayList<LocationHierarchyEntity>>();
            // Collects uuids of every place in the zone. These are the only keys the relation
            // queries will bind.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<PlaceImageEntity> _tmpPlaceImagesCollection = _collectionPlaceImages.get(_tmpKey);
                if (_tmpPlaceImagesCollection == null) {
                  _tmpPlaceImagesCollection = new ArrayList<PlaceImageEntity>();
                  _collectionPlaceImages.put(_tmpKey, _tmpPlaceImagesCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection = _collectionLocationHierarchy.get(_tmpKey_1);
                if (_tmpLocationHierarchyCollection == null) {
                  _tmpLocationHierarchyCollection = new ArrayList<LocationHierarchyEntity>();
                  _collectionLocationHierarchy.put(_tmpKey_1, _tmpLocationHierarchyCollection);
                }
              }
            }
            // Rewind needed before the Place-building pass that follows.
            _cursor.moveToPosition(-1);
            __fetchRelationshipplaceImageEntityAscomPointinsideFeedsPlaceImageEntity(_collectionPlaceImages);
            // Hierarchy lists are filled for the same uuid set as the image lists above.
            __fetchRelationshiplocationHierarchyEntityAscomPointinsideFeedsLocationHierarchyEntity(_collectionLocationHierarchy);
            final List<Place> _result = new ArrayList<Place>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PlaceEntity _tmpPlace;
              // Entity creation is skipped only for a row with every column NULL.
              if (!(_cursor.isNull(_cursorIndexOfServerAction) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfETag) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfVenueId) && _cursor.isNull(_cursorIndexOfZoneId) && _cursor.isNull(_cursorIndexOfShortVpu) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfWebsiteUrl) && _cursor.isNull(_cursorIndexOfTelephoneNumber) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocationPixelX) && _cursor.isNull(_cursorIndexOfLocationPixelY) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfServiceType) && _cursor.isNull(_cursorIndexOfServiceTypeId) && _cursor.isNull(_cursorIndexOfPogName) && _cursor.isNull(_cursorIndexOfAisle) && _cursor.isNull(_cursorIndexOfBay) && _cursor.isNull(_cursorIndexOfCustomerData) && _cursor.isNull(_cursorIndexOfKeywords) && _cursor.isNull(_cursorIndexOfFlags) && _cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
                final BaseEntity.ServerAction _tmpServerAction;
                _tmpServerAction = ServerActionConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfServerAction));
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                final long _tmpCreatedDate;
                _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                final String _tmpETag;
                if (_cursor.isNull(_cursorIndexOfETag)) {
                  _tmpETag = null;
                } else {
                  _tmpETag = _cursor.getString(_cursorIndexOfETag);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpVenueId;
                if (_cursor.isNull(_cursorIndexOfVenueId)) {
                  _tmpVenueId = null;
                } else {
                  _tmpVenueId = _cursor.getString(_cursorIndexOfVenueId);
                }
                final String _tmpZoneId;
                if (_cursor.isNull(_cursorIndexOfZoneId)) {
                  _tmpZoneId = null;
                } else {
                  _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
                }
                // shortvpu may be null here and is passed to the constructor as its last argument.
                final String _tmpShortVpu;
                if (_cursor.isNull(_cursorIndexOfShortVpu)) {
                  _tmpShortVpu = null;
                } else {
                  _tmpShortVpu = _cursor.getString(_cursorIndexOfShortVpu);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpWebsiteUrl;
                if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                  _tmpWebsiteUrl = null;
                } else {
                  _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
                }
                final String _tmpTelephoneNumber;
                if (_cursor.isNull(_cursorIndexOfTelephoneNumber)) {
                  _tmpTelephoneNumber = null;
                } else {
                  _tmpTelephoneNumber = _cursor.getString(_cursorIndexOfTelephoneNumber);
                }
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final float _tmpLocationPixelX;
                _tmpLocationPixelX = _cursor.getFloat(_cursorIndexOfLocationPixelX);
                final float _tmpLocationPixelY;
                _tmpLocationPixelY = _cursor.getFloat(_cursorIndexOfLocationPixelY);
                final PlaceEntity.PlaceType _tmpPlaceType;
                _tmpPlaceType = PlaceTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfPlaceType));
                final String _tmpServiceType;
                if (_cursor.isNull(_cursorIndexOfServiceType)) {
                  _tmpServiceType = null;
                } else {
                  _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
                }
                final String _tmpServiceTypeId;
                if (_cursor.isNull(_cursorIndexOfServiceTypeId)) {
                  _tmpServiceTypeId = null;
                } else {
                  _tmpServiceTypeId = _cursor.getString(_cursorIndexOfServiceTypeId);
                }
                final String _tmpPogName;
                if (_cursor.isNull(_cursorIndexOfPogName)) {
                  _tmpPogName = null;
                } else {
                  _tmpPogName = _cursor.getString(_cursorIndexOfPogName);
                }
                final String _tmpAisle;
                if (_cursor.isNull(_cursorIndexOfAisle)) {
                  _tmpAisle = null;
                } else {
                  _tmpAisle = _cursor.getString(_cursorIndexOfAisle);
                }
                final String _tmpBay;
                if (_cursor.isNull(_cursorIndexOfBay)) {
                  _tmpBay = null;
                } else {
                  _tmpBay = _cursor.getString(_cursorIndexOfBay);
                }
                // Hours object is rebuilt only if some day column has a value. Otherwise it stays
                // null.
                final BusinessHours _tmpBusinessHours;
                if (!(_cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
                  final String _tmpMonday;
                  if (_cursor.isNull(_cursorIndexOfMonday)) {
                    _tmpMonday = null;
                  } else {
                    _tmpMonday = _cursor.getString(_cursorIndexOfMonday);
                  }
                  final String _tmpTuesday;
                  if (_cursor.isNull(_cursorIndexOfTuesday)) {
                    _tmpTuesday = null;
                  } else {
                    _tmpTuesday = _cursor.getString(_cursorIndexOfTuesday);
                  }
                  final String _tmpWednesday;
                  if (_cursor.isNull(_cursorIndexOfWednesday)) {
                    _tmpWednesday = null;
                  } else {
                    _tmpWednesday = _cursor.getString(_cursorIndexOfWednesday);
                  }
                  final String _tmpThursday;
                  if (_cursor.isNull(_cursorIndexOfThursday)) {
                    _tmpThursday = null;
                  } else {
                    _tmpThursday = _cursor.getString(_cursorIndexOfThursday);
                  }
                  final String _tmpFriday;
                  if (_cursor.isNull(_cursorIndexOfFriday)) {
                    _tmpFriday = null;
                  } else {
                    _tmpFriday = _cursor.getString(_cursorIndexOfFriday);
                  }
                  final String _tmpSaturday;
                  if (_cursor.isNull(_cursorIndexOfSaturday)) {
                    _tmpSaturday = null;
                  } else {
                    _tmpSaturday = _cursor.getString(_cursorIndexOfSaturday);
                  }
                  final String _tmpSunday;
                  if (_cursor.isNull(_cursorIndexOfSunday)) {
                    _tmpSunday = null;
                  } else {
                    _tmpSunday = _cursor.getString(_cursorIndexOfSunday);
                  }
                  _tmpBusinessHours = new BusinessHours(_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday);
                } else  {
                  _tmpBusinessHours = null;
                }
                // Builds the entity. The next lines fill customer data, keywords, flags and hours.
                _tmpPlace = new PlaceEntity(_tmpId,_tmpName,_tmpDescription,_tmpWebsiteUrl,_tmpTelephoneNumber,_tmpModifiedDate,_tmpCreatedDate,_tmpETag,_tmpServerAction,_tmpVenueId,_tmpZoneId,_tmpLatitude,_tmpLongitude,_tmpLocationPixelX,_tmpLocationPixelY,_tmpPlaceType,_tmpServiceType,_tmpServiceTypeId,_tmpPogName,_tmpAisle,_tmpBay,_tmpShortVpu);
                final Map<String, Object> _tmpCustomerData;
                final String _tmp;
                // The custdata text goes to the converter unchanged, NULL included.
                _tmp = _cursor.getString(_cursorIndexOfCustomerData);
                _tmpCustomerData = CustDataTypeConverter.fromString(_tmp);
                _tmpPlace.customerData = _tmpCustomerData;
                final String[] _tmpKeywords;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfKeywords);
                _tmpKeywords = StringArrayTypeConverter.fromStringJoin(_tmp_1);
                _tmpPlace.setKeywords(_tmpKeywords);
                final String[] _tmpFlags;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfFlags);
                _tmpFlags = StringArrayTypeConverter.fromStringJoin(_tmp_2);
                _tmpPlace.setFlags(_tmpFlags);
                _tmpPlace.setBusinessHours(_tmpBusinessHours);
              } else {
                _tmpPlace = null;
              }
              final ArrayList<PlaceImageEntity> _tmpImagesCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
                _tmpImagesCollection = _collectionPlaceImages.get(_tmpKey_2);
              } else {
                _tmpImagesCollection = null;
              }
              final List<PlaceImageEntity> _tmpImages = _tmpImagesCollection==null ? new ArrayList() : _tmpImagesCollection;
              final ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection_1;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                _tmpLocationHierarchyCollection_1 = _collectionLocationHierarchy.get(_tmpKey_3);
              } else {
                _tmpLocationHierarchyCollection_1 = null;
              }
              // A hierarchy list is never null on the emitted Place.
              final List<LocationHierarchyEntity> _tmpLocationHierarchy = _tmpLocationHierarchyCollection_1==null ? new ArrayList() : _tmpLocationHierarchyCollection_1;
              final Place _item;
              // Each zone row becomes one Place, added in cursor order.
              _item = new Place(_tmpPlace);
              _item.images = _tmpImages;
              _item.locationHierarchy = _tmpLocationHierarchy;
              _result.add(_item);
            }
            // Commit mark for this recompute's transaction.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the zone statement once the LiveData's callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable list of up to limit places in one venue and zone, nearest first to the given point.
   * Distance is squared degree difference, treating latitude and longitude degrees as equal units.
   */
  @Override
  public LiveData<List<Place>> getNearbyPlacesForVenue(final String venueId, final String zoneId,
      final double lat, final double lng, final int limit) {
    // The ORDER BY key is (lat - latitude)² + (lng - longitude)², and no square root is needed
    // because squaring keeps the order. For a point at 40.0, -75.0, a place at 40.001, -75.002
    // scores 0.000005 and one at 40.003, -75.0 scores 0.000009, so the first comes earlier.
    final String _sql = "SELECT * from place_entity WHERE venue_uuid = ? AND zone_uuid = ? ORDER BY ((? - latitude) * (? - latitude)) + ((? - longitude) * (?- longitude)) ASC limit ?";
    // Seven arguments: venue, zone, latitude twice, longitude twice, then the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // A null venue or zone binds NULL, and either one then filters out every row.
    if (venueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, venueId);
    }
    // The zone takes index 2, after the venue.
    _argIndex = 2;
    if (zoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zoneId);
    }
    // lat is bound to indices 3 and 4 and lng to 5 and 6, because each squared term repeats its
    // placeholder. This order matches the left-to-right ? positions in the ORDER BY.
    _argIndex = 3;
    _statement.bindDouble(_argIndex, lat);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, lat);
    _argIndex = 5;
    _statement.bindDouble(_argIndex, lng);
    _argIndex = 6;
    _statement.bindDouble(_argIndex, lng);
    // The limit binds as a long at index 7. SQLite treats a negative LIMIT as no limit, and zero
    // returns no rows.
    _argIndex = 7;
    _statement.bindLong(_argIndex, limit);
    // The point and limit are fixed when the LiveData is created. A new location needs a new call,
    // while table writes recompute for the same point.
    return __db.getInvalidationTracker().createLiveData(new String[] {"place_image_entity","location_hierarchy_entity","place_entity"}, true, new Callable<List<Place>>() {
      @Override
      public List<Place> call() throws Exception {
        __db.beginTransaction();
        try {
          // Rows arrive already sorted by distance. Both passes keep that order, so the emitted
          // list is nearest first.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfServerAction = CursorUtil.getColumnIndexOrThrow(_cursor, "server_action");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_uuid");
            final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_uuid");
            final int _cursorIndexOfShortVpu = CursorUtil.getColumnIndexOrThrow(_cursor, "shortvpu");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
            final int _cursorIndexOfTelephoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLocationPixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_x");
            final int _cursorIndexOfLocationPixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_y");
            final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "place_type");
            final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type");
            final int _cursorIndexOfServiceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type_id");
            final int _cursorIndexOfPogName = CursorUtil.getColumnIndexOrThrow(_cursor, "pog_name");
            final int _cursorIndexOfAisle = CursorUtil.getColumnIndexOrThrow(_cursor, "aisle");
            final int _cursorIndexOfBay = CursorUtil.getColumnIndexOrThrow(_cursor, "bay");
            final int _cursorIndexOfCustomerData = CursorUtil.getColumnIndexOrThrow(_cursor, "custdata");
            final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_monday");
            final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_tuesday");
            final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_wednesday");
            final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_thursday");
            final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_friday");
            final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_saturday");
            final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_sunday");
            final ArrayMap<String, ArrayList<PlaceImageEntity>> _collectionPlaceImages = new ArrayMap<String, ArrayList<PlaceImageEntity>>();
            final ArrayMap<String, ArrayList<LocationHierarchyEntity>> _collectionLocationHierarchy = new ArrayMap<String, ArrayList<LocationHierarchyEntity>>();
            // First pass registers the uuids of the up to limit nearest rows. Only those places
            // get their relations loaded.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<PlaceImageEntity> _tmpPlaceImagesCollection = _collectionPlaceImages.get(_tmpKey);
                if (_tmpPlaceImagesCollection == null) {
                  _tmpPlaceImagesCollection = new ArrayList<PlaceImageEntity>();
                  _collectionPlaceImages.put(_tmpKey, _tmpPlaceImagesCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection = _collectionLocationHierarchy.get(_tmpKey_1);
                if (_tmpLocationHierarchyCollection == null) {
                  _tmpLocationHierarchyCollection = new ArrayList<LocationHierarchyEntity>();
                  _collectionLocationHierarchy.put(_tmpKey_1, _tmpLocationHierarchyCollection);
                }
              }
            }
            // Rewind so the sorted rows can be read again from the nearest.
            _cursor.moveToPosition(-1);
            __fetchRelationshipplaceImageEntityAscomPointinsideFeedsPlaceImageEntity(_collectionPlaceImages);
            __fetchRelationshiplocationHierarchyEntityAscomPointinsideFeedsLocationHierarchyEntity(_collectionLocationHierarchy);
            // Capacity equals the row count, which is at most limit.
            final List<Place> _result = new ArrayList<Place>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PlaceEntity _tmpPlace;
              // The usual all-NULL test applies. Distance ordering does not change how each row is
              // decoded.
              if (!(_cursor.isNull(_cursorIndexOfServerAction) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfETag) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfVenueId) && _cursor.isNull(_cursorIndexOfZoneId) && _cursor.isNull(_cursorIndexOfShortVpu) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfWebsiteUrl) && _cursor.isNull(_cursorIndexOfTelephoneNumber) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocationPixelX) && _cursor.isNull(_cursorIndexOfLocationPixelY) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfServiceType) && _cursor.isNull(_cursorIndexOfServiceTypeId) && _cursor.isNull(_cursorIndexOfPogName) && _cursor.isNull(_cursorIndexOfAisle) && _cursor.isNull(_cursorIndexOfBay) && _cursor.isNull(_cursorIndexOfCustomerData) && _cursor.isNull(_cursorIndexOfKeywords) && _cursor.isNull(_cursorIndexOfFlags) && _cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
                final BaseEntity.ServerAction _tmpServerAction;
                _tmpServerAction = ServerActionConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfServerAction));
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                final long _tmpCreatedDate;
                _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                final String _tmpETag;
                if (_cursor.isNull(_cursorIndexOfETag)) {
                  _tmpETag = null;
                } else {
                  _tmpETag = _cursor.getString(_cursorIndexOfETag);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpVenueId;
                if (_cursor.isNull(_cursorIndexOfVenueId)) {
                  _tmpVenueId = null;
                } else {
                  _tmpVenueId = _cursor.getString(_cursorIndexOfVenueId);
                }
                final String _tmpZoneId;
                if (_cursor.isNull(_cursorIndexOfZoneId)) {
                  _tmpZoneId = null;
                } else {
                  _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
                }
                final String _tmpShortVpu;
                if (_cursor.isNull(_cursorIndexOfShortVpu)) {
                  _tmpShortVpu = null;
                } else {
                  _tmpShortVpu = _cursor.getString(_cursorIndexOfShortVpu);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpWebsiteUrl;
                if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                  _tmpWebsiteUrl = null;
                } else {
                  _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
                }
                final String _tmpTelephoneNumber;
                if (_cursor.isNull(_cursorIndexOfTelephoneNumber)) {
                  _tmpTelephoneNumber = null;
                } else {
                  _tmpTelephoneNumber = _cursor.getString(_cursorIndexOfTelephoneNumber);
                }
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final float _tmpLocationPixelX;
                _tmpLocationPixelX = _cursor.getFloat(_cursorIndexOfLocationPixelX);
                final float _tmpLocationPixelY;
                _tmpLocationPixelY = _cursor.getFloat(_cursorIndexOfLocationPixelY);
                final PlaceEntity.PlaceType _tmpPlaceType;
                _tmpPlaceType = PlaceTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfPlaceType));
                final String _tmpServiceType;
                if (_cursor.isNull(_cursorIndexOfServiceType)) {
                  _tmpServiceType = null;
                } else {
                  _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
                }
                final String _tmpServiceTypeId;
                if (_cursor.isNull(_cursorIndexOfServiceTypeId)) {
                  _tmpServiceTypeId = null;
                } else {
                  _tmpServiceTypeId = _cursor.getString(_cursorIndexOfServiceTypeId);
                }
                final String _tmpPogName;
                if (_cursor.isNull(_cursorIndexOfPogName)) {
                  _tmpPogName = null;
                } else {
                  _tmpPogName = _cursor.getString(_cursorIndexOfPogName);
                }
                final String _tmpAisle;
                if (_cursor.isNull(_cursorIndexOfAisle)) {
                  _tmpAisle = null;
                } else {
                  _tmpAisle = _cursor.getString(_cursorIndexOfAisle);
                }
                final String _tmpBay;
                if (_cursor.isNull(_cursorIndexOfBay)) {
                  _tmpBay = null;
                } else {
                  _tmpBay = _cursor.getString(_cursorIndexOfBay);
                }
                final BusinessHours _tmpBusinessHours;
                // Opening hours are rebuilt from the seven day columns when any of them is set.
                if (!(_cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
                  final String _tmpMonday;
                  if (_cursor.isNull(_cursorIndexOfMonday)) {
                    _tmpMonday = null;
                  } else {
                    _tmpMonday = _cursor.getString(_cursorIndexOfMonday);
                  }
                  final String _tmpTuesday;
                  if (_cursor.isNull(_cursorIndexOfTuesday)) {
                    _tmpTuesday = null;
                  } else {
                    _tmpTuesday = _cursor.getString(_cursorIndexOfTuesday);
                  }
                  final String _tmpWednesday;
                  if (_cursor.isNull(_cursorIndexOfWednesday)) {
                    _tmpWednesday = null;
                  } else {
                    _tmpWednesday = _cursor.getString(_cursorIndexOfWednesday);
                  }
                  final String _tmpThursday;
                  if (_cursor.isNull(_cursorIndexOfThursday)) {
                    _tmpThursday = null;
                  } else {
                    _tmpThursday = _cursor.getString(_cursorIndexOfThursday);
                  }
                  final String _tmpFriday;
                  if (_cursor.isNull(_cursorIndexOfFriday)) {
                    _tmpFriday = null;
                  } else {
                    _tmpFriday = _cursor.getString(_cursorIndexOfFriday);
                  }
                  final String _tmpSaturday;
                  if (_cursor.isNull(_cursorIndexOfSaturday)) {
                    _tmpSaturday = null;
                  } else {
                    _tmpSaturday = _cursor.getString(_cursorIndexOfSaturday);
                  }
                  final String _tmpSunday;
                  if (_cursor.isNull(_cursorIndexOfSunday)) {
                    _tmpSunday = null;
                  } else {
                    _tmpSunday = _cursor.getString(_cursorIndexOfSunday);
                  }
                  _tmpBusinessHours = new BusinessHours(_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday);
                } else  {
                  _tmpBusinessHours = null;
                }
                // Entity construction with the row's own latitude and longitude, not the query
                // point.
                _tmpPlace = new PlaceEntity(_tmpId,_tmpName,_tmpDescription,_tmpWebsiteUrl,_tmpTelephoneNumber,_tmpModifiedDate,_tmpCreatedDate,_tmpETag,_tmpServerAction,_tmpVenueId,_tmpZoneId,_tmpLatitude,_tmpLongitude,_tmpLocationPixelX,_tmpLocationPixelY,_tmpPlaceType,_tmpServiceType,_tmpServiceTypeId,_tmpPogName,_tmpAisle,_tmpBay,_tmpShortVpu);
                final Map<String, Object> _tmpCustomerData;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfCustomerData);
                _tmpCustomerData = CustDataTypeConverter.fromString(_tmp);
                _tmpPlace.customerData = _tmpCustomerData;
                final String[] _tmpKeywords;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfKeywords);
                _tmpKeywords = StringArrayTypeConverter.fromStringJoin(_tmp_1);
                _tmpPlace.setKeywords(_tmpKeywords);
                final String[] _tmpFlags;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfFlags);
                _tmpFlags = StringArrayTypeConverter.fromStringJoin(_tmp_2);
                _tmpPlace.setFlags(_tmpFlags);
                _tmpPlace.setBusinessHours(_tmpBusinessHours);
              } else {
                _tmpPlace = null;
              }
              final ArrayList<PlaceImageEntity> _tmpImagesCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
                _tmpImagesCollection = _collectionPlaceImages.get(_tmpKey_2);
              } else {
                _tmpImagesCollection = null;
              }
              // Missing images become an empty list, as in every Place read.
              final List<PlaceImageEntity> _tmpImages = _tmpImagesCollection==null ? new ArrayList() : _tmpImagesCollection;
              final ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection_1;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                _tmpLocationHierarchyCollection_1 = _collectionLocationHierarchy.get(_tmpKey_3);
              } else {
                _tmpLocationHierarchyCollection_1 = null;
              }
              final List<LocationHierarchyEntity> _tmpLocationHierarchy = _tmpLocationHierarchyCollection_1==null ? new ArrayList() : _tmpLocationHierarchyCollection_1;
              final Place _item;
              _item = new Place(_tmpPlace);
              _item.images = _tmpImages;
              _item.locationHierarchy = _tmpLocationHierarchy;
              // Appending in cursor order keeps the nearest place at index 0.
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here; the statement waits for finalize.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the seven-argument statement once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same nearest-first read as the zone variant but across the whole venue, with no zone filter.
   * It uses six arguments.
   */
  @Override
  public LiveData<List<Place>> getNearbyPlacesForVenue(final String venueId, final double lat,
      final double lng, final int limit) {
    // No zone clause here, so the distance placeholders start at index 2 instead of 3.
    final String _sql = "SELECT * from place_entity WHERE venue_uuid = ? ORDER BY ((? - latitude) * (? - latitude)) + ((? - longitude) * (?- longitude)) ASC limit ?";
    // Six arguments: venue, latitude twice, longitude twice, limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (venueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, venueId);
    }
    // lat fills 2 and 3, and lng fills 4 and 5, matching the placeholder order in the ORDER BY
    // expression.
    _argIndex = 2;
    _statement.bindDouble(_argIndex, lat);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, lat);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, lng);
    _argIndex = 5;
    _statement.bindDouble(_argIndex, lng);
    // The limit sits at index 6. The same LIMIT rules apply: negative means no limit, and zero
    // gives an empty list.
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    // Recomputed on writes to any of the three tables, keeping the point and limit bound above.
    return __db.getInvalidationTracker().createLiveData(new String[] {"place_image_entity","location_hierarchy_entity","place_entity"}, true, new Callable<List<Place>>() {
      @Override
      public List<Place> call() throws Exception {
        // Transaction per recompute around the sorted query and both relation loads.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfServerAction = CursorUtil.getColumnIndexOrThrow(_cursor, "server_action");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_uuid");
            final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_uuid");
            final int _cursorIndexOfShortVpu = CursorUtil.getColumnIndexOrThrow(_cursor, "shortvpu");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
            final int _cursorIndexOfTelephoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLocationPixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_x");
            final int _cursorIndexOfLocationPixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_y");
            final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "place_type");
            final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type");
            final int _cursorIndexOfServiceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type_id");
            final int _cursorIndexOfPogName = CursorUtil.getColumnIndexOrThrow(_cursor, "pog_name");
            final int _cursorIndexOfAisle = CursorUtil.getColumnIndexOrThrow(_cursor, "aisle");
            final int _cursorIndexOfBay = CursorUtil.getColumnIndexOrThrow(_cursor, "bay");
            final int _cursorIndexOfCustomerData = CursorUtil.getColumnIndexOrThrow(_cursor, "custdata");
            final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_monday");
            final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_tuesday");
            final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_wednesday");
            final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_thursday");
            final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_friday");
            final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_saturday");
            final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_sunday");
            final ArrayMap<String, ArrayList<PlaceImageEntity>> _collectionPlaceImages = new ArrayMap<String, ArrayList<PlaceImageEntity>>();
            final ArrayMap<String, ArrayList<LocationHierarchyEntity>> _collectionLocationHierarchy = new ArrayMap<String, ArrayList<LocationHierarchyEntity>>();
            // Collects the uuids of the nearest rows for the relation loaders.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<PlaceImageEntity> _tmpPlaceImagesCollection = _collectionPlaceImages.get(_tmpKey);
                if (_tmpPlaceImagesCollection == null) {
                  _tmpPlaceImagesCollection = new ArrayList<PlaceImageEntity>();
                  _collectionPlaceImages.put(_tmpKey, _tmpPlaceImagesCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection = _collectionLocationHierarchy.get(_tmpKey_1);
                if (_tmpLocationHierarchyCollection == null) {
                  _tmpLocationHierarchyCollection = new ArrayList<LocationHierarchyEntity>();
                  _collectionLocationHierarchy.put(_tmpKey_1, _tmpLocationHierarchyCollection);
                }
              }
            }
            // Rewind so the second pass sees rows again in distance order.
            _cursor.moveToPosition(-1);
            // Image lists are filled for just the returned places.
            __fetchRelationshipplaceImageEntityAscomPointinsideFeedsPlaceImageEntity(_collectionPlaceImages);
            __fetchRelationshiplocationHierarchyEntityAscomPointinsideFeedsLocationHierarchyEntity(_collectionLocationHierarchy);
            // At most limit Places, one per row.
            final List<Place> _result = new ArrayList<Place>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PlaceEntity _tmpPlace;
              // An entity is built for every row with any non-NULL column.
              if (!(_cursor.isNull(_cursorIndexOfServerAction) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfETag) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfVenueId) && _cursor.isNull(_cursorIndexOfZoneId) && _cursor.isNull(_cursorIndexOfShortVpu) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfWebsiteUrl) && _cursor.isNull(_cursorIndexOfTelephoneNumber) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocationPixelX) && _cursor.isNull(_cursorIndexOfLocationPixelY) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfServiceType) && _cursor.isNull(_cursorIndexOfServiceTypeId) && _cursor.isNull(_cursorIndexOfPogName) && _cursor.isNull(_cursorIndexOfAisle) && _cursor.isNull(_cursorIndexOfBay) && _cursor.isNull(_cursorIndexOfCustomerData) && _cursor.isNull(_cursorIndexOfKeywords) && _cursor.isNull(_cursorIndexOfFlags) && _cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
                final BaseEntity.ServerAction _tmpServerAction;
                _tmpServerAction = ServerActionConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfServerAction));
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                final long _tmpCreatedDate;
                _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                final String _tmpETag;
                if (_cursor.isNull(_cursorIndexOfETag)) {
                  _tmpETag = null;
                } else {
                  _tmpETag = _cursor.getString(_cursorIndexOfETag);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpVenueId;
                if (_cursor.isNull(_cursorIndexOfVenueId)) {
                  _tmpVenueId = null;
                } else {
                  _tmpVenueId = _cursor.getString(_cursorIndexOfVenueId);
                }
                final String _tmpZoneId;
                if (_cursor.isNull(_cursorIndexOfZoneId)) {
                  _tmpZoneId = null;
                } else {
                  _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
                }
                final String _tmpShortVpu;
                if (_cursor.isNull(_cursorIndexOfShortVpu)) {
                  _tmpShortVpu = null;
                } else {
                  _tmpShortVpu = _cursor.getString(_cursorIndexOfShortVpu);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpWebsiteUrl;
                if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                  _tmpWebsiteUrl = null;
                } else {
                  _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
                }
                final String _tmpTelephoneNumber;
                if (_cursor.isNull(_cursorIndexOfTelephoneNumber)) {
                  _tmpTelephoneNumber = null;
                } else {
                  _tmpTelephoneNumber = _cursor.getString(_cursorIndexOfTelephoneNumber);
                }
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final float _tmpLocationPixelX;
                _tmpLocationPixelX = _cursor.getFloat(_cursorIndexOfLocationPixelX);
                final float _tmpLocationPixelY;
                _tmpLocationPixelY = _cursor.getFloat(_cursorIndexOfLocationPixelY);
                final PlaceEntity.PlaceType _tmpPlaceType;
                _tmpPlaceType = PlaceTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfPlaceType));
                final String _tmpServiceType;
                if (_cursor.isNull(_cursorIndexOfServiceType)) {
                  _tmpServiceType = null;
                } else {
                  _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
                }
                final String _tmpServiceTypeId;
                if (_cursor.isNull(_cursorIndexOfServiceTypeId)) {
                  _tmpServiceTypeId = null;
                } else {
                  _tmpServiceTypeId = _cursor.getString(_cursorIndexOfServiceTypeId);
                }
                final String _tmpPogName;
                if (_cursor.isNull(_cursorIndexOfPogName)) {
                  _tmpPogName = null;
                } else {
                  _tmpPogName = _cursor.getString(_cursorIndexOfPogName);
                }
                final String _tmpAisle;
                if (_cursor.isNull(_cursorIndexOfAisle)) {
                  _tmpAisle = null;
                } else {
                  _tmpAisle = _cursor.getString(_cursorIndexOfAisle);
                }
                final String _tmpBay;
                if (_cursor.isNull(_cursorIndexOfBay)) {
                  _tmpBay = null;
                } else {
                  _tmpBay = _cursor.getString(_cursorIndexOfBay);
                }
                final BusinessHours _tmpBusinessHours;
                // Hours are reconstructed only when some day column is non-NULL.
                if (!(_cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
                  final String _tmpMonday;
                  if (_cursor.isNull(_cursorIndexOfMonday)) {
                    _tmpMonday = null;
                  } else {
                    _tmpMonday = _cursor.getString(_cursorIndexOfMonday);
                  }
                  final String _tmpTuesday;
                  if (_cursor.isNull(_cursorIndexOfTuesday)) {
                    _tmpTuesday = null;
                  } else {
                    _tmpTuesday = _cursor.getString(_cursorIndexOfTuesday);
                  }
                  final String _tmpWednesday;
                  if (_cursor.isNull(_cursorIndexOfWednesday)) {
                    _tmpWednesday = null;
                  } else {
                    _tmpWednesday = _cursor.getString(_cursorIndexOfWednesday);
                  }
                  final String _tmpThursday;
                  if (_cursor.isNull(_cursorIndexOfThursday)) {
                    _tmpThursday = null;
                  } else {
                    _tmpThursday = _cursor.getString(_cursorIndexOfThursday);
                  }
                  final String _tmpFriday;
                  if (_cursor.isNull(_cursorIndexOfFriday)) {
                    _tmpFriday = null;
                  } else {
                    _tmpFriday = _cursor.getString(_cursorIndexOfFriday);
                  }
                  final String _tmpSaturday;
                  if (_cursor.isNull(_cursorIndexOfSaturday)) {
                    _tmpSaturday = null;
                  } else {
                    _tmpSaturday = _cursor.getString(_cursorIndexOfSaturday);
                  }
                  final String _tmpSunday;
                  if (_cursor.isNull(_cursorIndexOfSunday)) {
                    _tmpSunday = null;
                  } else {
                    _tmpSunday = _cursor.getString(_cursorIndexOfSunday);
                  }
                  _tmpBusinessHours = new BusinessHours(_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday);
                } else  {
                  _tmpBusinessHours = null;
                }
                // The constructor gets values in its parameter order, which differs from the
                // column order.
                _tmpPlace = new PlaceEntity(_tmpId,_tmpName,_tmpDescription,_tmpWebsiteUrl,_tmpTelephoneNumber,_tmpModifiedDate,_tmpCreatedDate,_tmpETag,_tmpServerAction,_tmpVenueId,_tmpZoneId,_tmpLatitude,_tmpLongitude,_tmpLocationPixelX,_tmpLocationPixelY,_tmpPlaceType,_tmpServiceType,_tmpServiceTypeId,_tmpPogName,_tmpAisle,_tmpBay,_tmpShortVpu);
                final Map<String, Object> _tmpCustomerData;
                final String _tmp;
                // Reads custdata as text and hands it to the converter, NULL or not.
                _tmp = _cursor.getString(_cursorIndexOfCustomerData);
                _tmpCustomerData = CustDataTypeConverter.fromString(_tmp);
                _tmpPlace.customerData = _tmpCustomerData;
                final String[] _tmpKeywords;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfKeywords);
                _tmpKeywords = StringArrayTypeConverter.fromStringJoin(_tmp_1);
                _tmpPlace.setKeywords(_tmpKeywords);
                final String[] _tmpFlags;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfFlags);
                _tmpFlags = StringArrayTypeConverter.fromStringJoin(_tmp_2);
                _tmpPlace.setFlags(_tmpFlags);
                _tmpPlace.setBusinessHours(_tmpBusinessHours);
              } else {
                _tmpPlace = null;
              }
              final ArrayList<PlaceImageEntity> _tmpImagesCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
                _tmpImagesCollection = _collectionPlaceImages.get(_tmpKey_2);
              } else {
                _tmpImagesCollection = null;
              }
              // Image list fallback keeps the field non-null.
              final List<PlaceImageEntity> _tmpImages = _tmpImagesCollection==null ? new ArrayList() : _tmpImagesCollection;
              final ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection_1;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                _tmpLocationHierarchyCollection_1 = _collectionLocationHierarchy.get(_tmpKey_3);
              } else {
                _tmpLocationHierarchyCollection_1 = null;
              }
              final List<LocationHierarchyEntity> _tmpLocationHierarchy = _tmpLocationHierarchyCollection_1==null ? new ArrayList() : _tmpLocationHierarchyCollection_1;
              final Place _item;
              _item = new Place(_tmpPlace);
              _item.images = _tmpImages;
              _item.locationHierarchy = _tmpLocationHierarchy;
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            // Returns a list ordered nearest first, inside a committed transaction.
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Statement release at collection time, as in the other LiveData reads.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable search within one venue, matching query as a substring of name or of the joined
   * keywords text. Results are sorted by name.
   */
  @Override
  public LiveData<List<Place>> searchPlacesForVenue(final String venueId, final String query) {
    // Each pattern is '%' || ? || '%', so query caf becomes %caf% and matches a name like Cafe
    // Corner, since SQLite's LIKE ignores ASCII case by default. % or _ inside the query act as
    // wildcards, and NAME resolves to the name column because SQL identifiers ignore case.
    final String _sql = "SELECT * from place_entity WHERE venue_uuid = ? AND (name LIKE '%' || ? || '%' OR keywords LIKE '%' || ? || '%') ORDER BY NAME ASC";
    // Three arguments: the venue, then the same query bound twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (venueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, venueId);
    }
    // Index 2 feeds the name pattern and index 3 the keywords pattern. Both must hold the query,
    // or one side of the OR would match against something else.
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // A null query binds NULL to both sides. '%' || NULL || '%' is NULL in SQL, so no row matches
    // and the list is empty.
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The search text is fixed at creation. A new search string needs a new call, while table
    // writes recompute the same search.
    return __db.getInvalidationTracker().createLiveData(new String[] {"place_image_entity","location_hierarchy_entity","place_entity"}, true, new Callable<List<Place>>() {
      @Override
      public List<Place> call() throws Exception {
        // Transaction around the search and both relation loaders for each recompute.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfServerAction = CursorUtil.getColumnIndexOrThrow(_cursor, "server_action");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_uuid");
            final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_uuid");
            final int _cursorIndexOfShortVpu = CursorUtil.getColumnIndexOrThrow(_cursor, "shortvpu");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
            final int _cursorIndexOfTelephoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLocationPixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_x");
            final int _cursorIndexOfLocationPixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_y");
            final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "place_type");
            final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type");
            final int _cursorIndexOfServiceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type_id");
            final int _cursorIndexOfPogName = CursorUtil.getColumnIndexOrThrow(_cursor, "pog_name");
            final int _cursorIndexOfAisle = CursorUtil.getColumnIndexOrThrow(_cursor, "aisle");
            final int _cursorIndexOfBay = CursorUtil.getColumnIndexOrThrow(_cursor, "bay");
            final int _cursorIndexOfCustomerData = CursorUtil.getColumnIndexOrThrow(_cursor, "custdata");
            final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_monday");
            final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_tuesday");
            final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_wednesday");
            final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_thursday");
            final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_friday");
            final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_saturday");
            final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_sunday");
            final ArrayMap<String, ArrayList<PlaceImageEntity>> _collectionPlaceImages = new ArrayMap<String, ArrayList<PlaceImageEntity>>();
            final ArrayMap<String, ArrayList<LocationHierarchyEntity>> _collectionLocationHierarchy = new ArrayMap<String, ArrayList<LocationHierarchyEntity>>();
            // Collects uuids of matching places for the relation queries.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<PlaceImageEntity> _tmpPlaceImagesCollection = _collectionPlaceImages.get(_tmpKey);
                if (_tmpPlaceImagesCollection == null) {
                  _tmpPlaceImagesCollection = new ArrayList<PlaceImageEntity>();
                  _collectionPlaceImages.put(_tmpKey, _tmpPlaceImagesCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection = _collectionLocationHierarchy.get(_tmpKey_1);
                if (_tmpLocationHierarchyCollection == null) {
                  _tmpLocationHierarchyCollection = new ArrayList<LocationHierarchyEntity>();
                  _collectionLocationHierarchy.put(_tmpKey_1, _tmpLocationHierarchyCollection);
                }
              }
            }
            // Rewinds the search cursor to before its first row.
            _cursor.moveToPosition(-1);
            __fetchRelationshipplaceImageEntityAscomPointinsideFeedsPlaceImageEntity(_collectionPlaceImages);
            // Loads hierarchy rows only for places the search returned.
            __fetchRelationshiplocationHierarchyEntityAscomPointinsideFeedsLocationHierarchyEntity(_collectionLocationHierarchy);
            final List<Place> _result = new ArrayList<Place>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PlaceEntity _tmpPlace;
              // Each matched row becomes an entity unless all its columns are NULL.
              if (!(_cursor.isNull(_cursorIndexOfServerAction) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfModifiedDate) && _cursor.isNull(_cursorIndexOfCreatedDate) && _cursor.isNull(_cursorIndexOfETag) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfVenueId) && _cursor.isNull(_cursorIndexOfZoneId) && _cursor.isNull(_cursorIndexOfShortVpu) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfWebsiteUrl) && _cursor.isNull(_cursorIndexOfTelephoneNumber) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfLocationPixelX) && _cursor.isNull(_cursorIndexOfLocationPixelY) && _cursor.isNull(_cursorIndexOfPlaceType) && _cursor.isNull(_cursorIndexOfServiceType) && _cursor.isNull(_cursorIndexOfServiceTypeId) && _cursor.isNull(_cursorIndexOfPogName) && _cursor.isNull(_cursorIndexOfAisle) && _cursor.isNull(_cursorIndexOfBay) && _cursor.isNull(_cursorIndexOfCustomerData) && _cursor.isNull(_cursorIndexOfKeywords) && _cursor.isNull(_cursorIndexOfFlags) && _cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
                final BaseEntity.ServerAction _tmpServerAction;
                _tmpServerAction = ServerActionConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfServerAction));
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
                } else {
                  _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final long _tmpModifiedDate;
                _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                final long _tmpCreatedDate;
                _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
                final String _tmpETag;
                if (_cursor.isNull(_cursorIndexOfETag)) {
                  _tmpETag = null;
                } else {
                  _tmpETag = _cursor.getString(_cursorIndexOfETag);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpVenueId;
                if (_cursor.isNull(_cursorIndexOfVenueId)) {
                  _tmpVenueId = null;
                } else {
                  _tmpVenueId = _cursor.getString(_cursorIndexOfVenueId);
                }
                final String _tmpZoneId;
                if (_cursor.isNull(_cursorIndexOfZoneId)) {
                  _tmpZoneId = null;
                } else {
                  _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
                }
                final String _tmpShortVpu;
                if (_cursor.isNull(_cursorIndexOfShortVpu)) {
                  _tmpShortVpu = null;
                } else {
                  _tmpShortVpu = _cursor.getString(_cursorIndexOfShortVpu);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpWebsiteUrl;
                if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
                  _tmpWebsiteUrl = null;
                } else {
                  _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
                }
                final String _tmpTelephoneNumber;
                if (_cursor.isNull(_cursorIndexOfTelephoneNumber)) {
                  _tmpTelephoneNumber = null;
                } else {
                  _tmpTelephoneNumber = _cursor.getString(_cursorIndexOfTelephoneNumber);
                }
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                final float _tmpLocationPixelX;
                _tmpLocationPixelX = _cursor.getFloat(_cursorIndexOfLocationPixelX);
                final float _tmpLocationPixelY;
                _tmpLocationPixelY = _cursor.getFloat(_cursorIndexOfLocationPixelY);
                final PlaceEntity.PlaceType _tmpPlaceType;
                _tmpPlaceType = PlaceTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfPlaceType));
                final String _tmpServiceType;
                if (_cursor.isNull(_cursorIndexOfServiceType)) {
                  _tmpServiceType = null;
                } else {
                  _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
                }
                final String _tmpServiceTypeId;
                if (_cursor.isNull(_cursorIndexOfServiceTypeId)) {
                  _tmpServiceTypeId = null;
                } else {
                  _tmpServiceTypeId = _cursor.getString(_cursorIndexOfServiceTypeId);
                }
                final String _tmpPogName;
                if (_cursor.isNull(_cursorIndexOfPogName)) {
                  _tmpPogName = null;
                } else {
                  _tmpPogName = _cursor.getString(_cursorIndexOfPogName);
                }
                final String _tmpAisle;
                if (_cursor.isNull(_cursorIndexOfAisle)) {
                  _tmpAisle = null;
                } else {
                  _tmpAisle = _cursor.getString(_cursorIndexOfAisle);
                }
                final String _tmpBay;
                if (_cursor.isNull(_cursorIndexOfBay)) {
                  _tmpBay = null;
                } else {
                  _tmpBay = _cursor.getString(_cursorIndexOfBay);
                }
                final BusinessHours _tmpBusinessHours;
                // Day columns decide whether a BusinessHours object exists at all.
                if (!(_cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
                  final String _tmpMonday;
                  if (_cursor.isNull(_cursorIndexOfMonday)) {
                    _tmpMonday = null;
                  } else {
                    _tmpMonday = _cursor.getString(_cursorIndexOfMonday);
                  }
                  final String _tmpTuesday;
                  if (_cursor.isNull(_cursorIndexOfTuesday)) {
                    _tmpTuesday = null;
                  } else {
                    _tmpTuesday = _cursor.getString(_cursorIndexOfTuesday);
                  }
                  final String _tmpWednesday;
                  if (_cursor.isNull(_cursorIndexOfWednesday)) {
                    _tmpWednesday = null;
                  } else {
                    _tmpWednesday = _cursor.getString(_cursorIndexOfWednesday);
                  }
                  final String _tmpThursday;
                  if (_cursor.isNull(_cursorIndexOfThursday)) {
                    _tmpThursday = null;
                  } else {
                    _tmpThursday = _cursor.getString(_cursorIndexOfThursday);
                  }
                  final String _tmpFriday;
                  if (_cursor.isNull(_cursorIndexOfFriday)) {
                    _tmpFriday = null;
                  } else {
                    _tmpFriday = _cursor.getString(_cursorIndexOfFriday);
                  }
                  final String _tmpSaturday;
                  if (_cursor.isNull(_cursorIndexOfSaturday)) {
                    _tmpSaturday = null;
                  } else {
                    _tmpSaturday = _cursor.getString(_cursorIndexOfSaturday);
                  }
                  final String _tmpSunday;
                  if (_cursor.isNull(_cursorIndexOfSunday)) {
                    _tmpSunday = null;
                  } else {
                    _tmpSunday = _cursor.getString(_cursorIndexOfSunday);
                  }
                  _tmpBusinessHours = new BusinessHours(_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday);
                } else  {
                  _tmpBusinessHours = null;
                }
                // Same entity construction as the other reads. The search affects only which rows
                // arrive.
                _tmpPlace = new PlaceEntity(_tmpId,_tmpName,_tmpDescription,_tmpWebsiteUrl,_tmpTelephoneNumber,_tmpModifiedDate,_tmpCreatedDate,_tmpETag,_tmpServerAction,_tmpVenueId,_tmpZoneId,_tmpLatitude,_tmpLongitude,_tmpLocationPixelX,_tmpLocationPixelY,_tmpPlaceType,_tmpServiceType,_tmpServiceTypeId,_tmpPogName,_tmpAisle,_tmpBay,_tmpShortVpu);
                final Map<String, Object> _tmpCustomerData;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfCustomerData);
                _tmpCustomerData = CustDataTypeConverter.fromString(_tmp);
                _tmpPlace.customerData = _tmpCustomerData;
                final String[] _tmpKeywords;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfKeywords);
                _tmpKeywords = StringArrayTypeConverter.fromStringJoin(_tmp_1);
                _tmpPlace.setKeywords(_tmpKeywords);
                final String[] _tmpFlags;
                final String _tmp_2;
                // Flags text is split back into an array with the same converter as keywords.
                _tmp_2 = _cursor.getString(_cursorIndexOfFlags);
                _tmpFlags = StringArrayTypeConverter.fromStringJoin(_tmp_2);
                _tmpPlace.setFlags(_tmpFlags);
                _tmpPlace.setBusinessHours(_tmpBusinessHours);
              } else {
                _tmpPlace = null;
              }
              final ArrayList<PlaceImageEntity> _tmpImagesCollection;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
                _tmpImagesCollection = _collectionPlaceImages.get(_tmpKey_2);
              } else {
                _tmpImagesCollection = null;
              }
              final List<PlaceImageEntity> _tmpImages = _tmpImagesCollection==null ? new ArrayList() : _tmpImagesCollection;
              final ArrayList<LocationHierarchyEntity> _tmpLocationHierarchyCollection_1;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey_3 = _cursor.getString(_cursorIndexOfId);
                _tmpLocationHierarchyCollection_1 = _collectionLocationHierarchy.get(_tmpKey_3);
              } else {
                _tmpLocationHierarchyCollection_1 = null;
              }
              // A hierarchy list is always present, possibly empty.
              final List<LocationHierarchyEntity> _tmpLocationHierarchy = _tmpLocationHierarchyCollection_1==null ? new ArrayList() : _tmpLocationHierarchyCollection_1;
              final Place _item;
              // Places are added in the name order the SQL sorted them.
              _item = new Place(_tmpPlace);
              _item.images = _tmpImages;
              _item.locationHierarchy = _tmpLocationHierarchy;
              _result.add(_item);
            }
            // Marks this recompute's transaction as successful.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the search statement once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of bare PlaceEntity rows for one venue, with no images, no hierarchy and no
   * transaction. It returns one entity per row, and an empty list when nothing matches.
   */
  @Override
  public List<PlaceEntity> getPlaceEntitiesForVenue(final String venueId) {
    final String _sql = "SELECT * from place_entity WHERE venue_uuid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (venueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, venueId);
    }
    // Check made before this single blocking query. Nothing here opens a transaction.
    __db.assertNotSuspendingTransaction();
    // A single query with no relation loads, so this read needs no rewind and no second pass.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based index lookup as the Place reads. A missing column throws here.
      final int _cursorIndexOfServerAction = CursorUtil.getColumnIndexOrThrow(_cursor, "server_action");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venue_uuid");
      final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_uuid");
      final int _cursorIndexOfShortVpu = CursorUtil.getColumnIndexOrThrow(_cursor, "shortvpu");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
      final int _cursorIndexOfTelephoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLocationPixelX = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_x");
      final int _cursorIndexOfLocationPixelY = CursorUtil.getColumnIndexOrThrow(_cursor, "location_pixel_y");
      final int _cursorIndexOfPlaceType = CursorUtil.getColumnIndexOrThrow(_cursor, "place_type");
      final int _cursorIndexOfServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type");
      final int _cursorIndexOfServiceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_type_id");
      final int _cursorIndexOfPogName = CursorUtil.getColumnIndexOrThrow(_cursor, "pog_name");
      final int _cursorIndexOfAisle = CursorUtil.getColumnIndexOrThrow(_cursor, "aisle");
      final int _cursorIndexOfBay = CursorUtil.getColumnIndexOrThrow(_cursor, "bay");
      final int _cursorIndexOfCustomerData = CursorUtil.getColumnIndexOrThrow(_cursor, "custdata");
      final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_monday");
      final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_tuesday");
      final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_wednesday");
      final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_thursday");
      final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_friday");
      final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_saturday");
      final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours_sunday");
      // One entity per row; a venue with no rows gives an empty list, never null.
      final List<PlaceEntity> _result = new ArrayList<PlaceEntity>(_cursor.getCount());
      // Unlike the Place reads, no all-NULL test is made, so every row produces an entity, even
      // one with every column NULL.
      while (_cursor.moveToNext()) {
        final PlaceEntity _item;
        final BaseEntity.ServerAction _tmpServerAction;
        // The server action is decoded from its stored integer, as on the other paths.
        _tmpServerAction = ServerActionConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfServerAction));
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final long _tmpModifiedDate;
        _tmpModifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
        final long _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getLong(_cursorIndexOfCreatedDate);
        final String _tmpETag;
        if (_cursor.isNull(_cursorIndexOfETag)) {
          _tmpETag = null;
        } else {
          _tmpETag = _cursor.getString(_cursorIndexOfETag);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpVenueId;
        if (_cursor.isNull(_cursorIndexOfVenueId)) {
          _tmpVenueId = null;
        } else {
          _tmpVenueId = _cursor.getString(_cursorIndexOfVenueId);
        }
        final String _tmpZoneId;
        if (_cursor.isNull(_cursorIndexOfZoneId)) {
          _tmpZoneId = null;
        } else {
          _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
        }
        final String _tmpShortVpu;
        if (_cursor.isNull(_cursorIndexOfShortVpu)) {
          _tmpShortVpu = null;
        } else {
          _tmpShortVpu = _cursor.getString(_cursorIndexOfShortVpu);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpWebsiteUrl;
        if (_cursor.isNull(_cursorIndexOfWebsiteUrl)) {
          _tmpWebsiteUrl = null;
        } else {
          _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
        }
        final String _tmpTelephoneNumber;
        if (_cursor.isNull(_cursorIndexOfTelephoneNumber)) {
          _tmpTelephoneNumber = null;
        } else {
          _tmpTelephoneNumber = _cursor.getString(_cursorIndexOfTelephoneNumber);
        }
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final float _tmpLocationPixelX;
        _tmpLocationPixelX = _cursor.getFloat(_cursorIndexOfLocationPixelX);
        final float _tmpLocationPixelY;
        _tmpLocationPixelY = _cursor.getFloat(_cursorIndexOfLocationPixelY);
        final PlaceEntity.PlaceType _tmpPlaceType;
        _tmpPlaceType = PlaceTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfPlaceType));
        final String _tmpServiceType;
        if (_cursor.isNull(_cursorIndexOfServiceType)) {
          _tmpServiceType = null;
        } else {
          _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
        }
        final String _tmpServiceTypeId;
        if (_cursor.isNull(_cursorIndexOfServiceTypeId)) {
          _tmpServiceTypeId = null;
        } else {
          _tmpServiceTypeId = _cursor.getString(_cursorIndexOfServiceTypeId);
        }
        final String _tmpPogName;
        if (_cursor.isNull(_cursorIndexOfPogName)) {
          _tmpPogName = null;
        } else {
          _tmpPogName = _cursor.getString(_cursorIndexOfPogName);
        }
        final String _tmpAisle;
        if (_cursor.isNull(_cursorIndexOfAisle)) {
          _tmpAisle = null;
        } else {
          _tmpAisle = _cursor.getString(_cursorIndexOfAisle);
        }
        final String _tmpBay;
        if (_cursor.isNull(_cursorIndexOfBay)) {
          _tmpBay = null;
        } else {
          _tmpBay = _cursor.getString(_cursorIndexOfBay);
        }
        final BusinessHours _tmpBusinessHours;
        // Hours exist only when some day column holds text; otherwise the setter receives null.
        if (!(_cursor.isNull(_cursorIndexOfMonday) && _cursor.isNull(_cursorIndexOfTuesday) && _cursor.isNull(_cursorIndexOfWednesday) && _cursor.isNull(_cursorIndexOfThursday) && _cursor.isNull(_cursorIndexOfFriday) && _cursor.isNull(_cursorIndexOfSaturday) && _cursor.isNull(_cursorIndexOfSunday))) {
          final String _tmpMonday;
          if (_cursor.isNull(_cursorIndexOfMonday)) {
            _tmpMonday = null;
          } else {
            _tmpMonday = _cursor.getString(_cursorIndexOfMonday);
          }
          final String _tmpTuesday;
          if (_cursor.isNull(_cursorIndexOfTuesday)) {
            _tmpTuesday = null;
          } else {
            _tmpTuesday = _cursor.getString(_cursorIndexOfTuesday);
          }
          final String _tmpWednesday;
          if (_cursor.isNull(_cursorIndexOfWednesday)) {
            _tmpWednesday = null;
          } else {
            _tmpWednesday = _cursor.getString(_cursorIndexOfWednesday);
          }
          final String _tmpThursday;
          if (_cursor.isNull(_cursorIndexOfThursday)) {
            _tmpThursday = null;
          } else {
            _tmpThursday = _cursor.getString(_cursorIndexOfThursday);
          }
          final String _tmpFriday;
          if (_cursor.isNull(_cursorIndexOfFriday)) {
            _tmpFriday = null;
          } else {
            _tmpFriday = _cursor.getString(_cursorIndexOfFriday);
          }
          final String _tmpSaturday;
          if (_cursor.isNull(_cursorIndexOfSaturday)) {
            _tmpSaturday = null;
          } else {
            _tmpSaturday = _cursor.getString(_cursorIndexOfSaturday);
          }
          final String _tmpSunday;
          if (_cursor.isNull(_cursorIndexOfSunday)) {
            _tmpSunday = null;
          } else {
            _tmpSunday = _cursor.getString(_cursorIndexOfSunday);
          }
          _tmpBusinessHours = new BusinessHours(_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday);
        } else  {
          _tmpBusinessHours = null;
        }
        // The entity is built directly as the list item, with no Place wrapper.
        _item = new PlaceEntity(_tmpId,_tmpName,_tmpDescription,_tmpWebsiteUrl,_tmpTelephoneNumber,_tmpModifiedDate,_tmpCreatedDate,_tmpETag,_tmpServerAction,_tmpVenueId,_tmpZoneId,_tmpLatitude,_tmpLongitude,_tmpLocationPixelX,_tmpLocationPixelY,_tmpPlaceType,_tmpServiceType,_tmpServiceTypeId,_tmpPogName,_tmpAisle,_tmpBay,_tmpShortVpu);
        final Map<String, Object> _tmpCustomerData;
        final String _tmp;
        // The custdata string is read and converted exactly as in the Place reads.
        _tmp = _cursor.getString(_cursorIndexOfCustomerData);
        _tmpCustomerData = CustDataTypeConverter.fromString(_tmp);
        _item.customerData = _tmpCustomerData;
        final String[] _tmpKeywords;
        final String _tmp_1;
        // Keywords are split back into an array; the join used on insert must match this split.
        _tmp_1 = _cursor.getString(_cursorIndexOfKeywords);
        _tmpKeywords = StringArrayTypeConverter.fromStringJoin(_tmp_1);
        _item.setKeywords(_tmpKeywords);
        final String[] _tmpFlags;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfFlags);
        _tmpFlags = StringArrayTypeConverter.fromStringJoin(_tmp_2);
        _item.setFlags(_tmpFlags);
        _item.setBusinessHours(_tmpBusinessHours);
        // Adds entities in cursor order. No ORDER BY is given, so the order is whatever SQLite
        // returns.
        _result.add(_item);
      }
      // Returns before the finally runs, and the finally still closes the cursor and releases the
      // statement.
      return _result;
    } finally {
      // Cursor and pooled statement are released after each call, because this statement is not
      // reused.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking count of all rows in place_entity.
   */
  @Override
  public int count() {
    // COUNT(*) counts every row, including rows whose columns are NULL.
    final String _sql = "SELECT COUNT(*) FROM place_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The single result column is read at index 0 from the first row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Fallback when the cursor has no first row.
        _result = 0;
      }
      return _result;
    } finally {
      // Cursor closed and statement returned to the pool on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking count of rows in one venue. A null venueId binds NULL, which no row equals, so it
   * returns 0.
   */
  @Override
  public int count(final String venueId) {
    // Counts rows whose venue_uuid equals the argument; the text must match exactly.
    final String _sql = "SELECT COUNT(*) FROM place_entity WHERE venue_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // NULL binding here makes the WHERE false for every row.
    if (venueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, venueId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Reads the count from column 0; the else branch covers a cursor with no row.
      if (_cursor.moveToFirst()) {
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

  /**
   * Fills every list in _map with the image rows whose place_uuid equals that list's key. It
   * returns nothing and works only by appending into the lists it is given, which the caller's
   * maps already hold.
   */
  private void __fetchRelationshipplaceImageEntityAscomPointinsideFeedsPlaceImageEntity(
      final ArrayMap<String, ArrayList<PlaceImageEntity>> _map) {
    // The key set holds the uuids collected in the callers' first pass; null keys never enter the
    // map there.
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means no rows had a non-null uuid, so no query is run at all.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits bound arguments, so large key sets are fetched in chunks of 999
    if(_map.size() > 999) {
      // Example: 2500 keys make chunks of 999, 999 and 502. The first two are flushed inside the
      // loop when _tmpIndex reaches 999, and the last by the check after it.
      ArrayMap<String, ArrayList<PlaceImageEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<PlaceImageEntity>>(999);
      // _tmpIndex counts keys in the current chunk, and _mapIndex walks the whole input map.
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Copies references, not lists. Each inner-map value is the same ArrayList the caller's
        // map holds, so rows the recursive call appends land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // At 999 keys the chunk is under the limit, so the recursive call skips chunking and runs
        // the single-query path directly.
        if (_tmpIndex == 999) {
          __fetchRelationshipplaceImageEntityAscomPointinsideFeedsPlaceImageEntity(_tmpInnerMap);
          // A fresh map per chunk keeps earlier keys out of the next IN list, so each key is
          // queried exactly once.
          _tmpInnerMap = new ArrayMap<String, ArrayList<PlaceImageEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Flushes the final partial chunk. When the key count is an exact multiple of 999, this is
      // zero and nothing extra runs.
      if (_tmpIndex > 0) {
        __fetchRelationshipplaceImageEntityAscomPointinsideFeedsPlaceImageEntity(_tmpInnerMap);
      }
      // Returns after chunking, so the query below only runs for maps of 999 keys or fewer.
      return;
    }
    // Selects the three entity columns explicitly and filters by owning place id, one placeholder
    // per key.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `place_uuid`,`type`,`url` FROM `place_image_entity` WHERE `place_uuid` IN (");
    // For 3 keys this gives place_uuid IN (?,?,?) with 3 arguments.
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // Acquired from Room's pool. It is not released in this method; only the cursor is closed
    // below.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the key set's iteration order. IN ignores order, but the count must equal
    // _argCount.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // No transaction is opened here; the callers already hold one when they invoke this loader.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If place_uuid is absent from the result, no row can be matched to a list. The loader then
      // returns with every list still empty, and the finally still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "place_uuid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Looks up the same column again for the entity's own place id field. An index of -1 would
      // make that field null.
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndex(_cursor, "place_uuid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
      // Each cursor row is one image. A place with several images appends several entities to the
      // same list.
      while (_cursor.moveToNext()) {
        // Rows with a NULL place_uuid are skipped, since no map key can equal them.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // A row whose key has no list in this map is skipped. When chunking, each call sees only
          // its own chunk's keys, which are exactly the ones its query bound.
          final ArrayList<PlaceImageEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpPlaceId;
            // A missing column gives a null field instead of an exception, because getColumnIndex
            // returns -1 where the OrThrow form would throw.
            if (_cursorIndexOfPlaceId == -1) {
              _tmpPlaceId = null;
            } else {
              _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
            }
            final String _tmpType;
            if (_cursorIndexOfType == -1) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpUrl;
            if (_cursorIndexOfUrl == -1) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            // Each image row becomes a new entity appended in cursor order. A place with no image
            // rows keeps the empty list made in the first pass.
            final PlaceImageEntity _item_1 = new PlaceImageEntity(_tmpPlaceId,_tmpType,_tmpUrl);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closes the relation cursor on both normal and early-return paths.
      _cursor.close();
    }
  }

  /**
   * Fills each list in _map with the hierarchy rows whose place_uuid matches that key. It uses the
   * same chunking and append-in-place scheme as the image loader, against
   * location_hierarchy_entity.
   */
  private void __fetchRelationshiplocationHierarchyEntityAscomPointinsideFeedsLocationHierarchyEntity(
      final ArrayMap<String, ArrayList<LocationHierarchyEntity>> _map) {
    // Keys are the non-null uuids the caller registered during its first pass.
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits bound arguments, so large key sets are fetched in chunks of 999
    if(_map.size() > 999) {
      // Chunk maps hold up to 999 keys. For 1000 keys, the loop sends one chunk of 999 and the
      // trailing check sends a chunk of 1.
      ArrayMap<String, ArrayList<LocationHierarchyEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<LocationHierarchyEntity>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The caller's own lists go into the chunk map, so appends made during recursion fill the
        // lists that Places will receive.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is sent at once. With 999 keys it is not over the limit, so the recursive
        // call queries directly.
        if (_tmpIndex == 999) {
          __fetchRelationshiplocationHierarchyEntityAscomPointinsideFeedsLocationHierarchyEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<LocationHierarchyEntity>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the remaining partial chunk, if any keys are left after the last full one.
      if (_tmpIndex > 0) {
        __fetchRelationshiplocationHierarchyEntityAscomPointinsideFeedsLocationHierarchyEntity(_tmpInnerMap);
      }
      return;
    }
    // Selects place id, key and value for all places in this call's key set.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `place_uuid`,`key`,`value` FROM `location_hierarchy_entity` WHERE `place_uuid` IN (");
    // One placeholder per key. Five keys produce five ? marks and five bound arguments.
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // Pooled statement sized to this call's argument count.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs inside the caller's transaction, so it sees the same state as the place query.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a place_uuid column nothing can be grouped, so the method returns early and leaves
      // every list empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "place_uuid");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Place id for the new entity, taken from the same column used for grouping.
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndex(_cursor, "place_uuid");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndex(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndex(_cursor, "value");
      // Each row is one key/value pair. A place with several pairs gets several entries, in cursor
      // order.
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Uses the row's place id to find the target list. Keys not in this map are ignored.
          final ArrayList<LocationHierarchyEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final String _tmpPlaceId;
            // Each field falls back to null when its column is missing from the result, which is
            // marked by an index of -1.
            if (_cursorIndexOfPlaceId == -1) {
              _tmpPlaceId = null;
            } else {
              _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
            }
            final String _tmpKey_1;
            // The key column is stored in _tmpKey_1, because _tmpKey already holds the grouping
            // place id.
            if (_cursorIndexOfKey == -1) {
              _tmpKey_1 = null;
            } else {
              _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpValue;
            if (_cursorIndexOfValue == -1) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            // Builds the hierarchy entity from place id, key and value, then appends it to that
            // place's list.
            final LocationHierarchyEntity _item_1 = new LocationHierarchyEntity(_tmpPlaceId,_tmpKey_1,_tmpValue);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is always closed here. The statement acquired above stays as it is.
      _cursor.close();
    }
  }
}
