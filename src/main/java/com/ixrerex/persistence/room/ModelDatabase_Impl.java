/*
 * Builds the SQLite open helper for ModelDatabase. On create it makes the `objects` table and a
 * master table holding an identity hash, and on open it checks that the `objects` table on disk
 * has the three expected columns. It passes create, open and destructive-migration events on to
 * any registered callbacks. It also tracks changes to `objects`, can empty that table on request,
 * and lazily creates one ModelDao that all callers share.
 */
package com.ixrerex.persistence.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ModelDatabase_Impl extends ModelDatabase {
  /**
   * volatile lets the double-checked locking in daoAccess publish a fully built DAO to other
   * threads.
   */
  private volatile ModelDao _modelDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 1.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `objects` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `binaryData` BLOB, `key` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that RoomOpenHelper compares on later opens with the first hash
        // passed below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c85bd5a8e17eb24185ad8330f12a0eaf')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `objects`");
        // mCallbacks is null when none were registered; otherwise every callback is told the table
        // was dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored before the invalidation tracker is initialised, because the
        // tracker works on the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsObjects = new HashMap<String, TableInfo.Column>(3);
        // id is declared non-null and first primary-key column; binaryData and key are nullable
        // and outside the key.
        _columnsObjects.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsObjects.put("binaryData", new TableInfo.Column("binaryData", "BLOB", false, 0, null, 1));
        _columnsObjects.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObjects = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObjects = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObjects = new TableInfo("objects", _columnsObjects, _foreignKeysObjects, _indicesObjects);
        final TableInfo _existingObjects = TableInfo.read(db, "objects");
        // Any difference between expected and found table info fails validation, with a message
        // that prints both layouts.
        if (! _infoObjects.equals(_existingObjects)) {
          return new RoomOpenHelper.ValidationResult(false, "objects(com.ixrerex.persistence.room.ModelRow).\n"
                  + " Expected:\n" + _infoObjects + "\n"
                  + " Found:\n" + _existingObjects);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c85bd5a8e17eb24185ad8330f12a0eaf", "5a6705b78300bca9c13274b938c13496");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
      .name(configuration.name)
        .callback(_openCallback)
    .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // With no shadow tables and no views, only `objects` is watched for changes.
    HashMap<String, String> shadowTableNames = new HashMap<>(0);
    HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTableNames, viewTables, "objects");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `objects`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint runs after the transaction ends; VACUUM follows only when no outer
      // transaction is still open, since SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ModelDao daoAccess() {
    // The unlocked fast path returns an existing DAO, and the second null check inside the lock
    // stops two threads from each creating one.
    if (_modelDao != null) {
      return _modelDao;
    } else {
      synchronized(this) {
        if(_modelDao == null) {
          _modelDao = new ModelDao_Impl(this);
        }
        return _modelDao;
      }
    }
  }
}
