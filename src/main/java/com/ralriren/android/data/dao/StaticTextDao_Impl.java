package com.ralriren.android.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ralriren.android.data.local.model.statictext.StaticText;
import com.ralriren.android.data.local.model.statictext.StaticTextV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import roomutil.CursorUtil;
import roomutil.DBUtil;
import sqlitedb.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StaticTextDao_Impl implements StaticTextDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StaticTextV2> __insertionAdapterOfStaticTextV2;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStaticTexts;

  public StaticTextDao_Impl(RoomDatabase __db) {
    this.__db = __db;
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
  public Object createStaticText(final List<StaticTextV2> staticText,
                                 Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStaticTextV2.insert(staticText);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllStaticTexts(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStaticTexts.acquire();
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
          __preparedStmtOfDeleteAllStaticTexts.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getStaticText(final String key, Continuation<? super StaticText> continuation) {
    return StaticTextDao.DefaultImpls.getStaticText(StaticTextDao_Impl.this, key, continuation);
  }

  @Override
  public Object getStaticTextByLocale(final String locale,
                                      Continuation<? super List<StaticTextV2>> continuation) {
    final String _sql = "SELECT * FROM StaticTextV2 WHERE locale = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, locale);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<StaticTextV2>>() {
      @Override
      public List<StaticTextV2> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final List<StaticTextV2> _result = new ArrayList<StaticTextV2>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
              final String _tmpLocale;
              _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
              final String _tmpValue;
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
              _result.add(new StaticTextV2(_tmpKey,_tmpLocale,_tmpValue));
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
    }, continuation);
  }
}
