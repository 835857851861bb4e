/*
 * Reads and writes localized text entries in the StaticTextV2 table through Room, where each row
 * holds a key, a locale and a value. Batch inserts and the full-table delete each run in their own
 * transaction. updateStaticText wraps the interface's default body so that every DAO call it makes
 * commits or rolls back as one unit. Lookups return all rows of one locale as newly built
 * StaticTextV2 objects.
 */
package com.ralriren.android.data.dao;

import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText;
import com.ralriren.android.data.local.model.statictext.StaticTextV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StaticTextDao_Impl implements StaticTextDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StaticTextV2> __insertionAdapterOfStaticTextV2;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStaticTexts;

  public StaticTextDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds key, locale and value to placeholders 1 to 3 in the order of the column list. Because
    // of OR REPLACE, a row that collides on a primary or unique key is overwritten instead of
    // failing the insert.
    this.__insertionAdapterOfStaticTextV2 = new EntityInsertionAdapter<StaticTextV2>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, StaticTextV2 value) {
        statement.bindString(1, value.getKey());
        statement.bindString(2, value.getLocale());
        statement.bindString(3, value.getValue());
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `StaticTextV2` (`key`,`locale`,`value`) VALUES (?,?,?)";
      }
    };
    // Holds one compiled delete for reuse. Each acquire must be paired with a release so that
    // later calls can take it again.
    this.__preparedStmtOfDeleteAllStaticTexts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM StaticTextV2";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertStaticTexts(final List<StaticTextV2> values) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in under one transaction. If any row throws, endTransaction runs without
    // the success mark and the entire batch is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStaticTextV2.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllStaticTexts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStaticTexts.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Sits in the outer finally so the statement is handed back even when the delete or the
      // transaction throws.
      __preparedStmtOfDeleteAllStaticTexts.release(_stmt);
    }
  }

  @Override
  public void updateStaticText(final StaticText staticText) {
    __db.beginTransaction();
    try {
      // Runs the default body declared on the StaticTextDao interface and passes this DAO, so its
      // own insert and delete calls join the transaction opened above.
      StaticTextDao.DefaultImpls.updateStaticText(StaticTextDao_Impl.this, staticText);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StaticTextV2> getStaticTextByLocale(final String locale) {
    final String _sql = "SELECT * FROM StaticTextV2 WHERE locale = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, locale);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // Locale is matched by exact equality, with one object built per row. When nothing matches,
      // the result is an empty list, not null.
      final List<StaticTextV2> _result = new ArrayList<StaticTextV2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new StaticTextV2(_cursor.getString(_cursorIndexOfKey),
            _cursor.getString(_cursorIndexOfLocale), _cursor.getString(_cursorIndexOfValue)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
