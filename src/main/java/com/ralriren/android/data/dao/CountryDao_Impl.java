/*
 * Maps Country objects to and from the country table with fixed SQL: insert binds a Country's four
 * fields into an INSERT, deleteAllCountries clears the table, and the two readers turn query rows
 * back into Country objects. The constructor builds the insert adapter and the delete statement
 * once over the shared __db. Every public method first calls __db.assertNotSuspendingTransaction
 * and then does its work between beginTransaction and endTransaction. The two readers use the same
 * row-mapping steps and differ only in their SQL and its bound argument.
 */
package com.ralriren.android.data.dao;

import android.database.Cursor;

import androidx.room.e0_2;
import androidx.room.h0_2;
import androidx.room.l0_2;
import androidx.room.t_2;

import com.ralriren.android.data.local.model.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import l0.b_2;
import l0.c_2;

import n0.m_2;

public final class CountryDao_Impl implements CountryDao {
  private final e0_2 __db;

  private final t_2<Country> __insertionAdapterOfCountry;

  private final l0_2 __preparedStmtOfDeleteAllCountries;

  public CountryDao_Impl(e0_2 __db) {
    this.__db = __db;
    // Built once per DAO; createQuery supplies the insert SQL and bind fills its four placeholders
    // from one Country.
    this.__insertionAdapterOfCountry = new t_2<Country>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL and any other id unchanged; OR ABORT makes a
        // constraint conflict abort the statement rather than replace or skip the row.
        return "INSERT OR ABORT INTO `country` (`id`,`name`,`country_code`,`country_code_2`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(m_2 statement, Country value) {
        // Positions 1 to 4 follow the column order of the INSERT; the id is bound unconditionally,
        // while each String field takes the E0 branch when null and g0 otherwise.
        statement.q0(1, value.getId());
        if (value.getName() == null) {
          statement.E0(2);
        } else {
          statement.g0(2, value.getName());
        }
        if (value.getCountryCode() == null) {
          statement.E0(3);
        } else {
          statement.g0(3, value.getCountryCode());
        }
        if (value.getCountryCode2() == null) {
          statement.E0(4);
        } else {
          statement.g0(4, value.getCountryCode2());
        }
      }
    };
    // deleteAllCountries gets this statement with acquire and hands it back with release.
    this.__preparedStmtOfDeleteAllCountries = new l0_2(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM country";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column is bound and read as a plain int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final Country country) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the adapter insert returns normally;
    // endTransaction runs in finally either way.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountry.insert(country);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllCountries() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in finally only after endTransaction, so
    // the statement is returned even if executing it throws.
    final m_2 _stmt = __preparedStmtOfDeleteAllCountries.acquire();
    __db.beginTransaction();
    try {
      _stmt.o();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCountries.release(_stmt);
    }
  }

  @Override
  public List<Country> allCountries() {
    final String _sql = "SELECT * FROM country";
    // The query has no placeholders, so zero arguments are declared.
    final h0_2 _statement = h0_2.c(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = c_2.c(__db, _statement, false, null);
      try {
        // Column indexes are looked up by name once before the loop, so SELECT * does not tie the
        // mapping to the table's column order.
        final int _cursorIndexOfId = b_2.d(_cursor, "id");
        final int _cursorIndexOfName = b_2.d(_cursor, "name");
        final int _cursorIndexOfCountryCode = b_2.d(_cursor, "country_code");
        final int _cursorIndexOfCountryCode2 = b_2.d(_cursor, "country_code_2");
        // Sized from the row count; an empty table skips the loop and yields an empty list.
        final List<Country> _result = new ArrayList<Country>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Country _item;
          final int _tmpId;
          // The id is read with getInt without an isNull check, unlike the three text columns
          // below.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpName;
          // Each text column is tested with isNull first so that a NULL value stays null in the
          // built Country.
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpCountryCode;
          if (_cursor.isNull(_cursorIndexOfCountryCode)) {
            _tmpCountryCode = null;
          } else {
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
          }
          final String _tmpCountryCode2;
          if (_cursor.isNull(_cursorIndexOfCountryCode2)) {
            _tmpCountryCode2 = null;
          } else {
            _tmpCountryCode2 = _cursor.getString(_cursorIndexOfCountryCode2);
          }
          _item = new Country(_tmpId,_tmpName,_tmpCountryCode,_tmpCountryCode2);
          _result.add(_item);
        }
        // Marked successful only after every row has been mapped; the finally blocks then close
        // the cursor before ending the transaction.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Cursor and statement are released in this inner finally, before endTransaction in the
        // outer one, even when mapping a row throws.
        _cursor.close();
        _statement.j();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Country> countryForCode(final String code) {
    // The parameter is matched exactly against the name column, as the interface's query says.
    final String _sql = "SELECT * FROM country WHERE name = ?";
    final h0_2 _statement = h0_2.c(_sql, 1);
    // Placeholder positions start at 1, and this query has exactly one.
    int _argIndex = 1;
    // A null code binds NULL, and = NULL matches no row, giving an empty list.
    if (code == null) {
      _statement.E0(_argIndex);
    } else {
      _statement.g0(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = c_2.c(__db, _statement, false, null);
      try {
        // Row mapping from here on matches allCountries step for step; a code matching no name
        // gives an empty list.
        final int _cursorIndexOfId = b_2.d(_cursor, "id");
        final int _cursorIndexOfName = b_2.d(_cursor, "name");
        final int _cursorIndexOfCountryCode = b_2.d(_cursor, "country_code");
        final int _cursorIndexOfCountryCode2 = b_2.d(_cursor, "country_code_2");
        final List<Country> _result = new ArrayList<Country>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Country _item;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpCountryCode;
          if (_cursor.isNull(_cursorIndexOfCountryCode)) {
            _tmpCountryCode = null;
          } else {
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
          }
          final String _tmpCountryCode2;
          if (_cursor.isNull(_cursorIndexOfCountryCode2)) {
            _tmpCountryCode2 = null;
          } else {
            _tmpCountryCode2 = _cursor.getString(_cursorIndexOfCountryCode2);
          }
          _item = new Country(_tmpId,_tmpName,_tmpCountryCode,_tmpCountryCode2);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.j();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
