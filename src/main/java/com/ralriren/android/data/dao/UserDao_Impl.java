/*
 * Persists one User record in the User table through Room, and reads and deletes always target the
 * row with id 1. Inserts replace on a key conflict, updates match on the entity's own id, and each
 * write runs in its own transaction. Booleans are stored as 1 or 0, and the nullable id, credit
 * and currency fields are bound as SQL NULL when absent. getUser reverses both conversions when it
 * rebuilds the object.
 */
package com.ralriren.android.data.dao;

import com.ralriren.RalriRenAndroid.data.dao.UserDao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ralriren.RalriRenAndroid.data.local.model.User;

import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders follow the column list: id first, then email through mosaic level in columns a
    // to l. The three nullable fields get bindNull instead of a value.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, User value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        statement.bindString(2, value.getEmail());
        statement.bindString(3, value.getPassword());
        statement.bindString(4, value.getFirstName());
        statement.bindString(5, value.getLastName());
        statement.bindString(6, value.getTrueBlueNumber());
        statement.bindLong(7, value.getTrueBluePoints());
        // Booleans become 1 or 0. When reading, getUser treats any nonzero value as true.
        final int _tmp = value.getAvatar() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = value.getMosaicMember() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        statement.bindString(10, value.getMosaicTrueSinceYear());
        // A missing credit is stored as SQL NULL rather than 0, so getUser can return null instead
        // of 0.0.
        if (value.getTravelBankCredit() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, value.getTravelBankCredit());
        }
        if (value.getTravelBankCurrency() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getTravelBankCurrency());
        }
        statement.bindString(13, value.getMosaicLevel());
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `User` (`id`,`a`,`b`,`c`,`d`,`e`,`f`,`g`,`h`,`i`,`j`,`k`,`l`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds the same 13 values as the insert, plus the id again at placeholder 14 for the WHERE
    // clause, so the row is found by its current id.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, User value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        statement.bindString(2, value.getEmail());
        statement.bindString(3, value.getPassword());
        statement.bindString(4, value.getFirstName());
        statement.bindString(5, value.getLastName());
        statement.bindString(6, value.getTrueBlueNumber());
        statement.bindLong(7, value.getTrueBluePoints());
        final int _tmp = value.getAvatar() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = value.getMosaicMember() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        statement.bindString(10, value.getMosaicTrueSinceYear());
        if (value.getTravelBankCredit() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, value.getTravelBankCredit());
        }
        if (value.getTravelBankCurrency() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getTravelBankCurrency());
        }
        statement.bindString(13, value.getMosaicLevel());
        // A null id binds NULL here. Since id = NULL is never true in SQL, the update then changes
        // no row.
        if (value.getId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, value.getId());
        }
      }

      @Override
      protected String createQuery() {
        // OR REPLACE makes SQLite resolve a key conflict raised by the update by deleting the
        // conflicting row rather than aborting.
        return "UPDATE OR REPLACE `User` SET `id` = ?,`a` = ?,`b` = ?,`c` = ?,`d` = ?,`e` = ?,`f` = ?,`g` = ?,`h` = ?,`i` = ?,`j` = ?,`k` = ?,`l` = ? WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so user matches the User table. Only the row
        // with id 1 is removed, and the statement does nothing if that row is absent.
        return "DELETE FROM user WHERE id = 1";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void createUser(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUser(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of changed rows, but that count is not passed on to the caller.
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUser() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Sits in the outer finally so the shared statement is returned even if the delete throws.
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  @Override
  public User getUser() {
    // Only the row with id 1 is read. The query has no placeholders, which is why the bind count
    // is 0.
    final String _sql = "SELECT * FROM user WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfA = CursorUtil.getColumnIndexOrThrow(_cursor, "a");
        final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
        final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "c");
        final int _cursorIndexOfD = CursorUtil.getColumnIndexOrThrow(_cursor, "d");
        final int _cursorIndexOfE = CursorUtil.getColumnIndexOrThrow(_cursor, "e");
        final int _cursorIndexOfF = CursorUtil.getColumnIndexOrThrow(_cursor, "f");
        final int _cursorIndexOfG = CursorUtil.getColumnIndexOrThrow(_cursor, "g");
        final int _cursorIndexOfH = CursorUtil.getColumnIndexOrThrow(_cursor, "h");
        final int _cursorIndexOfI = CursorUtil.getColumnIndexOrThrow(_cursor, "i");
        final int _cursorIndexOfJ = CursorUtil.getColumnIndexOrThrow(_cursor, "j");
        final int _cursorIndexOfK = CursorUtil.getColumnIndexOrThrow(_cursor, "k");
        final int _cursorIndexOfL = CursorUtil.getColumnIndexOrThrow(_cursor, "l");
        final User _result;
        // Only the first row is mapped. If no row has id 1, the method returns null instead of
        // throwing.
        if(_cursor.moveToFirst()) {
          final Integer _tmpId;
          // id is nullable, so isNull is checked first, because getInt alone cannot report a NULL.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpEmail;
          _tmpEmail = _cursor.getString(_cursorIndexOfA);
          final String _tmpPassword;
          _tmpPassword = _cursor.getString(_cursorIndexOfB);
          final String _tmpFirstName;
          _tmpFirstName = _cursor.getString(_cursorIndexOfC);
          final String _tmpLastName;
          _tmpLastName = _cursor.getString(_cursorIndexOfD);
          final String _tmpTrueBlueNumber;
          _tmpTrueBlueNumber = _cursor.getString(_cursorIndexOfE);
          final int _tmpTrueBluePoints;
          _tmpTrueBluePoints = _cursor.getInt(_cursorIndexOfF);
          final boolean _tmpAvatar;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfG);
          _tmpAvatar = _tmp != 0;
          final boolean _tmpMosaicMember;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfH);
          _tmpMosaicMember = _tmp_1 != 0;
          final String _tmpMosaicTrueSinceYear;
          _tmpMosaicTrueSinceYear = _cursor.getString(_cursorIndexOfI);
          final Double _tmpTravelBankCredit;
          // Credit and currency are also nullable and follow the same isNull check, so an absent
          // value comes back as null.
          if (_cursor.isNull(_cursorIndexOfJ)) {
            _tmpTravelBankCredit = null;
          } else {
            _tmpTravelBankCredit = _cursor.getDouble(_cursorIndexOfJ);
          }
          final String _tmpTravelBankCurrency;
          if (_cursor.isNull(_cursorIndexOfK)) {
            _tmpTravelBankCurrency = null;
          } else {
            _tmpTravelBankCurrency = _cursor.getString(_cursorIndexOfK);
          }
          final String _tmpMosaicLevel;
          _tmpMosaicLevel = _cursor.getString(_cursorIndexOfL);
          _result = new User(_tmpId,_tmpEmail,_tmpPassword,_tmpFirstName,_tmpLastName,_tmpTrueBlueNumber,_tmpTrueBluePoints,_tmpAvatar,_tmpMosaicMember,_tmpMosaicTrueSinceYear,_tmpTravelBankCredit,_tmpTravelBankCurrency,_tmpMosaicLevel);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The cursor and the pooled query are both released before the outer finally ends the
        // transaction.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
