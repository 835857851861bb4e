/*
 * Stores and reads recent traveler-plus-hotel searches in three linked tables through Room: one
 * row per search, room rows tied to a search by recentSearchTravelerPlusHotelId, and child-age
 * rows tied to a room by roomInfoId. Every insert and delete is a suspend call through
 * CoroutinesRoom.execute, wrapped in its own transaction on the shared __db. Inserts return the
 * new row id, and the read path links levels only by matching ids, so a room must carry the id
 * returned for its search and a child age the id returned for its room. Reading loads all searches
 * newest first, then fills their room lists and each room's child-age lists with batched IN
 * queries, all inside one transaction. Dates and the fare type pass through one Converters
 * instance as nullable longs in both directions.
 */
package com.ralriren.android.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ralriren.RalriRenAndroid.data.Converters;
import com.ralriren.RalriRenAndroid.data.controllers.FareType;
import com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotel;
import com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotelRoomInfo;
import com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotelRoomInfoChildrenAge;
import com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotelWithRooms;
import com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerRoomInfoWithChildrenAge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentSearchTravelerPlusHotelDao_Impl implements RecentSearchTravelerPlusHotelDao {
  // The database that every adapter, shared statement, transaction and query in this class runs
  // against.
  private final RoomDatabase __db;

  // One converter instance serves both binding and reading, turning Date and FareType values into
  // nullable longs and back.
  private final Converters __converters = new Converters();

  // Writes parent search rows; its 14 bind positions follow the column order written in its INSERT
  // text, so both must change together.
  private final EntityInsertionAdapter<RecentSearchTravelerPlusHotel> __insertionAdapterOfRecentSearchTravelerPlusHotel;

  // Writes room rows, each pointing at its search through recentSearchTravelerPlusHotelId.
  private final EntityInsertionAdapter<RecentSearchTravelerPlusHotelRoomInfo> __insertionAdapterOfRecentSearchTravelerPlusHotelRoomInfo;

  // Writes child-age rows, each pointing at its room through roomInfoId.
  private final EntityInsertionAdapter<RecentSearchTravelerPlusHotelRoomInfoChildrenAge> __insertionAdapterOfRecentSearchTravelerPlusHotelRoomInfoChildrenAge;

  // A DELETE compiled once and lent out through acquire and release, so repeated deletes reuse the
  // same statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecentSearchById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecentSearches;

  // Builds every adapter and shared statement up front against the given database; none of them
  // runs SQL until a DAO method calls it.
  public RecentSearchTravelerPlusHotelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSearchTravelerPlusHotel = new EntityInsertionAdapter<RecentSearchTravelerPlusHotel>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE replaces a row whose key already exists instead of failing, so saving
        // a search with a known id overwrites that stored search.
        return "INSERT OR REPLACE INTO `RecentSearchTravelerPlusHotel` (`recentSearchTravelerPlusHotelId`,`is_round_trip`,`origin_id`,`destination_id`,`depart_date`,`return_date`,`num_of_rooms`,`num_adults`,`num_children`,`num_infants`,`fare_type`,`time_searched`,`promo_code`,`promo_code_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement db, RecentSearchTravelerPlusHotel entity) {
        // A null id binds SQL NULL instead of a number; a non-null id is bound as a long, so an
        // existing id targets that row for replacement.
        if (entity.getRecentSearchTravelerPlusHotelId() == null) {
          db.bindNull(1);
        } else {
          db.bindLong(1, entity.getRecentSearchTravelerPlusHotelId());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the read path treats any
        // nonzero value as true.
        final int _tmp = entity.isRoundTrip() ? 1 : 0;
        db.bindLong(2, _tmp);
        // Origin and destination are bound with bindString and no null branch, unlike the promo
        // code below, so these getters must return non-null text.
        db.bindString(3, entity.getOriginId());
        db.bindString(4, entity.getDestinationId());
        // Each Date goes through the converter first; a null result stores NULL in the column,
        // otherwise the long value is stored.
        final Long _tmp_1 = __converters.dateToLong(entity.getDepartDate());
        if (_tmp_1 == null) {
          db.bindNull(5);
        } else {
          db.bindLong(5, _tmp_1);
        }
        final Long _tmp_2 = __converters.dateToLong(entity.getReturnDate());
        if (_tmp_2 == null) {
          db.bindNull(6);
        } else {
          db.bindLong(6, _tmp_2);
        }
        // Room and traveler counts are bound directly as longs with no range check.
        db.bindLong(7, entity.getNumOfRooms());
        db.bindLong(8, entity.getNumAdults());
        db.bindLong(9, entity.getNumChildren());
        db.bindLong(10, entity.getNumInfants());
        // The fare type is stored as whatever long the converter maps it to, or NULL when the
        // converter returns null.
        final Long _tmp_3 = __converters.fareTypeToLong(entity.getFareType());
        if (_tmp_3 == null) {
          db.bindNull(11);
        } else {
          db.bindLong(11, _tmp_3);
        }
        // time_searched orders the read path, which throws if this column comes back as a null
        // date, so it should always convert to a value here.
        final Long _tmp_4 = __converters.dateToLong(entity.getTimeSearched());
        if (_tmp_4 == null) {
          db.bindNull(12);
        } else {
          db.bindLong(12, _tmp_4);
        }
        // The promo code and its date are both optional and may each be stored as NULL.
        if (entity.getPromoCode() == null) {
          db.bindNull(13);
        } else {
          db.bindString(13, entity.getPromoCode());
        }
        final Long _tmp_5 = __converters.dateToLong(entity.getPromoCodeDate());
        if (_tmp_5 == null) {
          db.bindNull(14);
        } else {
          db.bindLong(14, _tmp_5);
        }
      }
    };
    this.__insertionAdapterOfRecentSearchTravelerPlusHotelRoomInfo = new EntityInsertionAdapter<RecentSearchTravelerPlusHotelRoomInfo>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `RecentSearchTravelerPlusHotelRoomInfo` (`roomInfoId`,`recentSearchTravelerPlusHotelId`,`total_adults`,`total_children`,`total_lap_infants`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement db, RecentSearchTravelerPlusHotelRoomInfo entity) {
        // Same id rule as the search adapter: a null room id binds NULL, a known id replaces that
        // room.
        if (entity.getRoomInfoId() == null) {
          db.bindNull(1);
        } else {
          db.bindLong(1, entity.getRoomInfoId());
        }
        // The owning search id is a plain int; a room appears when searches are read back only if
        // this equals a stored search id.
        db.bindLong(2, entity.getRecentSearchTravelerPlusHotelId());
        db.bindLong(3, entity.getTotalAdults());
        db.bindLong(4, entity.getTotalChildren());
        db.bindLong(5, entity.getTotalLapInfants());
      }
    };
    this.__insertionAdapterOfRecentSearchTravelerPlusHotelRoomInfoChildrenAge = new EntityInsertionAdapter<RecentSearchTravelerPlusHotelRoomInfoChildrenAge>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `RecentSearchTravelerPlusHotelRoomInfoChildrenAge` (`childrenId`,`roomInfoId`,`infant_age`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement db, RecentSearchTravelerPlusHotelRoomInfoChildrenAge entity) {
        if (entity.getChildrenId() == null) {
          db.bindNull(1);
        } else {
          db.bindLong(1, entity.getChildrenId());
        }
        // roomInfoId is the value the read path groups child ages by, so it must equal the id of
        // an existing room.
        db.bindLong(2, entity.getRoomInfoId());
        db.bindLong(3, entity.getInfantAge());
      }
    };
    this.__preparedStmtOfDeleteRecentSearchById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes one search row by id; the statement itself touches no room or child-age rows.
        final String _query = "DELETE FROM RecentSearchTravelerPlusHotel WHERE recentSearchTravelerPlusHotelId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRecentSearches = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row of the search table only; the room and child-age tables are not named
        // here.
        final String _query = "DELETE FROM RecentSearchTravelerPlusHotel";
        return _query;
      }
    };
  }

  // Runs through CoroutinesRoom.execute and resolves to the row id that the insert produced for
  // the search.
  @Override
  public Object createRecentSearchTravelerPlusHotel(
      final RecentSearchTravelerPlusHotel recentSearchTravelerPlusHotel,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The explicit transaction means an exception before setTransactionSuccessful rolls the
        // insert back when endTransaction runs.
        __db.beginTransaction();
        try {
          // insertAndReturnId yields the id of the inserted or replacing row; it is the value new
          // rooms should carry as their search id.
          final Long _result = __insertionAdapterOfRecentSearchTravelerPlusHotel.insertAndReturnId(recentSearchTravelerPlusHotel);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Same transaction pattern as createRecentSearchTravelerPlusHotel for one room row; the returned
  // id is what child-age rows should carry as roomInfoId.
  @Override
  public Object createRecentSearchTravelerPlusHotelRoomInfo(
      final RecentSearchTravelerPlusHotelRoomInfo recentSearchTravelerPlusHotel,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfRecentSearchTravelerPlusHotelRoomInfo.insertAndReturnId(recentSearchTravelerPlusHotel);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Same transaction pattern again for a single child-age row, resolving to its row id.
  @Override
  public Object createRecentSearchTravelerPlusHotelRoomInfoChildAge(
      final RecentSearchTravelerPlusHotelRoomInfoChildrenAge recentSearchTravelerPlusHotelRoomInfoChildrenAge,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfRecentSearchTravelerPlusHotelRoomInfoChildrenAge.insertAndReturnId(recentSearchTravelerPlusHotelRoomInfoChildrenAge);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The id is a boxed Integer; null binds NULL, and because comparing with NULL is never true in
  // SQL, a null id deletes nothing.
  @Override
  public Object deleteRecentSearchById(final Integer id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired first; the outer finally releases it even if the delete
        // or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecentSearchById.acquire();
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindLong(1, id);
        }
        try {
          // The transaction sits inside the outer try, so endTransaction always runs before the
          // statement is released.
          __db.beginTransaction();
          try {
            // The affected-row count is ignored, so deleting an id that does not exist completes
            // without error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteRecentSearchById.release(_stmt);
        }
      }
    }, continuation);
  }

  // Clears every stored search using the same acquire, transaction, execute and release order as
  // deleteRecentSearchById.
  @Override
  public Object deleteAllRecentSearches(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecentSearches.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllRecentSearches.release(_stmt);
        }
      }
    }, continuation);
  }

  // Resolves to every search newest first, each paired with its rooms and each room with its child
  // ages.
  @Override
  public Object recentSearchesTravelerPlusHotel(
      final Continuation<? super List<RecentSearchTravelerPlusHotelWithRooms>> continuation) {
    final String _sql = "SELECT * FROM RecentSearchTravelerPlusHotel ORDER BY time_searched DESC";
    // The query takes no bind arguments; the pooled query object is returned in the inner finally
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<RecentSearchTravelerPlusHotelWithRooms>>() {
      @Override
      public List<RecentSearchTravelerPlusHotelWithRooms> call() throws Exception {
        // One transaction covers the search query and both relation queries, so all three levels
        // are read from the same state of the database.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column positions are resolved by name once before the loops; getColumnIndexOrThrow
            // fails at once if a column is missing.
            final int _cursorIndexOfRecentSearchTravelerPlusHotelId = CursorUtil.getColumnIndexOrThrow(_cursor, "recentSearchTravelerPlusHotelId");
            final int _cursorIndexOfIsRoundTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_round_trip");
            final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
            final int _cursorIndexOfDestinationId = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_id");
            final int _cursorIndexOfDepartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "depart_date");
            final int _cursorIndexOfReturnDate = CursorUtil.getColumnIndexOrThrow(_cursor, "return_date");
            final int _cursorIndexOfNumOfRooms = CursorUtil.getColumnIndexOrThrow(_cursor, "num_of_rooms");
            final int _cursorIndexOfNumAdults = CursorUtil.getColumnIndexOrThrow(_cursor, "num_adults");
            final int _cursorIndexOfNumChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "num_children");
            final int _cursorIndexOfNumInfants = CursorUtil.getColumnIndexOrThrow(_cursor, "num_infants");
            final int _cursorIndexOfFareType = CursorUtil.getColumnIndexOrThrow(_cursor, "fare_type");
            final int _cursorIndexOfTimeSearched = CursorUtil.getColumnIndexOrThrow(_cursor, "time_searched");
            final int _cursorIndexOfPromoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_code");
            final int _cursorIndexOfPromoCodeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_code_date");
            // Maps each search id to the list that the relation fetch fills with that search's
            // rooms.
            final LongSparseArray<ArrayList<RecentSearchTravelerRoomInfoWithChildrenAge>> _collectionRoomInfo = new LongSparseArray<ArrayList<RecentSearchTravelerRoomInfoWithChildrenAge>>();
            // The first pass only gathers distinct non-null search ids; repeats hit containsKey
            // and keep one list. For ids 7, 3, 7 the map gets keys 3 and 7.
            while (_cursor.moveToNext()) {
              final Long _tmpKey;
              if (_cursor.isNull(_cursorIndexOfRecentSearchTravelerPlusHotelId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfRecentSearchTravelerPlusHotelId);
              }
              if (_tmpKey != null) {
                if (!_collectionRoomInfo.containsKey(_tmpKey)) {
                  _collectionRoomInfo.put(_tmpKey, new ArrayList<RecentSearchTravelerRoomInfoWithChildrenAge>());
                }
              }
            }
            // Rewinds to before the first row so the second pass walks every search again from the
            // start.
            _cursor.moveToPosition(-1);
            // Fills every list in the map with rooms and their child ages before any result
            // objects are built.
            __fetchRelationshipRecentSearchTravelerPlusHotelRoomInfoAscomRalrirenAndroidDataLocalModelTravelerplushotelRecentSearchTravelerRoomInfoWithChildrenAge(_collectionRoomInfo);
            // Presized to the row count, since each search row yields exactly one result.
            final List<RecentSearchTravelerPlusHotelWithRooms> _result = new ArrayList<RecentSearchTravelerPlusHotelWithRooms>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              // The id is read again as an Integer for the entity constructor, while the relation
              // lookup below reads it as a long.
              final Integer _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfRecentSearchTravelerPlusHotelId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getInt(_cursorIndexOfRecentSearchTravelerPlusHotelId);
              }
              final boolean _tmpIsRoundTrip;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsRoundTrip);
              // Any nonzero stored value reads as true, matching the 1 or 0 written by the insert
              // adapter.
              _tmpIsRoundTrip = _tmp != 0;
              final String _tmpOriginId;
              _tmpOriginId = _cursor.getString(_cursorIndexOfOriginId);
              final String _tmpDestinationId;
              _tmpDestinationId = _cursor.getString(_cursorIndexOfDestinationId);
              final Date _tmpDepartDate;
              final Long _tmp_1;
              // Each nullable long column is checked with isNull first because getLong returns a
              // primitive and cannot express NULL to the converter.
              if (_cursor.isNull(_cursorIndexOfDepartDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfDepartDate);
              }
              _tmpDepartDate = __converters.longToDate(_tmp_1);
              final Date _tmpReturnDate;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfReturnDate)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfReturnDate);
              }
              _tmpReturnDate = __converters.longToDate(_tmp_2);
              final int _tmpNumOfRooms;
              _tmpNumOfRooms = _cursor.getInt(_cursorIndexOfNumOfRooms);
              final int _tmpNumAdults;
              _tmpNumAdults = _cursor.getInt(_cursorIndexOfNumAdults);
              final int _tmpNumChildren;
              _tmpNumChildren = _cursor.getInt(_cursorIndexOfNumChildren);
              final int _tmpNumInfants;
              _tmpNumInfants = _cursor.getInt(_cursorIndexOfNumInfants);
              final FareType _tmpFareType;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfFareType)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfFareType);
              }
              _tmpFareType = __converters.longToFareType(_tmp_3);
              final Date _tmpTimeSearched;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfTimeSearched)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfTimeSearched);
              }
              _tmpTimeSearched = __converters.longToDate(_tmp_4);
              // time_searched is the only date the entity requires; a null here aborts the whole
              // read, and endTransaction runs without the transaction being marked successful.
              if (_tmpTimeSearched == null) {
                throw new java.lang.IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
              }
              final String _tmpPromoCode;
              if (_cursor.isNull(_cursorIndexOfPromoCode)) {
                _tmpPromoCode = null;
              } else {
                _tmpPromoCode = _cursor.getString(_cursorIndexOfPromoCode);
              }
              final Date _tmpPromoCodeDate;
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfPromoCodeDate)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfPromoCodeDate);
              }
              _tmpPromoCodeDate = __converters.longToDate(_tmp_5);
              // Arguments follow the entity constructor order, all 14 columns in the same order as
              // the insert adapter binds them.
              final RecentSearchTravelerPlusHotel _item_1 = new RecentSearchTravelerPlusHotel(_tmpKey_1,_tmpIsRoundTrip,_tmpOriginId,_tmpDestinationId,_tmpDepartDate,_tmpReturnDate,_tmpNumOfRooms,_tmpNumAdults,_tmpNumChildren,_tmpNumInfants,_tmpFareType,_tmpTimeSearched,_tmpPromoCode,_tmpPromoCodeDate);
              final ArrayList<RecentSearchTravelerRoomInfoWithChildrenAge> _tmpRoomInfoCollection;
              final Long _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfRecentSearchTravelerPlusHotelId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfRecentSearchTravelerPlusHotelId);
              }
              // A search with a null id gets a new empty room list; otherwise it gets the list
              // filled by the fetch, which stays empty when the search has no rooms.
              if (_tmpKey_2 != null) {
                _tmpRoomInfoCollection = _collectionRoomInfo.get(_tmpKey_2);
              } else {
                _tmpRoomInfoCollection = new ArrayList<RecentSearchTravelerRoomInfoWithChildrenAge>();
              }
              final RecentSearchTravelerPlusHotelWithRooms _item_2 = new RecentSearchTravelerPlusHotelWithRooms(_item_1,_tmpRoomInfoCollection);
              _result.add(_item_2);
            }
            // Marked successful only after every row has been turned into a result.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor closes and the pooled query is released whether building the results
            // succeeded or threw.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Loads the room rows whose search id is a key in _map and appends each room, together with its
  // child ages, to the list under that search id.
  private void __fetchRelationshipRecentSearchTravelerPlusHotelRoomInfoAscomRalrirenAndroidDataLocalModelTravelerplushotelRecentSearchTravelerRoomInfoWithChildrenAge(
      final LongSparseArray<ArrayList<RecentSearchTravelerRoomInfoWithChildrenAge>> _map) {
    // No keys means nothing to load, and returning here avoids building an IN clause with no
    // placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query's bind parameters: fetch in batches
    if (_map.size() > 999) {
      // Above 999 keys, RelationUtil splits the map into smaller chunks and calls this same method
      // on each chunk, so one query never exceeds the bind-parameter limit.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipRecentSearchTravelerPlusHotelRoomInfoAscomRalrirenAndroidDataLocalModelTravelerplushotelRecentSearchTravelerRoomInfoWithChildrenAge(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // This column order fixes the indexes used below: 0 roomInfoId, 1 search id, 2 adults, 3
    // children, 4 lap infants.
    _stringBuilder.append("SELECT `roomInfoId`,`recentSearchTravelerPlusHotelId`,`total_adults`,`total_children`,`total_lap_infants` FROM `RecentSearchTravelerPlusHotelRoomInfo` WHERE `recentSearchTravelerPlusHotelId` IN (");
    final int _inputSize = _map.size();
    // Writes one placeholder per key; three search ids give IN (?,?,?) with bind indexes 1, 2 and
    // 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // keyAt walks the sparse array by position, and the bind index starts at 1 because SQLite
    // parameters are 1-based.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // getColumnIndex returns -1 rather than throwing, and in that case no rooms are attached to
      // any search.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "recentSearchTravelerPlusHotelId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Maps each room id found here to the list that the next fetch fills with that room's child
      // ages.
      final LongSparseArray<ArrayList<RecentSearchTravelerPlusHotelRoomInfoChildrenAge>> _collectionChildAge = new LongSparseArray<ArrayList<RecentSearchTravelerPlusHotelRoomInfoChildrenAge>>();
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        // Column 0 is roomInfoId; distinct non-null room ids become keys, each with one empty
        // list.
        if (_cursor.isNull(0)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(0);
        }
        if (_tmpKey != null) {
          if (!_collectionChildAge.containsKey(_tmpKey)) {
            _collectionChildAge.put(_tmpKey, new ArrayList<RecentSearchTravelerPlusHotelRoomInfoChildrenAge>());
          }
        }
      }
      // Rewinds so the cursor can be walked again to build room objects after their child ages are
      // loaded.
      _cursor.moveToPosition(-1);
      __fetchRelationshipRecentSearchTravelerPlusHotelRoomInfoChildrenAgeAscomRalrirenAndroidDataLocalModelTravelerplushotelRecentSearchTravelerPlusHotelRoomInfoChildrenAge(_collectionChildAge);
      while (_cursor.moveToNext()) {
        // Finds the owning search's list by the search id column; a row whose search id is not a
        // key is skipped.
        final ArrayList<RecentSearchTravelerRoomInfoWithChildrenAge> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final RecentSearchTravelerPlusHotelRoomInfo _item_1;
          final Integer _tmpRoomInfoId;
          if (_cursor.isNull(0)) {
            _tmpRoomInfoId = null;
          } else {
            _tmpRoomInfoId = _cursor.getInt(0);
          }
          final int _tmpRecentSearchTravelerPlusHotelId;
          _tmpRecentSearchTravelerPlusHotelId = _cursor.getInt(1);
          final int _tmpTotalAdults;
          _tmpTotalAdults = _cursor.getInt(2);
          final int _tmpTotalChildren;
          _tmpTotalChildren = _cursor.getInt(3);
          final int _tmpTotalLapInfants;
          _tmpTotalLapInfants = _cursor.getInt(4);
          // Arguments follow the SELECT column order, from roomInfoId to total_lap_infants.
          _item_1 = new RecentSearchTravelerPlusHotelRoomInfo(_tmpRoomInfoId,_tmpRecentSearchTravelerPlusHotelId,_tmpTotalAdults,_tmpTotalChildren,_tmpTotalLapInfants);
          final ArrayList<RecentSearchTravelerPlusHotelRoomInfoChildrenAge> _tmpChildAgeCollection;
          final Long _tmpKey_1;
          if (_cursor.isNull(0)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getLong(0);
          }
          // A room with a null id gets a new empty list; otherwise it takes the list filled for
          // its id, empty when it has no child ages.
          if (_tmpKey_1 != null) {
            _tmpChildAgeCollection = _collectionChildAge.get(_tmpKey_1);
          } else {
            _tmpChildAgeCollection = new ArrayList<RecentSearchTravelerPlusHotelRoomInfoChildrenAge>();
          }
          final RecentSearchTravelerRoomInfoWithChildrenAge _item = new RecentSearchTravelerRoomInfoWithChildrenAge(_item_1,_tmpChildAgeCollection);
          _tmpRelation.add(_item);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads the child-age rows whose roomInfoId is a key in _map and appends each to the list under
  // that room id; this is the last level and fetches nothing further.
  private void __fetchRelationshipRecentSearchTravelerPlusHotelRoomInfoChildrenAgeAscomRalrirenAndroidDataLocalModelTravelerplushotelRecentSearchTravelerPlusHotelRoomInfoChildrenAge(
      final LongSparseArray<ArrayList<RecentSearchTravelerPlusHotelRoomInfoChildrenAge>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query's bind parameters: fetch in batches
    if (_map.size() > 999) {
      // Same batching as the room fetch: above 999 keys this method runs again on smaller chunks
      // of the map.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipRecentSearchTravelerPlusHotelRoomInfoChildrenAgeAscomRalrirenAndroidDataLocalModelTravelerplushotelRecentSearchTravelerPlusHotelRoomInfoChildrenAge(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Column order fixes the indexes read below: 0 childrenId, 1 roomInfoId, 2 infant_age.
    _stringBuilder.append("SELECT `childrenId`,`roomInfoId`,`infant_age` FROM `RecentSearchTravelerPlusHotelRoomInfoChildrenAge` WHERE `roomInfoId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the roomInfoId column cannot be found, the method returns with every list left as it
      // was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "roomInfoId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        // Rows whose room id is not a key are skipped; several ages for one room are appended in
        // cursor order.
        final ArrayList<RecentSearchTravelerPlusHotelRoomInfoChildrenAge> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final RecentSearchTravelerPlusHotelRoomInfoChildrenAge _item_1;
          final Integer _tmpChildrenId;
          if (_cursor.isNull(0)) {
            _tmpChildrenId = null;
          } else {
            _tmpChildrenId = _cursor.getInt(0);
          }
          final int _tmpRoomInfoId;
          _tmpRoomInfoId = _cursor.getInt(1);
          final int _tmpInfantAge;
          _tmpInfantAge = _cursor.getInt(2);
          _item_1 = new RecentSearchTravelerPlusHotelRoomInfoChildrenAge(_tmpChildrenId,_tmpRoomInfoId,_tmpInfantAge);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Lists the type converters that must be supplied from outside the class; it returns an empty
  // list, as the Converters instance here is created in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
