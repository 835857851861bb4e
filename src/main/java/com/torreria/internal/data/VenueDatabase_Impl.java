/*
 * Backs VenueDatabase with a SQLite schema of eight tables: venues, their links, zones and zone
 * images, places with their images and location key/value pairs, and feed request records.
 * createOpenHelper builds a RoomOpenHelper whose delegate does several jobs. It creates the tables
 * on a new file and drops them on destructive migration. On each open it turns on foreign keys and
 * starts invalidation tracking. It also checks the stored schema table by table. The invalidation
 * tracker watches the same eight tables that clearAllTables empties, and each DAO accessor lazily
 * builds one implementation bound to this database and returns it on every later call.
 */
package com.torreria.internal.data;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Final subclass of VenueDatabase; the four DAO fields below start null and are filled on first
 * use by their accessors, each guarded by this instance's monitor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VenueDatabase_Impl extends VenueDatabase {
  // Cached ZoneDAO; volatile so that a reference written inside the synchronized block in zones()
  // is seen by threads that read it on the unsynchronized fast path.
  private volatile ZoneDAO _zoneDAO;

  // Cached PlaceDAO, built and published by places() in the same way as _zoneDAO.
  private volatile PlaceDAO _placeDAO;

  // Cached VenueDAO, built and published by venues() in the same way as _zoneDAO.
  private volatile VenueDAO _venueDAO;

  // Cached FeedsDAO, built and published by feeds() in the same way as _zoneDAO.
  private volatile FeedsDAO _feedsDAO;

  // Deletes every row from all eight tables in one transaction, then checkpoints the write-ahead
  // log and compacts the file when no outer transaction is open.
  @Override
  public void clearAllTables() {
    // Rejects a call made on the main thread before any database work starts, since the deletes
    // and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        // Runs before beginTransaction because SQLite ignores a change to foreign_keys while a
        // transaction is open.
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // All eight deletes share this transaction, so either every table is emptied or, if one
      // statement throws, none of the deletes is kept.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Set inside the transaction: the deferral lasts only until commit, so foreign-key checks
        // happen once, at commit, when all tables are already empty, rather than after each
        // delete.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Parent tables are listed before the tables that reference them, e.g. venue_entity before
      // link_entity and zone_entity; with keys deferred or disabled, no intermediate state can
      // raise a violation.
      _db.execSQL("DELETE FROM `venue_entity`");
      _db.execSQL("DELETE FROM `link_entity`");
      _db.execSQL("DELETE FROM `zone_entity`");
      _db.execSQL("DELETE FROM `zone_image_entity`");
      _db.execSQL("DELETE FROM `place_entity`");
      _db.execSQL("DELETE FROM `place_image_entity`");
      _db.execSQL("DELETE FROM `location_hierarchy_entity`");
      _db.execSQL("DELETE FROM `last_feed_request`");
      // Marks the work as committed; if any DELETE threw, this line is skipped and endTransaction
      // rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction opened above is always
      // closed.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores enforcement turned off above on older platforms; on newer ones it was never
        // changed, since defer_foreign_keys resets itself at commit.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // wal_checkpoint returns a result row, so it goes through query rather than execSQL and the
      // cursor is closed at once; FULL waits until the logged pages are copied back into the main
      // database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction; if the caller had an outer transaction open,
      // endTransaction above only closed the nested one, and this check skips compaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the tracker that reports changes in the eight listed tables to observers; the empty
  // maps mean no table is paired with a shadow table and no view depends on any table.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created in createAllTables; a table left out of this list
    // would change without notifying observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "venue_entity","link_entity","zone_entity","zone_image_entity","place_entity","place_image_entity","location_hierarchy_entity","last_feed_request");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 12; RoomOpenHelper compares it with the version stored
    // in the file to choose between creating the schema and running migrations.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
      // Creates all eight tables with their indices, then the bookkeeping table; every statement
      // uses IF NOT EXISTS, so running it over tables that already exist leaves them unchanged.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `venue_entity` (`server_action` INTEGER, `uuid` TEXT NOT NULL, `modified_date` INTEGER NOT NULL, `created_date` INTEGER NOT NULL, `etag` TEXT, `name` TEXT, `venue_type` INTEGER, `address` TEXT, `city` TEXT, `state` TEXT, `zip_code` TEXT, `map_code` TEXT, `description` TEXT, `store_id` TEXT, `phone_number` TEXT, `geofence` INTEGER NOT NULL, `email` TEXT, `website` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `is_active` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `stylesheet_uri` TEXT, `stylesheet_lastModifiedDate` INTEGER, `icons_uri` TEXT, `icons_lastModifiedDate` INTEGER, `objects_uri` TEXT, `objects_lastModifiedDate` INTEGER, PRIMARY KEY(`uuid`))");
        // Every index created here is also expected in onValidateSchema; adding or renaming one in
        // only one of the two places makes validation fail.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_venue_entity_uuid` ON `venue_entity` (`uuid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_venue_entity_name` ON `venue_entity` (`name`)");
        // link_entity is keyed by the pair (venue_uuid, type), so a venue holds at most one link
        // per type; deleting a venue cascades to its links.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `link_entity` (`venue_uuid` TEXT NOT NULL, `type` TEXT NOT NULL, `uri` TEXT NOT NULL, `etag` TEXT NOT NULL, PRIMARY KEY(`venue_uuid`, `type`), FOREIGN KEY(`venue_uuid`) REFERENCES `venue_entity`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_entity_venue_uuid` ON `link_entity` (`venue_uuid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_link_entity_type` ON `link_entity` (`type`)");
        // Each zone belongs to exactly one venue, since venue_uuid is NOT NULL, and is removed
        // with it by the cascade; the zone stores four latitude/longitude point pairs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zone_entity` (`server_action` INTEGER, `uuid` TEXT NOT NULL, `modified_date` INTEGER NOT NULL, `created_date` INTEGER NOT NULL, `etag` TEXT, `name` TEXT, `venue_uuid` TEXT NOT NULL, `point_1_latitude` REAL NOT NULL, `point_1_longitude` REAL NOT NULL, `point_2_latitude` REAL NOT NULL, `point_2_longitude` REAL NOT NULL, `point_3_latitude` REAL NOT NULL, `point_3_longitude` REAL NOT NULL, `point_4_latitude` REAL NOT NULL, `point_4_longitude` REAL NOT NULL, `display_order` INTEGER NOT NULL, `is_default_zone` INTEGER NOT NULL, `zone_index` INTEGER NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`venue_uuid`) REFERENCES `venue_entity`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_zone_entity_uuid` ON `zone_entity` (`uuid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_zone_entity_name` ON `zone_entity` (`name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_zone_entity_venue_uuid` ON `zone_entity` (`venue_uuid`)");
        // zone_uuid is nullable here, and SQLite does not check a foreign key whose column is
        // NULL, so an image row may exist without a zone; rows that do name a zone go when that
        // zone is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zone_image_entity` (`server_action` INTEGER, `uuid` TEXT NOT NULL, `modified_date` INTEGER NOT NULL, `created_date` INTEGER NOT NULL, `etag` TEXT, `name` TEXT, `zone_uuid` TEXT, `feet_width` REAL NOT NULL, `feet_height` REAL NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `base_ratio_x` REAL NOT NULL, `base_ratio_y` REAL NOT NULL, `point_1_pixel_x` INTEGER NOT NULL, `point_1_pixel_y` INTEGER NOT NULL, `point_2_pixel_x` INTEGER NOT NULL, `point_2_pixel_y` INTEGER NOT NULL, `point_3_pixel_x` INTEGER NOT NULL, `point_3_pixel_y` INTEGER NOT NULL, `point_4_pixel_x` INTEGER NOT NULL, `point_4_pixel_y` INTEGER NOT NULL, `mime_type` INTEGER, `image_url` TEXT, `image_type` INTEGER, `image_uri` TEXT, `image_lastModifiedDate` INTEGER, PRIMARY KEY(`uuid`), FOREIGN KEY(`zone_uuid`) REFERENCES `zone_entity`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_zone_image_entity_uuid` ON `zone_image_entity` (`uuid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_zone_image_entity_name` ON `zone_image_entity` (`name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_zone_image_entity_zone_uuid` ON `zone_image_entity` (`zone_uuid`)");
        // A place needs a venue but its zone_uuid may be NULL; with both keys cascading, deleting
        // a venue removes its places directly and also through its zones.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `place_entity` (`server_action` INTEGER, `uuid` TEXT NOT NULL, `modified_date` INTEGER NOT NULL, `created_date` INTEGER NOT NULL, `etag` TEXT, `name` TEXT, `venue_uuid` TEXT NOT NULL, `zone_uuid` TEXT, `shortvpu` TEXT, `description` TEXT, `website` TEXT, `phone` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `location_pixel_x` REAL NOT NULL, `location_pixel_y` REAL NOT NULL, `place_type` INTEGER, `service_type` TEXT, `service_type_id` TEXT, `pog_name` TEXT, `aisle` TEXT, `bay` TEXT, `custdata` TEXT, `keywords` TEXT, `flags` TEXT, `businessHours_monday` TEXT, `businessHours_tuesday` TEXT, `businessHours_wednesday` TEXT, `businessHours_thursday` TEXT, `businessHours_friday` TEXT, `businessHours_saturday` TEXT, `businessHours_sunday` TEXT, PRIMARY KEY(`uuid`), FOREIGN KEY(`venue_uuid`) REFERENCES `venue_entity`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`zone_uuid`) REFERENCES `zone_entity`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_place_entity_uuid` ON `place_entity` (`uuid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_place_entity_name` ON `place_entity` (`name`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_place_entity_venue_uuid` ON `place_entity` (`venue_uuid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_place_entity_zone_uuid` ON `place_entity` (`zone_uuid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_place_entity_shortvpu` ON `place_entity` (`shortvpu`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_place_entity_keywords` ON `place_entity` (`keywords`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_place_entity_flags` ON `place_entity` (`flags`)");
        // place_image_entity and location_hierarchy_entity below both use composite keys headed by
        // place_uuid: one url per (place, type) and one value per (place, key), each removed with
        // its place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `place_image_entity` (`place_uuid` TEXT NOT NULL, `type` TEXT NOT NULL, `url` TEXT, PRIMARY KEY(`place_uuid`, `type`), FOREIGN KEY(`place_uuid`) REFERENCES `place_entity`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_place_image_entity_place_uuid` ON `place_image_entity` (`place_uuid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_place_image_entity_type` ON `place_image_entity` (`type`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location_hierarchy_entity` (`place_uuid` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`place_uuid`, `key`), FOREIGN KEY(`place_uuid`) REFERENCES `place_entity`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_location_hierarchy_entity_place_uuid` ON `location_hierarchy_entity` (`place_uuid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_location_hierarchy_entity_key` ON `location_hierarchy_entity` (`key`)");
        // last_feed_request has no foreign keys, so its rows are unaffected when venues, zones or
        // places are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `last_feed_request` (`request_key` TEXT NOT NULL, `last_request_date` INTEGER, `status` INTEGER, PRIMARY KEY(`request_key`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_last_feed_request_request_key` ON `last_feed_request` (`request_key`)");
        // room_master_table is not among the eight tables, so it is not tracked, cleared or
        // dropped by the methods here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row holding the identity hash, which must
        // equal the first hash passed to RoomOpenHelper below for an existing file to be accepted.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd59feab568352b890aff161bb40f6083')");
      }

      // Used for destructive migration: drops the eight tables, and SQLite drops their indices
      // with them, then notifies each registered callback in list order.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `venue_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `link_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `zone_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `zone_image_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `place_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `place_image_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `location_hierarchy_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `last_feed_request`");
        // mCallbacks may be null when no callbacks were registered, so each callback loop in this
        // delegate checks for it first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks are told only after all eight drops have run.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called once a new file has been created; forwards the event to each registered callback in
      // order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open of the file, whether new or existing, before any callback sees the
      // database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the handle on the database object before callbacks run, so code they trigger can
        // already use it.
        mDatabase = _db;
        // SQLite leaves foreign keys off on each new connection, so without this every ON DELETE
        // CASCADE declared above would do nothing.
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes full-text sync triggers before migrations run, so migration steps do not fire
      // them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each table's expected shape with what the file holds, in creation order, and
      // returns a failure for the first table that differs, so later tables are not checked;
      // success is returned only when all eight match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity 28 equals the number of venue_entity columns put below.
        final HashMap<String, TableInfo.Column> _columnsVenueEntity = new HashMap<String, TableInfo.Column>(28);
        // Column arguments are name, declared type, NOT NULL flag, position in the primary key (0
        // when not part of it) and default value; server_action is nullable and outside the key.
        _columnsVenueEntity.put("server_action", new TableInfo.Column("server_action", "INTEGER", false, 0, null, 1));
        // uuid has primary-key position 1, matching the single-column PRIMARY KEY(uuid) in
        // createAllTables.
        _columnsVenueEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
        _columnsVenueEntity.put("modified_date", new TableInfo.Column("modified_date", "INTEGER", true, 0, null, 1));
        _columnsVenueEntity.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, 1));
        _columnsVenueEntity.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, 1));
        _columnsVenueEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsVenueEntity.put("venue_type", new TableInfo.Column("venue_type", "INTEGER", false, 0, null, 1));
        _columnsVenueEntity.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsVenueEntity.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsVenueEntity.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
        _columnsVenueEntity.put("zip_code", new TableInfo.Column("zip_code", "TEXT", false, 0, null, 1));
        _columnsVenueEntity.put("map_code", new TableInfo.Column("map_code", "TEXT", false, 0, null, 1));
        _columnsVenueEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsVenueEntity.put("store_id", new TableInfo.Column("store_id", "TEXT", false, 0, null, 1));
        _columnsVenueEntity.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
        _columnsVenueEntity.put("geofence", new TableInfo.Column("geofence", "INTEGER", true, 0, null, 1));
        _columnsVenueEntity.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsVenueEntity.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, 1));
        _columnsVenueEntity.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsVenueEntity.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsVenueEntity.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, 1));
        _columnsVenueEntity.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, 1));
        _columnsVenueEntity.put("stylesheet_uri", new TableInfo.Column("stylesheet_uri", "TEXT", false, 0, null, 1));
        _columnsVenueEntity.put("stylesheet_lastModifiedDate", new TableInfo.Column("stylesheet_lastModifiedDate", "INTEGER", false, 0, null, 1));
        _columnsVenueEntity.put("icons_uri", new TableInfo.Column("icons_uri", "TEXT", false, 0, null, 1));
        _columnsVenueEntity.put("icons_lastModifiedDate", new TableInfo.Column("icons_lastModifiedDate", "INTEGER", false, 0, null, 1));
        _columnsVenueEntity.put("objects_uri", new TableInfo.Column("objects_uri", "TEXT", false, 0, null, 1));
        _columnsVenueEntity.put("objects_lastModifiedDate", new TableInfo.Column("objects_lastModifiedDate", "INTEGER", false, 0, null, 1));
        // venue_entity references no other table, so its expected foreign-key set is empty; a key
        // added to the real table would make the sets differ.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVenueEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVenueEntity = new HashSet<TableInfo.Index>(2);
        // Both indices are expected to be non-unique, as created above.
        _indicesVenueEntity.add(new TableInfo.Index("index_venue_entity_uuid", false, Arrays.asList("uuid")));
        _indicesVenueEntity.add(new TableInfo.Index("index_venue_entity_name", false, Arrays.asList("name")));
        final TableInfo _infoVenueEntity = new TableInfo("venue_entity", _columnsVenueEntity, _foreignKeysVenueEntity, _indicesVenueEntity);
        // Reads the table's actual columns, foreign keys and indices from the open file.
        final TableInfo _existingVenueEntity = TableInfo.read(_db, "venue_entity");
        // Equality covers columns, keys and indices together; e.g. a migration that leaves out
        // index_venue_entity_name makes this false and stops validation at this table.
        if (! _infoVenueEntity.equals(_existingVenueEntity)) {
          // The message names the table and prints both the expected and the found description, so
          // the difference can be read side by side.
          return new RoomOpenHelper.ValidationResult(false, "venue_entity(com.torreria.feeds.VenueEntity).\n"
                  + " Expected:\n" + _infoVenueEntity + "\n"
                  + " Found:\n" + _existingVenueEntity);
        }
        // link_entity: four columns, all required.
        final HashMap<String, TableInfo.Column> _columnsLinkEntity = new HashMap<String, TableInfo.Column>(4);
        // venue_uuid and type get key positions 1 and 2, so the expected key is that ordered pair;
        // a real table keyed as (type, venue_uuid) fails the comparison.
        _columnsLinkEntity.put("venue_uuid", new TableInfo.Column("venue_uuid", "TEXT", true, 1, null, 1));
        _columnsLinkEntity.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, 1));
        _columnsLinkEntity.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, 1));
        _columnsLinkEntity.put("etag", new TableInfo.Column("etag", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLinkEntity = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are referenced table, delete action, update action, local columns
        // and referenced columns, matching ON DELETE CASCADE ON UPDATE NO ACTION above.
        _foreignKeysLinkEntity.add(new TableInfo.ForeignKey("venue_entity", "CASCADE", "NO ACTION",Arrays.asList("venue_uuid"),Arrays.asList("uuid")));
        final HashSet<TableInfo.Index> _indicesLinkEntity = new HashSet<TableInfo.Index>(2);
        _indicesLinkEntity.add(new TableInfo.Index("index_link_entity_venue_uuid", false, Arrays.asList("venue_uuid")));
        _indicesLinkEntity.add(new TableInfo.Index("index_link_entity_type", false, Arrays.asList("type")));
        final TableInfo _infoLinkEntity = new TableInfo("link_entity", _columnsLinkEntity, _foreignKeysLinkEntity, _indicesLinkEntity);
        final TableInfo _existingLinkEntity = TableInfo.read(_db, "link_entity");
        if (! _infoLinkEntity.equals(_existingLinkEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "link_entity(com.torreria.feeds.LinkEntity).\n"
                  + " Expected:\n" + _infoLinkEntity + "\n"
                  + " Found:\n" + _existingLinkEntity);
        }
        // zone_entity's 18 columns, one foreign key and three indices mirror its CREATE TABLE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsZoneEntity = new HashMap<String, TableInfo.Column>(18);
        _columnsZoneEntity.put("server_action", new TableInfo.Column("server_action", "INTEGER", false, 0, null, 1));
        _columnsZoneEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
        _columnsZoneEntity.put("modified_date", new TableInfo.Column("modified_date", "INTEGER", true, 0, null, 1));
        _columnsZoneEntity.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, 1));
        _columnsZoneEntity.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, 1));
        _columnsZoneEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsZoneEntity.put("venue_uuid", new TableInfo.Column("venue_uuid", "TEXT", true, 0, null, 1));
        _columnsZoneEntity.put("point_1_latitude", new TableInfo.Column("point_1_latitude", "REAL", true, 0, null, 1));
        _columnsZoneEntity.put("point_1_longitude", new TableInfo.Column("point_1_longitude", "REAL", true, 0, null, 1));
        _columnsZoneEntity.put("point_2_latitude", new TableInfo.Column("point_2_latitude", "REAL", true, 0, null, 1));
        _columnsZoneEntity.put("point_2_longitude", new TableInfo.Column("point_2_longitude", "REAL", true, 0, null, 1));
        _columnsZoneEntity.put("point_3_latitude", new TableInfo.Column("point_3_latitude", "REAL", true, 0, null, 1));
        _columnsZoneEntity.put("point_3_longitude", new TableInfo.Column("point_3_longitude", "REAL", true, 0, null, 1));
        _columnsZoneEntity.put("point_4_latitude", new TableInfo.Column("point_4_latitude", "REAL", true, 0, null, 1));
        _columnsZoneEntity.put("point_4_longitude", new TableInfo.Column("point_4_longitude", "REAL", true, 0, null, 1));
        _columnsZoneEntity.put("display_order", new TableInfo.Column("display_order", "INTEGER", true, 0, null, 1));
        _columnsZoneEntity.put("is_default_zone", new TableInfo.Column("is_default_zone", "INTEGER", true, 0, null, 1));
        _columnsZoneEntity.put("zone_index", new TableInfo.Column("zone_index", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZoneEntity = new HashSet<TableInfo.ForeignKey>(1);
        // The only key toward venue_entity, cascading on delete.
        _foreignKeysZoneEntity.add(new TableInfo.ForeignKey("venue_entity", "CASCADE", "NO ACTION",Arrays.asList("venue_uuid"),Arrays.asList("uuid")));
        final HashSet<TableInfo.Index> _indicesZoneEntity = new HashSet<TableInfo.Index>(3);
        _indicesZoneEntity.add(new TableInfo.Index("index_zone_entity_uuid", false, Arrays.asList("uuid")));
        _indicesZoneEntity.add(new TableInfo.Index("index_zone_entity_name", false, Arrays.asList("name")));
        _indicesZoneEntity.add(new TableInfo.Index("index_zone_entity_venue_uuid", false, Arrays.asList("venue_uuid")));
        final TableInfo _infoZoneEntity = new TableInfo("zone_entity", _columnsZoneEntity, _foreignKeysZoneEntity, _indicesZoneEntity);
        final TableInfo _existingZoneEntity = TableInfo.read(_db, "zone_entity");
        if (! _infoZoneEntity.equals(_existingZoneEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "zone_entity(com.torreria.feeds.ZoneEntity).\n"
                  + " Expected:\n" + _infoZoneEntity + "\n"
                  + " Found:\n" + _existingZoneEntity);
        }
        // zone_image_entity: 26 columns and a single key toward zone_entity.
        final HashMap<String, TableInfo.Column> _columnsZoneImageEntity = new HashMap<String, TableInfo.Column>(26);
        _columnsZoneImageEntity.put("server_action", new TableInfo.Column("server_action", "INTEGER", false, 0, null, 1));
        _columnsZoneImageEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
        _columnsZoneImageEntity.put("modified_date", new TableInfo.Column("modified_date", "INTEGER", true, 0, null, 1));
        _columnsZoneImageEntity.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, 1));
        _columnsZoneImageEntity.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, 1));
        _columnsZoneImageEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        // zone_uuid is expected nullable, agreeing with its declaration without NOT NULL.
        _columnsZoneImageEntity.put("zone_uuid", new TableInfo.Column("zone_uuid", "TEXT", false, 0, null, 1));
        _columnsZoneImageEntity.put("feet_width", new TableInfo.Column("feet_width", "REAL", true, 0, null, 1));
        _columnsZoneImageEntity.put("feet_height", new TableInfo.Column("feet_height", "REAL", true, 0, null, 1));
        _columnsZoneImageEntity.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsZoneImageEntity.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        _columnsZoneImageEntity.put("base_ratio_x", new TableInfo.Column("base_ratio_x", "REAL", true, 0, null, 1));
        _columnsZoneImageEntity.put("base_ratio_y", new TableInfo.Column("base_ratio_y", "REAL", true, 0, null, 1));
        _columnsZoneImageEntity.put("point_1_pixel_x", new TableInfo.Column("point_1_pixel_x", "INTEGER", true, 0, null, 1));
        _columnsZoneImageEntity.put("point_1_pixel_y", new TableInfo.Column("point_1_pixel_y", "INTEGER", true, 0, null, 1));
        _columnsZoneImageEntity.put("point_2_pixel_x", new TableInfo.Column("point_2_pixel_x", "INTEGER", true, 0, null, 1));
        _columnsZoneImageEntity.put("point_2_pixel_y", new TableInfo.Column("point_2_pixel_y", "INTEGER", true, 0, null, 1));
        _columnsZoneImageEntity.put("point_3_pixel_x", new TableInfo.Column("point_3_pixel_x", "INTEGER", true, 0, null, 1));
        _columnsZoneImageEntity.put("point_3_pixel_y", new TableInfo.Column("point_3_pixel_y", "INTEGER", true, 0, null, 1));
        _columnsZoneImageEntity.put("point_4_pixel_x", new TableInfo.Column("point_4_pixel_x", "INTEGER", true, 0, null, 1));
        _columnsZoneImageEntity.put("point_4_pixel_y", new TableInfo.Column("point_4_pixel_y", "INTEGER", true, 0, null, 1));
        _columnsZoneImageEntity.put("mime_type", new TableInfo.Column("mime_type", "INTEGER", false, 0, null, 1));
        _columnsZoneImageEntity.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsZoneImageEntity.put("image_type", new TableInfo.Column("image_type", "INTEGER", false, 0, null, 1));
        _columnsZoneImageEntity.put("image_uri", new TableInfo.Column("image_uri", "TEXT", false, 0, null, 1));
        _columnsZoneImageEntity.put("image_lastModifiedDate", new TableInfo.Column("image_lastModifiedDate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZoneImageEntity = new HashSet<TableInfo.ForeignKey>(1);
        // Expected key from zone_uuid to zone_entity.uuid, cascading on delete.
        _foreignKeysZoneImageEntity.add(new TableInfo.ForeignKey("zone_entity", "CASCADE", "NO ACTION",Arrays.asList("zone_uuid"),Arrays.asList("uuid")));
        final HashSet<TableInfo.Index> _indicesZoneImageEntity = new HashSet<TableInfo.Index>(3);
        _indicesZoneImageEntity.add(new TableInfo.Index("index_zone_image_entity_uuid", false, Arrays.asList("uuid")));
        _indicesZoneImageEntity.add(new TableInfo.Index("index_zone_image_entity_name", false, Arrays.asList("name")));
        _indicesZoneImageEntity.add(new TableInfo.Index("index_zone_image_entity_zone_uuid", false, Arrays.asList("zone_uuid")));
        final TableInfo _infoZoneImageEntity = new TableInfo("zone_image_entity", _columnsZoneImageEntity, _foreignKeysZoneImageEntity, _indicesZoneImageEntity);
        final TableInfo _existingZoneImageEntity = TableInfo.read(_db, "zone_image_entity");
        if (! _infoZoneImageEntity.equals(_existingZoneImageEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "zone_image_entity(com.torreria.feeds.ZoneImageEntity).\n"
                  + " Expected:\n" + _infoZoneImageEntity + "\n"
                  + " Found:\n" + _existingZoneImageEntity);
        }
        // place_entity has 32 columns, the largest expected map in this method.
        final HashMap<String, TableInfo.Column> _columnsPlaceEntity = new HashMap<String, TableInfo.Column>(32);
        _columnsPlaceEntity.put("server_action", new TableInfo.Column("server_action", "INTEGER", false, 0, null, 1));
        _columnsPlaceEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
        _columnsPlaceEntity.put("modified_date", new TableInfo.Column("modified_date", "INTEGER", true, 0, null, 1));
        _columnsPlaceEntity.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, 1));
        _columnsPlaceEntity.put("etag", new TableInfo.Column("etag", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("venue_uuid", new TableInfo.Column("venue_uuid", "TEXT", true, 0, null, 1));
        _columnsPlaceEntity.put("zone_uuid", new TableInfo.Column("zone_uuid", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("shortvpu", new TableInfo.Column("shortvpu", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsPlaceEntity.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsPlaceEntity.put("location_pixel_x", new TableInfo.Column("location_pixel_x", "REAL", true, 0, null, 1));
        _columnsPlaceEntity.put("location_pixel_y", new TableInfo.Column("location_pixel_y", "REAL", true, 0, null, 1));
        _columnsPlaceEntity.put("place_type", new TableInfo.Column("place_type", "INTEGER", false, 0, null, 1));
        _columnsPlaceEntity.put("service_type", new TableInfo.Column("service_type", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("service_type_id", new TableInfo.Column("service_type_id", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("pog_name", new TableInfo.Column("pog_name", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("aisle", new TableInfo.Column("aisle", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("bay", new TableInfo.Column("bay", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("custdata", new TableInfo.Column("custdata", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("keywords", new TableInfo.Column("keywords", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("flags", new TableInfo.Column("flags", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("businessHours_monday", new TableInfo.Column("businessHours_monday", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("businessHours_tuesday", new TableInfo.Column("businessHours_tuesday", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("businessHours_wednesday", new TableInfo.Column("businessHours_wednesday", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("businessHours_thursday", new TableInfo.Column("businessHours_thursday", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("businessHours_friday", new TableInfo.Column("businessHours_friday", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("businessHours_saturday", new TableInfo.Column("businessHours_saturday", "TEXT", false, 0, null, 1));
        _columnsPlaceEntity.put("businessHours_sunday", new TableInfo.Column("businessHours_sunday", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaceEntity = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysPlaceEntity.add(new TableInfo.ForeignKey("venue_entity", "CASCADE", "NO ACTION",Arrays.asList("venue_uuid"),Arrays.asList("uuid")));
        // Two foreign keys are expected, one toward venue_entity and one toward zone_entity; both
        // must be present and cascading.
        _foreignKeysPlaceEntity.add(new TableInfo.ForeignKey("zone_entity", "CASCADE", "NO ACTION",Arrays.asList("zone_uuid"),Arrays.asList("uuid")));
        // Seven non-unique indices, one for each CREATE INDEX on place_entity.
        final HashSet<TableInfo.Index> _indicesPlaceEntity = new HashSet<TableInfo.Index>(7);
        _indicesPlaceEntity.add(new TableInfo.Index("index_place_entity_uuid", false, Arrays.asList("uuid")));
        _indicesPlaceEntity.add(new TableInfo.Index("index_place_entity_name", false, Arrays.asList("name")));
        _indicesPlaceEntity.add(new TableInfo.Index("index_place_entity_venue_uuid", false, Arrays.asList("venue_uuid")));
        _indicesPlaceEntity.add(new TableInfo.Index("index_place_entity_zone_uuid", false, Arrays.asList("zone_uuid")));
        _indicesPlaceEntity.add(new TableInfo.Index("index_place_entity_shortvpu", false, Arrays.asList("shortvpu")));
        _indicesPlaceEntity.add(new TableInfo.Index("index_place_entity_keywords", false, Arrays.asList("keywords")));
        _indicesPlaceEntity.add(new TableInfo.Index("index_place_entity_flags", false, Arrays.asList("flags")));
        final TableInfo _infoPlaceEntity = new TableInfo("place_entity", _columnsPlaceEntity, _foreignKeysPlaceEntity, _indicesPlaceEntity);
        final TableInfo _existingPlaceEntity = TableInfo.read(_db, "place_entity");
        if (! _infoPlaceEntity.equals(_existingPlaceEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "place_entity(com.torreria.feeds.PlaceEntity).\n"
                  + " Expected:\n" + _infoPlaceEntity + "\n"
                  + " Found:\n" + _existingPlaceEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsPlaceImageEntity = new HashMap<String, TableInfo.Column>(3);
        // place_uuid and type form the composite key in that order.
        _columnsPlaceImageEntity.put("place_uuid", new TableInfo.Column("place_uuid", "TEXT", true, 1, null, 1));
        _columnsPlaceImageEntity.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, 1));
        _columnsPlaceImageEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaceImageEntity = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading key from place_uuid to place_entity.uuid.
        _foreignKeysPlaceImageEntity.add(new TableInfo.ForeignKey("place_entity", "CASCADE", "NO ACTION",Arrays.asList("place_uuid"),Arrays.asList("uuid")));
        final HashSet<TableInfo.Index> _indicesPlaceImageEntity = new HashSet<TableInfo.Index>(2);
        _indicesPlaceImageEntity.add(new TableInfo.Index("index_place_image_entity_place_uuid", false, Arrays.asList("place_uuid")));
        _indicesPlaceImageEntity.add(new TableInfo.Index("index_place_image_entity_type", false, Arrays.asList("type")));
        final TableInfo _infoPlaceImageEntity = new TableInfo("place_image_entity", _columnsPlaceImageEntity, _foreignKeysPlaceImageEntity, _indicesPlaceImageEntity);
        final TableInfo _existingPlaceImageEntity = TableInfo.read(_db, "place_image_entity");
        if (! _infoPlaceImageEntity.equals(_existingPlaceImageEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "place_image_entity(com.torreria.feeds.PlaceImageEntity).\n"
                  + " Expected:\n" + _infoPlaceImageEntity + "\n"
                  + " Found:\n" + _existingPlaceImageEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsLocationHierarchyEntity = new HashMap<String, TableInfo.Column>(3);
        // place_uuid and key form the composite key in that order; value is required.
        _columnsLocationHierarchyEntity.put("place_uuid", new TableInfo.Column("place_uuid", "TEXT", true, 1, null, 1));
        _columnsLocationHierarchyEntity.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, 1));
        _columnsLocationHierarchyEntity.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationHierarchyEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLocationHierarchyEntity.add(new TableInfo.ForeignKey("place_entity", "CASCADE", "NO ACTION",Arrays.asList("place_uuid"),Arrays.asList("uuid")));
        final HashSet<TableInfo.Index> _indicesLocationHierarchyEntity = new HashSet<TableInfo.Index>(2);
        _indicesLocationHierarchyEntity.add(new TableInfo.Index("index_location_hierarchy_entity_place_uuid", false, Arrays.asList("place_uuid")));
        _indicesLocationHierarchyEntity.add(new TableInfo.Index("index_location_hierarchy_entity_key", false, Arrays.asList("key")));
        final TableInfo _infoLocationHierarchyEntity = new TableInfo("location_hierarchy_entity", _columnsLocationHierarchyEntity, _foreignKeysLocationHierarchyEntity, _indicesLocationHierarchyEntity);
        final TableInfo _existingLocationHierarchyEntity = TableInfo.read(_db, "location_hierarchy_entity");
        if (! _infoLocationHierarchyEntity.equals(_existingLocationHierarchyEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "location_hierarchy_entity(com.torreria.feeds.LocationHierarchyEntity).\n"
                  + " Expected:\n" + _infoLocationHierarchyEntity + "\n"
                  + " Found:\n" + _existingLocationHierarchyEntity);
        }
        // last_feed_request expects three columns, no foreign keys and one index on request_key.
        final HashMap<String, TableInfo.Column> _columnsLastFeedRequest = new HashMap<String, TableInfo.Column>(3);
        _columnsLastFeedRequest.put("request_key", new TableInfo.Column("request_key", "TEXT", true, 1, null, 1));
        _columnsLastFeedRequest.put("last_request_date", new TableInfo.Column("last_request_date", "INTEGER", false, 0, null, 1));
        _columnsLastFeedRequest.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastFeedRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastFeedRequest = new HashSet<TableInfo.Index>(1);
        // Non-unique index on request_key, matching the CREATE INDEX above.
        _indicesLastFeedRequest.add(new TableInfo.Index("index_last_feed_request_request_key", false, Arrays.asList("request_key")));
        final TableInfo _infoLastFeedRequest = new TableInfo("last_feed_request", _columnsLastFeedRequest, _foreignKeysLastFeedRequest, _indicesLastFeedRequest);
        final TableInfo _existingLastFeedRequest = TableInfo.read(_db, "last_feed_request");
        if (! _infoLastFeedRequest.equals(_existingLastFeedRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "last_feed_request(com.torreria.internal.data.FeedRequestEntity).\n"
                  + " Expected:\n" + _infoLastFeedRequest + "\n"
                  + " Found:\n" + _existingLastFeedRequest);
        }
        // Reached only when all eight tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // No work is needed after migration for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {}
    }, "d59feab568352b890aff161bb40f6083", "f5ca638cc56682d459a3194b345cc6c2");
    // The helper configuration takes the file name from the Room configuration and installs the
    // callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration creates the helper, so the SQLite implementation
    // in use is chosen there, not in this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Returns the one ZoneDAO for this database, created on the first call.
  @Override
  public ZoneDAO zones() {
    // Fast path without locking once the field is set.
    if (_zoneDAO != null) {
      return _zoneDAO;
    } else {
      // Locks this database instance; the second null check below keeps two threads that both saw
      // null from each building a DAO.
      synchronized(this) {
        // Second check inside the lock; only the first thread to get here creates the instance.
        if(_zoneDAO == null) {
          _zoneDAO = new ZoneDAO_Impl(this);
        }
        return _zoneDAO;
      }
    }
  }

  // Same double-checked creation as zones(), for the PlaceDAO.
  @Override
  public PlaceDAO places() {
    if (_placeDAO != null) {
      return _placeDAO;
    } else {
      synchronized(this) {
        if(_placeDAO == null) {
          _placeDAO = new PlaceDAO_Impl(this);
        }
        return _placeDAO;
      }
    }
  }

  // Same double-checked creation as zones(), for the VenueDAO.
  @Override
  public VenueDAO venues() {
    if (_venueDAO != null) {
      return _venueDAO;
    } else {
      synchronized(this) {
        if(_venueDAO == null) {
          _venueDAO = new VenueDAO_Impl(this);
        }
        return _venueDAO;
      }
    }
  }

  // Same pattern for the FeedsDAO; all four accessors lock the same instance, so concurrent first
  // calls to different accessors wait on each other.
  @Override
  public FeedsDAO feeds() {
    if (_feedsDAO != null) {
      return _feedsDAO;
    } else {
      synchronized(this) {
        if(_feedsDAO == null) {
          _feedsDAO = new FeedsDAO_Impl(this);
        }
        return _feedsDAO;
      }
    }
  }
}
