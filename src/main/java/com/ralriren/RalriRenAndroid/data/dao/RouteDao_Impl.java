/*
 * Stores and reads rows of the route table for the RouteDao interface through a Room database. One
 * prepared INSERT OR REPLACE writes each Route as eight bound columns, a shared DELETE statement
 * empties the table, and each read query walks a cursor and rebuilds Route objects column by
 * column. Each write and read runs inside its own transaction, which is marked successful only
 * after the work finishes, so an exception rolls it back. routeForOriginAndDestination also loads
 * airports: it collects the origin and destination codes, fills them through the private
 * relationship loader, and then pairs them with the first route row.
 */
package com.ralriren.RalriRenAndroid.data.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralriren.RalriRenAndroid.data.dao.model.FullRoute;
import com.ralriren.RalriRenAndroid.data.local.model.Airport;
import com.ralriren.RalriRenAndroid.data.local.model.Route;
import com.ralriren.RalriRenAndroid.networking.model.oandd.response.routes.RouteResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RouteDao_Impl implements RouteDao {
  // The one database handle used by every method here, including the helper objects built in the
  // constructor and the airport relationship loader.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert overloads, so each call binds against
  // the same INSERT OR REPLACE statement text.
  private final EntityInsertionAdapter<Route> __insertionAdapterOfRoute;

  // Holds a reusable compiled DELETE statement; callers must acquire it before use and release it
  // afterwards, which deleteAllRoutes does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRoutes;

  // The constructor only builds the insert and delete helpers against the given database; it runs
  // no SQL, so nothing touches the table until a method is called.
  public RouteDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Parameter positions in bind must follow the column order listed in createQuery, so adding or
    // reordering a column means changing both together.
    this.__insertionAdapterOfRoute = new EntityInsertionAdapter<Route>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing key overwrites the stored row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `route` (`id`,`origin_airport_code_fk`,`destination_airport_code_fk`,`is_interline`,`is_code_share`,`is_mint`,`is_seasonal`,`is_ralriren`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Route value) {
        // A null id is bound as SQL NULL rather than as a number; the two airport code columns get
        // the same null handling.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        if (value.getOriginAirportCodeFk() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getOriginAirportCodeFk());
        }
        if (value.getDestinationAirportCodeFk() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDestinationAirportCodeFk());
        }
        // Each boolean flag is stored as 1 for true and 0 for false, so the flag columns only ever
        // receive these two values from this class. For example, a Route with isMint true binds 1
        // at position 6.
        final int _tmp;
        _tmp = value.isInterline() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCodeShare() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isMint() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isSeasonal() ? 1 : 0;
        statement.bindLong(7, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isRalriRen() ? 1 : 0;
        statement.bindLong(8, _tmp_4);
      }
    };
    // The delete statement has no parameters, so one compiled copy can be shared across calls.
    this.__preparedStmtOfDeleteAllRoutes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM route";
        return _query;
      }
    };
  }

  // Returns an empty list because every column maps directly to an integer, string or boolean, so
  // no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes one route in its own transaction; an existing row with the same key is replaced because
  // the statement uses OR REPLACE.
  @Override
  public void insert(final Route route) {
    // Room rejects these blocking calls when they are made from inside a suspending transaction;
    // this check fails early in that case.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoute.insert(route);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the whole list in a single transaction, so a failure on any element rolls back all of
  // them. An empty list writes no rows and still commits.
  @Override
  public void insert(final List<Route> routes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoute.insert(routes);
      // Marking success only after every row has been inserted is what lets endTransaction commit.
      // Skipping this call would make endTransaction roll the inserts back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every route row. The order matters: acquire the shared statement, run it in a
  // transaction, then end the transaction and release the statement in finally, so the statement
  // is returned even if the delete throws.
  @Override
  public void deleteAllRoutes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRoutes.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows; that count is dropped here and the
      // method returns nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRoutes.release(_stmt);
    }
  }

  // Returns the routes whose is_mint column equals 1. Because inserts through this class only
  // write 1 or 0 to that column, this matches every route inserted with isMint true.
  @Override
  public List<Route> mintRoutes() {
    final String _sql = "SELECT * FROM route WHERE is_mint = 1";
    // The second argument is the number of bind parameters; this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Passing false for the copy flag keeps the live cursor, because this cursor is walked only
      // once from start to end.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indexes are looked up once, before the loop, and reused for every row;
        // getColumnIndexOrThrow throws if the result set lacks one of these columns.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfOriginAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport_code_fk");
        final int _cursorIndexOfDestinationAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport_code_fk");
        final int _cursorIndexOfIsInterline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interline");
        final int _cursorIndexOfIsCodeShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_code_share");
        final int _cursorIndexOfIsMint = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mint");
        final int _cursorIndexOfIsSeasonal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seasonal");
        final int _cursorIndexOfIsRalriRen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ralriren");
        // The list is pre-sized from the cursor's row count. It stays empty when no row matches,
        // and the method then returns an empty list, never null.
        final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Route _item;
          final Integer _tmpId;
          // A NULL id becomes a null Integer instead of 0, so callers can tell a missing id from a
          // real zero.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpOriginAirportCodeFk;
          if (_cursor.isNull(_cursorIndexOfOriginAirportCodeFk)) {
            _tmpOriginAirportCodeFk = null;
          } else {
            _tmpOriginAirportCodeFk = _cursor.getString(_cursorIndexOfOriginAirportCodeFk);
          }
          final String _tmpDestinationAirportCodeFk;
          if (_cursor.isNull(_cursorIndexOfDestinationAirportCodeFk)) {
            _tmpDestinationAirportCodeFk = null;
          } else {
            _tmpDestinationAirportCodeFk = _cursor.getString(_cursorIndexOfDestinationAirportCodeFk);
          }
          // Flag columns are read as integers, and any nonzero value becomes true. For example, 1
          // gives true and 0 gives false; a NULL in one of these columns would be read as 0 and so
          // become false.
          final boolean _tmpIsInterline;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsInterline);
          _tmpIsInterline = _tmp != 0;
          final boolean _tmpIsCodeShare;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCodeShare);
          _tmpIsCodeShare = _tmp_1 != 0;
          final boolean _tmpIsMint;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsMint);
          _tmpIsMint = _tmp_2 != 0;
          final boolean _tmpIsSeasonal;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsSeasonal);
          _tmpIsSeasonal = _tmp_3 != 0;
          final boolean _tmpIsRalriRen;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsRalriRen);
          _tmpIsRalriRen = _tmp_4 != 0;
          // Constructor arguments follow the same column order used by the insert adapter.
          _item = new Route(_tmpId,_tmpOriginAirportCodeFk,_tmpDestinationAirportCodeFk,_tmpIsInterline,_tmpIsCodeShare,_tmpIsMint,_tmpIsSeasonal,_tmpIsRalriRen);
          _result.add(_item);
        }
        // This is a read-only transaction, so marking it successful only lets endTransaction
        // finish normally. Reading inside a transaction keeps all rows from one consistent state
        // of the table.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally closes the cursor and returns the pooled query object before the outer
        // finally ends the transaction, so both are freed even when reading throws.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Delegates to the body that the RouteDao interface supplies for this method through its
  // DefaultImpls holder, so the logic lives on the interface rather than here.
  @Override
  public void preloadRoutes(final List<Route> routes) {
    RouteDao.DefaultImpls.preloadRoutes(this, routes);
  }

  // Returns the number of rows in the route table.
  @Override
  public int routeCount() {
    final String _sql = "SELECT COUNT(*) FROM route";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _result;
        // COUNT(*) produces a single row even for an empty table, so the value is 0 then. The else
        // branch also gives 0 if the cursor somehow has no rows.
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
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

  // Returns the route from origin to destination together with both Airport rows, or null when no
  // route matches. If several rows match, only the first row becomes the result, although airports
  // are loaded for every matching row.
  @Override
  public FullRoute routeForOriginAndDestination(final String origin, final String destination) {
    final String _sql = "SELECT * FROM route WHERE origin_airport_code_fk = ? AND destination_airport_code_fk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null argument is bound as NULL. Since a comparison with NULL is never true in SQL, the
    // query then matches no rows and the method returns null.
    if (origin == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, origin);
    }
    if (destination == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, destination);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final FullRoute _result;
      // Here the copy flag is true, which allows the cursor to be copied into memory. This cursor
      // is rewound and walked a second time after the airport lookups, so its rows must stay
      // readable across both passes.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfOriginAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport_code_fk");
        final int _cursorIndexOfDestinationAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport_code_fk");
        final int _cursorIndexOfIsInterline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interline");
        final int _cursorIndexOfIsCodeShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_code_share");
        final int _cursorIndexOfIsMint = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mint");
        final int _cursorIndexOfIsSeasonal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seasonal");
        final int _cursorIndexOfIsRalriRen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ralriren");
        // There are two key maps, one for origin codes and one for destination codes. Each code
        // starts with a null value as a placeholder that the relationship loader fills in.
        // ArrayMap keys are unique, so a code repeated across rows is fetched only once.
        final ArrayMap<String, Airport> _collectionAirport = new ArrayMap<String, Airport>();
        final ArrayMap<String, Airport> _collectionAirport_1 = new ArrayMap<String, Airport>();
        // The first pass only collects codes; no Route objects are built yet.
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfOriginAirportCodeFk);
          _collectionAirport.put(_tmpKey, null);
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDestinationAirportCodeFk);
          _collectionAirport_1.put(_tmpKey_1, null);
        }
        // Rewinds to before the first row so the second pass can start again with moveToFirst
        // after the airport queries have run.
        _cursor.moveToPosition(-1);
        // Each call runs one airport query, or several when there are more than 999 keys, and
        // writes the found Airport objects into its map in place. Both calls run inside this
        // method's transaction, so airports and routes come from the same state of the database.
        __fetchRelationshipairportAscomRalrirenRalriRenAndroidDataLocalModelAirport(_collectionAirport);
        __fetchRelationshipairportAscomRalrirenRalriRenAndroidDataLocalModelAirport(_collectionAirport_1);
        // Only the first matching row is turned into a result. An empty cursor skips straight to a
        // null result.
        if (_cursor.moveToFirst()) {
          final Route _tmpRoute;
          // The Route is left null only when every one of its columns is NULL; any single non-null
          // column is enough to build it.
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfOriginAirportCodeFk) && _cursor.isNull(_cursorIndexOfDestinationAirportCodeFk) && _cursor.isNull(_cursorIndexOfIsInterline) && _cursor.isNull(_cursorIndexOfIsCodeShare) && _cursor.isNull(_cursorIndexOfIsMint) && _cursor.isNull(_cursorIndexOfIsSeasonal) && _cursor.isNull(_cursorIndexOfIsRalriRen))) {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpOriginAirportCodeFk;
            if (_cursor.isNull(_cursorIndexOfOriginAirportCodeFk)) {
              _tmpOriginAirportCodeFk = null;
            } else {
              _tmpOriginAirportCodeFk = _cursor.getString(_cursorIndexOfOriginAirportCodeFk);
            }
            final String _tmpDestinationAirportCodeFk;
            if (_cursor.isNull(_cursorIndexOfDestinationAirportCodeFk)) {
              _tmpDestinationAirportCodeFk = null;
            } else {
              _tmpDestinationAirportCodeFk = _cursor.getString(_cursorIndexOfDestinationAirportCodeFk);
            }
            final boolean _tmpIsInterline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsInterline);
            _tmpIsInterline = _tmp != 0;
            final boolean _tmpIsCodeShare;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCodeShare);
            _tmpIsCodeShare = _tmp_1 != 0;
            final boolean _tmpIsMint;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsMint);
            _tmpIsMint = _tmp_2 != 0;
            final boolean _tmpIsSeasonal;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSeasonal);
            _tmpIsSeasonal = _tmp_3 != 0;
            final boolean _tmpIsRalriRen;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsRalriRen);
            _tmpIsRalriRen = _tmp_4 != 0;
            _tmpRoute = new Route(_tmpId,_tmpOriginAirportCodeFk,_tmpDestinationAirportCodeFk,_tmpIsInterline,_tmpIsCodeShare,_tmpIsMint,_tmpIsSeasonal,_tmpIsRalriRen);
          } else {
            _tmpRoute = null;
          }
          final Airport _tmpOriginAirport;
          // The codes are read again from the current row to look up the airports loaded earlier.
          // If the airport table has no row for a code, the lookup gives null, so either airport
          // in the FullRoute can be null while the route itself is present. For example, a route
          // from AAA to BBB where only AAA is stored yields a null destination airport.
          final String _tmpKey_2 = _cursor.getString(_cursorIndexOfOriginAirportCodeFk);
          _tmpOriginAirport = _collectionAirport.get(_tmpKey_2);
          final Airport _tmpDestinationAirport;
          final String _tmpKey_3 = _cursor.getString(_cursorIndexOfDestinationAirportCodeFk);
          _tmpDestinationAirport = _collectionAirport_1.get(_tmpKey_3);
          // The route and its two airports are combined into one FullRoute, which this method
          // returns.
          _result = new FullRoute(_tmpRoute,_tmpOriginAirport,_tmpDestinationAirport);
        } else {
          _result = null;
        }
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

  // Returns every route row. There is no ORDER BY, so SQL does not fix the order of the list.
  @Override
  public List<Route> routes() {
    final String _sql = "SELECT * FROM route";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfOriginAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport_code_fk");
        final int _cursorIndexOfDestinationAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport_code_fk");
        final int _cursorIndexOfIsInterline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interline");
        final int _cursorIndexOfIsCodeShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_code_share");
        final int _cursorIndexOfIsMint = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mint");
        final int _cursorIndexOfIsSeasonal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seasonal");
        final int _cursorIndexOfIsRalriRen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ralriren");
        final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Route _item;
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpOriginAirportCodeFk;
          if (_cursor.isNull(_cursorIndexOfOriginAirportCodeFk)) {
            _tmpOriginAirportCodeFk = null;
          } else {
            _tmpOriginAirportCodeFk = _cursor.getString(_cursorIndexOfOriginAirportCodeFk);
          }
          final String _tmpDestinationAirportCodeFk;
          if (_cursor.isNull(_cursorIndexOfDestinationAirportCodeFk)) {
            _tmpDestinationAirportCodeFk = null;
          } else {
            _tmpDestinationAirportCodeFk = _cursor.getString(_cursorIndexOfDestinationAirportCodeFk);
          }
          final boolean _tmpIsInterline;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsInterline);
          _tmpIsInterline = _tmp != 0;
          final boolean _tmpIsCodeShare;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCodeShare);
          _tmpIsCodeShare = _tmp_1 != 0;
          final boolean _tmpIsMint;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsMint);
          _tmpIsMint = _tmp_2 != 0;
          final boolean _tmpIsSeasonal;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsSeasonal);
          _tmpIsSeasonal = _tmp_3 != 0;
          final boolean _tmpIsRalriRen;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsRalriRen);
          _tmpIsRalriRen = _tmp_4 != 0;
          _item = new Route(_tmpId,_tmpOriginAirportCodeFk,_tmpDestinationAirportCodeFk,_tmpIsInterline,_tmpIsCodeShare,_tmpIsMint,_tmpIsSeasonal,_tmpIsRalriRen);
          _result.add(_item);
        }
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

  // Returns the routes whose destination code equals airportCode, or an empty list when none
  // match.
  @Override
  public List<Route> routesWithDestination(final String airportCode) {
    final String _sql = "SELECT * FROM route WHERE destination_airport_code_fk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null airportCode binds NULL, which an equality test never matches, so the result is then
    // empty.
    if (airportCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, airportCode);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfOriginAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport_code_fk");
        final int _cursorIndexOfDestinationAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport_code_fk");
        final int _cursorIndexOfIsInterline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interline");
        final int _cursorIndexOfIsCodeShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_code_share");
        final int _cursorIndexOfIsMint = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mint");
        final int _cursorIndexOfIsSeasonal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seasonal");
        final int _cursorIndexOfIsRalriRen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ralriren");
        final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Route _item;
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpOriginAirportCodeFk;
          if (_cursor.isNull(_cursorIndexOfOriginAirportCodeFk)) {
            _tmpOriginAirportCodeFk = null;
          } else {
            _tmpOriginAirportCodeFk = _cursor.getString(_cursorIndexOfOriginAirportCodeFk);
          }
          final String _tmpDestinationAirportCodeFk;
          if (_cursor.isNull(_cursorIndexOfDestinationAirportCodeFk)) {
            _tmpDestinationAirportCodeFk = null;
          } else {
            _tmpDestinationAirportCodeFk = _cursor.getString(_cursorIndexOfDestinationAirportCodeFk);
          }
          final boolean _tmpIsInterline;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsInterline);
          _tmpIsInterline = _tmp != 0;
          final boolean _tmpIsCodeShare;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCodeShare);
          _tmpIsCodeShare = _tmp_1 != 0;
          final boolean _tmpIsMint;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsMint);
          _tmpIsMint = _tmp_2 != 0;
          final boolean _tmpIsSeasonal;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsSeasonal);
          _tmpIsSeasonal = _tmp_3 != 0;
          final boolean _tmpIsRalriRen;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsRalriRen);
          _tmpIsRalriRen = _tmp_4 != 0;
          _item = new Route(_tmpId,_tmpOriginAirportCodeFk,_tmpDestinationAirportCodeFk,_tmpIsInterline,_tmpIsCodeShare,_tmpIsMint,_tmpIsSeasonal,_tmpIsRalriRen);
          _result.add(_item);
        }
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

  // Returns the routes whose origin code equals airportCode. Row mapping is the same as in
  // routesWithDestination, and a null code likewise yields an empty list.
  @Override
  public List<Route> routesFromOrigin(final String airportCode) {
    final String _sql = "SELECT * FROM route WHERE origin_airport_code_fk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (airportCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, airportCode);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfOriginAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport_code_fk");
        final int _cursorIndexOfDestinationAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport_code_fk");
        final int _cursorIndexOfIsInterline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interline");
        final int _cursorIndexOfIsCodeShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_code_share");
        final int _cursorIndexOfIsMint = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mint");
        final int _cursorIndexOfIsSeasonal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seasonal");
        final int _cursorIndexOfIsRalriRen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ralriren");
        final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Route _item;
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpOriginAirportCodeFk;
          if (_cursor.isNull(_cursorIndexOfOriginAirportCodeFk)) {
            _tmpOriginAirportCodeFk = null;
          } else {
            _tmpOriginAirportCodeFk = _cursor.getString(_cursorIndexOfOriginAirportCodeFk);
          }
          final String _tmpDestinationAirportCodeFk;
          if (_cursor.isNull(_cursorIndexOfDestinationAirportCodeFk)) {
            _tmpDestinationAirportCodeFk = null;
          } else {
            _tmpDestinationAirportCodeFk = _cursor.getString(_cursorIndexOfDestinationAirportCodeFk);
          }
          final boolean _tmpIsInterline;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsInterline);
          _tmpIsInterline = _tmp != 0;
          final boolean _tmpIsCodeShare;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsCodeShare);
          _tmpIsCodeShare = _tmp_1 != 0;
          final boolean _tmpIsMint;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsMint);
          _tmpIsMint = _tmp_2 != 0;
          final boolean _tmpIsSeasonal;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsSeasonal);
          _tmpIsSeasonal = _tmp_3 != 0;
          final boolean _tmpIsRalriRen;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsRalriRen);
          _tmpIsRalriRen = _tmp_4 != 0;
          _item = new Route(_tmpId,_tmpOriginAirportCodeFk,_tmpDestinationAirportCodeFk,_tmpIsInterline,_tmpIsCodeShare,_tmpIsMint,_tmpIsSeasonal,_tmpIsRalriRen);
          _result.add(_item);
        }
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

  // Delegates to the body that the RouteDao interface supplies for this method through its
  // DefaultImpls holder. That body receives this DAO and the response list unchanged.
  @Override
  public void updateRoutes(final List<? extends RouteResponse> routes) {
    RouteDao.DefaultImpls.updateRoutes(this, routes);
  }

  // Fills the given map in place: each key is an airport code, and its value becomes the Airport
  // whose code column equals that key. Keys with no matching airport row keep their null value.
  // The caller owns the map and reads the results from it afterwards.
  private void __fetchRelationshipairportAscomRalrirenRalriRenAndroidDataLocalModelAirport(
      final ArrayMap<String, Airport> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to load, and no query is run; this also avoids building an
    // empty IN () list.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are loaded in chunks to stay within SQLite's bind parameter limit.
    if (_map.size() > 999) {
      // Keys are copied 999 at a time into a fresh inner map, and this method calls itself on each
      // batch. For example, 2,500 keys give batches of 999, 999 and 502, so three queries run.
      ArrayMap<String, Airport> _tmpInnerMap = new ArrayMap<String, Airport>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipairportAscomRalrirenRalriRenAndroidDataLocalModelAirport(_tmpInnerMap);
          // The recursive call filled the inner map's values; putAll copies them back onto the
          // same keys in the outer map, replacing the null placeholders.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, Airport>(999);
          _tmpIndex = 0;
        }
      }
      // This flushes the last partial batch. It is skipped when the key count is an exact multiple
      // of 999, because that batch was already handled inside the loop.
      if(_tmpIndex > 0) {
        __fetchRelationshipairportAscomRalrirenRalriRenAndroidDataLocalModelAirport(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // The outer map was filled batch by batch above, so the single-query path below must not run
      // for it.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The query lists every airport column explicitly, and the cursor indexes below are looked up
    // by the same names.
    _stringBuilder.append("SELECT `code`,`alt_code`,`city`,`country`,`current_variance_minutes`,`domestic_arrival_terminal`,`domestic_departure_terminal`,`international_arrival_terminal`,`international_departure_terminal`,`is_blue_city`,`is_interline_city`,`latitude`,`longitude`,`name`,`region`,`state`,`is_precleared_station`,`pi_venue_id`,`is_mac_code`,`mac_code`,`needle`,`timezone`,`short_name`,`medium_name`,`city_display_name`,`weather_last_updated` FROM `airport` WHERE `code` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one comma-separated placeholder per key. For example, three keys produce (?,?,?),
    // and the parameter count passed to acquire must equal that number.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows the key set's iteration order starting at position 1, matching the
    // placeholders one for one. A null key binds NULL, which IN never matches, so that key keeps a
    // null value.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // This query runs without its own transaction; it relies on the caller's transaction for
    // consistency with the route rows.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no code column, rows cannot be matched to keys, so the method returns
      // and leaves every value null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "code");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfAltCode = CursorUtil.getColumnIndexOrThrow(_cursor, "alt_code");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCurrentVarianceMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "current_variance_minutes");
      final int _cursorIndexOfDomesticArrivalTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "domestic_arrival_terminal");
      final int _cursorIndexOfDomesticDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "domestic_departure_terminal");
      final int _cursorIndexOfInternationalArrivalTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "international_arrival_terminal");
      final int _cursorIndexOfInternationalDepartureTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "international_departure_terminal");
      final int _cursorIndexOfIsBlueCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blue_city");
      final int _cursorIndexOfIsInterlineCity = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interline_city");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfIsPreclearedStation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_precleared_station");
      final int _cursorIndexOfPiVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "pi_venue_id");
      final int _cursorIndexOfIsMacCode = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mac_code");
      final int _cursorIndexOfMacCode = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_code");
      final int _cursorIndexOfNeedle = CursorUtil.getColumnIndexOrThrow(_cursor, "needle");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "short_name");
      final int _cursorIndexOfMediumName = CursorUtil.getColumnIndexOrThrow(_cursor, "medium_name");
      final int _cursorIndexOfCityDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_display_name");
      final int _cursorIndexOfWeatherLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_last_updated");
      // Each returned row is matched to its key by the code value. Because the map's keys are
      // unique, a code that appears on several rows keeps the Airport from the last such row.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose code is not among the requested keys are skipped; this matters because the IN
        // comparison and the map lookup can differ, for example in letter case or collation.
        if (_map.containsKey(_tmpKey)) {
          final Airport _item_1;
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          final String _tmpAltCode;
          if (_cursor.isNull(_cursorIndexOfAltCode)) {
            _tmpAltCode = null;
          } else {
            _tmpAltCode = _cursor.getString(_cursorIndexOfAltCode);
          }
          final String _tmpCity;
          if (_cursor.isNull(_cursorIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
          }
          final String _tmpCountry;
          if (_cursor.isNull(_cursorIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
          }
          final Integer _tmpCurrentVarianceMinutes;
          if (_cursor.isNull(_cursorIndexOfCurrentVarianceMinutes)) {
            _tmpCurrentVarianceMinutes = null;
          } else {
            _tmpCurrentVarianceMinutes = _cursor.getInt(_cursorIndexOfCurrentVarianceMinutes);
          }
          final String _tmpDomesticArrivalTerminal;
          if (_cursor.isNull(_cursorIndexOfDomesticArrivalTerminal)) {
            _tmpDomesticArrivalTerminal = null;
          } else {
            _tmpDomesticArrivalTerminal = _cursor.getString(_cursorIndexOfDomesticArrivalTerminal);
          }
          final String _tmpDomesticDepartureTerminal;
          if (_cursor.isNull(_cursorIndexOfDomesticDepartureTerminal)) {
            _tmpDomesticDepartureTerminal = null;
          } else {
            _tmpDomesticDepartureTerminal = _cursor.getString(_cursorIndexOfDomesticDepartureTerminal);
          }
          final String _tmpInternationalArrivalTerminal;
          if (_cursor.isNull(_cursorIndexOfInternationalArrivalTerminal)) {
            _tmpInternationalArrivalTerminal = null;
          } else {
            _tmpInternationalArrivalTerminal = _cursor.getString(_cursorIndexOfInternationalArrivalTerminal);
          }
          final String _tmpInternationalDepartureTerminal;
          if (_cursor.isNull(_cursorIndexOfInternationalDepartureTerminal)) {
            _tmpInternationalDepartureTerminal = null;
          } else {
            _tmpInternationalDepartureTerminal = _cursor.getString(_cursorIndexOfInternationalDepartureTerminal);
          }
          // Nullable flags keep three states: NULL stays null, 0 becomes false, and any other
          // number becomes true. For example, a stored 0 in is_blue_city gives Boolean.FALSE, not
          // null.
          final Boolean _tmpIsBlueCity;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsBlueCity)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsBlueCity);
          }
          _tmpIsBlueCity = _tmp == null ? null : _tmp != 0;
          final Boolean _tmpIsInterlineCity;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfIsInterlineCity)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInterlineCity);
          }
          _tmpIsInterlineCity = _tmp_1 == null ? null : _tmp_1 != 0;
          // Latitude and longitude are read as doubles, and a NULL becomes a null Double instead
          // of 0.0.
          final Double _tmpLatitude;
          if (_cursor.isNull(_cursorIndexOfLatitude)) {
            _tmpLatitude = null;
          } else {
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          }
          final Double _tmpLongitude;
          if (_cursor.isNull(_cursorIndexOfLongitude)) {
            _tmpLongitude = null;
          } else {
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpRegion;
          if (_cursor.isNull(_cursorIndexOfRegion)) {
            _tmpRegion = null;
          } else {
            _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
          }
          final String _tmpState;
          if (_cursor.isNull(_cursorIndexOfState)) {
            _tmpState = null;
          } else {
            _tmpState = _cursor.getString(_cursorIndexOfState);
          }
          final Boolean _tmpIsPreclearedStation;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfIsPreclearedStation)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPreclearedStation);
          }
          _tmpIsPreclearedStation = _tmp_2 == null ? null : _tmp_2 != 0;
          final String _tmpPiVenueId;
          if (_cursor.isNull(_cursorIndexOfPiVenueId)) {
            _tmpPiVenueId = null;
          } else {
            _tmpPiVenueId = _cursor.getString(_cursorIndexOfPiVenueId);
          }
          final Boolean _tmpIsMacCode;
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfIsMacCode)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMacCode);
          }
          _tmpIsMacCode = _tmp_3 == null ? null : _tmp_3 != 0;
          final String _tmpMacCode;
          if (_cursor.isNull(_cursorIndexOfMacCode)) {
            _tmpMacCode = null;
          } else {
            _tmpMacCode = _cursor.getString(_cursorIndexOfMacCode);
          }
          final String _tmpNeedle;
          if (_cursor.isNull(_cursorIndexOfNeedle)) {
            _tmpNeedle = null;
          } else {
            _tmpNeedle = _cursor.getString(_cursorIndexOfNeedle);
          }
          final String _tmpTimezone;
          if (_cursor.isNull(_cursorIndexOfTimezone)) {
            _tmpTimezone = null;
          } else {
            _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
          }
          final String _tmpShortName;
          if (_cursor.isNull(_cursorIndexOfShortName)) {
            _tmpShortName = null;
          } else {
            _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
          }
          final String _tmpMediumName;
          if (_cursor.isNull(_cursorIndexOfMediumName)) {
            _tmpMediumName = null;
          } else {
            _tmpMediumName = _cursor.getString(_cursorIndexOfMediumName);
          }
          final String _tmpCityDisplayName;
          if (_cursor.isNull(_cursorIndexOfCityDisplayName)) {
            _tmpCityDisplayName = null;
          } else {
            _tmpCityDisplayName = _cursor.getString(_cursorIndexOfCityDisplayName);
          }
          // weather_last_updated is read as an int, and a NULL becomes a null Integer.
          final Integer _tmpWeatherLastUpdated;
          if (_cursor.isNull(_cursorIndexOfWeatherLastUpdated)) {
            _tmpWeatherLastUpdated = null;
          } else {
            _tmpWeatherLastUpdated = _cursor.getInt(_cursorIndexOfWeatherLastUpdated);
          }
          // The constructor arguments follow the column order of the SELECT list above, so adding
          // an airport column means updating the query, the index lookups and this call together.
          _item_1 = new Airport(_tmpCode,_tmpAltCode,_tmpCity,_tmpCountry,_tmpCurrentVarianceMinutes,_tmpDomesticArrivalTerminal,_tmpDomesticDepartureTerminal,_tmpInternationalArrivalTerminal,_tmpInternationalDepartureTerminal,_tmpIsBlueCity,_tmpIsInterlineCity,_tmpLatitude,_tmpLongitude,_tmpName,_tmpRegion,_tmpState,_tmpIsPreclearedStation,_tmpPiVenueId,_tmpIsMacCode,_tmpMacCode,_tmpNeedle,_tmpTimezone,_tmpShortName,_tmpMediumName,_tmpCityDisplayName,_tmpWeatherLastUpdated);
          // This replaces the null placeholder for the key, which is how the caller's map receives
          // the result.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Only the cursor is closed here; the results already live in the caller's map.
      _cursor.close();
    }
  }
}
