/*
 * Records and removes itinerary transactions keyed by a record locator, and exposes all stored
 * rows as a Flow. Inserts and deletes use two shared statements, each acquired, bound and released
 * around its own transaction. The Flow re-runs its query whenever Room reports a change to the
 * itinerary_transaction table. Each run emits a fresh list of ItineraryTransaction objects.
 */
package com.ralriren.android.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ralriren.android.data.local.model.ItineraryTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItineraryTransactionDao_Impl implements ItineraryTransactionDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfCreate;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ItineraryTransactionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfCreate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A plain INSERT has no conflict clause, so a row that breaks a table constraint makes the
        // call throw instead of replacing the old row.
        final String _query = "INSERT INTO itinerary_transaction (record_locator) VALUES (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only rows whose record locator equals the argument exactly.
        final String _query = "DELETE FROM itinerary_transaction WHERE record_locator = ?";
        return _query;
      }
    };
  }

  @Override
  public void create(final String recordLocator) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCreate.acquire();
    int _argIndex = 1;
    // The record locator is bound without a null check and must be non-null.
    _stmt.bindString(_argIndex, recordLocator);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfCreate.release(_stmt);
    }
  }

  @Override
  public int delete(final String recordLocator) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, recordLocator);
    try {
      __db.beginTransaction();
      try {
        // The result is the number of rows removed. For example, deleting a locator that is not
        // stored returns 0, while one stored twice returns 2.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Flow<List<ItineraryTransaction>> getTransactions() {
    final String _sql = "SELECT * FROM itinerary_transaction";
    // The query is acquired once, outside the callable, and every emission of the Flow reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // inTransaction is false, so each query run is not wrapped in a transaction. The table-name
    // array tells Room which table's changes should trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"itinerary_transaction"}, new Callable<List<ItineraryTransaction>>() {
      @Override
      public List<ItineraryTransaction> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecordLocator = CursorUtil.getColumnIndexOrThrow(_cursor, "record_locator");
          // Each run builds a new list; an empty table emits an empty list.
          final List<ItineraryTransaction> _result = new ArrayList<ItineraryTransaction>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ItineraryTransaction _item;
            final String _tmpRecordLocator;
            _tmpRecordLocator = _cursor.getString(_cursorIndexOfRecordLocator);
            _item = new ItineraryTransaction(_tmpRecordLocator);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is shared by every emission, so it is released only when the callable is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
