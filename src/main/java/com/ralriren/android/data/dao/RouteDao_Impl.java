/*
 * Implements RouteDao on a Room database, writing Route rows to the `route` table through one
 * INSERT OR REPLACE adapter, clearing them with a pooled DELETE statement, and reading them back
 * with SELECT queries that map each cursor row to a Route. Each public method that touches the
 * database opens its own transaction with begin, setTransactionSuccessful and endTransaction, so
 * an exception partway through leaves nothing committed. preloadRoutes and updateRoutes pass this
 * object to the interface's default bodies, so any insert or delete those bodies call here nests
 * inside the outer transaction. routeForOriginAndDestination adds a second stage: it collects the
 * airport codes of the matched rows, loads those Airport rows with one batched IN query, and pairs
 * them with the route in a FullRoute.
 */
package com.ralriren.android.data.dao;

import com.ralriren.RalriRenAndroid.data.dao.RouteDao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ralriren.RalriRenAndroid.data.dao.model.FullRoute;
import com.ralriren.RalriRenAndroid.data.local.model.Airport;
import com.ralriren.RalriRenAndroid.data.local.model.Route;
import com.ralriren.RalriRenAndroid.networking.model.oandd.response.routes.RouteResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RouteDao_Impl implements RouteDao {
  // The database that every query, statement and transaction in this class goes through; it is
  // also handed to the two helper objects built in the constructor.
  private final RoomDatabase __db;

  // Built once and shared by both insert overloads; its bind order must stay in step with the
  // eight columns named in its SQL.
  private final EntityInsertionAdapter<Route> __insertionAdapterOfRoute;

  // Holds one compiled DELETE that deleteAllRoutes borrows with acquire and returns with release,
  // so repeated clears reuse the same statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRoutes;

  public RouteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoute = new EntityInsertionAdapter<Route>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that breaks a unique or primary-key constraint replaces the
        // existing row instead of aborting the insert.
        return "INSERT OR REPLACE INTO `route` (`id`,`origin_airport_code_fk`,`destination_airport_code_fk`,`is_interline`,`is_code_share`,`is_mint`,`is_seasonal`,`is_ralriren`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Route value) {
        // Placeholders are 1-based and follow the column list, with id first; a null id is bound
        // as SQL NULL rather than as a number.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindString(2, value.getOriginAirportCodeFk());
        stmt.bindString(3, value.getDestinationAirportCodeFk());
        // Each Boolean is stored as 1 or 0, so a route with isMint true and isSeasonal false binds
        // 1 at slot 6 and 0 at slot 7.
        final int _tmp;
        _tmp = value.isInterline() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCodeShare() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isMint() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isSeasonal() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isRalriRen() ? 1 : 0;
        stmt.bindLong(8, _tmp_4);
      }
    };
    this.__preparedStmtOfDeleteAllRoutes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM route";
        return _query;
      }
    };
  }

  @Override
  public void preloadRoutes(final List<Route> routes) {
    // Delegates to the interface's default body, so the real logic of preloading lives in
    // RouteDao, not here; one transaction spans its delete and insert.
    __db.beginTransaction();
    try {
      // If the default body throws, setTransactionSuccessful is skipped and the endTransaction in
      // the finally rolls back everything it wrote.
      RouteDao.DefaultImpls.preloadRoutes(RouteDao_Impl.this, routes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRoutes(final List<? extends RouteResponse> routeResponse) {
    __db.beginTransaction();
    try {
      // Same wrapping as preloadRoutes: the work on the RouteResponse list happens in the
      // interface's default body, and its writes commit only if that body returns normally.
      RouteDao.DefaultImpls.updateRoutes(RouteDao_Impl.this, routeResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Route route) {
    // Room's guard against running this blocking call while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the adapter's INSERT OR REPLACE once, with the route's fields bound in the order set
      // up in the constructor.
      __insertionAdapterOfRoute.insert(route);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Route> routes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The prepared insert runs once per element inside this single transaction, so either every
      // route is written or, on an exception, none are; an empty list writes nothing.
      __insertionAdapterOfRoute.insert(routes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllRoutes() {
    __db.assertNotSuspendingTransaction();
    // The borrowed statement goes back to the pool in the outer finally, which runs after the
    // transaction has ended, even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRoutes.acquire();
    try {
      __db.beginTransaction();
      try {
        // No WHERE clause, so every row in route is removed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllRoutes.release(_stmt);
    }
  }

  @Override
  public List<Route> routes() {
    final String _sql = "SELECT * FROM route";
    // Zero bound arguments; the pooled query object is handed back by release in the finally
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The false flag tells DBUtil not to copy the cursor, since this method walks it only once.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Columns are looked up by name, so the column order of SELECT * does not matter; a
        // missing column throws instead of reading the wrong field.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfOriginAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport_code_fk");
        final int _cursorIndexOfDestinationAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport_code_fk");
        final int _cursorIndexOfInterline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interline");
        final int _cursorIndexOfCodeShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_code_share");
        final int _cursorIndexOfMint = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mint");
        final int _cursorIndexOfSeasonal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seasonal");
        final int _cursorIndexOfRalriRen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ralriren");
        // Sized from the row count to avoid regrowth; an empty table gives an empty list, never
        // null.
        final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Route _item;
          final Integer _tmpId;
          // id is nullable, so it is tested with isNull first and a NULL cell stays a null
          // Integer.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpOriginAirportCodeFk;
          _tmpOriginAirportCodeFk = _cursor.getString(_cursorIndexOfOriginAirportCodeFk);
          final String _tmpDestinationAirportCodeFk;
          _tmpDestinationAirportCodeFk = _cursor.getString(_cursorIndexOfDestinationAirportCodeFk);
          final boolean _tmpIsInterline;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfInterline);
          // Any non-zero value reads as true, so a stored 2 would also give true; only 0 gives
          // false.
          _tmpIsInterline = _tmp != 0;
          final boolean _tmpIsCodeShare;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCodeShare);
          _tmpIsCodeShare = _tmp_1 != 0;
          final boolean _tmpIsMint;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfMint);
          _tmpIsMint = _tmp_2 != 0;
          final boolean _tmpIsSeasonal;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSeasonal);
          _tmpIsSeasonal = _tmp_3 != 0;
          final boolean _tmpIsRalriRen;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfRalriRen);
          _tmpIsRalriRen = _tmp_4 != 0;
          _item = new Route(_tmpId,_tmpOriginAirportCodeFk,_tmpDestinationAirportCodeFk,_tmpIsInterline,_tmpIsCodeShare,_tmpIsMint,_tmpIsSeasonal,_tmpIsRalriRen);
          _result.add(_item);
        }
        // The transaction is marked successful before returning, and the finally blocks then close
        // the cursor, release the statement and end the transaction, in that order.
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

  @Override
  public List<Route> mintRoutes() {
    // Matches only rows where is_mint is exactly 1, the value the insert adapter writes for true;
    // a row holding some other non-zero value would read as mint elsewhere but is not returned
    // here.
    final String _sql = "SELECT * FROM route WHERE is_mint = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfOriginAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport_code_fk");
        final int _cursorIndexOfDestinationAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport_code_fk");
        final int _cursorIndexOfInterline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interline");
        final int _cursorIndexOfCodeShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_code_share");
        final int _cursorIndexOfMint = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mint");
        final int _cursorIndexOfSeasonal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seasonal");
        final int _cursorIndexOfRalriRen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ralriren");
        final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Route _item;
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpOriginAirportCodeFk;
          _tmpOriginAirportCodeFk = _cursor.getString(_cursorIndexOfOriginAirportCodeFk);
          final String _tmpDestinationAirportCodeFk;
          _tmpDestinationAirportCodeFk = _cursor.getString(_cursorIndexOfDestinationAirportCodeFk);
          final boolean _tmpIsInterline;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfInterline);
          _tmpIsInterline = _tmp != 0;
          final boolean _tmpIsCodeShare;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCodeShare);
          _tmpIsCodeShare = _tmp_1 != 0;
          final boolean _tmpIsMint;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfMint);
          _tmpIsMint = _tmp_2 != 0;
          final boolean _tmpIsSeasonal;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSeasonal);
          _tmpIsSeasonal = _tmp_3 != 0;
          final boolean _tmpIsRalriRen;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfRalriRen);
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

  @Override
  public List<Route> routesFromOrigin(final String origin) {
    final String _sql = "SELECT * FROM route WHERE origin_airport_code_fk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null origin is bound as NULL, and because `= NULL` is never true in SQL, the method then
    // returns an empty list.
    if (origin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, origin);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfOriginAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport_code_fk");
        final int _cursorIndexOfDestinationAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport_code_fk");
        final int _cursorIndexOfInterline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interline");
        final int _cursorIndexOfCodeShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_code_share");
        final int _cursorIndexOfMint = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mint");
        final int _cursorIndexOfSeasonal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seasonal");
        final int _cursorIndexOfRalriRen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ralriren");
        final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Route _item;
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpOriginAirportCodeFk;
          _tmpOriginAirportCodeFk = _cursor.getString(_cursorIndexOfOriginAirportCodeFk);
          final String _tmpDestinationAirportCodeFk;
          _tmpDestinationAirportCodeFk = _cursor.getString(_cursorIndexOfDestinationAirportCodeFk);
          final boolean _tmpIsInterline;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfInterline);
          _tmpIsInterline = _tmp != 0;
          final boolean _tmpIsCodeShare;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCodeShare);
          _tmpIsCodeShare = _tmp_1 != 0;
          final boolean _tmpIsMint;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfMint);
          _tmpIsMint = _tmp_2 != 0;
          final boolean _tmpIsSeasonal;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSeasonal);
          _tmpIsSeasonal = _tmp_3 != 0;
          final boolean _tmpIsRalriRen;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfRalriRen);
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

  @Override
  public List<Route> routesWithDestination(final String destination) {
    final String _sql = "SELECT * FROM route WHERE destination_airport_code_fk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in routesFromOrigin, a null destination matches no rows and yields an empty list.
    if (destination == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, destination);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfOriginAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport_code_fk");
        final int _cursorIndexOfDestinationAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport_code_fk");
        final int _cursorIndexOfInterline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interline");
        final int _cursorIndexOfCodeShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_code_share");
        final int _cursorIndexOfMint = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mint");
        final int _cursorIndexOfSeasonal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seasonal");
        final int _cursorIndexOfRalriRen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ralriren");
        final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Route _item;
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpOriginAirportCodeFk;
          _tmpOriginAirportCodeFk = _cursor.getString(_cursorIndexOfOriginAirportCodeFk);
          final String _tmpDestinationAirportCodeFk;
          _tmpDestinationAirportCodeFk = _cursor.getString(_cursorIndexOfDestinationAirportCodeFk);
          final boolean _tmpIsInterline;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfInterline);
          _tmpIsInterline = _tmp != 0;
          final boolean _tmpIsCodeShare;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCodeShare);
          _tmpIsCodeShare = _tmp_1 != 0;
          final boolean _tmpIsMint;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfMint);
          _tmpIsMint = _tmp_2 != 0;
          final boolean _tmpIsSeasonal;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSeasonal);
          _tmpIsSeasonal = _tmp_3 != 0;
          final boolean _tmpIsRalriRen;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfRalriRen);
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

  @Override
  public FullRoute routeForOriginAndDestination(final String origin, final String destination) {
    // Both codes must match; even if several rows do, only the first is turned into a FullRoute.
    final String _sql = "SELECT * FROM route WHERE origin_airport_code_fk = ? AND destination_airport_code_fk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, origin);
    _argIndex = 2;
    _statement.bindString(_argIndex, destination);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Passing true, unlike the list queries, allows DBUtil to copy the cursor; this one is
      // walked twice, first for airport codes and then for the route itself.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfOriginAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_airport_code_fk");
        final int _cursorIndexOfDestinationAirportCodeFk = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_airport_code_fk");
        final int _cursorIndexOfInterline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interline");
        final int _cursorIndexOfCodeShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_code_share");
        final int _cursorIndexOfMint = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mint");
        final int _cursorIndexOfSeasonal = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seasonal");
        final int _cursorIndexOfRalriRen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ralriren");
        // Keys are the distinct airport codes seen in the result, each mapped to null until the
        // helper fills it in; two rows that share origin code X add a single key.
        final androidx.collection.ArrayMap<String, Airport> _collectionOrigin = new androidx.collection.ArrayMap<String, Airport>();
        final androidx.collection.ArrayMap<String, Airport> _collectionDestination = new androidx.collection.ArrayMap<String, Airport>();
        while (_cursor.moveToNext()) {
          _collectionOrigin.put(_cursor.getString(_cursorIndexOfOriginAirportCodeFk), null);
          _collectionDestination.put(_cursor.getString(_cursorIndexOfDestinationAirportCodeFk), null);
        }
        // Rewinds to before the first row ahead of the second pass; the airport lookups use their
        // own cursors and do not move this one.
        _cursor.moveToPosition(-1);
        // Fills each map in place; a code with no matching airport row keeps its null value, so
        // FullRoute can receive a null Airport.
        __fetchRelationshipairportAscomRalrirenAndroidDataLocalModelAirport(_collectionOrigin);
        __fetchRelationshipairportAscomRalrirenAndroidDataLocalModelAirport(_collectionDestination);
        final FullRoute _result;
        // If no row matched, the result is null rather than an exception.
        if (_cursor.moveToFirst()) {
          final Route _tmpOrigin;
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpOriginAirportCodeFk;
          _tmpOriginAirportCodeFk = _cursor.getString(_cursorIndexOfOriginAirportCodeFk);
          final String _tmpDestinationAirportCodeFk;
          _tmpDestinationAirportCodeFk = _cursor.getString(_cursorIndexOfDestinationAirportCodeFk);
          final boolean _tmpIsInterline;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfInterline);
          _tmpIsInterline = _tmp != 0;
          final boolean _tmpIsCodeShare;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCodeShare);
          _tmpIsCodeShare = _tmp_1 != 0;
          final boolean _tmpIsMint;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfMint);
          _tmpIsMint = _tmp_2 != 0;
          final boolean _tmpIsSeasonal;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfSeasonal);
          _tmpIsSeasonal = _tmp_3 != 0;
          final boolean _tmpIsRalriRen;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfRalriRen);
          _tmpIsRalriRen = _tmp_4 != 0;
          _tmpOrigin = new Route(_tmpId,_tmpOriginAirportCodeFk,_tmpDestinationAirportCodeFk,_tmpIsInterline,_tmpIsCodeShare,_tmpIsMint,_tmpIsSeasonal,_tmpIsRalriRen);
          final Airport _tmpAirportAscomRalrirenAndroidDataLocalModelAirport;
          // The origin airport is looked up by this row's own origin code in the map filled above.
          final String _tmpKey = _cursor.getString(_cursorIndexOfOriginAirportCodeFk);
          _tmpAirportAscomRalrirenAndroidDataLocalModelAirport = _collectionOrigin.get(_tmpKey);
          final Airport _tmpDestination;
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDestinationAirportCodeFk);
          _tmpDestination = _collectionDestination.get(_tmpKey_1);
          // FullRoute is built from the route, then the origin Airport, then the destination
          // Airport.
          _result = new FullRoute(_tmpOrigin,_tmpAirportAscomRalrirenAndroidDataLocalModelAirport,_tmpDestination);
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

  // Runs inside the caller's transaction; on the direct path it only replaces values for keys
  // already in _map and never adds keys, so the caller can look up every code it put in.
  private void __fetchRelationshipairportAscomRalrirenAndroidDataLocalModelAirport(
      final androidx.collection.ArrayMap<String, Airport> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys, no query is run at all, which avoids an empty `IN ()` clause.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite accepts at most 999 bound parameters, so larger key sets are fetched in chunks
    if (_map.size() > 999) {
      // RelationUtil splits the map into smaller maps and calls back into this method for each
      // one.
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipairportAscomRalrirenAndroidDataLocalModelAirport(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The order of columns here fixes the constant indexes 0 to 16 used below, so adding, removing
    // or moving a column means updating those indexes too.
    _stringBuilder.append("SELECT `code`,`city`,`country`,`current_variance_minutes`,`is_blue_city`,`is_interline_city`,`latitude`,`longitude`,`name`,`state`,`is_precleared_station`,`is_mac_code`,`mac_code`,`needle`,`timezone`,`short_name`,`city_display_name` FROM `airport` WHERE `code` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one ? per key, so three codes give `IN (?,?,?)` before the closing parenthesis.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No other arguments come before the codes, so the argument count equals the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the key set's iteration order starting at slot 1, one key per placeholder.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no code column, the method returns early and every value stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "code");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions depend on the SELECT list above rather than on lookups by name.
      final int _cursorIndexOfCode = 0;
      final int _cursorIndexOfCity = 1;
      final int _cursorIndexOfCountry = 2;
      final int _cursorIndexOfCurrentVarianceMinutes = 3;
      final int _cursorIndexOfIsBlueCity = 4;
      final int _cursorIndexOfIsInterlineCity = 5;
      final int _cursorIndexOfLatitude = 6;
      final int _cursorIndexOfLongitude = 7;
      final int _cursorIndexOfName = 8;
      final int _cursorIndexOfState = 9;
      final int _cursorIndexOfIsPrecleared = 10;
      final int _cursorIndexOfIsMac = 11;
      final int _cursorIndexOfMacCode = 12;
      final int _cursorIndexOfNeedle = 13;
      final int _cursorIndexOfTimezone = 14;
      final int _cursorIndexOfShortName = 15;
      final int _cursorIndexOfCityDisplayName = 16;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only codes that were requested are stored, which keeps the map's key set unchanged.
        if (_map.containsKey(_tmpKey)) {
          final String _tmpCode;
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
          final String _tmpCity;
          // Every airport column except code is read with an isNull check first, so NULL cells
          // become null fields.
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
          final Boolean _tmpIsBlueCity;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfIsBlueCity)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsBlueCity);
          }
          // Nullable flags keep three states: NULL stays null, 0 becomes false and any other value
          // becomes true.
          _tmpIsBlueCity = _tmp == null ? null : _tmp != 0;
          final Boolean _tmpIsInterlineCity;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfIsInterlineCity)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInterlineCity);
          }
          _tmpIsInterlineCity = _tmp_1 == null ? null : _tmp_1 != 0;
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
          final String _tmpState;
          if (_cursor.isNull(_cursorIndexOfState)) {
            _tmpState = null;
          } else {
            _tmpState = _cursor.getString(_cursorIndexOfState);
          }
          final Boolean _tmpIsPrecleared;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfIsPrecleared)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrecleared);
          }
          _tmpIsPrecleared = _tmp_2 == null ? null : _tmp_2 != 0;
          final Boolean _tmpIsMac;
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfIsMac)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMac);
          }
          _tmpIsMac = _tmp_3 == null ? null : _tmp_3 != 0;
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
          final String _tmpCityDisplayName;
          if (_cursor.isNull(_cursorIndexOfCityDisplayName)) {
            _tmpCityDisplayName = null;
          } else {
            _tmpCityDisplayName = _cursor.getString(_cursorIndexOfCityDisplayName);
          }
          final Airport _item_1 = new Airport(_tmpCode,_tmpCity,_tmpCountry,_tmpCurrentVarianceMinutes,_tmpIsBlueCity,_tmpIsInterlineCity,_tmpLatitude,_tmpLongitude,_tmpName,_tmpState,_tmpIsPrecleared,_tmpIsMac,_tmpMacCode,_tmpNeedle,_tmpTimezone,_tmpShortName,_tmpCityDisplayName);
          // Replaces the null placeholder for this code; if the table held two rows with the same
          // code, the later row read would win.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int routeCount() {
    // COUNT(*) returns one row even for an empty table, so the 0 branch only covers a cursor with
    // no rows.
    final String _sql = "SELECT COUNT(*) FROM route";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _result;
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

  // An empty list means this DAO needs no type converters supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
