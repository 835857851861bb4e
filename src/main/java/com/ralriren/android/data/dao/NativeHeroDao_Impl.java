/*
 * Stores and reads native hero rows and their four kinds of child rows through Room. Each insert
 * runs one EntityInsertionAdapter in its own transaction. Every delete goes through one shared
 * helper that binds an optional string argument. Reads go through queryHeroes for the hero table
 * and through children for the child tables. allNativeHeroes joins these in code, querying each
 * hero's children by its id inside one transaction. The two compound deletes run the interface's
 * default bodies inside a transaction. All public methods block the calling thread until the
 * database work is done.
 */
package com.ralriren.android.data.dao;

import android.database.Cursor;
import java.io.IOException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.ralriren.android.data.dao.model.FullNativeHero;
import com.ralriren.android.data.local.model.nativehero.NativeHero;
import com.ralriren.android.data.local.model.nativehero.NativeHeroButton;
import com.ralriren.android.data.local.model.nativehero.NativeHeroFlag;
import com.ralriren.android.data.local.model.nativehero.NativeHeroImage;
import com.ralriren.android.data.local.model.nativehero.NativeHeroOffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of NativeHeroDao over the native_hero tables of the version 82 schema: the
 * hero rows and their buttons, flags, images and offers, linked by native_hero_parent_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NativeHeroDao_Impl implements NativeHeroDao {
  // The database that every statement and transaction here runs against; the constructor builds
  // the five insertion adapters on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NativeHero> __insertionAdapterOfNativeHero;

  private final EntityInsertionAdapter<NativeHeroFlag> __insertionAdapterOfNativeHeroFlag;

  private final EntityInsertionAdapter<NativeHeroButton> __insertionAdapterOfNativeHeroButton;

  private final EntityInsertionAdapter<NativeHeroImage> __insertionAdapterOfNativeHeroImage;

  private final EntityInsertionAdapter<NativeHeroOffer> __insertionAdapterOfNativeHeroOffer;

  public NativeHeroDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The hero insert binds seven columns in the order of its column list. id and locale go
    // through bindString, which does not accept null; the four text columns may be NULL; is_user
    // is stored as 1 or 0. With INSERT OR ABORT, a row whose key already exists fails the
    // statement with a constraint error instead of replacing the old row.
    this.__insertionAdapterOfNativeHero = new EntityInsertionAdapter<NativeHero>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `native_hero` (`id`,`order`,`title`,`content`,`legal_text`,`locale`,`is_user`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, NativeHero value) {
        statement.bindString(1, value.getId());
        bindOrNull(statement, 2, value.getOrder());
        bindOrNull(statement, 3, value.getTitle());
        bindOrNull(statement, 4, value.getContent());
        bindOrNull(statement, 5, value.getLegalText());
        statement.bindString(6, value.getLocale());
        statement.bindLong(7, value.isUser() ? 1 : 0);
      }
    };
    // Each child insert binds its id at index 1 through bindId, then the parent hero's id, the
    // integer order and its own string columns. That parent id is what the per-parent deletes and
    // children() later match on.
    this.__insertionAdapterOfNativeHeroFlag = new EntityInsertionAdapter<NativeHeroFlag>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `native_hero_flag` (`id`,`native_hero_parent_id`,`order`,`title`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, NativeHeroFlag value) {
        bindId(statement, value.getId());
        statement.bindString(2, value.getNativeHeroParentId());
        statement.bindLong(3, value.getOrder());
        statement.bindString(4, value.getTitle());
      }
    };
    this.__insertionAdapterOfNativeHeroButton = new EntityInsertionAdapter<NativeHeroButton>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `native_hero_button` (`id`,`native_hero_parent_id`,`order`,`button_size`,`href`,`title`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, NativeHeroButton value) {
        bindId(statement, value.getId());
        statement.bindString(2, value.getNativeHeroParentId());
        statement.bindLong(3, value.getOrder());
        statement.bindString(4, value.getButtonSize());
        statement.bindString(5, value.getHref());
        statement.bindString(6, value.getTitle());
      }
    };
    this.__insertionAdapterOfNativeHeroImage = new EntityInsertionAdapter<NativeHeroImage>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `native_hero_image` (`id`,`native_hero_parent_id`,`order`,`src`,`file_src`,`height`,`width`,`alt`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, NativeHeroImage value) {
        bindId(statement, value.getId());
        statement.bindString(2, value.getNativeHeroParentId());
        statement.bindLong(3, value.getOrder());
        statement.bindString(4, value.getSrc());
        statement.bindString(5, value.getFileSrc());
        statement.bindString(6, value.getHeight());
        statement.bindString(7, value.getWidth());
        statement.bindString(8, value.getAlt());
      }
    };
    this.__insertionAdapterOfNativeHeroOffer = new EntityInsertionAdapter<NativeHeroOffer>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `native_hero_offer` (`id`,`native_hero_parent_id`,`order`,`header`,`footer`,`discount_suffix`,`points_suffix`,`value_type`,`value`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, NativeHeroOffer value) {
        bindId(statement, value.getId());
        statement.bindString(2, value.getNativeHeroParentId());
        statement.bindLong(3, value.getOrder());
        statement.bindString(4, value.getHeader());
        statement.bindString(5, value.getFooter());
        statement.bindString(6, value.getDiscountSuffix());
        statement.bindString(7, value.getPointsSuffix());
        statement.bindString(8, value.getValueType());
        statement.bindString(9, value.getValue());
      }
    };
  }

  // Binds NULL for a missing value so that the nullable hero columns order, title, content and
  // legal_text can be left empty.
  private static void bindOrNull(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  // The index is fixed at 1 because id is the first column of every child insert; a null id is
  // bound as NULL.
  private static void bindId(SupportSQLiteStatement statement, Integer id) {
    if (id == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, id);
    }
  }

  // setTransactionSuccessful is reached only if insert returns. A failing insert, such as a
  // duplicate key under INSERT OR ABORT, is therefore rolled back by endTransaction, and its
  // exception reaches the caller.
  private <T> void insertOne(EntityInsertionAdapter<T> adapter, T entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      adapter.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each insert overload only picks the adapter for its entity type; when called inside a caller's
  // transaction, its own transaction nests in that one.
  @Override
  public void insert(final NativeHero nativeHero) {
    insertOne(__insertionAdapterOfNativeHero, nativeHero);
  }

  @Override
  public void insert(final NativeHeroFlag nativeHeroFlag) {
    insertOne(__insertionAdapterOfNativeHeroFlag, nativeHeroFlag);
  }

  @Override
  public void insert(final NativeHeroButton nativeHeroButton) {
    insertOne(__insertionAdapterOfNativeHeroButton, nativeHeroButton);
  }

  @Override
  public void insert(final NativeHeroImage nativeHeroImage) {
    insertOne(__insertionAdapterOfNativeHeroImage, nativeHeroImage);
  }

  @Override
  public void insert(final NativeHeroOffer nativeHeroOffer) {
    insertOne(__insertionAdapterOfNativeHeroOffer, nativeHeroOffer);
  }

  /** Runs a DELETE with an optional parent id or hero id argument. */
  private void delete(String sql, String arg) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    // The SQL decides whether anything is bound. The five delete-all statements have no
    // placeholder and never bind arg; the per-id and per-parent statements bind it at index 1. A
    // null arg binds NULL, and because "column = NULL" is never true in SQL, such a call deletes
    // nothing.
    if (sql.indexOf('?') >= 0) {
      if (arg == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, arg);
      }
    }
    // The statement is compiled before the transaction begins. The nested finally blocks end the
    // transaction even if the delete throws, and close the statement even if endTransaction
    // throws; any IOException from close is dropped.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      try {
        __db.endTransaction();
      } finally {
        try {
          _stmt.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  @Override
  public void deleteAllNativeHeroes() {
    // deleteAllNativeHeroes passes SQL without a placeholder, so its null argument is never bound,
    // while deleteNativeHeroForId("h1") binds "h1" at index 1.
    delete("DELETE FROM native_hero", null);
  }

  @Override
  public void deleteNativeHeroForId(final String id) {
    delete("DELETE FROM native_hero WHERE id = ?", id);
  }

  @Override
  public void deleteAllNativeHeroButtons() {
    delete("DELETE FROM native_hero_button", null);
  }

  @Override
  public void deleteAllNativeHeroButtonsForParentId(final String nativeHeroParentId) {
    delete("DELETE FROM native_hero_button WHERE native_hero_parent_id = ?", nativeHeroParentId);
  }

  @Override
  public void deleteAllNativeHeroFlags() {
    delete("DELETE FROM native_hero_flag", null);
  }

  @Override
  public void deleteAllNativeHeroFlagsForParentId(final String nativeHeroParentId) {
    delete("DELETE FROM native_hero_flag WHERE native_hero_parent_id = ?", nativeHeroParentId);
  }

  @Override
  public void deleteAllNativeHeroImages() {
    delete("DELETE FROM native_hero_image", null);
  }

  @Override
  public void deleteAllNativeHeroImagesForParentId(final String nativeHeroParentId) {
    delete("DELETE FROM native_hero_image WHERE native_hero_parent_id = ?", nativeHeroParentId);
  }

  @Override
  public void deleteAllNativeHeroOffers() {
    delete("DELETE FROM native_hero_offer", null);
  }

  @Override
  public void deleteAllNativeHeroOffersForParentId(final String nativeHeroParentId) {
    delete("DELETE FROM native_hero_offer WHERE native_hero_parent_id = ?", nativeHeroParentId);
  }

  // Reads by position, so the indexes must match HERO_COLUMNS. order, title, content and
  // legal_text may be NULL and come back as null; is_user is true for any non-zero value.
  private static NativeHero readHero(Cursor c) {
    return new NativeHero(c.getString(0), c.isNull(1) ? null : c.getString(1),
        c.isNull(2) ? null : c.getString(2), c.isNull(3) ? null : c.getString(3),
        c.isNull(4) ? null : c.getString(4), c.getString(5), c.getInt(6) != 0);
  }

  // The shared SELECT prefix. orphanedNativeHeroes appends its own WHERE clause to it, so the
  // prefix must not contain one.
  private static final String HERO_COLUMNS = "SELECT `id`,`order`,`title`,`content`,`legal_text`,`locale`,`is_user` FROM native_hero";

  // Reads every row into a list sized from the cursor's count. In all cases it closes the cursor
  // and releases the pooled query so the query can be reused.
  private List<NativeHero> queryHeroes(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<NativeHero> _result = new ArrayList<NativeHero>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readHero(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NativeHero> nativeHeroes() {
    __db.assertNotSuspendingTransaction();
    return queryHeroes(RoomSQLiteQuery.acquire(HERO_COLUMNS, 0));
  }

  @Override
  public List<NativeHero> orphanedNativeHeroes(final List<String> validIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Builds one placeholder per id. validIds ["a","b"] gives "... WHERE id NOT IN (?,?)" with "a"
    // at 1 and "b" at 2, which returns the heroes whose id is neither. A null list becomes a
    // single NULL placeholder, and NOT IN against a list holding NULL is never true, so that case
    // returns no rows. A null item inside the list has the same effect.
    _stringBuilder.append(HERO_COLUMNS).append(" WHERE id NOT IN (");
    final int _inputSize = validIds == null ? 1 : validIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    if (validIds == null) {
      _statement.bindNull(1);
    } else {
      int _argIndex = 1;
      for (String _item : validIds) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    return new ArrayList<NativeHero>(queryHeroes(_statement));
  }

  /** Reads the child rows of one table for one hero; the columns after `order` are strings. */
  private List<Object[]> children(String table, String columns, String parentId) {
    // The extra column names are joined into the SQL after the three shared columns, so each row
    // holds 3 plus their count. The flag query with "`title`" gives 4 entries; the offer query
    // with six names gives 9.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
        "SELECT `id`,`native_hero_parent_id`,`order`," + columns + " FROM " + table
            + " WHERE native_hero_parent_id = ?", 1);
    _statement.bindString(1, parentId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Object[]> _rows = new ArrayList<Object[]>();
      while (_cursor.moveToNext()) {
        final Object[] row = new Object[_cursor.getColumnCount()];
        // Slot 0 keeps a NULL id as null, and slot 2 holds order as an int. allNativeHeroes casts
        // these boxed values back to Integer when it builds each child.
        row[0] = _cursor.isNull(0) ? null : _cursor.getInt(0);
        row[1] = _cursor.getString(1);
        row[2] = _cursor.getInt(2);
        for (int i = 3; i < row.length; i++) {
          row[i] = _cursor.getString(i);
        }
        _rows.add(row);
      }
      return _rows;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FullNativeHero> allNativeHeroes() {
    __db.assertNotSuspendingTransaction();
    // One transaction spans the hero query and every child query, so all of them read one
    // consistent state of the database. For N heroes this runs 1 + 4N queries; a hero without
    // children gets empty lists.
    __db.beginTransaction();
    try {
      final List<FullNativeHero> _result = new ArrayList<FullNativeHero>();
      for (NativeHero hero : queryHeroes(RoomSQLiteQuery.acquire(HERO_COLUMNS, 0))) {
        final List<NativeHeroButton> buttons = new ArrayList<NativeHeroButton>();
        for (Object[] r : children("native_hero_button", "`button_size`,`href`,`title`", hero.getId())) {
          // The casts follow children()'s slot order, which must match each constructor's
          // parameter order. For a button that is id, parent id, order, then button_size, href and
          // title from the column list passed in.
          buttons.add(new NativeHeroButton((Integer) r[0], (String) r[1], (Integer) r[2], (String) r[3], (String) r[4], (String) r[5]));
        }
        final List<NativeHeroFlag> flags = new ArrayList<NativeHeroFlag>();
        for (Object[] r : children("native_hero_flag", "`title`", hero.getId())) {
          flags.add(new NativeHeroFlag((Integer) r[0], (String) r[1], (Integer) r[2], (String) r[3]));
        }
        final List<NativeHeroImage> images = new ArrayList<NativeHeroImage>();
        for (Object[] r : children("native_hero_image", "`src`,`file_src`,`height`,`width`,`alt`", hero.getId())) {
          images.add(new NativeHeroImage((Integer) r[0], (String) r[1], (Integer) r[2], (String) r[3], (String) r[4], (String) r[5], (String) r[6], (String) r[7]));
        }
        final List<NativeHeroOffer> offers = new ArrayList<NativeHeroOffer>();
        for (Object[] r : children("native_hero_offer", "`header`,`footer`,`discount_suffix`,`points_suffix`,`value_type`,`value`", hero.getId())) {
          offers.add(new NativeHeroOffer((Integer) r[0], (String) r[1], (Integer) r[2], (String) r[3], (String) r[4], (String) r[5], (String) r[6], (String) r[7], (String) r[8]));
        }
        _result.add(new FullNativeHero(hero, buttons, flags, images, offers));
      }
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllNativeHeroesAndChildren() {
    // Wraps the interface's default body, run on this DAO, in one transaction, so its steps commit
    // together or roll back together if one throws. Transactions opened by this DAO's own methods
    // inside it nest and commit only with this outer one.
    __db.beginTransaction();
    try {
      NativeHeroDao.DefaultImpls.deleteAllNativeHeroesAndChildren(NativeHeroDao_Impl.this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllNativeHeroChildren(final String nativeHeroParentId) {
    // The same wrapping for one parent id, which is passed to the default body unchanged.
    __db.beginTransaction();
    try {
      NativeHeroDao.DefaultImpls.deleteAllNativeHeroChildren(NativeHeroDao_Impl.this, nativeHeroParentId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty, because every column here is bound and read directly as a string, long or int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
