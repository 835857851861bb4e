/*
 * Implements the recent-search data-access interface on a Room database. An insertion adapter
 * writes one row per call, two reusable statements delete one row by uid or every row, and a query
 * reads all rows back newest first. One Converters instance is shared by the write and read paths
 * to turn Date and FareType values into nullable longs and back, so both directions always use the
 * same mapping. Each of the four DAO methods checks it is not inside a suspending transaction,
 * then does its work in its own transaction that commits only if nothing throws.
 */
package com.ralriren.android.data.dao;

import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralriren.RalriRenAndroid.data.Converters;
import com.ralriren.RalriRenAndroid.data.controllers.FareType;
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentSearchDao_Impl implements RecentSearchDao {
  // Database whose transactions, statements and queries every DAO method runs through.
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE, so an insert whose uid already exists replaces that row instead
  // of failing.
  private final EntityInsertionAdapter<RecentSearch> __insertionAdapterOfRecentSearch;

  // Shared by bind and by the read loop, so a value stored through one mapping is always read back
  // through the same one.
  private final Converters __converters = new Converters();

  // Compiled once and reused; each acquire must be paired with a release, as the delete methods do
  // in their finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecentSearchById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecentSearches;

  public RecentSearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSearch = new EntityInsertionAdapter<RecentSearch>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes parameter indexes 1 to 13 used by bind below, so adding or
        // reordering a column means changing both together.
        return "INSERT OR REPLACE INTO `RecentSearch` (`uid`,`is_round_trip`,`origin_id`,`destination_id`,`depart_date`,`return_date`,`num_adults`,`num_children`,`num_infants`,`fare_type`,`time_searched`,`promo_code`,`promo_code_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RecentSearch value) {
        // A null uid is bound as SQL NULL rather than unboxed, which would throw a
        // NullPointerException.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getUid());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0; the read path treats any nonzero value as true.
        _tmp = value.isRoundTrip() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindString(3, value.getOriginId());
        stmt.bindString(4, value.getDestinationId());
        final Long _tmp_1;
        // The converter may return null for a date, in which case the column is stored as NULL
        // instead of a number.
        _tmp_1 = __converters.dateToLong(value.getDepartDate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __converters.dateToLong(value.getReturnDate());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        // The passenger counts are plain ints, widened to long for binding, with no null case.
        stmt.bindLong(7, value.getNumAdults());
        stmt.bindLong(8, value.getNumChildren());
        stmt.bindLong(9, value.getNumInfants());
        final Long _tmp_5;
        // Fare type goes through the same converter, and a null result becomes a NULL column 10.
        _tmp_5 = __converters.fareTypeToLong(value.getFareType());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_5);
        }
        final Long _tmp_3;
        // The list query throws if this column decodes to null, so a row saved with a NULL search
        // time makes that whole query fail.
        _tmp_3 = __converters.dateToLong(value.getTimeSearched());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_3);
        }
        if (value.getPromoCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPromoCode());
        }
        final Long _tmp_4;
        _tmp_4 = __converters.dateToLong(value.getPromoCodeDate());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
      }
    };
    // Deletes by uid; its single placeholder is bound again on each call.
    this.__preparedStmtOfDeleteRecentSearchById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RecentSearch WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRecentSearches = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RecentSearch";
        return _query;
      }
    };
  }

  @Override
  public void createRecentSearch(final RecentSearch recentSearch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the write back.
      __insertionAdapterOfRecentSearch.insert(recentSearch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecentSearchById(final Integer id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed here and handed back in the outer finally, even if the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecentSearchById.acquire();
    // A null id is bound as NULL; in SQL "uid = NULL" is never true, so a null id deletes nothing.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, id);
    }
    try {
      __db.beginTransaction();
      try {
        // The returned row count is discarded, so deleting a uid that does not exist finishes
        // without any error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteRecentSearchById.release(_stmt);
    }
  }

  @Override
  public void deleteAllRecentSearches() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecentSearches.acquire();
    try {
      __db.beginTransaction();
      try {
        // The statement has no WHERE clause, so every row in the table is removed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllRecentSearches.release(_stmt);
    }
  }

  @Override
  public List<RecentSearch> recentSearchesOrderByTimeSearched() {
    // Newest first: a search made later has a larger time_searched value and comes earlier in the
    // list.
    final String _sql = "SELECT * FROM RecentSearch ORDER BY time_searched DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Reading inside a transaction keeps every row of the result from one consistent view of the
    // table.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are looked up by name once before the loop; a missing column throws
        // here before any row is read.
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        final int _cursorIndexOfIsRoundTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_round_trip");
        final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
        final int _cursorIndexOfDestinationId = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_id");
        final int _cursorIndexOfDepartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "depart_date");
        final int _cursorIndexOfReturnDate = CursorUtil.getColumnIndexOrThrow(_cursor, "return_date");
        final int _cursorIndexOfNumAdults = CursorUtil.getColumnIndexOrThrow(_cursor, "num_adults");
        final int _cursorIndexOfNumChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "num_children");
        final int _cursorIndexOfNumInfants = CursorUtil.getColumnIndexOrThrow(_cursor, "num_infants");
        final int _cursorIndexOfFareType = CursorUtil.getColumnIndexOrThrow(_cursor, "fare_type");
        final int _cursorIndexOfTimeSearched = CursorUtil.getColumnIndexOrThrow(_cursor, "time_searched");
        final int _cursorIndexOfPromoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_code");
        final int _cursorIndexOfPromoCodeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_code_date");
        // An empty table gives an empty list, not null.
        final List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final RecentSearch _item;
          final Integer _tmpUid;
          // Checking isNull first keeps a NULL uid as null instead of letting getInt turn it into
          // 0.
          if (_cursor.isNull(_cursorIndexOfUid)) {
            _tmpUid = null;
          } else {
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
          }
          final boolean _tmpIsRoundTrip;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsRoundTrip);
          // For example a stored 1 gives true and 0 gives false.
          _tmpIsRoundTrip = _tmp != 0;
          final String _tmpOriginId;
          _tmpOriginId = _cursor.getString(_cursorIndexOfOriginId);
          final String _tmpDestinationId;
          _tmpDestinationId = _cursor.getString(_cursorIndexOfDestinationId);
          final Date _tmpDepartDate;
          final Long _tmp_1;
          // Each nullable date is read as a boxed Long so NULL can reach the converter as null.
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
          final int _tmpNumAdults;
          _tmpNumAdults = _cursor.getInt(_cursorIndexOfNumAdults);
          final int _tmpNumChildren;
          _tmpNumChildren = _cursor.getInt(_cursorIndexOfNumChildren);
          final int _tmpNumInfants;
          _tmpNumInfants = _cursor.getInt(_cursorIndexOfNumInfants);
          final FareType _tmpFareType;
          final Long _tmp_3;
          // A NULL fare type column is passed to the converter as null, not as 0.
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
          final Date _tmp_5 = __converters.longToDate(_tmp_4);
          // One row with a NULL search time fails the whole call; rows already read are dropped
          // and the transaction ends without being marked successful.
          if (_tmp_5 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
          } else {
            _tmpTimeSearched = _tmp_5;
          }
          final String _tmpPromoCode;
          if (_cursor.isNull(_cursorIndexOfPromoCode)) {
            _tmpPromoCode = null;
          } else {
            // Promo code stays null when its column is NULL.
            _tmpPromoCode = _cursor.getString(_cursorIndexOfPromoCode);
          }
          final Date _tmpPromoCodeDate;
          final Long _tmp_6;
          if (_cursor.isNull(_cursorIndexOfPromoCodeDate)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getLong(_cursorIndexOfPromoCodeDate);
          }
          _tmpPromoCodeDate = __converters.longToDate(_tmp_6);
          // Arguments follow the RecentSearch constructor's parameter order, which matches the
          // column order in the insert.
          _item = new RecentSearch(_tmpUid,_tmpIsRoundTrip,_tmpOriginId,_tmpDestinationId,_tmpDepartDate,_tmpReturnDate,_tmpNumAdults,_tmpNumChildren,_tmpNumInfants,_tmpFareType,_tmpTimeSearched,_tmpPromoCode,_tmpPromoCodeDate);
          _result.add(_item);
        }
        // Marked successful only after every row is built; the inner finally closes the cursor and
        // releases the query before the outer one ends the transaction.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Reports no converter classes for Room to supply; the Converters instance above is created
  // directly instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
