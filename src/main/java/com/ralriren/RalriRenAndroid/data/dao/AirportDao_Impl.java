/*
 * Stores and reads airport rows through Room. Inserts and updates go through two statement
 * adapters that share one binder, and the list queries go through one SQL builder that shares one
 * row reader. Each write runs in its own transaction through write, which commits only when its
 * body returns normally. The order of COLUMNS, the binder's indexes and the reader's indexes must
 * stay in step. Every method asserts that no suspending transaction is open before it runs.
 */
package com.ralriren.RalriRenAndroid.data.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.ralriren.RalriRenAndroid.data.local.model.Airport;
import com.ralriren.RalriRenAndroid.utilities.NameFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of AirportDao over the airport table of the version 82 schema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AirportDao_Impl implements AirportDao {
  // Column order shared by the INSERT, the SELECTs and readAirport: index i+1 in bindAirport and
  // index i in readAirport both name the i-th column here, so a column added in one place must be
  // added at the same spot in all three.
  private static final String COLUMNS = "`code`,`city`,`country`,`current_variance_minutes`,`is_blue_city`,`is_interline_city`,`latitude`,`longitude`,`name`,`state`,`is_precleared_station`,`is_mac_code`,`mac_code`,`needle`,`timezone`,`short_name`,`city_display_name`";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Airport> __insertionAdapterOfAirport;

  private final EntityDeletionOrUpdateAdapter<Airport> __updateAdapterOfAirport;

  public AirportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAirport = new EntityInsertionAdapter<Airport>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means inserting a code that is already stored replaces that whole row instead
        // of failing.
        return "INSERT OR REPLACE INTO `airport` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Airport value) {
        bindAirport(statement, value);
      }
    };
    this.__updateAdapterOfAirport = new EntityDeletionOrUpdateAdapter<Airport>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR REPLACE `airport` SET `code` = ?,`city` = ?,`country` = ?,`current_variance_minutes` = ?,`is_blue_city` = ?,`is_interline_city` = ?,`latitude` = ?,`longitude` = ?,`name` = ?,`state` = ?,`is_precleared_station` = ?,`is_mac_code` = ?,`mac_code` = ?,`needle` = ?,`timezone` = ?,`short_name` = ?,`city_display_name` = ? WHERE `code` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, Airport value) {
        bindAirport(statement, value);
        // The seventeen SET values are bound at 1 to 17, as for the insert, and then the row's own
        // code is bound at 18 for the WHERE, so an airport is matched by its code.
        statement.bindString(18, value.getCode());
      }
    };
  }

  // Binds SQL NULL for a null value, and otherwise binds the value itself.
  private static void bindString(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  // True is stored as 1 and false as 0; bool reads back any non-zero integer as true.
  private static void bindBoolean(SupportSQLiteStatement statement, int index, Boolean value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, value ? 1 : 0);
    }
  }

  private static void bindDouble(SupportSQLiteStatement statement, int index, Double value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindDouble(index, value);
    }
  }

  private static void bindAirport(SupportSQLiteStatement statement, Airport value) {
    // The code gets no null check because it is the non-null primary key. The Int variance minutes
    // below are widened to a long.
    statement.bindString(1, value.getCode());
    bindString(statement, 2, value.getCity());
    bindString(statement, 3, value.getCountry());
    if (value.getCurrentVarianceMinutes() == null) {
      statement.bindNull(4);
    } else {
      statement.bindLong(4, value.getCurrentVarianceMinutes());
    }
    bindBoolean(statement, 5, value.isBlueCity());
    bindBoolean(statement, 6, value.isInterlineCity());
    bindDouble(statement, 7, value.getLatitude());
    bindDouble(statement, 8, value.getLongitude());
    bindString(statement, 9, value.getName());
    bindString(statement, 10, value.getState());
    bindBoolean(statement, 11, value.isPreclearedStation());
    bindBoolean(statement, 12, value.isMacCode());
    bindString(statement, 13, value.getMacCode());
    bindString(statement, 14, value.getNeedle());
    bindString(statement, 15, value.getTimezone());
    bindString(statement, 16, value.getShortName());
    bindString(statement, 17, value.getCityDisplayName());
  }

  // These cursor readers return null for a SQL NULL, so the Airport's nullable fields survive a
  // write and a read unchanged.
  private static String string(Cursor c, int i) {
    return c.isNull(i) ? null : c.getString(i);
  }

  private static Boolean bool(Cursor c, int i) {
    return c.isNull(i) ? null : c.getInt(i) != 0;
  }

  private static Double dbl(Cursor c, int i) {
    return c.isNull(i) ? null : c.getDouble(i);
  }

  /** Reads an airport from a cursor whose columns are COLUMNS, in that order. */
  static Airport readAirport(Cursor c) {
    // Column 0 (code) is read directly as the non-null key; the others go through the null-aware
    // readers in COLUMNS order.
    final Airport airport = new Airport(c.getString(0), string(c, 1), string(c, 2),
        c.isNull(3) ? null : c.getInt(3), bool(c, 4), bool(c, 5), dbl(c, 6), dbl(c, 7),
        string(c, 8), string(c, 9), bool(c, 10), bool(c, 11), string(c, 12), string(c, 13),
        string(c, 14), string(c, 15), string(c, 16));
    // Every airport read, by any list query, is passed to NameFormatter.registerCode with whether
    // it is a MAC entry; a null isMacCode counts as false.
    NameFormatter.registerCode(airport.getCode(), Boolean.TRUE.equals(airport.isMacCode()));
    return airport;
  }

  // setTransactionSuccessful is reached only if body returns normally. When body throws,
  // endTransaction closes an unmarked transaction, which rolls it back, and the exception
  // propagates.
  private void write(Runnable body) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      body.run();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAirport(final Airport airport) {
    write(() -> __insertionAdapterOfAirport.insert(airport));
  }

  @Override
  public void insertAirports(final List<Airport> airports) {
    write(() -> __insertionAdapterOfAirport.insert(airports));
  }

  @Override
  public void updateAirport(final Airport airport) {
    write(() -> __updateAdapterOfAirport.handle(airport));
  }

  @Override
  public void deleteAirport(final String code) {
    // The statement is compiled outside the transaction and closed in finally whether the delete
    // succeeds or throws. closeQuietly swallows any error from close, so it cannot replace the
    // delete's own exception.
    final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM airport WHERE code = ?");
    try {
      _stmt.bindString(1, code);
      write(_stmt::executeUpdateDelete);
    } finally {
      closeQuietly(_stmt);
    }
  }

  private static void closeQuietly(SupportSQLiteStatement statement) {
    try {
      statement.close();
    } catch (Exception ignored) {
    }
  }

  @Override
  public void deleteAllAirports() {
    final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM airport");
    try {
      write(_stmt::executeUpdateDelete);
    } finally {
      closeQuietly(_stmt);
    }
  }

  @Override
  public int airportCount() {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM airport", 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty cursor yields 0 instead of throwing.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs "SELECT COLUMNS FROM airport WHERE ..." binding the codes (if any) to the IN list, in
   * place of the "(:codes)" marker, and the exclude code to every "?" after it.
   */
  private List<Airport> query(String where, List<String> codes, String excludeCode) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT ").append(COLUMNS).append(" FROM airport");
    int codeCount = 0;
    if (where != null) {
      _sb.append(" WHERE ");
      // The (:codes) marker is replaced by one ? per code. For example, codes [JFK, LGA] turn
      // "code IN (:codes) AND (? IS NULL OR mac_code = ?)" into "code IN (?,?) AND (? IS NULL OR
      // mac_code = ?)".
      final int marker = where.indexOf("(:codes)");
      if (marker >= 0) {
        codeCount = codes.size();
        _sb.append(where, 0, marker).append("(");
        StringUtil.appendPlaceholders(_sb, codeCount);
        _sb.append(")").append(where.substring(marker + "(:codes)".length()));
      } else {
        _sb.append(where);
      }
    }
    final String _sql = _sb.toString();
    int excludeCount = 0;
    // Counts every ? in the final SQL and subtracts the code placeholders; each remaining ? gets
    // excludeCode. In the example, 4 ? minus 2 codes leaves 2, so the bind order is JFK, LGA,
    // excludeCode, excludeCode. With no WHERE there is nothing to bind.
    for (int i = _sql.indexOf('?'); i >= 0; i = _sql.indexOf('?', i + 1)) {
      excludeCount++;
    }
    excludeCount -= codeCount;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, codeCount + excludeCount);
    int _argIndex = 1;
    if (codes != null && codeCount > 0) {
      for (String code : codes) {
        _statement.bindString(_argIndex++, code);
      }
    }
    for (int i = 0; i < excludeCount; i++) {
      // A null excludeCode is bound as SQL NULL, which makes the "? IS NULL" tests true.
      if (excludeCode == null) {
        _statement.bindNull(_argIndex++);
      } else {
        _statement.bindString(_argIndex++, excludeCode);
      }
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Rows keep the order the SQL returns; only the queries with ORDER BY name have a fixed
      // order.
      final List<Airport> _result = new ArrayList<Airport>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readAirport(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Airport> allAirports() {
    // No WHERE and no ORDER BY, so every row is returned in whatever order SQLite gives.
    return query(null, null, null);
  }

  @Override
  public List<Airport> airportForCode(final String code) {
    // code is the primary key, so the list holds at most one airport.
    return query("code = ?", null, code);
  }

  @Override
  public List<Airport> airportsAnyCityExcludingMacCodes(final String excludeCode) {
    // Keeps airports with no MAC code or with a MAC code other than excludeCode. If excludeCode is
    // null, mac_code != NULL is never true in SQL, so only airports without a MAC code remain.
    return query("mac_code IS NULL OR mac_code != ? ORDER BY name", null, excludeCode);
  }

  @Override
  public List<Airport> airportsAnyCityRegardlessOfMacCode(final String excludeCode) {
    // If excludeCode is null, the first test is true and every airport is listed; otherwise only
    // airports whose mac_code equals excludeCode are listed.
    return query("? IS NULL OR mac_code = ? ORDER BY name", null, excludeCode);
  }

  @Override
  public List<Airport> airportsIsBlueCityExcludingMacCodes(final String excludeCode) {
    // Same MAC rule as airportsAnyCityExcludingMacCodes, limited to rows whose is_blue_city is 1;
    // a NULL is_blue_city is left out.
    return query("is_blue_city = 1 AND (mac_code IS NULL OR mac_code != ?) ORDER BY name", null, excludeCode);
  }

  @Override
  public List<Airport> airportsIsBlueCityRegardlessOfMacCode(final String excludeCode) {
    return query("is_blue_city = 1 AND (? IS NULL OR mac_code = ?) ORDER BY name", null, excludeCode);
  }

  @Override
  public List<Airport> airportsAnyCityExcludingMacCodeForDestination(final List<String> destinationCodes, final String excludeCode) {
    // The same MAC rules as the queries above, applied to the given codes only. These destination
    // queries have no ORDER BY.
    return query("code IN (:codes) AND (mac_code IS NULL OR mac_code != ?)", destinationCodes, excludeCode);
  }

  @Override
  public List<Airport> airportsAnyCityRegardlessOfMacCodeForDestination(final List<String> destinationCodes, final String excludeCode) {
    return query("code IN (:codes) AND (? IS NULL OR mac_code = ?)", destinationCodes, excludeCode);
  }

  @Override
  public List<Airport> airportsIsBlueCityAndExcludingMacCodeForDestination(final List<String> destinationCodes, final String excludeCode) {
    return query("is_blue_city = 1 AND code IN (:codes) AND (mac_code IS NULL OR mac_code != ?)", destinationCodes, excludeCode);
  }

  @Override
  public List<Airport> airportsIsBlueCityRegardlessIfMacCodeForDestination(final List<String> destinationCodes, final String excludeCode) {
    return query("is_blue_city = 1 AND code IN (:codes) AND (? IS NULL OR mac_code = ?)", destinationCodes, excludeCode);
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column binds directly as a string, number or
    // boolean.
    return Collections.emptyList();
  }
}
