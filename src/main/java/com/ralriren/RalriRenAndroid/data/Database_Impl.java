/*
 * Creates, migrates, checks and empties the app's on-device SQLite database through the Room
 * library, and hands out one data-access object per area of data. When the file is opened, the
 * helper from createOpenHelper builds all twenty-eight entity tables on a fresh file or moves an
 * older file up to version 82 (the auto-migrations here cover 76 to 82). It then compares every
 * table with the expected layout in onValidateSchema before any query runs. onOpen turns on
 * foreign-key enforcement and starts the invalidation tracker, whose table list must name the same
 * tables so query observers hear about writes. The sixteen DAO getters build their implementations
 * lazily and cache them in volatile fields shared by every thread, and clearAllTables empties all
 * tables in one transaction.
 */
package com.ralriren.RalriRenAndroid.data;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import com.ralriren.RalriRenAndroid.data.dao.AdditionalNumbersDao;
import com.ralriren.RalriRenAndroid.data.dao.AdditionalNumbersDao_Impl;
import com.ralriren.RalriRenAndroid.data.dao.AirlineDao;
import com.ralriren.RalriRenAndroid.data.dao.AirlineDao_Impl;
import com.ralriren.RalriRenAndroid.data.dao.AirportDao;
import com.ralriren.RalriRenAndroid.data.dao.AirportDao_Impl;
import com.ralriren.RalriRenAndroid.data.dao.DestinationDao;
import com.ralriren.android.data.dao.DestinationDao_Impl;
import com.ralriren.RalriRenAndroid.data.dao.FlightTrackerLegDao;
import com.ralriren.android.data.dao.FlightTrackerLegDao_Impl;
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;
import com.ralriren.android.data.dao.ItineraryDao_Impl;
import com.ralriren.android.data.dao.ItineraryTransactionDao;
import com.ralriren.android.data.dao.ItineraryTransactionDao_Impl;
import com.ralriren.RalriRenAndroid.data.dao.RalriRenNumberDao;
import com.ralriren.android.data.dao.RalriRenNumberDao_Impl;
import com.ralriren.android.data.dao.NativeHeroDao;
import com.ralriren.android.data.dao.NativeHeroDao_Impl;
import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao;
import com.ralriren.android.data.dao.RecentSearchDao_Impl;
import com.ralriren.android.data.dao.RecentSearchTravelerPlusHotelDao;
import com.ralriren.android.data.dao.RecentSearchTravelerPlusHotelDao_Impl;
import com.ralriren.RalriRenAndroid.data.dao.RouteDao;
import com.ralriren.android.data.dao.RouteDao_Impl;
import com.ralriren.RalriRenAndroid.data.dao.ScheduleExtensionDao;
import com.ralriren.android.data.dao.ScheduleExtensionDao_Impl;
import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao;
import com.ralriren.android.data.dao.StaticTextDao_Impl;
import com.ralriren.android.data.dao.TimberLogDao;
import com.ralriren.android.data.dao.TimberLogDao_Impl;
import com.ralriren.RalriRenAndroid.data.dao.UserDao;
import com.ralriren.android.data.dao.UserDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Concrete subclass of Database that Room instantiates and uses to answer every abstract DAO
 * accessor. Four parts here must describe the same version-82 layout: the CREATE statements, the
 * validation blocks, the tracker's table list and the migration chain. A difference between them
 * is not caught while compiling; it shows up only when a device opens its database file.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // Each DAO field starts null and is assigned at most once, inside the matching getter while
  // holding the lock on this database. The volatile modifier lets a thread that takes a getter's
  // unlocked fast path see a fully built DAO rather than a reference published before its
  // construction finished.
  private volatile UserDao _userDao;

  private volatile NativeHeroDao _nativeHeroDao;

  private volatile TimberLogDao _timberLogDao;

  private volatile FlightTrackerLegDao _flightTrackerLegDao;

  private volatile ScheduleExtensionDao _scheduleExtensionDao;

  private volatile DestinationDao _destinationDao;

  private volatile AirlineDao _airlineDao;

  private volatile RouteDao _routeDao;

  private volatile ItineraryDao _itineraryDao;

  private volatile ItineraryTransactionDao _itineraryTransactionDao;

  private volatile AirportDao _airportDao;

  private volatile AdditionalNumbersDao _additionalNumbersDao;

  private volatile RalriRenNumberDao _ralriRenNumberDao;

  private volatile RecentSearchDao _recentSearchDao;

  private volatile StaticTextDao _staticTextDao;

  // Last of sixteen cached DAOs. These fields, the sixteen getters at the end of the class and the
  // sixteen entries in getRequiredTypeConverters pair up one to one, so adding a DAO means
  // touching all three places.
  private volatile RecentSearchTravelerPlusHotelDao _recentSearchTravelerPlusHotelDao;

  // Wraps the schema callbacks below in a RoomOpenHelper and asks the configured factory for an
  // SQLite helper. Room calls this while building the database. Nothing in this method touches the
  // file: the helper opens it on the first getWritableDatabase or getReadableDatabase call, and
  // only then do the create, migrate, validate and open callbacks run.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The Delegate is given schema version 82. The helper compares this with the user version
    // stored in the file to choose between creating, migrating or simply opening. This number, the
    // target of the last auto-migration (81 to 82) and the identity hash passed at the end of this
    // call must change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(82) {
      // Runs only for a file with no schema yet, inside the helper's creation transaction, so a
      // failure part-way leaves no half-built tables. Every statement uses IF NOT EXISTS, so a
      // table that already exists is kept as it is instead of raising an error. If such a table
      // has a different layout, validation will reject it on the same open.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each CREATE text here must agree column for column with the TableInfo built for the same
        // table in onValidateSchema: name, declared type, NOT NULL, position in the primary key,
        // and default. If the two disagree, a freshly created file fails validation on its very
        // first open. The uid key is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns
        // increasing ids and does not reuse the ids of deleted rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSearch` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `is_round_trip` INTEGER NOT NULL, `origin_id` TEXT NOT NULL, `destination_id` TEXT NOT NULL, `depart_date` INTEGER, `return_date` INTEGER, `num_adults` INTEGER NOT NULL, `num_children` INTEGER NOT NULL, `num_infants` INTEGER NOT NULL, `fare_type` INTEGER NOT NULL, `time_searched` INTEGER NOT NULL, `promo_code` TEXT, `promo_code_date` INTEGER)");
        // Parent table of the room-info rows below. Its AUTOINCREMENT key
        // recentSearchTravelerPlusHotelId is the value those child rows store and point back to.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSearchTravelerPlusHotel` (`recentSearchTravelerPlusHotelId` INTEGER PRIMARY KEY AUTOINCREMENT, `is_round_trip` INTEGER NOT NULL, `origin_id` TEXT NOT NULL, `destination_id` TEXT NOT NULL, `depart_date` INTEGER, `return_date` INTEGER, `num_of_rooms` INTEGER NOT NULL, `num_adults` INTEGER NOT NULL, `num_children` INTEGER NOT NULL, `num_infants` INTEGER NOT NULL, `fare_type` INTEGER NOT NULL, `time_searched` INTEGER NOT NULL, `promo_code` TEXT, `promo_code_date` INTEGER)");
        // Declared foreign key with ON DELETE CASCADE. Deleting one search row removes its
        // room-info rows, and through the next table their children-age rows as well. This holds
        // only while foreign_keys is ON, which onOpen sets on every connection. With that setting,
        // inserting a room-info row whose parent id does not exist fails with a constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSearchTravelerPlusHotelRoomInfo` (`roomInfoId` INTEGER PRIMARY KEY AUTOINCREMENT, `recentSearchTravelerPlusHotelId` INTEGER NOT NULL, `total_adults` INTEGER NOT NULL, `total_children` INTEGER NOT NULL, `total_lap_infants` INTEGER NOT NULL, FOREIGN KEY(`recentSearchTravelerPlusHotelId`) REFERENCES `RecentSearchTravelerPlusHotel`(`recentSearchTravelerPlusHotelId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the foreign-key column, so cascading deletes and parent-to-children lookups do
        // not scan the whole child table. Validation expects exactly this index name, this column
        // and a non-unique index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecentSearchTravelerPlusHotelRoomInfo_recentSearchTravelerPlusHotelId` ON `RecentSearchTravelerPlusHotelRoomInfo` (`recentSearchTravelerPlusHotelId`)");
        // Second level of the cascade chain: roomInfoId points at
        // RecentSearchTravelerPlusHotelRoomInfo. One delete of a search row therefore removes its
        // rooms and then their ages in a single statement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSearchTravelerPlusHotelRoomInfoChildrenAge` (`childrenId` INTEGER PRIMARY KEY AUTOINCREMENT, `roomInfoId` INTEGER NOT NULL, `infant_age` INTEGER NOT NULL, FOREIGN KEY(`roomInfoId`) REFERENCES `RecentSearchTravelerPlusHotelRoomInfo`(`roomInfoId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecentSearchTravelerPlusHotelRoomInfoChildrenAge_roomInfoId` ON `RecentSearchTravelerPlusHotelRoomInfoChildrenAge` (`roomInfoId`)");
        // The User columns, with their types and nullability, are repeated exactly in the User
        // validation block. Renaming or retyping one here without the other fails that check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `a` TEXT NOT NULL, `b` TEXT NOT NULL, `c` TEXT NOT NULL, `d` TEXT NOT NULL, `e` TEXT NOT NULL, `f` INTEGER NOT NULL, `g` INTEGER NOT NULL, `h` INTEGER NOT NULL, `i` TEXT NOT NULL, `j` REAL, `k` TEXT, `l` TEXT NOT NULL)");
        // The primary key is key alone; locale is not part of uniqueness. Two rows with the same
        // key but different locales cannot both exist, and inserting the second one conflicts with
        // the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StaticTextV2` (`key` TEXT NOT NULL, `locale` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RalriRenNumber` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `country` TEXT NOT NULL, `number` TEXT NOT NULL, `landline_only` INTEGER NOT NULL, `number_display` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdditionalPhoneNumber` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content_key` TEXT NOT NULL, `content_value` TEXT NOT NULL)");
        // Keyed by the text code. Every other column is nullable, so code that reads a row must
        // expect null for details that were never stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `airport` (`code` TEXT NOT NULL, `city` TEXT, `country` TEXT, `current_variance_minutes` INTEGER, `is_blue_city` INTEGER, `is_interline_city` INTEGER, `latitude` REAL, `longitude` REAL, `name` TEXT, `state` TEXT, `is_precleared_station` INTEGER, `is_mac_code` INTEGER, `mac_code` TEXT, `needle` TEXT, `timezone` TEXT, `short_name` TEXT, `city_display_name` TEXT, PRIMARY KEY(`code`))");
        // pending_action and was_actioned are NOT NULL and carry a DEFAULT written as false, so an
        // insert that omits them still succeeds. Their validation entries hold the same default
        // text, and defaults take part in the comparison, so the two places must keep the same
        // spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary` (`record_locator` TEXT NOT NULL, `itinerary_status` TEXT, `is_soon` INTEGER NOT NULL, `is_near_future` INTEGER NOT NULL, `is_distant_future` INTEGER NOT NULL, `is_arrived_mode` INTEGER NOT NULL, `should_delete` INTEGER NOT NULL, `is_non_rev_booking` INTEGER NOT NULL, `is_itinerary_by_loyalty` INTEGER NOT NULL, `is_updating` INTEGER NOT NULL, `is_subscribed_to_events` INTEGER NOT NULL, `is_subscribed_to_silent_push_events` INTEGER NOT NULL, `pending_action` INTEGER NOT NULL DEFAULT false, `was_actioned` INTEGER NOT NULL DEFAULT false, `self_service_url` TEXT, PRIMARY KEY(`record_locator`))");
        // Columns ending in _fk are plain columns; no FOREIGN KEY clause is declared. SQLite
        // therefore neither checks that the referenced segment, airport or airline row exists, nor
        // deletes legs when their segment row goes away. The AUTOINCREMENT integer id is the value
        // that other tables store in itinerary_leg_id_fk.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_leg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `itinerary_segment_fk` TEXT NOT NULL, `departure_airport_code_fk` TEXT NOT NULL, `departure_airport_name` TEXT NOT NULL, `arrival_airport_code_fk` TEXT NOT NULL, `arrival_airport_name` TEXT NOT NULL, `flight_number` TEXT, `sequence` TEXT NOT NULL, `departure_time_scheduled` INTEGER, `departure_time_estimated` INTEGER, `departure_time_actual` INTEGER, `departure_time_offset_seconds` INTEGER NOT NULL, `arrival_time_scheduled` INTEGER, `arrival_time_estimated` INTEGER, `arrival_time_actual` INTEGER, `arrival_time_offset_seconds` INTEGER NOT NULL, `boarding_time` INTEGER, `doors_closed` INTEGER, `flight_date` INTEGER, `flight_date_offset_seconds` INTEGER NOT NULL, `arrival_gate` TEXT, `departure_gate` TEXT, `arrival_terminal` TEXT, `departure_terminal` TEXT, `airline_code_fk` TEXT, `marketing_carrier_code` TEXT, `carrier_code` TEXT, `tail_number` TEXT, `carousel_id` TEXT, `is_in_watch_list` INTEGER, `is_receiving_notifications` INTEGER, `has_reminder` INTEGER, `is_thru_flight_leg` INTEGER, `flight_status` TEXT, `is_scheduled_change` INTEGER, `oal_confirmation` TEXT)");
        // Only itinerary_segment_fk is indexed, which keeps fetching the legs of one segment fast.
        // The airport and airline code columns have no index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_leg_itinerary_segment_fk` ON `itinerary_leg` (`itinerary_segment_fk`)");
        // Uniqueness rests on a single TEXT primary key. The leg id column here is nullable,
        // unlike the NOT NULL leg id that forms part of the key in itinerary_passenger_leg_info.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_leg_seat` (`itinerary_leg_id_and_passenger_sequence` TEXT NOT NULL, `itinerary_leg_id_fk` INTEGER, `passenger_sequence` TEXT NOT NULL, `seat_number` TEXT, `special_service_requests` TEXT, `bag_count` TEXT, `is_even_more_space` INTEGER NOT NULL, `is_even_more_space_plus` INTEGER NOT NULL, PRIMARY KEY(`itinerary_leg_id_and_passenger_sequence`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_leg_seat_itinerary_leg_id_fk` ON `itinerary_leg_seat` (`itinerary_leg_id_fk`)");
        // Keyed by a text id. Each row points at an itinerary by record locator with no declared
        // foreign key. The index that follows supports fetching all passengers of one booking.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_passenger` (`id` TEXT NOT NULL, `itinerary_record_locator_fk` TEXT NOT NULL, `passenger_sequence` TEXT, `name_prefix` TEXT, `first_name` TEXT, `middle_name` TEXT, `last_name` TEXT, `name_suffix` TEXT, `age_type` INTEGER, `loyalty_id` TEXT, `loyalty_tier_indicator` TEXT, `is_mosaic_member` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_passenger_itinerary_record_locator_fk` ON `itinerary_passenger` (`itinerary_record_locator_fk`)");
        // Composite primary key of leg id and passenger id, so there is one row per passenger per
        // leg, and inserting a second row for the same pair conflicts. boarding_pass_image is a
        // BLOB, so image bytes are held inside the row itself and are read whenever that column is
        // selected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_passenger_leg_info` (`itinerary_leg_id_fk` INTEGER NOT NULL, `itinerary_passenger_id_fk` TEXT NOT NULL, `is_checked_in` INTEGER NOT NULL, `check_in_sequence` INTEGER NOT NULL, `is_boarding_pass_eligible` INTEGER NOT NULL, `dhs_status` INTEGER, `e_ticket_number` TEXT, `known_traveler_value` INTEGER, `is_priority_security` INTEGER NOT NULL, `is_even_more_space` INTEGER NOT NULL, `is_even_more_space_plus` INTEGER NOT NULL, `is_mosaic` INTEGER NOT NULL, `is_mint_customer` INTEGER NOT NULL, `is_mint_studio_customer` INTEGER NOT NULL, `is_non_rev_booking` INTEGER NOT NULL, `boarding_pass_image_url` TEXT, `boarding_pass_image` BLOB, `boarding_pass_name` TEXT, `boarding_pass_ssrs` TEXT, `boarding_pass_boarding_group` TEXT, `boarding_pass_bag_count` TEXT, `boarding_pass_fare_type` TEXT, `boarding_pass_google_jwt_token` TEXT, `boarding_pass_error` TEXT, PRIMARY KEY(`itinerary_leg_id_fk`, `itinerary_passenger_id_fk`))");
        // Each key column also gets its own single-column index, so lookups by leg alone or by
        // passenger alone avoid a table scan. Both indexes appear again in validation under these
        // exact names.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_passenger_leg_info_itinerary_leg_id_fk` ON `itinerary_passenger_leg_info` (`itinerary_leg_id_fk`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_passenger_leg_info_itinerary_passenger_id_fk` ON `itinerary_passenger_leg_info` (`itinerary_passenger_id_fk`)");
        // type and is_eligible_for_check_in are NOT NULL with no default, so every insert must
        // supply them. countdown_to_etd is the table's only REAL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_segment` (`id` TEXT NOT NULL, `itinerary_record_locator_fk` TEXT NOT NULL, `sequence` TEXT, `countdown_to_etd` REAL, `leg_sequence_start` TEXT, `leg_sequence_end` TEXT, `type` INTEGER NOT NULL, `is_eligible_for_check_in` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_segment_itinerary_record_locator_fk` ON `itinerary_segment` (`itinerary_record_locator_fk`)");
        // Keyed by an AUTOINCREMENT id rather than by the origin and destination pair, so the
        // schema does not stop the same pair from being stored twice. The two indexes that follow
        // serve lookups from either end of a route.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `route` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `origin_airport_code_fk` TEXT NOT NULL, `destination_airport_code_fk` TEXT NOT NULL, `is_interline` INTEGER NOT NULL, `is_code_share` INTEGER NOT NULL, `is_mint` INTEGER NOT NULL, `is_seasonal` INTEGER NOT NULL, `is_ralriren` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_route_origin_airport_code_fk` ON `route` (`origin_airport_code_fk`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_route_destination_airport_code_fk` ON `route` (`destination_airport_code_fk`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Airline` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `logo_url` TEXT, PRIMARY KEY(`code`))");
        // Keyed by airport_code text, the same kind of value as airport.code, but no foreign key
        // ties the two tables together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Destination` (`airport_code` TEXT NOT NULL, `airport_name` TEXT, `airport_url` TEXT, `counter_hours` TEXT, `curbside_checkin` TEXT, `image_url` TEXT, `suggested_arrival_domestic` TEXT, `suggested_arrival_international` TEXT, `terminal` TEXT, PRIMARY KEY(`airport_code`))");
        // The only key written as INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL. That explicit NOT
        // NULL is why the ScheduleExtension validation entry for id has notNull true, while every
        // other integer AUTOINCREMENT key in this schema is validated with false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScheduleExtension` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Label` TEXT NOT NULL, `ExtensionDate` INTEGER, `UpdatedByUserId` TEXT NOT NULL, `UpdatedTimestampUTC` TEXT NOT NULL, `LastRefreshDate` INTEGER)");
        // For times it keeps pairs of columns: a TEXT form and an INTEGER form for actual and
        // scheduled departure and arrival. in_watch_list and has_reminder are NOT NULL here,
        // whereas the similar flags on itinerary_leg are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FlightTrackerLeg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `actual_arrival` TEXT, `actual_arrival_time` INTEGER, `actual_departure` TEXT, `actual_departure_time` INTEGER, `destination_airport` TEXT, `destination_gate` TEXT, `destination_terminal` TEXT, `destination_time_offset_seconds` INTEGER NOT NULL, `flight_no` TEXT, `flight_status` TEXT, `origin_airport` TEXT, `origin_gate` TEXT, `origin_terminal` TEXT, `origin_time_offset_seconds` INTEGER NOT NULL, `scheduled_origin_airport` TEXT, `scheduled_arrival` TEXT, `scheduled_arrival_time` INTEGER, `scheduled_departure` TEXT, `scheduled_departure_time` INTEGER, `scheduled_destination_airport` TEXT, `in_watch_list` INTEGER NOT NULL, `has_reminder` INTEGER NOT NULL, `receiving_notifications` INTEGER)");
        // One row per record locator holding a hide flag. It shares the locator key with itinerary
        // but is a separate table with no foreign key, so deleting an itinerary row leaves its
        // hide row in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_hide` (`record_locator` TEXT NOT NULL, `should_hide` INTEGER NOT NULL, PRIMARY KEY(`record_locator`))");
        // Columns are declared in the order a, b, c, d, g, h, i, e, f. The order only shapes the
        // created table, because validation compares columns by name through a map. Three columns
        // default to the text N/A, so an insert that omits them still satisfies NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TimberLog` (`a` INTEGER NOT NULL, `b` TEXT NOT NULL, `c` TEXT NOT NULL, `d` INTEGER NOT NULL, `g` TEXT NOT NULL DEFAULT 'N/A', `h` TEXT NOT NULL DEFAULT 'N/A', `i` TEXT NOT NULL DEFAULT 'N/A', `e` TEXT NOT NULL, `f` TEXT NOT NULL, PRIMARY KEY(`a`))");
        // Parent of the four tables below, keyed by text id. Those tables point back through
        // native_hero_parent_id with no foreign key, so deleting a parent leaves its buttons,
        // flags, images and offers unless they are deleted separately. The backticks around order
        // are required because ORDER is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `native_hero` (`id` TEXT NOT NULL, `order` TEXT, `title` TEXT, `content` TEXT, `legal_text` TEXT, `locale` TEXT NOT NULL, `is_user` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `native_hero_button` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `native_hero_parent_id` TEXT NOT NULL, `order` INTEGER NOT NULL, `button_size` TEXT NOT NULL, `href` TEXT NOT NULL, `title` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `native_hero_flag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `native_hero_parent_id` TEXT NOT NULL, `order` INTEGER NOT NULL, `title` TEXT NOT NULL)");
        // height and width are stored as NOT NULL text, not numbers, so any code that does
        // arithmetic with them has to parse the strings first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `native_hero_image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `native_hero_parent_id` TEXT NOT NULL, `order` INTEGER NOT NULL, `src` TEXT NOT NULL, `file_src` TEXT NOT NULL, `height` TEXT NOT NULL, `width` TEXT NOT NULL, `alt` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `native_hero_offer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `native_hero_parent_id` TEXT NOT NULL, `order` INTEGER NOT NULL, `header` TEXT NOT NULL, `footer` TEXT NOT NULL, `discount_suffix` TEXT NOT NULL, `points_suffix` TEXT NOT NULL, `value_type` TEXT NOT NULL, `value` TEXT NOT NULL)");
        // Single-column table: whether a row exists for a record locator is the only information.
        // Inserting the same locator twice conflicts on the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_transaction` (`record_locator` TEXT NOT NULL, PRIMARY KEY(`record_locator`))");
        // Room's bookkeeping table. It is left out of dropAllTables, clearAllTables, validation
        // and the invalidation tracker, so it survives all of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in the row with id 42. INSERT OR REPLACE overwrites that row,
        // so running creation again still leaves a single row. The stored text must equal the
        // first hash passed to RoomOpenHelper at the end of the constructor call; the helper
        // compares the two whenever the file is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f81600f68de6bad34d1e01c658ac4ca')");
      }

      // Called when Room discards the schema instead of migrating it. Each entity table is
      // dropped, and SQLite drops its indexes with it; then every registered callback is told
      // through onDestructiveMigration. room_master_table is kept, and createAllTables can safely
      // run afterwards because it uses IF NOT EXISTS and INSERT OR REPLACE.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `RecentSearch`");
        _db.execSQL("DROP TABLE IF EXISTS `RecentSearchTravelerPlusHotel`");
        _db.execSQL("DROP TABLE IF EXISTS `RecentSearchTravelerPlusHotelRoomInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `RecentSearchTravelerPlusHotelRoomInfoChildrenAge`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `StaticTextV2`");
        _db.execSQL("DROP TABLE IF EXISTS `RalriRenNumber`");
        _db.execSQL("DROP TABLE IF EXISTS `AdditionalPhoneNumber`");
        _db.execSQL("DROP TABLE IF EXISTS `airport`");
        _db.execSQL("DROP TABLE IF EXISTS `itinerary`");
        _db.execSQL("DROP TABLE IF EXISTS `itinerary_leg`");
        _db.execSQL("DROP TABLE IF EXISTS `itinerary_leg_seat`");
        _db.execSQL("DROP TABLE IF EXISTS `itinerary_passenger`");
        _db.execSQL("DROP TABLE IF EXISTS `itinerary_passenger_leg_info`");
        _db.execSQL("DROP TABLE IF EXISTS `itinerary_segment`");
        _db.execSQL("DROP TABLE IF EXISTS `route`");
        _db.execSQL("DROP TABLE IF EXISTS `Airline`");
        _db.execSQL("DROP TABLE IF EXISTS `Destination`");
        _db.execSQL("DROP TABLE IF EXISTS `ScheduleExtension`");
        _db.execSQL("DROP TABLE IF EXISTS `FlightTrackerLeg`");
        _db.execSQL("DROP TABLE IF EXISTS `itinerary_hide`");
        _db.execSQL("DROP TABLE IF EXISTS `TimberLog`");
        _db.execSQL("DROP TABLE IF EXISTS `native_hero`");
        _db.execSQL("DROP TABLE IF EXISTS `native_hero_button`");
        _db.execSQL("DROP TABLE IF EXISTS `native_hero_flag`");
        _db.execSQL("DROP TABLE IF EXISTS `native_hero_image`");
        _db.execSQL("DROP TABLE IF EXISTS `native_hero_offer`");
        _db.execSQL("DROP TABLE IF EXISTS `itinerary_transaction`");
        // mCallbacks is null when no callback was registered. The loop reads the size once before
        // starting, so it relies on the list not changing while the callbacks run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only forwards to the registered callbacks. The helper calls createAllTables before this on
      // a new file, so a callback can already insert starting rows here.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migrate step and after validation has passed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the open connection on the database object so the base class works with it, for
        // example when reporting whether the database is open. It is set before the steps below
        // that may need it.
        mDatabase = _db;
        // SQLite starts every connection with foreign-key enforcement off. Without this statement,
        // the two CASCADE relations among the recent-search tables would neither delete child rows
        // nor reject rows whose parent is absent.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection before any user callback runs, so
        // writes made from those callbacks are already visible to query observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called by the helper before migration steps run. DBUtil removes any FTS sync triggers that
      // Room placed in the file. No table in this schema is an FTS table, which matches the empty
      // shadow-table map in createInvalidationTracker.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is needed after migrating. The helper still calls onValidateSchema next, so a
      // migration that produces the wrong layout is caught on the same open.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity 13 equals this table's column count. It only sizes the map; the entries
        // decide equality.
        final HashMap<String, TableInfo.Column> _columnsRecentSearch = new HashMap<String, TableInfo.Column>(13);
        // Arguments are column name, declared type, NOT NULL flag, position in the primary key (0
        // when not part of it), default text and origin. For uid that means INTEGER, nullable,
        // first key column and no default, which matches how uid is written in createAllTables,
        // with no NOT NULL.
        _columnsRecentSearch.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("is_round_trip", new TableInfo.Column("is_round_trip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("origin_id", new TableInfo.Column("origin_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("destination_id", new TableInfo.Column("destination_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("depart_date", new TableInfo.Column("depart_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("return_date", new TableInfo.Column("return_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("num_adults", new TableInfo.Column("num_adults", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("num_children", new TableInfo.Column("num_children", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("num_infants", new TableInfo.Column("num_infants", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("fare_type", new TableInfo.Column("fare_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("time_searched", new TableInfo.Column("time_searched", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("promo_code", new TableInfo.Column("promo_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearch.put("promo_code_date", new TableInfo.Column("promo_code_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the table must have no foreign keys and no indexes. An extra index
        // created by other code on this table would make equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearch = new TableInfo("RecentSearch", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
        // Reads the table as it exists in the file. For an absent table the result has no columns,
        // so the comparison fails as well.
        final TableInfo _existingRecentSearch = TableInfo.read(_db, "RecentSearch");
        if (!_infoRecentSearch.equals(_existingRecentSearch)) {
          // The message names the table and its model class, then prints both layouts one under
          // the other, so the differing column can be found by comparing the Expected and Found
          // lines.
          return new RoomOpenHelper.ValidationResult(false, "RecentSearch(com.ralriren.android.data.local.model.RecentSearch).\n"
                  + " Expected:\n" + _infoRecentSearch + "\n"
                  + " Found:\n" + _existingRecentSearch);
        }
        // Fourteen columns: the RecentSearch set with its own key name plus num_of_rooms. The
        // table is validated separately even though most columns have the same names and types.
        final HashMap<String, TableInfo.Column> _columnsRecentSearchTravelerPlusHotel = new HashMap<String, TableInfo.Column>(14);
        _columnsRecentSearchTravelerPlusHotel.put("recentSearchTravelerPlusHotelId", new TableInfo.Column("recentSearchTravelerPlusHotelId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotel.put("is_round_trip", new TableInfo.Column("is_round_trip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotel.put("origin_id", new TableInfo.Column("origin_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotel.put("destination_id", new TableInfo.Column("destination_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotel.put("depart_date", new TableInfo.Column("depart_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotel.put("return_date", new TableInfo.Column("return_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // num_of_rooms is the column this table has beyond RecentSearch's set; it is NOT NULL, so
        // every insert must carry a room count.
        _columnsRecentSearchTravelerPlusHotel.put("num_of_rooms", new TableInfo.Column("num_of_rooms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotel.put("num_adults", new TableInfo.Column("num_adults", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotel.put("num_children", new TableInfo.Column("num_children", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotel.put("num_infants", new TableInfo.Column("num_infants", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotel.put("fare_type", new TableInfo.Column("fare_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotel.put("time_searched", new TableInfo.Column("time_searched", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotel.put("promo_code", new TableInfo.Column("promo_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotel.put("promo_code_date", new TableInfo.Column("promo_code_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearchTravelerPlusHotel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearchTravelerPlusHotel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearchTravelerPlusHotel = new TableInfo("RecentSearchTravelerPlusHotel", _columnsRecentSearchTravelerPlusHotel, _foreignKeysRecentSearchTravelerPlusHotel, _indicesRecentSearchTravelerPlusHotel);
        final TableInfo _existingRecentSearchTravelerPlusHotel = TableInfo.read(_db, "RecentSearchTravelerPlusHotel");
        if (!_infoRecentSearchTravelerPlusHotel.equals(_existingRecentSearchTravelerPlusHotel)) {
          return new RoomOpenHelper.ValidationResult(false, "RecentSearchTravelerPlusHotel(com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotel).\n"
                  + " Expected:\n" + _infoRecentSearchTravelerPlusHotel + "\n"
                  + " Found:\n" + _existingRecentSearchTravelerPlusHotel);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentSearchTravelerPlusHotelRoomInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsRecentSearchTravelerPlusHotelRoomInfo.put("roomInfoId", new TableInfo.Column("roomInfoId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotelRoomInfo.put("recentSearchTravelerPlusHotelId", new TableInfo.Column("recentSearchTravelerPlusHotelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotelRoomInfo.put("total_adults", new TableInfo.Column("total_adults", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotelRoomInfo.put("total_children", new TableInfo.Column("total_children", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotelRoomInfo.put("total_lap_infants", new TableInfo.Column("total_lap_infants", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearchTravelerPlusHotelRoomInfo = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns. CASCADE and NO ACTION must match the clause in the
        // CREATE statement, or the table is reported as different.
        _foreignKeysRecentSearchTravelerPlusHotelRoomInfo.add(new TableInfo.ForeignKey("RecentSearchTravelerPlusHotel", "CASCADE", "NO ACTION", Arrays.asList("recentSearchTravelerPlusHotelId"), Arrays.asList("recentSearchTravelerPlusHotelId")));
        final HashSet<TableInfo.Index> _indicesRecentSearchTravelerPlusHotelRoomInfo = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, columns and the sort order of each column. false
        // matches the plain CREATE INDEX, and ASC is what SQLite reports for a column written with
        // no order.
        _indicesRecentSearchTravelerPlusHotelRoomInfo.add(new TableInfo.Index("index_RecentSearchTravelerPlusHotelRoomInfo_recentSearchTravelerPlusHotelId", false, Arrays.asList("recentSearchTravelerPlusHotelId"), Arrays.asList("ASC")));
        final TableInfo _infoRecentSearchTravelerPlusHotelRoomInfo = new TableInfo("RecentSearchTravelerPlusHotelRoomInfo", _columnsRecentSearchTravelerPlusHotelRoomInfo, _foreignKeysRecentSearchTravelerPlusHotelRoomInfo, _indicesRecentSearchTravelerPlusHotelRoomInfo);
        final TableInfo _existingRecentSearchTravelerPlusHotelRoomInfo = TableInfo.read(_db, "RecentSearchTravelerPlusHotelRoomInfo");
        if (!_infoRecentSearchTravelerPlusHotelRoomInfo.equals(_existingRecentSearchTravelerPlusHotelRoomInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "RecentSearchTravelerPlusHotelRoomInfo(com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotelRoomInfo).\n"
                  + " Expected:\n" + _infoRecentSearchTravelerPlusHotelRoomInfo + "\n"
                  + " Found:\n" + _existingRecentSearchTravelerPlusHotelRoomInfo);
        }
        // Three columns: its own key, the roomInfoId link and infant_age, all INTEGER. The two
        // non-key columns are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsRecentSearchTravelerPlusHotelRoomInfoChildrenAge = new HashMap<String, TableInfo.Column>(3);
        _columnsRecentSearchTravelerPlusHotelRoomInfoChildrenAge.put("childrenId", new TableInfo.Column("childrenId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotelRoomInfoChildrenAge.put("roomInfoId", new TableInfo.Column("roomInfoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchTravelerPlusHotelRoomInfoChildrenAge.put("infant_age", new TableInfo.Column("infant_age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearchTravelerPlusHotelRoomInfoChildrenAge = new HashSet<TableInfo.ForeignKey>(1);
        // Same shape one level down: age rows point at room info through roomInfoId, with the same
        // CASCADE and NO ACTION actions as the level above.
        _foreignKeysRecentSearchTravelerPlusHotelRoomInfoChildrenAge.add(new TableInfo.ForeignKey("RecentSearchTravelerPlusHotelRoomInfo", "CASCADE", "NO ACTION", Arrays.asList("roomInfoId"), Arrays.asList("roomInfoId")));
        final HashSet<TableInfo.Index> _indicesRecentSearchTravelerPlusHotelRoomInfoChildrenAge = new HashSet<TableInfo.Index>(1);
        _indicesRecentSearchTravelerPlusHotelRoomInfoChildrenAge.add(new TableInfo.Index("index_RecentSearchTravelerPlusHotelRoomInfoChildrenAge_roomInfoId", false, Arrays.asList("roomInfoId"), Arrays.asList("ASC")));
        final TableInfo _infoRecentSearchTravelerPlusHotelRoomInfoChildrenAge = new TableInfo("RecentSearchTravelerPlusHotelRoomInfoChildrenAge", _columnsRecentSearchTravelerPlusHotelRoomInfoChildrenAge, _foreignKeysRecentSearchTravelerPlusHotelRoomInfoChildrenAge, _indicesRecentSearchTravelerPlusHotelRoomInfoChildrenAge);
        final TableInfo _existingRecentSearchTravelerPlusHotelRoomInfoChildrenAge = TableInfo.read(_db, "RecentSearchTravelerPlusHotelRoomInfoChildrenAge");
        if (!_infoRecentSearchTravelerPlusHotelRoomInfoChildrenAge.equals(_existingRecentSearchTravelerPlusHotelRoomInfoChildrenAge)) {
          return new RoomOpenHelper.ValidationResult(false, "RecentSearchTravelerPlusHotelRoomInfoChildrenAge(com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotelRoomInfoChildrenAge).\n"
                  + " Expected:\n" + _infoRecentSearchTravelerPlusHotelRoomInfoChildrenAge + "\n"
                  + " Found:\n" + _existingRecentSearchTravelerPlusHotelRoomInfoChildrenAge);
        }
        // Thirteen expected columns including id, mirroring the User CREATE statement entry by
        // entry.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(13);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("a", new TableInfo.Column("a", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("b", new TableInfo.Column("b", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("c", new TableInfo.Column("c", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("d", new TableInfo.Column("d", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("e", new TableInfo.Column("e", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("f", new TableInfo.Column("f", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("g", new TableInfo.Column("g", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("h", new TableInfo.Column("h", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("i", new TableInfo.Column("i", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("j", new TableInfo.Column("j", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("k", new TableInfo.Column("k", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("l", new TableInfo.Column("l", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.ralriren.android.data.local.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Three TEXT columns, all NOT NULL, with key as the only primary-key column. This agrees
        // with the fact that locale takes no part in uniqueness.
        final HashMap<String, TableInfo.Column> _columnsStaticTextV2 = new HashMap<String, TableInfo.Column>(3);
        // key has notNull true and key position 1 because the CREATE statement gives it NOT NULL
        // and names it in a separate PRIMARY KEY clause. An integer AUTOINCREMENT key written
        // without NOT NULL is validated with false instead.
        _columnsStaticTextV2.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticTextV2.put("locale", new TableInfo.Column("locale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticTextV2.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStaticTextV2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStaticTextV2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStaticTextV2 = new TableInfo("StaticTextV2", _columnsStaticTextV2, _foreignKeysStaticTextV2, _indicesStaticTextV2);
        final TableInfo _existingStaticTextV2 = TableInfo.read(_db, "StaticTextV2");
        if (!_infoStaticTextV2.equals(_existingStaticTextV2)) {
          return new RoomOpenHelper.ValidationResult(false, "StaticTextV2(com.ralriren.android.data.local.model.statictext.StaticTextV2).\n"
                  + " Expected:\n" + _infoStaticTextV2 + "\n"
                  + " Found:\n" + _existingStaticTextV2);
        }
        // Five columns. landline_only is stored as a NOT NULL INTEGER, so it is always 0 or
        // another integer and never null.
        final HashMap<String, TableInfo.Column> _columnsRalriRenNumber = new HashMap<String, TableInfo.Column>(5);
        _columnsRalriRenNumber.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRalriRenNumber.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRalriRenNumber.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRalriRenNumber.put("landline_only", new TableInfo.Column("landline_only", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRalriRenNumber.put("number_display", new TableInfo.Column("number_display", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRalriRenNumber = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRalriRenNumber = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRalriRenNumber = new TableInfo("RalriRenNumber", _columnsRalriRenNumber, _foreignKeysRalriRenNumber, _indicesRalriRenNumber);
        final TableInfo _existingRalriRenNumber = TableInfo.read(_db, "RalriRenNumber");
        if (!_infoRalriRenNumber.equals(_existingRalriRenNumber)) {
          return new RoomOpenHelper.ValidationResult(false, "RalriRenNumber(com.ralriren.android.data.local.model.RalriRenNumber).\n"
                  + " Expected:\n" + _infoRalriRenNumber + "\n"
                  + " Found:\n" + _existingRalriRenNumber);
        }
        // Three columns: an AUTOINCREMENT id and two NOT NULL text columns. There is no uniqueness
        // on content_key, so the same key can appear in several rows.
        final HashMap<String, TableInfo.Column> _columnsAdditionalPhoneNumber = new HashMap<String, TableInfo.Column>(3);
        _columnsAdditionalPhoneNumber.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionalPhoneNumber.put("content_key", new TableInfo.Column("content_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionalPhoneNumber.put("content_value", new TableInfo.Column("content_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdditionalPhoneNumber = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdditionalPhoneNumber = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdditionalPhoneNumber = new TableInfo("AdditionalPhoneNumber", _columnsAdditionalPhoneNumber, _foreignKeysAdditionalPhoneNumber, _indicesAdditionalPhoneNumber);
        final TableInfo _existingAdditionalPhoneNumber = TableInfo.read(_db, "AdditionalPhoneNumber");
        if (!_infoAdditionalPhoneNumber.equals(_existingAdditionalPhoneNumber)) {
          return new RoomOpenHelper.ValidationResult(false, "AdditionalPhoneNumber(com.ralriren.android.data.local.model.AdditionalPhoneNumber).\n"
                  + " Expected:\n" + _infoAdditionalPhoneNumber + "\n"
                  + " Found:\n" + _existingAdditionalPhoneNumber);
        }
        // Seventeen columns, of which only code is NOT NULL. latitude and longitude are the REAL
        // ones.
        final HashMap<String, TableInfo.Column> _columnsAirport = new HashMap<String, TableInfo.Column>(17);
        _columnsAirport.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirport.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirport.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirport.put("current_variance_minutes", new TableInfo.Column("current_variance_minutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirport.put("is_blue_city", new TableInfo.Column("is_blue_city", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirport.put("is_interline_city", new TableInfo.Column("is_interline_city", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirport.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirport.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirport.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirport.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirport.put("is_precleared_station", new TableInfo.Column("is_precleared_station", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirport.put("is_mac_code", new TableInfo.Column("is_mac_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirport.put("mac_code", new TableInfo.Column("mac_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirport.put("needle", new TableInfo.Column("needle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirport.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirport.put("short_name", new TableInfo.Column("short_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirport.put("city_display_name", new TableInfo.Column("city_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAirport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAirport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAirport = new TableInfo("airport", _columnsAirport, _foreignKeysAirport, _indicesAirport);
        final TableInfo _existingAirport = TableInfo.read(_db, "airport");
        if (!_infoAirport.equals(_existingAirport)) {
          return new RoomOpenHelper.ValidationResult(false, "airport(com.ralriren.android.data.local.model.Airport).\n"
                  + " Expected:\n" + _infoAirport + "\n"
                  + " Found:\n" + _existingAirport);
        }
        // Fifteen columns keyed by record_locator. Only itinerary_status and self_service_url may
        // be null.
        final HashMap<String, TableInfo.Column> _columnsItinerary = new HashMap<String, TableInfo.Column>(15);
        _columnsItinerary.put("record_locator", new TableInfo.Column("record_locator", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerary.put("itinerary_status", new TableInfo.Column("itinerary_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerary.put("is_soon", new TableInfo.Column("is_soon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerary.put("is_near_future", new TableInfo.Column("is_near_future", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerary.put("is_distant_future", new TableInfo.Column("is_distant_future", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerary.put("is_arrived_mode", new TableInfo.Column("is_arrived_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerary.put("should_delete", new TableInfo.Column("should_delete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerary.put("is_non_rev_booking", new TableInfo.Column("is_non_rev_booking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerary.put("is_itinerary_by_loyalty", new TableInfo.Column("is_itinerary_by_loyalty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerary.put("is_updating", new TableInfo.Column("is_updating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerary.put("is_subscribed_to_events", new TableInfo.Column("is_subscribed_to_events", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerary.put("is_subscribed_to_silent_push_events", new TableInfo.Column("is_subscribed_to_silent_push_events", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default text false takes part in the comparison, so it must stay the same as the
        // DEFAULT clause in the CREATE statement. The next entry follows the same rule.
        _columnsItinerary.put("pending_action", new TableInfo.Column("pending_action", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerary.put("was_actioned", new TableInfo.Column("was_actioned", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerary.put("self_service_url", new TableInfo.Column("self_service_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItinerary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItinerary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItinerary = new TableInfo("itinerary", _columnsItinerary, _foreignKeysItinerary, _indicesItinerary);
        final TableInfo _existingItinerary = TableInfo.read(_db, "itinerary");
        if (!_infoItinerary.equals(_existingItinerary)) {
          return new RoomOpenHelper.ValidationResult(false, "itinerary(com.ralriren.android.data.local.model.itinerary.Itinerary).\n"
                  + " Expected:\n" + _infoItinerary + "\n"
                  + " Found:\n" + _existingItinerary);
        }
        // Thirty-six columns, the widest table. The single index entry that follows corresponds to
        // the only CREATE INDEX for itinerary_leg.
        final HashMap<String, TableInfo.Column> _columnsItineraryLeg = new HashMap<String, TableInfo.Column>(36);
        _columnsItineraryLeg.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("itinerary_segment_fk", new TableInfo.Column("itinerary_segment_fk", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("departure_airport_code_fk", new TableInfo.Column("departure_airport_code_fk", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("departure_airport_name", new TableInfo.Column("departure_airport_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("arrival_airport_code_fk", new TableInfo.Column("arrival_airport_code_fk", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("arrival_airport_name", new TableInfo.Column("arrival_airport_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("flight_number", new TableInfo.Column("flight_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("sequence", new TableInfo.Column("sequence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("departure_time_scheduled", new TableInfo.Column("departure_time_scheduled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("departure_time_estimated", new TableInfo.Column("departure_time_estimated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("departure_time_actual", new TableInfo.Column("departure_time_actual", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("departure_time_offset_seconds", new TableInfo.Column("departure_time_offset_seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("arrival_time_scheduled", new TableInfo.Column("arrival_time_scheduled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("arrival_time_estimated", new TableInfo.Column("arrival_time_estimated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("arrival_time_actual", new TableInfo.Column("arrival_time_actual", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("arrival_time_offset_seconds", new TableInfo.Column("arrival_time_offset_seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("boarding_time", new TableInfo.Column("boarding_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("doors_closed", new TableInfo.Column("doors_closed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("flight_date", new TableInfo.Column("flight_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("flight_date_offset_seconds", new TableInfo.Column("flight_date_offset_seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("arrival_gate", new TableInfo.Column("arrival_gate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("departure_gate", new TableInfo.Column("departure_gate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("arrival_terminal", new TableInfo.Column("arrival_terminal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("departure_terminal", new TableInfo.Column("departure_terminal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("airline_code_fk", new TableInfo.Column("airline_code_fk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("marketing_carrier_code", new TableInfo.Column("marketing_carrier_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("carrier_code", new TableInfo.Column("carrier_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("tail_number", new TableInfo.Column("tail_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("carousel_id", new TableInfo.Column("carousel_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("is_in_watch_list", new TableInfo.Column("is_in_watch_list", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("is_receiving_notifications", new TableInfo.Column("is_receiving_notifications", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("has_reminder", new TableInfo.Column("has_reminder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("is_thru_flight_leg", new TableInfo.Column("is_thru_flight_leg", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("flight_status", new TableInfo.Column("flight_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("is_scheduled_change", new TableInfo.Column("is_scheduled_change", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLeg.put("oal_confirmation", new TableInfo.Column("oal_confirmation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, matching the plain _fk columns in the CREATE statement.
        // Adding a FOREIGN KEY clause there would also require an entry here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryLeg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItineraryLeg = new HashSet<TableInfo.Index>(1);
        _indicesItineraryLeg.add(new TableInfo.Index("index_itinerary_leg_itinerary_segment_fk", false, Arrays.asList("itinerary_segment_fk"), Arrays.asList("ASC")));
        final TableInfo _infoItineraryLeg = new TableInfo("itinerary_leg", _columnsItineraryLeg, _foreignKeysItineraryLeg, _indicesItineraryLeg);
        final TableInfo _existingItineraryLeg = TableInfo.read(_db, "itinerary_leg");
        if (!_infoItineraryLeg.equals(_existingItineraryLeg)) {
          return new RoomOpenHelper.ValidationResult(false, "itinerary_leg(com.ralriren.android.data.local.model.itinerary.ItineraryLeg).\n"
                  + " Expected:\n" + _infoItineraryLeg + "\n"
                  + " Found:\n" + _existingItineraryLeg);
        }
        // Eight columns keyed by a single TEXT column, with one index on the leg id.
        final HashMap<String, TableInfo.Column> _columnsItineraryLegSeat = new HashMap<String, TableInfo.Column>(8);
        _columnsItineraryLegSeat.put("itinerary_leg_id_and_passenger_sequence", new TableInfo.Column("itinerary_leg_id_and_passenger_sequence", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER and nullable (notNull false), whereas the leg id column in
        // itinerary_passenger_leg_info is NOT NULL and part of that table's key.
        _columnsItineraryLegSeat.put("itinerary_leg_id_fk", new TableInfo.Column("itinerary_leg_id_fk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLegSeat.put("passenger_sequence", new TableInfo.Column("passenger_sequence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLegSeat.put("seat_number", new TableInfo.Column("seat_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLegSeat.put("special_service_requests", new TableInfo.Column("special_service_requests", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLegSeat.put("bag_count", new TableInfo.Column("bag_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLegSeat.put("is_even_more_space", new TableInfo.Column("is_even_more_space", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryLegSeat.put("is_even_more_space_plus", new TableInfo.Column("is_even_more_space_plus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryLegSeat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItineraryLegSeat = new HashSet<TableInfo.Index>(1);
        _indicesItineraryLegSeat.add(new TableInfo.Index("index_itinerary_leg_seat_itinerary_leg_id_fk", false, Arrays.asList("itinerary_leg_id_fk"), Arrays.asList("ASC")));
        final TableInfo _infoItineraryLegSeat = new TableInfo("itinerary_leg_seat", _columnsItineraryLegSeat, _foreignKeysItineraryLegSeat, _indicesItineraryLegSeat);
        final TableInfo _existingItineraryLegSeat = TableInfo.read(_db, "itinerary_leg_seat");
        if (!_infoItineraryLegSeat.equals(_existingItineraryLegSeat)) {
          return new RoomOpenHelper.ValidationResult(false, "itinerary_leg_seat(com.ralriren.android.data.local.model.itinerary.ItineraryLegSeat).\n"
                  + " Expected:\n" + _infoItineraryLegSeat + "\n"
                  + " Found:\n" + _existingItineraryLegSeat);
        }
        // Twelve columns keyed by a text id. Only the id and the record-locator link are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsItineraryPassenger = new HashMap<String, TableInfo.Column>(12);
        _columnsItineraryPassenger.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassenger.put("itinerary_record_locator_fk", new TableInfo.Column("itinerary_record_locator_fk", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassenger.put("passenger_sequence", new TableInfo.Column("passenger_sequence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassenger.put("name_prefix", new TableInfo.Column("name_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassenger.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassenger.put("middle_name", new TableInfo.Column("middle_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassenger.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassenger.put("name_suffix", new TableInfo.Column("name_suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassenger.put("age_type", new TableInfo.Column("age_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassenger.put("loyalty_id", new TableInfo.Column("loyalty_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassenger.put("loyalty_tier_indicator", new TableInfo.Column("loyalty_tier_indicator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassenger.put("is_mosaic_member", new TableInfo.Column("is_mosaic_member", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryPassenger = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItineraryPassenger = new HashSet<TableInfo.Index>(1);
        _indicesItineraryPassenger.add(new TableInfo.Index("index_itinerary_passenger_itinerary_record_locator_fk", false, Arrays.asList("itinerary_record_locator_fk"), Arrays.asList("ASC")));
        final TableInfo _infoItineraryPassenger = new TableInfo("itinerary_passenger", _columnsItineraryPassenger, _foreignKeysItineraryPassenger, _indicesItineraryPassenger);
        final TableInfo _existingItineraryPassenger = TableInfo.read(_db, "itinerary_passenger");
        if (!_infoItineraryPassenger.equals(_existingItineraryPassenger)) {
          return new RoomOpenHelper.ValidationResult(false, "itinerary_passenger(com.ralriren.android.data.local.model.itinerary.ItineraryPassenger).\n"
                  + " Expected:\n" + _infoItineraryPassenger + "\n"
                  + " Found:\n" + _existingItineraryPassenger);
        }
        // Twenty-four columns, with a two-column primary key and two single-column indexes.
        final HashMap<String, TableInfo.Column> _columnsItineraryPassengerLegInfo = new HashMap<String, TableInfo.Column>(24);
        // Positions 1 and 2 follow the column order inside PRIMARY KEY(itinerary_leg_id_fk,
        // itinerary_passenger_id_fk). Swapping that order in the CREATE statement swaps these
        // numbers too, and the check would fail until both places agree.
        _columnsItineraryPassengerLegInfo.put("itinerary_leg_id_fk", new TableInfo.Column("itinerary_leg_id_fk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("itinerary_passenger_id_fk", new TableInfo.Column("itinerary_passenger_id_fk", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("is_checked_in", new TableInfo.Column("is_checked_in", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("check_in_sequence", new TableInfo.Column("check_in_sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("is_boarding_pass_eligible", new TableInfo.Column("is_boarding_pass_eligible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("dhs_status", new TableInfo.Column("dhs_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("e_ticket_number", new TableInfo.Column("e_ticket_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("known_traveler_value", new TableInfo.Column("known_traveler_value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("is_priority_security", new TableInfo.Column("is_priority_security", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("is_even_more_space", new TableInfo.Column("is_even_more_space", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("is_even_more_space_plus", new TableInfo.Column("is_even_more_space_plus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("is_mosaic", new TableInfo.Column("is_mosaic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("is_mint_customer", new TableInfo.Column("is_mint_customer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("is_mint_studio_customer", new TableInfo.Column("is_mint_studio_customer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("is_non_rev_booking", new TableInfo.Column("is_non_rev_booking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("boarding_pass_image_url", new TableInfo.Column("boarding_pass_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("boarding_pass_image", new TableInfo.Column("boarding_pass_image", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("boarding_pass_name", new TableInfo.Column("boarding_pass_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("boarding_pass_ssrs", new TableInfo.Column("boarding_pass_ssrs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("boarding_pass_boarding_group", new TableInfo.Column("boarding_pass_boarding_group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("boarding_pass_bag_count", new TableInfo.Column("boarding_pass_bag_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("boarding_pass_fare_type", new TableInfo.Column("boarding_pass_fare_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("boarding_pass_google_jwt_token", new TableInfo.Column("boarding_pass_google_jwt_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryPassengerLegInfo.put("boarding_pass_error", new TableInfo.Column("boarding_pass_error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryPassengerLegInfo = new HashSet<TableInfo.ForeignKey>(0);
        // Two non-unique indexes, one for each key column, named exactly as in createAllTables.
        final HashSet<TableInfo.Index> _indicesItineraryPassengerLegInfo = new HashSet<TableInfo.Index>(2);
        _indicesItineraryPassengerLegInfo.add(new TableInfo.Index("index_itinerary_passenger_leg_info_itinerary_leg_id_fk", false, Arrays.asList("itinerary_leg_id_fk"), Arrays.asList("ASC")));
        _indicesItineraryPassengerLegInfo.add(new TableInfo.Index("index_itinerary_passenger_leg_info_itinerary_passenger_id_fk", false, Arrays.asList("itinerary_passenger_id_fk"), Arrays.asList("ASC")));
        final TableInfo _infoItineraryPassengerLegInfo = new TableInfo("itinerary_passenger_leg_info", _columnsItineraryPassengerLegInfo, _foreignKeysItineraryPassengerLegInfo, _indicesItineraryPassengerLegInfo);
        final TableInfo _existingItineraryPassengerLegInfo = TableInfo.read(_db, "itinerary_passenger_leg_info");
        if (!_infoItineraryPassengerLegInfo.equals(_existingItineraryPassengerLegInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "itinerary_passenger_leg_info(com.ralriren.android.data.local.model.itinerary.ItineraryPassengerLegInfo).\n"
                  + " Expected:\n" + _infoItineraryPassengerLegInfo + "\n"
                  + " Found:\n" + _existingItineraryPassengerLegInfo);
        }
        // Eight columns keyed by a text id, with one index on the itinerary record locator.
        final HashMap<String, TableInfo.Column> _columnsItinerarySegment = new HashMap<String, TableInfo.Column>(8);
        _columnsItinerarySegment.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerarySegment.put("itinerary_record_locator_fk", new TableInfo.Column("itinerary_record_locator_fk", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerarySegment.put("sequence", new TableInfo.Column("sequence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerarySegment.put("countdown_to_etd", new TableInfo.Column("countdown_to_etd", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerarySegment.put("leg_sequence_start", new TableInfo.Column("leg_sequence_start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerarySegment.put("leg_sequence_end", new TableInfo.Column("leg_sequence_end", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // type is validated as NOT NULL with no default, matching the CREATE statement, so every
        // insert has to provide it.
        _columnsItinerarySegment.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItinerarySegment.put("is_eligible_for_check_in", new TableInfo.Column("is_eligible_for_check_in", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItinerarySegment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItinerarySegment = new HashSet<TableInfo.Index>(1);
        _indicesItinerarySegment.add(new TableInfo.Index("index_itinerary_segment_itinerary_record_locator_fk", false, Arrays.asList("itinerary_record_locator_fk"), Arrays.asList("ASC")));
        final TableInfo _infoItinerarySegment = new TableInfo("itinerary_segment", _columnsItinerarySegment, _foreignKeysItinerarySegment, _indicesItinerarySegment);
        final TableInfo _existingItinerarySegment = TableInfo.read(_db, "itinerary_segment");
        if (!_infoItinerarySegment.equals(_existingItinerarySegment)) {
          return new RoomOpenHelper.ValidationResult(false, "itinerary_segment(com.ralriren.android.data.local.model.itinerary.ItinerarySegment).\n"
                  + " Expected:\n" + _infoItinerarySegment + "\n"
                  + " Found:\n" + _existingItinerarySegment);
        }
        // Eight columns; the five flag columns are all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsRoute = new HashMap<String, TableInfo.Column>(8);
        _columnsRoute.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("origin_airport_code_fk", new TableInfo.Column("origin_airport_code_fk", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("destination_airport_code_fk", new TableInfo.Column("destination_airport_code_fk", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("is_interline", new TableInfo.Column("is_interline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("is_code_share", new TableInfo.Column("is_code_share", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("is_mint", new TableInfo.Column("is_mint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("is_seasonal", new TableInfo.Column("is_seasonal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoute.put("is_ralriren", new TableInfo.Column("is_ralriren", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoute = new HashSet<TableInfo.ForeignKey>(0);
        // Both route indexes are expected, because a lookup by origin or by destination each
        // relies on its own index.
        final HashSet<TableInfo.Index> _indicesRoute = new HashSet<TableInfo.Index>(2);
        _indicesRoute.add(new TableInfo.Index("index_route_origin_airport_code_fk", false, Arrays.asList("origin_airport_code_fk"), Arrays.asList("ASC")));
        _indicesRoute.add(new TableInfo.Index("index_route_destination_airport_code_fk", false, Arrays.asList("destination_airport_code_fk"), Arrays.asList("ASC")));
        final TableInfo _infoRoute = new TableInfo("route", _columnsRoute, _foreignKeysRoute, _indicesRoute);
        final TableInfo _existingRoute = TableInfo.read(_db, "route");
        if (!_infoRoute.equals(_existingRoute)) {
          return new RoomOpenHelper.ValidationResult(false, "route(com.ralriren.android.data.local.model.Route).\n"
                  + " Expected:\n" + _infoRoute + "\n"
                  + " Found:\n" + _existingRoute);
        }
        // Keyed by the text code. name is NOT NULL and logo_url may be null.
        final HashMap<String, TableInfo.Column> _columnsAirline = new HashMap<String, TableInfo.Column>(3);
        _columnsAirline.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirline.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAirline.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAirline = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAirline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAirline = new TableInfo("Airline", _columnsAirline, _foreignKeysAirline, _indicesAirline);
        final TableInfo _existingAirline = TableInfo.read(_db, "Airline");
        if (!_infoAirline.equals(_existingAirline)) {
          return new RoomOpenHelper.ValidationResult(false, "Airline(com.ralriren.android.data.local.model.Airline).\n"
                  + " Expected:\n" + _infoAirline + "\n"
                  + " Found:\n" + _existingAirline);
        }
        // Nine columns keyed by airport_code; every other column is nullable text.
        final HashMap<String, TableInfo.Column> _columnsDestination = new HashMap<String, TableInfo.Column>(9);
        _columnsDestination.put("airport_code", new TableInfo.Column("airport_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDestination.put("airport_name", new TableInfo.Column("airport_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDestination.put("airport_url", new TableInfo.Column("airport_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDestination.put("counter_hours", new TableInfo.Column("counter_hours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDestination.put("curbside_checkin", new TableInfo.Column("curbside_checkin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDestination.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDestination.put("suggested_arrival_domestic", new TableInfo.Column("suggested_arrival_domestic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDestination.put("suggested_arrival_international", new TableInfo.Column("suggested_arrival_international", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDestination.put("terminal", new TableInfo.Column("terminal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDestination = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDestination = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDestination = new TableInfo("Destination", _columnsDestination, _foreignKeysDestination, _indicesDestination);
        final TableInfo _existingDestination = TableInfo.read(_db, "Destination");
        if (!_infoDestination.equals(_existingDestination)) {
          return new RoomOpenHelper.ValidationResult(false, "Destination(com.ralriren.android.data.local.model.origindestination.Destination).\n"
                  + " Expected:\n" + _infoDestination + "\n"
                  + " Found:\n" + _existingDestination);
        }
        // Six columns; the column names keep their capital letters exactly as written in the
        // CREATE statement, because validation looks them up by exact name.
        final HashMap<String, TableInfo.Column> _columnsScheduleExtension = new HashMap<String, TableInfo.Column>(6);
        // notNull is true here, unlike every other INTEGER AUTOINCREMENT key in this method,
        // because the CREATE statement writes NOT NULL after AUTOINCREMENT.
        _columnsScheduleExtension.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleExtension.put("Label", new TableInfo.Column("Label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleExtension.put("ExtensionDate", new TableInfo.Column("ExtensionDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleExtension.put("UpdatedByUserId", new TableInfo.Column("UpdatedByUserId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleExtension.put("UpdatedTimestampUTC", new TableInfo.Column("UpdatedTimestampUTC", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleExtension.put("LastRefreshDate", new TableInfo.Column("LastRefreshDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleExtension = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduleExtension = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduleExtension = new TableInfo("ScheduleExtension", _columnsScheduleExtension, _foreignKeysScheduleExtension, _indicesScheduleExtension);
        final TableInfo _existingScheduleExtension = TableInfo.read(_db, "ScheduleExtension");
        if (!_infoScheduleExtension.equals(_existingScheduleExtension)) {
          return new RoomOpenHelper.ValidationResult(false, "ScheduleExtension(com.ralriren.android.data.local.model.ScheduleExtension).\n"
                  + " Expected:\n" + _infoScheduleExtension + "\n"
                  + " Found:\n" + _existingScheduleExtension);
        }
        // Twenty-four columns with no indexes and no foreign keys.
        final HashMap<String, TableInfo.Column> _columnsFlightTrackerLeg = new HashMap<String, TableInfo.Column>(24);
        _columnsFlightTrackerLeg.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("actual_arrival", new TableInfo.Column("actual_arrival", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("actual_arrival_time", new TableInfo.Column("actual_arrival_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("actual_departure", new TableInfo.Column("actual_departure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("actual_departure_time", new TableInfo.Column("actual_departure_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("destination_airport", new TableInfo.Column("destination_airport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("destination_gate", new TableInfo.Column("destination_gate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("destination_terminal", new TableInfo.Column("destination_terminal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The two offset columns are the only NOT NULL integers apart from the watch-list and
        // reminder flags; every time value may be null.
        _columnsFlightTrackerLeg.put("destination_time_offset_seconds", new TableInfo.Column("destination_time_offset_seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("flight_no", new TableInfo.Column("flight_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("flight_status", new TableInfo.Column("flight_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("origin_airport", new TableInfo.Column("origin_airport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("origin_gate", new TableInfo.Column("origin_gate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("origin_terminal", new TableInfo.Column("origin_terminal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("origin_time_offset_seconds", new TableInfo.Column("origin_time_offset_seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("scheduled_origin_airport", new TableInfo.Column("scheduled_origin_airport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("scheduled_arrival", new TableInfo.Column("scheduled_arrival", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("scheduled_arrival_time", new TableInfo.Column("scheduled_arrival_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("scheduled_departure", new TableInfo.Column("scheduled_departure", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("scheduled_departure_time", new TableInfo.Column("scheduled_departure_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("scheduled_destination_airport", new TableInfo.Column("scheduled_destination_airport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("in_watch_list", new TableInfo.Column("in_watch_list", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("has_reminder", new TableInfo.Column("has_reminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlightTrackerLeg.put("receiving_notifications", new TableInfo.Column("receiving_notifications", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlightTrackerLeg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlightTrackerLeg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlightTrackerLeg = new TableInfo("FlightTrackerLeg", _columnsFlightTrackerLeg, _foreignKeysFlightTrackerLeg, _indicesFlightTrackerLeg);
        final TableInfo _existingFlightTrackerLeg = TableInfo.read(_db, "FlightTrackerLeg");
        if (!_infoFlightTrackerLeg.equals(_existingFlightTrackerLeg)) {
          return new RoomOpenHelper.ValidationResult(false, "FlightTrackerLeg(com.ralriren.android.data.local.model.FlightTrackerLeg).\n"
                  + " Expected:\n" + _infoFlightTrackerLeg + "\n"
                  + " Found:\n" + _existingFlightTrackerLeg);
        }
        // Two columns: the locator key and a NOT NULL flag.
        final HashMap<String, TableInfo.Column> _columnsItineraryHide = new HashMap<String, TableInfo.Column>(2);
        _columnsItineraryHide.put("record_locator", new TableInfo.Column("record_locator", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItineraryHide.put("should_hide", new TableInfo.Column("should_hide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryHide = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItineraryHide = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItineraryHide = new TableInfo("itinerary_hide", _columnsItineraryHide, _foreignKeysItineraryHide, _indicesItineraryHide);
        final TableInfo _existingItineraryHide = TableInfo.read(_db, "itinerary_hide");
        if (!_infoItineraryHide.equals(_existingItineraryHide)) {
          return new RoomOpenHelper.ValidationResult(false, "itinerary_hide(com.ralriren.android.data.local.model.itinerary.ItineraryHide).\n"
                  + " Expected:\n" + _infoItineraryHide + "\n"
                  + " Found:\n" + _existingItineraryHide);
        }
        // Nine columns, all NOT NULL, with three of them carrying defaults.
        final HashMap<String, TableInfo.Column> _columnsTimberLog = new HashMap<String, TableInfo.Column>(9);
        _columnsTimberLog.put("a", new TableInfo.Column("a", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimberLog.put("b", new TableInfo.Column("b", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimberLog.put("c", new TableInfo.Column("c", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimberLog.put("d", new TableInfo.Column("d", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The quotes are part of the default text that SQLite reports for a string default, so the
        // expected value includes them. The itinerary defaults, written without quotes, are
        // compared without quotes.
        _columnsTimberLog.put("g", new TableInfo.Column("g", "TEXT", true, 0, "'N/A'", TableInfo.CREATED_FROM_ENTITY));
        _columnsTimberLog.put("h", new TableInfo.Column("h", "TEXT", true, 0, "'N/A'", TableInfo.CREATED_FROM_ENTITY));
        _columnsTimberLog.put("i", new TableInfo.Column("i", "TEXT", true, 0, "'N/A'", TableInfo.CREATED_FROM_ENTITY));
        _columnsTimberLog.put("e", new TableInfo.Column("e", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimberLog.put("f", new TableInfo.Column("f", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimberLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimberLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimberLog = new TableInfo("TimberLog", _columnsTimberLog, _foreignKeysTimberLog, _indicesTimberLog);
        final TableInfo _existingTimberLog = TableInfo.read(_db, "TimberLog");
        if (!_infoTimberLog.equals(_existingTimberLog)) {
          return new RoomOpenHelper.ValidationResult(false, "TimberLog(com.ralriren.android.data.local.model.TimberLog).\n"
                  + " Expected:\n" + _infoTimberLog + "\n"
                  + " Found:\n" + _existingTimberLog);
        }
        // Seven columns keyed by a text id. locale and is_user are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsNativeHero = new HashMap<String, TableInfo.Column>(7);
        _columnsNativeHero.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // order here is TEXT and nullable, while each child table's order column is INTEGER and
        // NOT NULL.
        _columnsNativeHero.put("order", new TableInfo.Column("order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHero.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHero.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHero.put("legal_text", new TableInfo.Column("legal_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHero.put("locale", new TableInfo.Column("locale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHero.put("is_user", new TableInfo.Column("is_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNativeHero = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNativeHero = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNativeHero = new TableInfo("native_hero", _columnsNativeHero, _foreignKeysNativeHero, _indicesNativeHero);
        final TableInfo _existingNativeHero = TableInfo.read(_db, "native_hero");
        if (!_infoNativeHero.equals(_existingNativeHero)) {
          return new RoomOpenHelper.ValidationResult(false, "native_hero(com.ralriren.android.data.local.model.nativehero.NativeHero).\n"
                  + " Expected:\n" + _infoNativeHero + "\n"
                  + " Found:\n" + _existingNativeHero);
        }
        // Six columns. The parent link is a plain NOT NULL text column with no foreign key and no
        // index.
        final HashMap<String, TableInfo.Column> _columnsNativeHeroButton = new HashMap<String, TableInfo.Column>(6);
        _columnsNativeHeroButton.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroButton.put("native_hero_parent_id", new TableInfo.Column("native_hero_parent_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroButton.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroButton.put("button_size", new TableInfo.Column("button_size", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroButton.put("href", new TableInfo.Column("href", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroButton.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNativeHeroButton = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNativeHeroButton = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNativeHeroButton = new TableInfo("native_hero_button", _columnsNativeHeroButton, _foreignKeysNativeHeroButton, _indicesNativeHeroButton);
        final TableInfo _existingNativeHeroButton = TableInfo.read(_db, "native_hero_button");
        if (!_infoNativeHeroButton.equals(_existingNativeHeroButton)) {
          return new RoomOpenHelper.ValidationResult(false, "native_hero_button(com.ralriren.android.data.local.model.nativehero.NativeHeroButton).\n"
                  + " Expected:\n" + _infoNativeHeroButton + "\n"
                  + " Found:\n" + _existingNativeHeroButton);
        }
        final HashMap<String, TableInfo.Column> _columnsNativeHeroFlag = new HashMap<String, TableInfo.Column>(4);
        _columnsNativeHeroFlag.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroFlag.put("native_hero_parent_id", new TableInfo.Column("native_hero_parent_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroFlag.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroFlag.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNativeHeroFlag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNativeHeroFlag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNativeHeroFlag = new TableInfo("native_hero_flag", _columnsNativeHeroFlag, _foreignKeysNativeHeroFlag, _indicesNativeHeroFlag);
        final TableInfo _existingNativeHeroFlag = TableInfo.read(_db, "native_hero_flag");
        if (!_infoNativeHeroFlag.equals(_existingNativeHeroFlag)) {
          return new RoomOpenHelper.ValidationResult(false, "native_hero_flag(com.ralriren.android.data.local.model.nativehero.NativeHeroFlag).\n"
                  + " Expected:\n" + _infoNativeHeroFlag + "\n"
                  + " Found:\n" + _existingNativeHeroFlag);
        }
        final HashMap<String, TableInfo.Column> _columnsNativeHeroImage = new HashMap<String, TableInfo.Column>(8);
        _columnsNativeHeroImage.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroImage.put("native_hero_parent_id", new TableInfo.Column("native_hero_parent_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroImage.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroImage.put("src", new TableInfo.Column("src", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroImage.put("file_src", new TableInfo.Column("file_src", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroImage.put("height", new TableInfo.Column("height", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroImage.put("width", new TableInfo.Column("width", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroImage.put("alt", new TableInfo.Column("alt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNativeHeroImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNativeHeroImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNativeHeroImage = new TableInfo("native_hero_image", _columnsNativeHeroImage, _foreignKeysNativeHeroImage, _indicesNativeHeroImage);
        final TableInfo _existingNativeHeroImage = TableInfo.read(_db, "native_hero_image");
        if (!_infoNativeHeroImage.equals(_existingNativeHeroImage)) {
          return new RoomOpenHelper.ValidationResult(false, "native_hero_image(com.ralriren.android.data.local.model.nativehero.NativeHeroImage).\n"
                  + " Expected:\n" + _infoNativeHeroImage + "\n"
                  + " Found:\n" + _existingNativeHeroImage);
        }
        // Nine columns, all NOT NULL apart from the AUTOINCREMENT id.
        final HashMap<String, TableInfo.Column> _columnsNativeHeroOffer = new HashMap<String, TableInfo.Column>(9);
        _columnsNativeHeroOffer.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroOffer.put("native_hero_parent_id", new TableInfo.Column("native_hero_parent_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroOffer.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroOffer.put("header", new TableInfo.Column("header", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroOffer.put("footer", new TableInfo.Column("footer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroOffer.put("discount_suffix", new TableInfo.Column("discount_suffix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroOffer.put("points_suffix", new TableInfo.Column("points_suffix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroOffer.put("value_type", new TableInfo.Column("value_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNativeHeroOffer.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNativeHeroOffer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNativeHeroOffer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNativeHeroOffer = new TableInfo("native_hero_offer", _columnsNativeHeroOffer, _foreignKeysNativeHeroOffer, _indicesNativeHeroOffer);
        final TableInfo _existingNativeHeroOffer = TableInfo.read(_db, "native_hero_offer");
        if (!_infoNativeHeroOffer.equals(_existingNativeHeroOffer)) {
          return new RoomOpenHelper.ValidationResult(false, "native_hero_offer(com.ralriren.android.data.local.model.nativehero.NativeHeroOffer).\n"
                  + " Expected:\n" + _infoNativeHeroOffer + "\n"
                  + " Found:\n" + _existingNativeHeroOffer);
        }
        // The smallest block: a single TEXT key column, nothing more.
        final HashMap<String, TableInfo.Column> _columnsItineraryTransaction = new HashMap<String, TableInfo.Column>(1);
        _columnsItineraryTransaction.put("record_locator", new TableInfo.Column("record_locator", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryTransaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItineraryTransaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItineraryTransaction = new TableInfo("itinerary_transaction", _columnsItineraryTransaction, _foreignKeysItineraryTransaction, _indicesItineraryTransaction);
        final TableInfo _existingItineraryTransaction = TableInfo.read(_db, "itinerary_transaction");
        if (!_infoItineraryTransaction.equals(_existingItineraryTransaction)) {
          return new RoomOpenHelper.ValidationResult(false, "itinerary_transaction(com.ralriren.android.data.local.model.ItineraryTransaction).\n"
                  + " Expected:\n" + _infoItineraryTransaction + "\n"
                  + " Found:\n" + _existingItineraryTransaction);
        }
        // Reached only when every one of the 28 tables has matched. room_master_table and any
        // table not listed above are not checked.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3f81600f68de6bad34d1e01c658ac4ca", "929d744ff442ed737cde82c04002f379");
    // Only the context, the file name and the callback are passed on. Room treats a null name as
    // an in-memory database with no file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration. The helper is returned without being
    // opened, so this call does no disk work.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every entity table so that observers of any query are told when those tables are
  // written. A table left out of this list would be written without notifying anyone.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the table names in createAllTables exactly, including case, such as
    // airport in lower case and Airline capitalised.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecentSearch","RecentSearchTravelerPlusHotel","RecentSearchTravelerPlusHotelRoomInfo","RecentSearchTravelerPlusHotelRoomInfoChildrenAge","User","StaticTextV2","RalriRenNumber","AdditionalPhoneNumber","airport","itinerary","itinerary_leg","itinerary_leg_seat","itinerary_passenger","itinerary_passenger_leg_info","itinerary_segment","route","Airline","Destination","ScheduleExtension","FlightTrackerLeg","itinerary_hide","TimberLog","native_hero","native_hero_button","native_hero_flag","native_hero_image","native_hero_offer","itinerary_transaction");
  }

  // Deletes every row of every entity table in one transaction. The tables, their indexes and
  // room_master_table stay in place, and freed space is then given back to the file system.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries. The
    // deletes, checkpoint and VACUUM can take noticeable time on a large file.
    super.assertNotMainThread();
    // Opens the database if it is not open yet, which can run the create, migrate and validate
    // callbacks before any delete happens.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Called on the database object rather than on _db, so the base class's transaction handling
      // is used. The try block ensures endTransaction always runs.
      super.beginTransaction();
      // Postpones foreign-key checks until commit, so the order of the DELETE statements cannot
      // fail midway with a constraint error. The cascade relations among the recent-search tables
      // still remove child rows as their parents go.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // The order of the deletes has no effect on the result, since each table ends up empty and
      // checks wait until commit.
      _db.execSQL("DELETE FROM `RecentSearch`");
      _db.execSQL("DELETE FROM `RecentSearchTravelerPlusHotel`");
      _db.execSQL("DELETE FROM `RecentSearchTravelerPlusHotelRoomInfo`");
      _db.execSQL("DELETE FROM `RecentSearchTravelerPlusHotelRoomInfoChildrenAge`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `StaticTextV2`");
      _db.execSQL("DELETE FROM `RalriRenNumber`");
      _db.execSQL("DELETE FROM `AdditionalPhoneNumber`");
      _db.execSQL("DELETE FROM `airport`");
      _db.execSQL("DELETE FROM `itinerary`");
      _db.execSQL("DELETE FROM `itinerary_leg`");
      _db.execSQL("DELETE FROM `itinerary_leg_seat`");
      _db.execSQL("DELETE FROM `itinerary_passenger`");
      _db.execSQL("DELETE FROM `itinerary_passenger_leg_info`");
      _db.execSQL("DELETE FROM `itinerary_segment`");
      _db.execSQL("DELETE FROM `route`");
      _db.execSQL("DELETE FROM `Airline`");
      _db.execSQL("DELETE FROM `Destination`");
      _db.execSQL("DELETE FROM `ScheduleExtension`");
      _db.execSQL("DELETE FROM `FlightTrackerLeg`");
      _db.execSQL("DELETE FROM `itinerary_hide`");
      _db.execSQL("DELETE FROM `TimberLog`");
      _db.execSQL("DELETE FROM `native_hero`");
      _db.execSQL("DELETE FROM `native_hero_button`");
      _db.execSQL("DELETE FROM `native_hero_flag`");
      _db.execSQL("DELETE FROM `native_hero_image`");
      _db.execSQL("DELETE FROM `native_hero_offer`");
      _db.execSQL("DELETE FROM `itinerary_transaction`");
      // Only marks success. endTransaction in the finally block commits when this line was reached
      // and rolls back otherwise, so a failing DELETE leaves every table as it was.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction before the checkpoint and VACUUM, which need the writes to be
      // finished.
      super.endTransaction();
      // A full write-ahead-log checkpoint copies the committed deletes into the main database
      // file. The cursor is closed immediately because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller already had one
      // open around this call. In that case space is not reclaimed now, and the deletes take
      // effect when the outer transaction commits.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs, read from each
  // implementation's static list. Room checks this against the converters supplied to the builder
  // and fails while building the database when a required one was not supplied.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Sixteen entries, one for each DAO getter below. Their order does not matter because the
    // result is a map keyed by interface.
    _typeConvertersMap.put(RecentSearchDao.class, RecentSearchDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecentSearchTravelerPlusHotelDao.class, RecentSearchTravelerPlusHotelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StaticTextDao.class, StaticTextDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RalriRenNumberDao.class, RalriRenNumberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AdditionalNumbersDao.class, AdditionalNumbersDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RouteDao.class, RouteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AirportDao.class, AirportDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItineraryDao.class, ItineraryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItineraryTransactionDao.class, ItineraryTransactionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AirlineDao.class, AirlineDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DestinationDao.class, DestinationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScheduleExtensionDao.class, ScheduleExtensionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FlightTrackerLegDao.class, FlightTrackerLegDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TimberLogDao.class, TimberLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NativeHeroDao.class, NativeHeroDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set, meaning no AutoMigrationSpec class has to be supplied. Each migration
  // below is built with no spec argument.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Each step raises the file by one version, from 76 up to 82, and Room chains them. For example,
  // a file at version 78 runs the 78 to 79, 79 to 80, 80 to 81 and 81 to 82 steps in turn. A file
  // below 76 gets no step from this list. The final target must equal the 82 given to the
  // Delegate.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Steps are listed in ascending order. Room chooses the path by start and end version, so this
    // order is for the reader only.
    _autoMigrations.add(new Database_AutoMigration_76_77_Impl());
    _autoMigrations.add(new Database_AutoMigration_77_78_Impl());
    _autoMigrations.add(new Database_AutoMigration_78_79_Impl());
    _autoMigrations.add(new Database_AutoMigration_79_80_Impl());
    _autoMigrations.add(new Database_AutoMigration_80_81_Impl());
    // The last step ends at 82, which must stay equal to the version passed to the Delegate in
    // createOpenHelper.
    _autoMigrations.add(new Database_AutoMigration_81_82_Impl());
    return _autoMigrations;
  }

  // Double-checked lazy creation. The unlocked read returns an already built DAO cheaply.
  // Otherwise the getter takes the lock on this database and checks the field again, so two
  // threads racing on the first call still end up sharing one UserDao_Impl.
  @Override
  public UserDao userDao() {
    // Fast path: a single volatile read with no locking, taken on every call after the first.
    if (_userDao != null) {
      return _userDao;
    } else {
      // The lock is the database object itself and is shared by all sixteen getters, so first
      // calls to different getters briefly wait for each other.
      synchronized(this) {
        // Second check: another thread may have built the DAO between the unlocked read and
        // acquiring the lock, and its instance must be kept.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        // Returning while holding the lock gives back the field that this thread or the winner of
        // the race assigned.
        return _userDao;
      }
    }
  }

  // Same lazy pattern as userDao. NativeHeroDao_Impl is built at most once per database object,
  // however many threads call this at the same time.
  @Override
  public NativeHeroDao nativeHeroDao() {
    if (_nativeHeroDao != null) {
      return _nativeHeroDao;
    } else {
      synchronized(this) {
        if(_nativeHeroDao == null) {
          _nativeHeroDao = new NativeHeroDao_Impl(this);
        }
        return _nativeHeroDao;
      }
    }
  }

  // The cache belongs to this object, so a second database instance builds and keeps its own
  // TimberLogDao_Impl.
  @Override
  public TimberLogDao timberLogDao() {
    if (_timberLogDao != null) {
      return _timberLogDao;
    } else {
      synchronized(this) {
        if(_timberLogDao == null) {
          _timberLogDao = new TimberLogDao_Impl(this);
        }
        return _timberLogDao;
      }
    }
  }

  // Returns the single FlightTrackerLegDao for this database, creating it on the first call under
  // the shared lock.
  @Override
  public FlightTrackerLegDao flightTrackerLegDao() {
    if (_flightTrackerLegDao != null) {
      return _flightTrackerLegDao;
    } else {
      synchronized(this) {
        if(_flightTrackerLegDao == null) {
          _flightTrackerLegDao = new FlightTrackerLegDao_Impl(this);
        }
        return _flightTrackerLegDao;
      }
    }
  }

  // After the first call the unlocked volatile read is enough; the lock is only taken while the
  // field is still null.
  @Override
  public ScheduleExtensionDao scheduleExtensionDao() {
    if (_scheduleExtensionDao != null) {
      return _scheduleExtensionDao;
    } else {
      synchronized(this) {
        if(_scheduleExtensionDao == null) {
          _scheduleExtensionDao = new ScheduleExtensionDao_Impl(this);
        }
        return _scheduleExtensionDao;
      }
    }
  }

  // The first caller builds DestinationDao_Impl and every later caller receives that same
  // instance.
  @Override
  public DestinationDao destinationDao() {
    if (_destinationDao != null) {
      return _destinationDao;
    } else {
      synchronized(this) {
        if(_destinationDao == null) {
          _destinationDao = new DestinationDao_Impl(this);
        }
        return _destinationDao;
      }
    }
  }

  // Lazy and cached like the other getters. Under the shared lock, a concurrent first call gets
  // the instance created by whichever thread entered the lock first.
  @Override
  public AirlineDao airlineDao() {
    if (_airlineDao != null) {
      return _airlineDao;
    } else {
      synchronized(this) {
        if(_airlineDao == null) {
          _airlineDao = new AirlineDao_Impl(this);
        }
        return _airlineDao;
      }
    }
  }

  // Builds RouteDao_Impl once; the null check repeated inside the lock prevents a second instance
  // from replacing one already handed out.
  @Override
  public RouteDao routeDao() {
    if (_routeDao != null) {
      return _routeDao;
    } else {
      synchronized(this) {
        if(_routeDao == null) {
          _routeDao = new RouteDao_Impl(this);
        }
        return _routeDao;
      }
    }
  }

  // Same double-checked pattern. The volatile field ensures a caller never sees the ItineraryDao
  // before its construction has finished.
  @Override
  public ItineraryDao itineraryDao() {
    if (_itineraryDao != null) {
      return _itineraryDao;
    } else {
      synchronized(this) {
        if(_itineraryDao == null) {
          _itineraryDao = new ItineraryDao_Impl(this);
        }
        return _itineraryDao;
      }
    }
  }

  // Returns the cached ItineraryTransactionDao, creating it under the lock on this database only
  // when the field is still null.
  @Override
  public ItineraryTransactionDao itineraryTransactionDao() {
    if (_itineraryTransactionDao != null) {
      return _itineraryTransactionDao;
    } else {
      synchronized(this) {
        if(_itineraryTransactionDao == null) {
          _itineraryTransactionDao = new ItineraryTransactionDao_Impl(this);
        }
        return _itineraryTransactionDao;
      }
    }
  }

  // One AirportDao_Impl per database object, created on demand the first time it is requested.
  @Override
  public AirportDao airportDao() {
    if (_airportDao != null) {
      return _airportDao;
    } else {
      synchronized(this) {
        if(_airportDao == null) {
          _airportDao = new AirportDao_Impl(this);
        }
        return _airportDao;
      }
    }
  }

  // The unlocked read covers every call after the first. The locked block runs at most until the
  // field has been assigned.
  @Override
  public AdditionalNumbersDao additionalNumbersDao() {
    if (_additionalNumbersDao != null) {
      return _additionalNumbersDao;
    } else {
      synchronized(this) {
        if(_additionalNumbersDao == null) {
          _additionalNumbersDao = new AdditionalNumbersDao_Impl(this);
        }
        return _additionalNumbersDao;
      }
    }
  }

  // Builds the RalriRenNumberDao implementation on the first call and returns that cached instance
  // from then on.
  @Override
  public RalriRenNumberDao ralriRenNumberDao() {
    if (_ralriRenNumberDao != null) {
      return _ralriRenNumberDao;
    } else {
      synchronized(this) {
        if(_ralriRenNumberDao == null) {
          _ralriRenNumberDao = new RalriRenNumberDao_Impl(this);
        }
        return _ralriRenNumberDao;
      }
    }
  }

  // Same pattern as the other getters; RecentSearchDao_Impl is constructed only when this getter
  // is first called.
  @Override
  public RecentSearchDao recentSearchDao() {
    if (_recentSearchDao != null) {
      return _recentSearchDao;
    } else {
      synchronized(this) {
        if(_recentSearchDao == null) {
          _recentSearchDao = new RecentSearchDao_Impl(this);
        }
        return _recentSearchDao;
      }
    }
  }

  // Returns the single StaticTextDao for this database. Concurrent first callers wait on the
  // shared lock and receive the same object.
  @Override
  public StaticTextDao staticTextDao() {
    if (_staticTextDao != null) {
      return _staticTextDao;
    } else {
      synchronized(this) {
        if(_staticTextDao == null) {
          _staticTextDao = new StaticTextDao_Impl(this);
        }
        return _staticTextDao;
      }
    }
  }

  // Last of the sixteen getters. Like the others, it returns one cached implementation, built
  // lazily under the lock on this database.
  @Override
  public RecentSearchTravelerPlusHotelDao recentSearchTravelerPlusHotelDao() {
    if (_recentSearchTravelerPlusHotelDao != null) {
      return _recentSearchTravelerPlusHotelDao;
    } else {
      synchronized(this) {
        if(_recentSearchTravelerPlusHotelDao == null) {
          _recentSearchTravelerPlusHotelDao = new RecentSearchTravelerPlusHotelDao_Impl(this);
        }
        return _recentSearchTravelerPlusHotelDao;
      }
    }
  }
}
