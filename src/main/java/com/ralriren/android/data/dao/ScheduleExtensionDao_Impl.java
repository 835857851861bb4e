/*
 * Stores and reads ScheduleExtension rows through Room with one insert adapter, one update adapter
 * and a pooled DELETE statement. All three share a single Converters instance, which turns the two
 * Date fields into Long column values and back. Each public method runs inside its own begin,
 * mark-successful and end transaction. getScheduleExtension treats the table as one record and
 * returns its first row, or null.
 */
package com.ralriren.android.data.dao;

import com.ralriren.RalriRenAndroid.data.dao.ScheduleExtensionDao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ralriren.RalriRenAndroid.data.Converters;
import com.ralriren.RalriRenAndroid.data.local.model.ScheduleExtension;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduleExtensionDao_Impl implements ScheduleExtensionDao {
  private final RoomDatabase __db;

  // Shared by the insert, update and read paths, so both date columns are always written and read
  // through the same conversion.
  private final Converters __converters = new Converters();

  private final EntityInsertionAdapter<ScheduleExtension> __insertionAdapterOfScheduleExtension;

  private final EntityDeletionOrUpdateAdapter<ScheduleExtension> __updateAdapterOfScheduleExtension;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllScheduleExtensions;

  public ScheduleExtensionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduleExtension = new EntityInsertionAdapter<ScheduleExtension>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL and leaves other ids unchanged, so id 0 binds NULL
        // while id 7 binds 7; OR REPLACE then lets a row that clashes on a unique or primary key
        // replace the old one.
        return "INSERT OR REPLACE INTO `ScheduleExtension` (`id`,`Label`,`ExtensionDate`,`UpdatedByUserId`,`UpdatedTimestampUTC`,`LastRefreshDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ScheduleExtension value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getLabel());
        final Long _tmp;
        // A null result from the converter is bound as NULL, so the date column can be left empty.
        _tmp = __converters.dateToLong(value.getScheduleExtensionDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindString(4, value.getUpdatedByUserId());
        stmt.bindString(5, value.getUpdatedTimestampUTC());
        final Long _tmp_1;
        _tmp_1 = __converters.dateToLong(value.getLastRefreshDate());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfScheduleExtension = new EntityDeletionOrUpdateAdapter<ScheduleExtension>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT stops this statement on a constraint error; a value whose id matches no row
        // changes nothing and raises no error.
        return "UPDATE OR ABORT `ScheduleExtension` SET `id` = ?,`Label` = ?,`ExtensionDate` = ?,`UpdatedByUserId` = ?,`UpdatedTimestampUTC` = ?,`LastRefreshDate` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ScheduleExtension value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getLabel());
        final Long _tmp;
        _tmp = __converters.dateToLong(value.getScheduleExtensionDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindString(4, value.getUpdatedByUserId());
        stmt.bindString(5, value.getUpdatedTimestampUTC());
        final Long _tmp_1;
        _tmp_1 = __converters.dateToLong(value.getLastRefreshDate());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        // Slot 7 feeds the WHERE clause, so the row is found by the same id that slot 1 writes
        // back.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllScheduleExtensions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ScheduleExtension";
        return _query;
      }
    };
  }

  @Override
  public void createScheduleExtension(final ScheduleExtension scheduleExtension) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScheduleExtension.insert(scheduleExtension);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateScheduleExtension(final ScheduleExtension scheduleExtension) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle finds the row by id and applies the UPDATE; the count of changed rows it produces
      // is not returned to the caller.
      __updateAdapterOfScheduleExtension.handle(scheduleExtension);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllScheduleExtensions() {
    __db.assertNotSuspendingTransaction();
    // The borrowed statement is released in the outer finally, after the transaction ends, even if
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllScheduleExtensions.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllScheduleExtensions.release(_stmt);
    }
  }

  @Override
  public ScheduleExtension getScheduleExtension() {
    // There is no WHERE or ORDER BY, so if the table has several rows, SQLite decides which one
    // comes first; an empty table gives null.
    final String _sql = "SELECT * FROM ScheduleExtension";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "Label");
        final int _cursorIndexOfScheduleExtensionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ExtensionDate");
        final int _cursorIndexOfUpdatedByUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatedByUserId");
        final int _cursorIndexOfUpdatedTimestampUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatedTimestampUTC");
        final int _cursorIndexOfLastRefreshDate = CursorUtil.getColumnIndexOrThrow(_cursor, "LastRefreshDate");
        final ScheduleExtension _result;
        if (_cursor.moveToFirst()) {
          final int _tmpId;
          // id is read as a plain int here, so it is never null.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpLabel;
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          final Date _tmpScheduleExtensionDate;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfScheduleExtensionDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfScheduleExtensionDate);
          }
          // A NULL column reaches the converter as null, and whatever the converter returns for it
          // becomes the Date field.
          _tmpScheduleExtensionDate = __converters.longToDate(_tmp);
          final String _tmpUpdatedByUserId;
          _tmpUpdatedByUserId = _cursor.getString(_cursorIndexOfUpdatedByUserId);
          final String _tmpUpdatedTimestampUTC;
          _tmpUpdatedTimestampUTC = _cursor.getString(_cursorIndexOfUpdatedTimestampUTC);
          final Date _tmpLastRefreshDate;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfLastRefreshDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfLastRefreshDate);
          }
          _tmpLastRefreshDate = __converters.longToDate(_tmp_1);
          _result = new ScheduleExtension(_tmpId,_tmpLabel,_tmpScheduleExtensionDate,_tmpUpdatedByUserId,_tmpUpdatedTimestampUTC,_tmpLastRefreshDate);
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

  // Nothing has to be supplied from outside, because the Converters instance above is created by
  // this class itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
