/*
 * Builds the venue database in the file passed to the constructor: 46 tables and their indexes,
 * run from three SQL strings that each hold many statements. onCreate and onUpgrade take the same
 * path, dropTables and then createTables, so no stored rows survive a version change and there is
 * no migration for any version. createTables runs NEW_VENUE_SCHEMA, then MODIFIED_VENUE_SCHEMA,
 * then UNMODIFIED_VENUE_SCHEMA. The last must come after the second because its CREATE INDEX
 * statements target tables the second creates. Every table the strings create must also be in the
 * drop list, or a rebuild fails on its CREATE TABLE.
 */
package com.torreria.android.api.content.feeds;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torreria.android.api.utils.DbUtils;

import java.io.File;

/**
 * Supplies only the constructor and the two schema callbacks; opening the file and choosing which
 * callback runs are left to SDCardSQLiteOpenHelper. All of its own state is static: one version
 * number and three schema strings. Instances therefore hold no fields of their own and differ only
 * in the path passed up.
 */
public class VenueProviderSQLiteOpenHelper extends SDCardSQLiteOpenHelper {

    /**
     * getSimpleName gives the unqualified class name. TAG is used only by the Log.i call in
     * onUpgrade.
     */
    private static final String TAG = VenueProviderSQLiteOpenHelper.class.getSimpleName();

	/**
	 * The schema version handed to the superclass. onUpgrade rebuilds rather than migrates, so
	 * raising this number turns the next upgrade of an older file into a full wipe and recreate.
	 * For example, a call to onUpgrade with 2 and 3 loses all stored rows. The schema strings run
	 * only from onCreate and onUpgrade. Editing them therefore changes nothing for a file on which
	 * neither callback is invoked.
	 */
	final private static int DATABASE_VERSION = 3;

	/**
	 * path names the database file itself and goes straight to the superclass with
	 * DATABASE_VERSION, so callers cannot choose a version. The constructor does no database work;
	 * tables appear only when onCreate or onUpgrade runs.
	 */
	public VenueProviderSQLiteOpenHelper(File path) {
		// A null cursor factory makes the platform use its default one
		super(path, null, DATABASE_VERSION);
	}

    /**
     * Removes every table the three schema strings create: 46 tables, each matched one to one
     * against the CREATE TABLE statements. SQLite deletes a table's indexes along with it, so no
     * DROP INDEX is needed before createTables recreates them. IF EXISTS makes each line a no-op
     * when the table is absent, so the method works on an empty file as well as a populated one.
     * Any table added to a schema string needs a line here too; otherwise its CREATE TABLE, which
     * has no IF NOT EXISTS, fails on the next rebuild.
     */
    private void dropTables(final  SQLiteDatabase db) {
        // zone_image comes from NEW_VENUE_SCHEMA and is listed apart from the rest; the remaining
        // drops are in alphabetical order. zone_image has no indexes or foreign keys, so dropping
        // it affects no other table.
        db.execSQL("DROP TABLE IF EXISTS zone_image");

        // address rows are tied to venues and places only through the join tables venue_address
        // and venue_place_address, whose foreign keys point back here. Dropping address also
        // removes its index on address_type_id.
        db.execSQL("DROP TABLE IF EXISTS address");
        // address_type, like the other *_type lookup tables in the schema, needs only a name. Its
        // description may be null.
        db.execSQL("DROP TABLE IF EXISTS address_type");
        // category_type and service_type share a layout with a required uuid made unique by its
        // own index. A second row with an existing uuid is therefore rejected.
        db.execSQL("DROP TABLE IF EXISTS category_type");
        // Apart from the id, every gateway column defaults to NULL, so an insert that gives no
        // values at all still succeeds. intersection.gateway_id is the column that points at
        // gateway rows.
        db.execSQL("DROP TABLE IF EXISTS gateway");
        db.execSQL("DROP TABLE IF EXISTS gateway_type");
        db.execSQL("DROP TABLE IF EXISTS hotlink");
        // image keeps the picture bytes in a NOT NULL BLOB column with an optional filepath.
        // venue, zone, venue_place, organization, promotion, category_type and service_type all
        // carry image_id columns. Dropping it also removes the index on encoding_type_id, which
        // UNMODIFIED_VENUE_SCHEMA adds even though the table itself comes from
        // MODIFIED_VENUE_SCHEMA.
        db.execSQL("DROP TABLE IF EXISTS image");
        db.execSQL("DROP TABLE IF EXISTS image_encoding_type");
        // Many other navigation tables point at intersection. intersection_connection and pathway
        // hold pairs of intersection ids, and special_area_intersection and
        // intersection_venue_place join it to areas and places. Its eight indexes go with it.
        db.execSQL("DROP TABLE IF EXISTS intersection");
        db.execSQL("DROP TABLE IF EXISTS intersection_connection");
        db.execSQL("DROP TABLE IF EXISTS intersection_type");
        db.execSQL("DROP TABLE IF EXISTS intersection_venue_place");
        // operation_minutes has a plain INTEGER PRIMARY KEY without AUTOINCREMENT, unlike the
        // other id columns here, so SQLite may reuse the id of a deleted row. Its fourteen
        // nullable columns hold an open minute and a close minute for each weekday.
        db.execSQL("DROP TABLE IF EXISTS operation_minutes");
        // organization carries two unique indexes, one on name and one on uuid. Inserting a second
        // organization with either value already present fails with a constraint error.
        db.execSQL("DROP TABLE IF EXISTS organization");
        // pathway requires m, b and ine_pathway_name, while both intersection ends, its type and
        // its zone are optional.
        db.execSQL("DROP TABLE IF EXISTS pathway");
        db.execSQL("DROP TABLE IF EXISTS pathway_type");
        // pixel_coordinate requires integer x and y, while latitude, longitude and altitude may be
        // null. Its rows reach special areas only through special_area_pixel_coordinate.
        db.execSQL("DROP TABLE IF EXISTS pixel_coordinate");
        db.execSQL("DROP TABLE IF EXISTS place_type");
        db.execSQL("DROP TABLE IF EXISTS portal");
        db.execSQL("DROP TABLE IF EXISTS portal_type");
        // product_venue_place links by value rather than by id: gtin matches ref_product.gtin and
        // venue_place_uuid matches venue_place.uuid. SQLite can use those foreign keys only
        // because uq_gtin and uq_uuid_venue_place make both parent columns unique.
        db.execSQL("DROP TABLE IF EXISTS product_venue_place");
        // promotion has seven nullable active_ weekday flags and nullable start, end and display
        // DATETIME columns, while duration, is_in_store, is_published and title are required. It
        // reaches venues and places only through promotion_venue and promotion_venue_place.
        db.execSQL("DROP TABLE IF EXISTS promotion");
        db.execSQL("DROP TABLE IF EXISTS promotion_type");
        db.execSQL("DROP TABLE IF EXISTS promotion_venue");
        db.execSQL("DROP TABLE IF EXISTS promotion_venue_place");
        // ref_product is the only table here with creation_date and modification_date as DATETIME
        // columns; the synced tables use integer created_date and modified_date instead. uq_gtin
        // allows each gtin at most once.
        db.execSQL("DROP TABLE IF EXISTS ref_product");
        db.execSQL("DROP TABLE IF EXISTS service_type");
        // special_area is the parent of four join tables: special_area_hotlink,
        // special_area_intersection, special_area_pixel_coordinate and special_area_venue_place.
        // It is itself joined to zones through zone_special_area.
        db.execSQL("DROP TABLE IF EXISTS special_area");
        db.execSQL("DROP TABLE IF EXISTS special_area_hotlink");
        db.execSQL("DROP TABLE IF EXISTS special_area_intersection");
        db.execSQL("DROP TABLE IF EXISTS special_area_pixel_coordinate");
        db.execSQL("DROP TABLE IF EXISTS special_area_venue_place");
        db.execSQL("DROP TABLE IF EXISTS transportation_type");
        // venue is one of the tables that carry the sync columns created_date, modified_date,
        // etag, server_action and entry_id. Dropping it also drops uq_uuid_venue and
        // uq_alternate_code. These reject a second venue with the same uuid or the same
        // venue_alternate_code, though SQLite still lets several rows leave venue_alternate_code
        // NULL.
        db.execSQL("DROP TABLE IF EXISTS venue");
        db.execSQL("DROP TABLE IF EXISTS venue_address");
        // venue_place.uuid is unique through uq_uuid_venue_place and defaults to 'a' when no value
        // is given. Only one row can therefore rely on that default before the unique index
        // rejects the next.
        db.execSQL("DROP TABLE IF EXISTS venue_place");
        db.execSQL("DROP TABLE IF EXISTS venue_place_address");
        db.execSQL("DROP TABLE IF EXISTS venue_place_category_type");
        db.execSQL("DROP TABLE IF EXISTS venue_type");
        // wormhole rows are linked to zones through zone_wormhole and to intersections through
        // intersection.wormhole_id.
        db.execSQL("DROP TABLE IF EXISTS wormhole");
        db.execSQL("DROP TABLE IF EXISTS wormhole_type");
        // zone stores four reference points, each with a latitude, a longitude and pixel x and y,
        // all NOT NULL. A zone row cannot be inserted without all sixteen values.
        db.execSQL("DROP TABLE IF EXISTS zone");
        db.execSQL("DROP TABLE IF EXISTS zone_special_area");
        db.execSQL("DROP TABLE IF EXISTS zone_wormhole");
        // zone_zoom_level describes the tiling for one zone at one zoom level: total image pixels,
        // tile row and column counts and tile size. Its zone_id and tile_image_encoding_type_id
        // columns are indexed but have no FOREIGN KEY clause.
        db.execSQL("DROP TABLE IF EXISTS zone_zoom_level");
    }

    /**
     * Runs the three schema strings in a fixed order through DbUtils.executeStatements, each
     * string holding many statements ended by ';'. No CREATE TABLE or CREATE INDEX here uses IF
     * NOT EXISTS. This must therefore run only right after dropTables; any table left in place
     * makes its CREATE statement fail.
     */
    private void createTables(final  SQLiteDatabase db) {
        // NEW_VENUE_SCHEMA creates only zone_image, which has no foreign keys or indexes, so its
        // place in the sequence does not affect the other two strings.
        DbUtils.executeStatements(db, NEW_VENUE_SCHEMA);
        // Must run before UNMODIFIED_VENUE_SCHEMA, because that string ends with CREATE INDEX
        // statements on venue, zone, venue_place and image, and SQLite rejects an index on a table
        // that does not exist yet. Foreign keys impose no order, since SQLite accepts a REFERENCES
        // clause naming a table that is created later.
        DbUtils.executeStatements(db, MODIFIED_VENUE_SCHEMA);
        // Creates the remaining 41 tables, then the indexes, including those on tables from
        // MODIFIED_VENUE_SCHEMA, with the unique indexes last.
        DbUtils.executeStatements(db, UNMODIFIED_VENUE_SCHEMA);
    }

	/**
	 * Drops before creating even on first creation. A file that already holds any of these tables
	 * when onCreate is called then still ends up with exactly this schema, instead of failing on
	 * the first CREATE TABLE.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Uses IF EXISTS throughout, so on a file with no tables every drop is a no-op and
		// creation proceeds normally.
		dropTables(db);
		// Leaves all 46 tables empty; nothing here inserts lookup or seed rows.
		createTables(db);
	}

	/**
	 * Treats every version change the same way, whatever oldVersion and newVersion are; they are
	 * only logged, then all tables are dropped and recreated empty. For example, a call with 1 and
	 * 3 logs "Upgrading from version 1 to 3" and ends with the same empty 46 tables onCreate would
	 * produce. Any rows stored before the call are lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logged at info level under TAG. Nothing else in the method uses oldVersion or
        // newVersion.
        Log.i(TAG, "Upgrading from version " + oldVersion + " to " + newVersion);
		// Dropping first is required because tables from the previous version are still present
		// and the CREATE statements have no IF NOT EXISTS.
		dropTables(db);
		// Rebuilds from the current strings, so the resulting layout depends only on this class
		// and never on oldVersion.
		createTables(db);
	}

    /**
     * Creates venue, zone, venue_place and image. The first three begin with the sync columns
     * created_date, modified_date, etag, server_action and entry_id, all NOT NULL except
     * server_action, so inserts must supply them. image has none of these columns. Type names such
     * as FLOAT(0,0) or VARCHAR(64) only set SQLite column affinity and their sizes are not
     * enforced. Columns declared with no type, such as is_navigable, accept any value. SQLite
     * accepts both backtick and bracket quoting.
     */
    private static final String MODIFIED_VENUE_SCHEMA = "" +
            "CREATE TABLE `venue` (" +
            "created_date INTEGER NOT NULL, " +
            "modified_date INTEGER NOT NULL, " +
            "etag VARCHAR(64) NOT NULL, " +
            "server_action VARCHAR(32), " +
            "entry_id CHAR(32) NOT NULL, " +
            "  venue_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "  uuid CHAR(32)  NOT NULL, " +
            "  store_id CHAR(32)  NOT NULL, " +
            "  above_ground_zone_count INT  NULL DEFAULT NULL, " +
            "  below_ground_zone_count INT  NULL DEFAULT NULL, " +
            "  description TEXT  NULL , " +
            "  email VARCHAR(255)  NULL DEFAULT NULL, " +
            "  gross_leasable_area INT  NULL DEFAULT NULL, " +
            "  ine_application_version VARCHAR(16)  NULL DEFAULT NULL, " +
            "  ine_data_structure_version VARCHAR(16)  NULL DEFAULT NULL, " +
            "  intersection_count INT DEFAULT 0 NOT NULL, " +
            "  is_navigable  DEFAULT 1 NOT NULL , " +
            "  is_published  DEFAULT 1 NOT NULL , " +
            "  is_valid_shop_numbers   NULL DEFAULT NULL, " +
            "  name VARCHAR(64)  NOT NULL , " +
            "  phone_number VARCHAR(16)  NULL DEFAULT NULL, " +
            "  user_defined_id VARCHAR(64)  NULL DEFAULT NULL, " +
            "  venue_classification VARCHAR(16)  NULL DEFAULT NULL, " +
            "  venue_map_code VARCHAR(36)  NULL DEFAULT NULL, " +
            "  icao_code CHAR(4)  NULL DEFAULT NULL, " +
            "  website VARCHAR(128)  NULL DEFAULT NULL, " +
            "  wormhole_count INT  NULL DEFAULT NULL, " +
            "  image_id INT  NULL DEFAULT NULL, " +
            "  operation_times_id INT  NULL DEFAULT NULL, " +
            "  organization_id INT  NULL DEFAULT NULL, " +
            "  venue_type_id INT  NULL DEFAULT NULL, " +
            "  airport_id INT  NULL DEFAULT NULL, " +
            "  venue_alternate_code VARCHAR(16)  NULL DEFAULT NULL, " +
            "  CONSTRAINT `FK4145ED33C98C9E16` FOREIGN KEY (`airport_id`) REFERENCES ref_airport (`id`), " +
            "  CONSTRAINT `FK6AE6A6F1800DA9F` FOREIGN KEY (`organization_id`) REFERENCES organization (`organization_id`), " +
            "  CONSTRAINT `FK6AE6A6F2EC19B5` FOREIGN KEY (`image_id`) REFERENCES image (`image_id`), " +
            "  CONSTRAINT `FK6AE6A6F40ADCC3B` FOREIGN KEY (`operation_times_id`) REFERENCES operation_times (`operation_times_id`), " +
            "  CONSTRAINT `FK6AE6A6F7ED43514` FOREIGN KEY (`venue_type_id`) REFERENCES venue_type (`venue_type_id`), " +
            "  CONSTRAINT `FK6AE6A6FE1D65913` FOREIGN KEY (`airport_id`) REFERENCES ref_airport (`id`));" +
            "CREATE TABLE [zone] (" +
                "created_date INTEGER NOT NULL, " +
                "modified_date INTEGER NOT NULL, " +
                "etag VARCHAR(64) NOT NULL, " +
                "server_action VARCHAR(32), " +
                "entry_id CHAR(32) NOT NULL, " +
                "  [zone_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "  [bearing_point2_point1] FLOAT(0,0) DEFAULT (NULL), " +
                "  [bearing_point4_point3] FLOAT(0,0) DEFAULT (NULL), " +
                "  [common_pixel_point_x] INT DEFAULT 0 NOT NULL, " +
                "  [common_pixel_point_y] INT DEFAULT 0 NOT NULL, " +
                "  [count_pixel_point1_point2_y] INT DEFAULT 0 NOT NULL, " +
                "  [count_pixel_point3_point4_x] INT DEFAULT 0 NOT NULL, " +
                "  [feet_per_pixel_x] FLOAT(0,0) DEFAULT (NULL), " +
                "  [feet_per_pixel_y] FLOAT(0,0) DEFAULT (NULL), " +
                "  [image_feet_x] FLOAT(0,0) DEFAULT (NULL), " +
                "  [image_feet_y] FLOAT(0,0) DEFAULT (NULL), " +
                "  [image_size_pixel_x] INT DEFAULT (NULL), " +
                "  [image_size_pixel_y] INT DEFAULT (NULL), " +
                "  [ine_zone_name] VARCHAR(32) DEFAULT NULL, " +
                "  [intersection_count] INT DEFAULT (NULL), " +
                "  [is_above_ground_zone]  DEFAULT (NULL), " +
                "  [is_overview_zone]  DEFAULT (NULL), " +
                "  [pathway_count] INT DEFAULT (NULL), " +
                "  [place_count] INT DEFAULT (NULL), " +
                "  [point1_latitude] FLOAT(0,0) NOT NULL, " +
                "  [point1_longitude] FLOAT(0,0) NOT NULL, " +
                "  [point1_pixel_x] INT NOT NULL, " +
                "  [point1_pixel_y] INT NOT NULL, " +
                "  [point2_latitude] FLOAT(0,0) NOT NULL, " +
                "  [point2_longitude] FLOAT(0,0) NOT NULL, " +
                "  [point2_pixel_x] INT NOT NULL, " +
                "  [point2_pixel_y] INT NOT NULL, " +
                "  [point3_latitude] FLOAT(0,0) NOT NULL, " +
                "  [point3_longitude] FLOAT(0,0) NOT NULL, " +
                "  [point3_pixel_x] INT NOT NULL, " +
                "  [point3_pixel_y] INT NOT NULL, " +
                "  [point4_latitude] FLOAT(0,0) NOT NULL, " +
                "  [point4_longitude] FLOAT(0,0) NOT NULL, " +
                "  [point4_pixel_x] INT NOT NULL, " +
                "  [point4_pixel_y] INT NOT NULL, " +
                "  [wormhole_count] INT DEFAULT (NULL), " +
                "  [zone_display_order] INT DEFAULT (NULL), " +
                "  [zone_index] INT NOT NULL, " +
                "  [zone_name] VARCHAR(128) DEFAULT (NULL), " +
                "  [zone_tag_text] VARCHAR(255) DEFAULT (NULL), " +
                "  [image_id] INT DEFAULT (NULL), " +
                "  [untiled_image_id] INTEGER DEFAULT (NULL), " +
                "  [venue_id] INT NOT NULL, " +
                "  [uuid] CHAR(32) NOT NULL);" +
            "CREATE TABLE [venue_place] (" +
                "created_date INTEGER NOT NULL, " +
                "modified_date INTEGER NOT NULL, " +
                "etag VARCHAR(64) NOT NULL, " +
                "server_action VARCHAR(32), " +
                "entry_id CHAR(32) NOT NULL, " +
                "  [venue_place_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "  [altitude_calculated] INT DEFAULT 0 NOT NULL, " +
                "  [latitude_calculated] FLOAT(0,0) NOT NULL, " +
                "  [longitude_calculated] FLOAT(0,0) NOT NULL, " +
                "  [description] TEXT, " +
                "  [email] VARCHAR(255) DEFAULT (NULL), " +
                "  [feet_to_atm] INT DEFAULT 0 NOT NULL, " +
                "  [feet_to_egress] INT DEFAULT 0 NOT NULL, " +
                "  [feet_to_female_restroom] INT DEFAULT 0 NOT NULL, " +
                "  [feet_to_male_restroom] INT DEFAULT 0 NOT NULL, " +
                "  [feet_to_parking] INT DEFAULT 0 NOT NULL, " +
                "  [feet_to_restroom] INT DEFAULT 0 NOT NULL, " +
                "  [ilc_code] VARCHAR(16) DEFAULT (NULL), " +
                "  [ine_place_id] INT DEFAULT 0 NOT NULL, " +
                "  [ine_unique_name] VARCHAR(255) DEFAULT (NULL), " +
                "  [ine_zone_name] VARCHAR(255) DEFAULT (NULL), " +
                "  [intersection_angle] FLOAT(0,0) DEFAULT 0 NOT NULL, " +
                "  [intersection_angle_relative] FLOAT(0,0) DEFAULT 0 NOT NULL, " +
                "  [is_displayable]  DEFAULT (NULL), " +
                "  [is_inside_security_zone] DEFAULT 0 NOT NULL, " +
                "  [is_kiosk] DEFAULT 0 NOT NULL, " +
                "  [is_portaled]  DEFAULT (NULL), " +
                "  [latitude] FLOAT(0,0) DEFAULT 0 NOT NULL, " +
                "  [location_pixel_x] INT NOT NULL, " +
                "  [location_pixel_y] INT NOT NULL, " +
                "  [longitude] FLOAT(0,0) DEFAULT 0 NOT NULL, " +
                "  [name] VARCHAR(255) NOT NULL, " +
                "  [uuid] VARCHAR(36) NOT NULL DEFAULT ('a'), " +
                "  [pathway_point_x] INT DEFAULT (NULL), " +
                "  [pathway_point_y] INT DEFAULT (NULL), " +
                "  [phone_number] VARCHAR(255) DEFAULT (NULL), " +
                "  [shop_number] VARCHAR(255) DEFAULT (NULL), " +
                "  [text_pixel_x] INT DEFAULT (NULL), " +
                "  [text_pixel_y] INT DEFAULT (NULL), " +
                "  [text_blue_value] INT DEFAULT (NULL), " +
                "  [text_font_size] INT DEFAULT (NULL), " +
                "  [text_green_value] INT DEFAULT (NULL), " +
                "  [text_orientation] VARCHAR(255) DEFAULT (NULL), " +
                "  [text_red_value] INT DEFAULT (NULL), " +
                "  [user_defined_id] VARCHAR(255) DEFAULT (NULL), " +
                "  [website] VARCHAR(255) DEFAULT (NULL), " +
                "  [image_id] INT DEFAULT (NULL), " +
                "  [nearest_atm_id] INT DEFAULT (NULL), " +
                "  [nearest_baby_changing_id] INT DEFAULT (NULL), " +
                "  [nearest_egress_intersection_id] INT DEFAULT (NULL), " +
                "  [nearest_female_restroom_id] INT DEFAULT (NULL), " +
                "  [nearest_male_restroom_id] INT DEFAULT (NULL), " +
                "  [nearest_parking_id] INT DEFAULT (NULL), " +
                "  [nearest_restroom_id] INT DEFAULT (NULL), " +
                "  [operation_times_id] INT DEFAULT (NULL), " +
                "  [pathway_id] INT DEFAULT (NULL), " +
                "  [place_type_id] INT DEFAULT (NULL), " +
                "  [service_type_id] INT DEFAULT (NULL), " +
                "  [venue_id] INT NOT NULL, " +
                "  [zone_id] INT DEFAULT (NULL), " +
                "  [zone_index] INT DEFAULT (NULL));" +
            "CREATE TABLE [image] (" +
            "  [image_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [description] TEXT, " +
            "  [image] BLOB NOT NULL, " +
            "  [name] VARCHAR(255) NOT NULL, " +
            "  filepath TEXT DEFAULT NULL, " +
            "  [encoding_type_id] INT NOT NULL);" +
            "";

    /**
     * Creates the other 41 tables, then indexes on their id columns, and finally eight unique
     * indexes. Link tables such as promotion_venue or zone_wormhole have no primary key and no
     * unique index on the pair, so the same pair can be stored twice. SQLite checks the FOREIGN
     * KEY clauses only while foreign key enforcement is on for the connection; without it they are
     * recorded but not applied to inserts or deletes.
     */
    private static final String UNMODIFIED_VENUE_SCHEMA = "" +
            "CREATE TABLE `image_encoding_type` ("+
            "image_encoding_type_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"+
            "mime_type VARCHAR(255)  NOT NULL ,"+
            "type_name VARCHAR(255)  NOT NULL );"+
            "CREATE TABLE `ref_product` ("+
            "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"+
            "name VARCHAR(255)  NOT NULL ,"+
            "description TEXT  NULL ,"+
            "gtin VARCHAR(13)  NOT NULL ,"+
            "creation_date DATETIME  NOT NULL ,"+
            "modification_date DATETIME  NOT NULL );"+
            "CREATE TABLE `intersection_connection` ("+
            "intersection_connection_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"+
            "distance_feet_x INT  NOT NULL ,"+
            "distance_feet_y INT  NOT NULL ,"+
            "distance_feet_z INT  NOT NULL ,"+
            "magnitude FLOAT(0,0)  NOT NULL ,"+
            "intersection1_id INT  NOT NULL ,"+
            "intersection2_id INT  NULL DEFAULT NULL,"+
            "CONSTRAINT `FK6CF7EA54AF64FA40` FOREIGN KEY (`intersection1_id`) REFERENCES intersection (`intersection_id`),"+
            "CONSTRAINT `FK6CF7EA54AF656E9F` FOREIGN KEY (`intersection2_id`) REFERENCES intersection (`intersection_id`));"+
            "CREATE TABLE `promotion_venue` ("+
            "promotion_id INT  NOT NULL ,"+
            "venue_id INT  NOT NULL ,"+
            "CONSTRAINT `FK151283D376798F35` FOREIGN KEY (`promotion_id`) REFERENCES promotion (`promotion_id`),"+
            "CONSTRAINT `FK151283D3B9D19135` FOREIGN KEY (`venue_id`) REFERENCES venue (`venue_id`));"+
            "CREATE TABLE `special_area_venue_place` ("+
            "special_area_id INT  NOT NULL ,"+
            "venue_place_id INT  NOT NULL ,"+
            "CONSTRAINT `FK990907183D63308` FOREIGN KEY (`special_area_id`) REFERENCES special_area (`special_area_id`),"+
            "CONSTRAINT `FK999907184CB44E90` FOREIGN KEY (`venue_place_id`) REFERENCES venue_place (`venue_place_id`),"+
            "CONSTRAINT `FKF3E5254B3D63308` FOREIGN KEY (`special_area_id`) REFERENCES special_area (`special_area_id`),"+
            "CONSTRAINT `FKF3E5254BF28BEE00` FOREIGN KEY (`venue_place_id`) REFERENCES venue_place (`venue_place_id`));"+
            "CREATE TABLE `zone_wormhole` ("+
            "zone_id INT  NOT NULL ,"+
            "wormhole_id INT  NOT NULL ,"+
            "CONSTRAINT `FK58153C7E47580E0` FOREIGN KEY (`zone_id`) REFERENCES zone (`zone_id`),"+
            "CONSTRAINT `FK58153C7E55CDF11F` FOREIGN KEY (`wormhole_id`) REFERENCES wormhole (`wormhole_id`),"+
            "CONSTRAINT `FK63546986368B0FF` FOREIGN KEY (`zone_id`) REFERENCES zone (`zone_id`),"+
            "CONSTRAINT `FK6354698655CDF11F` FOREIGN KEY (`wormhole_id`) REFERENCES wormhole (`wormhole_id`));"+
            "CREATE TABLE `venue_place_category_type` ("+
            "venue_place_id INT  NOT NULL ,"+
            "category_type_id INT  NOT NULL ,"+
            "CONSTRAINT `FKB1A436D33436D11C` FOREIGN KEY (`category_type_id`) REFERENCES category_type (`category_type_id`),"+
            "CONSTRAINT `FKB1A436D3F28BEE00` FOREIGN KEY (`venue_place_id`) REFERENCES venue_place (`venue_place_id`));"+
            "CREATE TABLE `special_area_pixel_coordinate` ("+
            "special_area_id INT  NOT NULL ,"+
            "pixel_coordinate_id INT  NOT NULL ,"+
            "CONSTRAINT `FKB603A73D39FBF402` FOREIGN KEY (`pixel_coordinate_id`) REFERENCES pixel_coordinate (`pixel_coordinate_id`),"+
            "CONSTRAINT `FKB603A73D3D63308` FOREIGN KEY (`special_area_id`) REFERENCES special_area (`special_area_id`));"+
            "CREATE TABLE `promotion_venue_place` ("+
            "promotion_id INT  NOT NULL ,"+
            "venue_place_id INT  NOT NULL ,"+
            "CONSTRAINT `FK9220559B76798F35` FOREIGN KEY (`promotion_id`) REFERENCES promotion (`promotion_id`),"+
            "CONSTRAINT `FK9220559BF28BEE00` FOREIGN KEY (`venue_place_id`) REFERENCES venue_place (`venue_place_id`));"+
            "CREATE TABLE `venue_place_address` ("+
            "venue_place_id INT  NOT NULL ,"+
            "address_id INT  NOT NULL ,"+
            "CONSTRAINT `FKA217F2ECE7E15C55` FOREIGN KEY (`address_id`) REFERENCES address (`address_id`),"+
            "CONSTRAINT `FKA217F2ECF28BEE00` FOREIGN KEY (`venue_place_id`) REFERENCES venue_place (`venue_place_id`));"+
            "CREATE TABLE `venue_address` ("+
            "venue_id INT  NOT NULL ,"+
            "address_id INT  NOT NULL ,"+
            "CONSTRAINT `FK6077CE24B9D19135` FOREIGN KEY (`venue_id`) REFERENCES venue (`venue_id`),"+
            "CONSTRAINT `FK6077CE24E7E15C55` FOREIGN KEY (`address_id`) REFERENCES address (`address_id`));"+
            "CREATE TABLE `special_area_hotlink` ("+
            "special_area_id INT  NOT NULL ,"+
            "hotlink_id INT  NOT NULL ,"+
            "CONSTRAINT `FK7ED907183D63308` FOREIGN KEY (`special_area_id`) REFERENCES special_area (`special_area_id`),"+
            "CONSTRAINT `FK7ED907184CB44E90` FOREIGN KEY (`hotlink_id`) REFERENCES hotlink (`hotlink_id`),"+
            "CONSTRAINT `FKB9CACDDB3D63308` FOREIGN KEY (`special_area_id`) REFERENCES special_area (`special_area_id`),"+
            "CONSTRAINT `FKB9CACDDBC1EC1B95` FOREIGN KEY (`hotlink_id`) REFERENCES hotlink (`hotlink_id`));"+
            "CREATE TABLE `special_area_intersection` ("+
            "special_area_id INT  NOT NULL ,"+
            "intersection_id INT  NOT NULL ,"+
            "CONSTRAINT `FK2B669EF53D63308` FOREIGN KEY (`special_area_id`) REFERENCES special_area (`special_area_id`),"+
            "CONSTRAINT `FK2B669EF5F942D2DF` FOREIGN KEY (`intersection_id`) REFERENCES intersection (`intersection_id`),"+
            "CONSTRAINT `FK411907184CB44E90` FOREIGN KEY (`intersection_id`) REFERENCES intersection (`intersection_id`),"+
            "CONSTRAINT `FK412907183D63308` FOREIGN KEY (`special_area_id`) REFERENCES special_area (`special_area_id`));"+
            "CREATE TABLE `zone_special_area` ("+
            "zone_id INT  NOT NULL ,"+
            "special_area_id INT  NOT NULL ,"+
            "CONSTRAINT `FK2F327206368B0FF` FOREIGN KEY (`zone_id`) REFERENCES zone (`zone_id`),"+
            "CONSTRAINT `FK2F3272063D63308` FOREIGN KEY (`special_area_id`) REFERENCES special_area (`special_area_id`),"+
            "CONSTRAINT `FK60E108FE3D63308` FOREIGN KEY (`special_area_id`) REFERENCES special_area (`special_area_id`),"+
            "CONSTRAINT `FK60E108FE47580E0` FOREIGN KEY (`zone_id`) REFERENCES zone (`zone_id`));"+
            "CREATE TABLE `intersection_venue_place` ("+
            "venue_place_id INT  NOT NULL ,"+
            "intersection_id INT  NOT NULL ,"+
            "CONSTRAINT `FK843DDA81F28BEE00` FOREIGN KEY (`venue_place_id`) REFERENCES venue_place (`venue_place_id`),"+
            "CONSTRAINT `FK843DDA81F942D2DF` FOREIGN KEY (`intersection_id`) REFERENCES intersection (`intersection_id`));"+
            "CREATE TABLE `product_venue_place` ("+
            "gtin VARCHAR(13)  NOT NULL ,"+
            "venue_place_uuid VARCHAR(36)  NOT NULL DEFAULT 'a',"+
            "CONSTRAINT `fk_ref_product` FOREIGN KEY (`gtin`) REFERENCES ref_product (`gtin`),"+
            "CONSTRAINT `fk_venue_place` FOREIGN KEY (`venue_place_uuid`) REFERENCES venue_place (`uuid`));"+
            "CREATE TABLE [zone_zoom_level] ("+
            "  [id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [zone_id] INT NOT NULL, " +
            "  [zoom_level] INT NOT NULL, " +
            "  [zoom_ratio] FLOAT(0,0) NOT NULL, " +
            "  [image_total_pixels_x] INT NOT NULL, " +
            "  [image_total_pixels_y] INT NOT NULL, " +
            "  [tile_row_count] INT NOT NULL, " +
            "  [tile_column_count] INT NOT NULL, " +
            "  [tile_pixels_x] INT NOT NULL, " +
            "  [tile_pixels_y] INT NOT NULL, " +
            "  [tile_image_encoding_type_id] INT NOT NULL);" +
            "CREATE TABLE [address] ("+
            "  [address_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [address_line1] VARCHAR(255) DEFAULT (NULL), " +
            "  [address_line2] VARCHAR(255) DEFAULT (NULL), " +
            "  [city] VARCHAR(255) DEFAULT (NULL), " +
            "  [country] VARCHAR(255) DEFAULT (NULL), " +
            "  [postal_code] VARCHAR(10) DEFAULT (NULL), " +
            "  [state_code] VARCHAR(16) DEFAULT (NULL), " +
            "  [address_type_id] INT DEFAULT (NULL));" +
            "CREATE TABLE [address_type] ("+
            "  [address_type_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [description] TEXT, " +
            "  [name] VARCHAR(255) NOT NULL);" +
            "CREATE TABLE [category_type] ("+
            "  [category_type_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [description] TEXT, " +
            "  [image_id] INT DEFAULT (NULL), " +
            "  [name] VARCHAR(255) NOT NULL, " +
            "  [uuid] CHAR(32) NOT NULL);" +
            "CREATE TABLE [gateway] ("+
            "  [gateway_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [ine_gateway_id] INT DEFAULT (NULL), " +
            "  [location_pixel_x] INT DEFAULT (NULL), " +
            "  [location_pixel_y] INT DEFAULT (NULL), " +
            "  [gateway_type_id] INT DEFAULT (NULL));" +
            "CREATE TABLE [gateway_type] ("+
            "  [gateway_type_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [description] VARCHAR(255) DEFAULT (NULL), " +
            "  [name] VARCHAR(255) NOT NULL);" +
            "CREATE TABLE [hotlink] ("+
            "  [hotlink_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [pixel_x] INT DEFAULT (NULL), " +
            "  [pixel_y] INT DEFAULT (NULL), " +
            "  [zone_id] INT DEFAULT (NULL));" +
            "CREATE TABLE [intersection] ("+
            "  [intersection_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [altitude_calculated] INT NOT NULL, " +
            "  [ine_intersection_id] INT NOT NULL, " +
            "  [ine_unique_name] VARCHAR(32) NOT NULL, " +
            "  [is_entrance_exit]  NOT NULL, " +
            "  [is_security_entrance]  NOT NULL, " +
            "  [is_security_exit]  NOT NULL, " +
            "  [latitude] FLOAT(0,0) NOT NULL, " +
            "  [latitude_calculated] FLOAT(0,0) NOT NULL, " +
            "  [location_pixel_x] INT DEFAULT (NULL), " +
            "  [location_pixel_y] INT DEFAULT (NULL), " +
            "  [longitude] FLOAT(0,0) NOT NULL, " +
            "  [longitude_calculated] FLOAT(0,0) NOT NULL, " +
            "  [portal_connected_zones] VARCHAR(255) DEFAULT (NULL), " +
            "  [portal_ine_id] INT DEFAULT (NULL), " +
            "  [portal_is_handicap_accessible]  DEFAULT (NULL), " +
            "  [portal_pixel_x] INT DEFAULT (NULL), " +
            "  [portal_pixel_y] INT DEFAULT (NULL), " +
            "  [portal_type_name] VARCHAR(32) DEFAULT (NULL), " +
            "  [gateway_id] INT DEFAULT (NULL), " +
            "  [intersection_type_id] INT DEFAULT (NULL), " +
            "  [portal_id] INT DEFAULT (NULL), " +
            "  [stargate_id] INT DEFAULT (NULL), " +
            "  [venue_id] INT NOT NULL, " +
            "  [zone_id] INT DEFAULT (NULL), " +
            "  [wormhole_id] INT DEFAULT (NULL));" +
            "CREATE TABLE [intersection_type] ("+
            "  [intersection_type_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [description] TEXT, " +
            "  [name] VARCHAR(255) NOT NULL);" +
            "CREATE TABLE [operation_minutes] ("+
            "  [operation_minutes_id] integer NOT NULL PRIMARY KEY, " +
            "  [friday_close_minute] integer, " +
            "  [friday_open_minute] integer, " +
            "  [monday_close_minute] integer, " +
            "  [monday_open_minute] integer, " +
            "  [saturday_close_minute] integer, " +
            "  [saturday_open_minute] integer, " +
            "  [sunday_close_minute] integer, " +
            "  [sunday_open_minute] integer, " +
            "  [thursday_close_minute] integer, " +
            "  [thursday_open_minute] integer, " +
            "  [tuesday_close_minute] integer, " +
            "  [tuesday_open_minute] integer, " +
            "  [wednesday_close_minute] integer, " +
            "  [wednesday_open_minute] integer);" +
            "CREATE TABLE [organization] ("+
            "  [organization_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [description] TEXT, " +
            "  [name] VARCHAR(255) NOT NULL, " +
            "  [uuid] CHAR(32) NOT NULL, " +
            "  [website] VARCHAR(255) DEFAULT (NULL), " +
            "  [image_id] INT DEFAULT (NULL), " +
            "  [organization_type_id] INT NOT NULL, " +
            "  [parent_id] INT DEFAULT (NULL), " +
            "  [airline_id] INT DEFAULT (NULL));" +
            "CREATE TABLE [pathway] ("+
            "  [pathway_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [b] FLOAT(0,0) NOT NULL, " +
            "  [ine_pathway_name] VARCHAR(255) NOT NULL, " +
            "  [is_vertical]  DEFAULT (NULL), " +
            "  [m] FLOAT(0,0) NOT NULL, " +
            "  [intersection1_id] INT DEFAULT (NULL), " +
            "  [intersection2_id] INT DEFAULT (NULL), " +
            "  [pathway_type_id] INT DEFAULT (NULL), " +
            "  [zone_id] INT DEFAULT (NULL));" +
            "CREATE TABLE [pathway_type] ("+
            "  [pathway_type_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [description] TEXT, " +
            "  [name] VARCHAR(255) NOT NULL);" +
            "CREATE TABLE [pixel_coordinate] ("+
            "  [pixel_coordinate_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [altitude] FLOAT(0,0) DEFAULT (NULL), " +
            "  [latitude] FLOAT(0,0) DEFAULT (NULL), " +
            "  [longitude] FLOAT(0,0) DEFAULT (NULL), " +
            "  [x] INT NOT NULL, " +
            "  [y] INT NOT NULL);" +
            "CREATE TABLE [place_type] ("+
            "  [place_type_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [description] TEXT, " +
            "  [name] VARCHAR(255) NOT NULL);" +
            "CREATE TABLE [portal] ("+
            "  [portal_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [ine_portal_id] INT NOT NULL, " +
            "  [is_handicap_accessible]  NOT NULL, " +
            "  [location_pixel_x] INT NOT NULL, " +
            "  [location_pixel_y] INT NOT NULL, " +
            "  [portal_type_id] INT NOT NULL);" +
            "CREATE TABLE [portal_type] ("+
            "  [portal_type_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [description] TEXT, " +
            "  [name] VARCHAR(255) NOT NULL);" +
            "CREATE TABLE [promotion] ("+
            "  [promotion_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [active_friday]  DEFAULT (NULL), " +
            "  [active_monday]  DEFAULT (NULL), " +
            "  [active_saturday]  DEFAULT (NULL), " +
            "  [active_sunday]  DEFAULT (NULL), " +
            "  [active_thursday]  DEFAULT (NULL), " +
            "  [active_tuesday]  DEFAULT (NULL), " +
            "  [active_wednesday]  DEFAULT (NULL), " +
            "  [code_id] VARCHAR(255) DEFAULT (NULL), " +
            "  [code_prefix] VARCHAR(255) DEFAULT (NULL), " +
            "  [contact_information] VARCHAR(255) DEFAULT (NULL), " +
            "  [contact_phone] VARCHAR(255) DEFAULT (NULL), " +
            "  [cost_information] VARCHAR(255) DEFAULT (NULL), " +
            "  [description] TEXT, " +
            "  [display_end_datetime] DATETIME DEFAULT (NULL), " +
            "  [display_start_datetime] DATETIME DEFAULT (NULL), " +
            "  [duration] INT NOT NULL, " +
            "  [end_datetime] DATETIME DEFAULT (NULL), " +
            "  [frequency] VARCHAR(255) DEFAULT (NULL), " +
            "  [is_in_store]  NOT NULL, " +
            "  [is_published]  NOT NULL, " +
            "  [is_repeat]  DEFAULT (NULL), " +
            "  [location] VARCHAR(255) DEFAULT (NULL), " +
            "  [other_information] VARCHAR(255) DEFAULT (NULL), " +
            "  [start_datetime] DATETIME DEFAULT (NULL), " +
            "  [title] VARCHAR(255) NOT NULL, " +
            "  [created_by_contact_id] INT DEFAULT (NULL), " +
            "  [image_id] INT DEFAULT (NULL), " +
            "  [modified_by_contact_id] INT DEFAULT (NULL), " +
            "  [organization_id] INT DEFAULT (NULL), " +
            "  [promotion_type_id] INT DEFAULT (NULL));" +
            "CREATE TABLE [promotion_type] ("+
            "  [promotion_type_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [description] TEXT, " +
            "  [name] VARCHAR(255) NOT NULL);" +
            "CREATE TABLE [service_type] ("+
            "  [service_type_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [description] TEXT, " +
            "  [image_id] INT DEFAULT (NULL), " +
            "  [name] VARCHAR(255) NOT NULL, " +
            "  [uuid] CHAR(32) NOT NULL);" +
            "CREATE TABLE [special_area] ("+
            "  [special_area_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [line_blue_value] INT DEFAULT (NULL), " +
            "  [line_green_value] INT DEFAULT (NULL), " +
            "  [line_red_value] INT DEFAULT (NULL), " +
            "  [name] VARCHAR(255) NOT NULL, " +
            "  [point_blue_value] INT DEFAULT (NULL), " +
            "  [point_green_value] INT DEFAULT (NULL), " +
            "  [point_red_value] INT DEFAULT (NULL), " +
            "  [zone_id] INT DEFAULT (NULL));" +
            "CREATE TABLE [venue_type] ("+
            "  [venue_type_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [description] TEXT, " +
            "  [name] VARCHAR(255) NOT NULL);" +
            "CREATE TABLE [wormhole] ("+
            "  [wormhole_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [feet_to_common_pixel_x] INT NOT NULL, " +
            "  [feet_to_common_pixel_y] INT NOT NULL, " +
            "  [ine_wormhole_id] INT NOT NULL, " +
            "  [is_handicap_accessible]  NOT NULL, " +
            "  [location_pixel_x] INT NOT NULL, " +
            "  [location_pixel_y] INT NOT NULL, " +
            "  [wormhole_type_id] INT DEFAULT (NULL));" +
            "CREATE TABLE [wormhole_type] ("+
            "  [wormhole_type_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [description] VARCHAR(255) DEFAULT (NULL), " +
            "  [name] VARCHAR(255) NOT NULL);" +
            "CREATE TABLE [transportation_type] ("+
            "  [transportation_type_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
            "  [description] TEXT, " +
            "  [name] VARCHAR(255) NOT NULL);"+
            "CREATE INDEX FK6AE6A6F2EC19B5 ON venue (`image_id` DESC);"+
            "CREATE INDEX FK6AE6A6F40ADCC3B ON venue (`operation_times_id` DESC);"+
            "CREATE INDEX FK6AE6A6F1800DA9F ON venue (`organization_id` DESC);"+
            "CREATE INDEX FK6AE6A6F7ED43514 ON venue (`venue_type_id` DESC);"+
            "CREATE INDEX FK4145ED33C98C9E16 ON venue (`airport_id` DESC);"+
            "CREATE INDEX FK6AE6A6FE1D65913 ON venue (`airport_id` DESC);"+
            "CREATE INDEX FK6CF7EA54AF64FA40 ON intersection_connection (`intersection1_id` DESC);"+
            "CREATE INDEX FK6CF7EA54AF656E9F ON intersection_connection (`intersection2_id` DESC);"+
            "CREATE INDEX FK151283D376798F35 ON promotion_venue (`promotion_id` DESC);"+
            "CREATE INDEX FK151283D3B9D19135 ON promotion_venue (`venue_id` DESC);"+
            "CREATE INDEX FK999907184CB44E90 ON special_area_venue_place (`venue_place_id` DESC);"+
            "CREATE INDEX FK990907183D63308 ON special_area_venue_place (`special_area_id` DESC);"+
            "CREATE INDEX FKF3E5254BF28BEE00 ON special_area_venue_place (`venue_place_id` DESC);"+
            "CREATE INDEX FKF3E5254B3D63308 ON special_area_venue_place (`special_area_id` DESC);"+
            "CREATE INDEX FK58153C7E47580E0 ON zone_wormhole (`zone_id` DESC);"+
            "CREATE INDEX FK58153C7E55CDF11F ON zone_wormhole (`wormhole_id` DESC);"+
            "CREATE INDEX FK63546986368B0FF ON zone_wormhole (`zone_id` DESC);"+
            "CREATE INDEX FK6354698655CDF11F ON zone_wormhole (`wormhole_id` DESC);"+
            "CREATE INDEX FKB1A436D33436D11C ON venue_place_category_type (`category_type_id` DESC);"+
            "CREATE INDEX FKB1A436D3F28BEE00 ON venue_place_category_type (`venue_place_id` DESC);"+
            "CREATE INDEX FKB603A73D39FBF402 ON special_area_pixel_coordinate (`pixel_coordinate_id` DESC);"+
            "CREATE INDEX FKB603A73D3D63308 ON special_area_pixel_coordinate (`special_area_id` DESC);"+
            "CREATE INDEX FK9220559B76798F35 ON promotion_venue_place (`promotion_id` DESC);"+
            "CREATE INDEX FK9220559BF28BEE00 ON promotion_venue_place (`venue_place_id` DESC);"+
            "CREATE INDEX FKA217F2ECE7E15C55 ON venue_place_address (`address_id` DESC);"+
            "CREATE INDEX FKA217F2ECF28BEE00 ON venue_place_address (`venue_place_id` DESC);"+
            "CREATE INDEX FK6077CE24E7E15C55 ON venue_address (`address_id` DESC);"+
            "CREATE INDEX FK6077CE24B9D19135 ON venue_address (`venue_id` DESC);"+
            "CREATE INDEX FK7ED907184CB44E90 ON special_area_hotlink (`hotlink_id` DESC);"+
            "CREATE INDEX FK7ED907183D63308 ON special_area_hotlink (`special_area_id` DESC);"+
            "CREATE INDEX FKB9CACDDBC1EC1B95 ON special_area_hotlink (`hotlink_id` DESC);"+
            "CREATE INDEX FKB9CACDDB3D63308 ON special_area_hotlink (`special_area_id` DESC);"+
            "CREATE INDEX FK411907184CB44E90 ON special_area_intersection (`intersection_id` DESC);"+
            "CREATE INDEX FK412907183D63308 ON special_area_intersection (`special_area_id` DESC);"+
            "CREATE INDEX FK2B669EF5F942D2DF ON special_area_intersection (`intersection_id` DESC);"+
            "CREATE INDEX FK2B669EF53D63308 ON special_area_intersection (`special_area_id` DESC);"+
            "CREATE INDEX FK60E108FE3D63308 ON zone_special_area (`special_area_id` DESC);"+
            "CREATE INDEX FK60E108FE47580E0 ON zone_special_area (`zone_id` DESC);"+
            "CREATE INDEX FK2F327206368B0FF ON zone_special_area (`zone_id` DESC);"+
            "CREATE INDEX FK2F3272063D63308 ON zone_special_area (`special_area_id` DESC);"+
            "CREATE INDEX FK843DDA81F942D2DF ON intersection_venue_place (`intersection_id` DESC);"+
            "CREATE INDEX FK843DDA81F28BEE00 ON intersection_venue_place (`venue_place_id` DESC);"+
            "CREATE INDEX fk_ref_product ON product_venue_place (`gtin` DESC);"+
            "CREATE INDEX fk_venue_place ON product_venue_place (`venue_place_uuid` DESC);"+
            "CREATE INDEX [FK7590268B368B0FF] ON [zone_zoom_level] ([zone_id]);"+
            "CREATE INDEX [FK7590268B6CB69EC] ON [zone_zoom_level] ([tile_image_encoding_type_id]);"+
            "CREATE INDEX [FKBB979BF463F54DDE] ON [address] ([address_type_id]);"+
            "CREATE INDEX [FK1432F9DB2EC19B5] ON [category_type] ([image_id]);"+
            "CREATE INDEX [FK777CFCA32EC19B5] ON [category_type] ([image_id]);"+
            "CREATE INDEX [FKF4BA46445A55AA7E] ON [gateway] ([gateway_type_id]);"+
            "CREATE INDEX [FK418755C7368B0FF] ON [hotlink] ([zone_id]);"+
            "CREATE INDEX [FKEEAD7CAC47580E0] ON [hotlink] ([zone_id]);"+
            "CREATE INDEX [FK5FAA95B815C6D7] ON [image] ([encoding_type_id]);"+
            "CREATE INDEX [FKA1E2A89368B0FF] ON [intersection] ([zone_id]);"+
            "CREATE INDEX [FKA1E2A894184C932] ON [intersection] ([intersection_type_id]);"+
            "CREATE INDEX [FKA1E2A8947580E0] ON [intersection] ([zone_id]);"+
            "CREATE INDEX [FKA1E2A8955CDF11F] ON [intersection] ([wormhole_id]);"+
            "CREATE INDEX [FKA1E2A89A0D7A55] ON [intersection] ([gateway_id]);"+
            "CREATE INDEX [FKA1E2A89B9D19135] ON [intersection] ([venue_id]);"+
            "CREATE INDEX [FKA1E2A89DD94DBBF] ON [intersection] ([portal_id]);"+
            "CREATE INDEX [FKA1E2A89F66964DF] ON [intersection] ([stargate_id]);"+
            "CREATE INDEX [FK4644ED332EC19B5] ON [organization] ([image_id]);"+
            "CREATE INDEX [FK4644ED333BF4033] ON [organization] ([airline_id]);"+
            "CREATE INDEX [FK4644ED334456F7C8] ON [organization] ([parent_id]);"+
            "CREATE INDEX [FK4644ED33B98C9F86] ON [organization] ([organization_type_id]);"+
            "CREATE INDEX [FK4645ED33C98C9F16] ON [organization] ([airline_id]);"+
            "CREATE INDEX [FKD0D3B8AA368B0FF] ON [pathway] ([zone_id]);"+
            "CREATE INDEX [FKD0D3B8AA47580E0] ON [pathway] ([zone_id]);"+
            "CREATE INDEX [FKD0D3B8AAAF64FA40] ON [pathway] ([intersection1_id]);"+
            "CREATE INDEX [FKD0D3B8AAAF656E9F] ON [pathway] ([intersection2_id]);"+
            "CREATE INDEX [FKD0D3B8AADCF264A] ON [pathway] ([pathway_type_id]);"+
            "CREATE INDEX [FKC570886C99D56038] ON [portal] ([portal_type_id]);"+
            "CREATE INDEX [FKD05CFCA31800DA9F] ON [promotion] ([organization_id]);"+
            "CREATE INDEX [FKD05CFCA32EC19B5] ON [promotion] ([image_id]);"+
            "CREATE INDEX [FKD05CFCA3341F1AC7] ON [promotion] ([modified_by_contact_id]);"+
            "CREATE INDEX [FKD05CFCA36AA674A6] ON [promotion] ([created_by_contact_id]);"+
            "CREATE INDEX [FKD05CFCA3D04A05FC] ON [promotion] ([promotion_type_id]);"+
            "CREATE INDEX [FK15766A842EC19B5] ON [service_type] ([image_id]);"+
            "CREATE INDEX [FK666CFCA32EC19B5] ON [service_type] ([image_id]);"+
            "CREATE INDEX [FKB497D453368B0FF] ON [special_area] ([zone_id]);"+
            "CREATE INDEX [FKB497D45347580E0] ON [special_area] ([zone_id]);"+
            "CREATE INDEX [FKB903D7371B6E9895] ON [venue_place] ([pathway_id]);"+
            "CREATE INDEX [FKB903D7372EC19B5] ON [venue_place] ([image_id]);"+
            "CREATE INDEX [FKB903D7373039127] ON [venue_place] ([nearest_restroom_id]);"+
            "CREATE INDEX [FKB903D7373127D496] ON [venue_place] ([nearest_female_restroom_id]);"+
            "CREATE INDEX [FKB903D737368B0FF] ON [venue_place] ([zone_id]);"+
            "CREATE INDEX [FKB903D73740ADCC3B] ON [venue_place] ([operation_times_id]);"+
            "CREATE INDEX [FKB903D7374709B2BE] ON [venue_place] ([nearest_atm_id]);"+
            "CREATE INDEX [FKB903D73747580E0] ON [venue_place] ([zone_id]);"+
            "CREATE INDEX [FKB903D73776FC1460] ON [venue_place] ([nearest_parking_id]);"+
            "CREATE INDEX [FKB903D7377A6A9217] ON [venue_place] ([nearest_male_restroom_id]);"+
            "CREATE INDEX [FKB903D7378FE538E2] ON [venue_place] ([nearest_baby_changing_id]);"+
            "CREATE INDEX [FKB903D737939609E0] ON [venue_place] ([service_type_id]);"+
            "CREATE INDEX [FKB903D737A46E074A] ON [venue_place] ([pathway_id]);"+
            "CREATE INDEX [FKB903D737B9D19135] ON [venue_place] ([venue_id]);"+
            "CREATE INDEX [FKB903D737D8640B16] ON [venue_place] ([nearest_egress_intersection_id]);"+
            "CREATE INDEX [FKB903D737EFFBEE44] ON [venue_place] ([place_type_id]);"+
            "CREATE INDEX [FK238FA53FB167446] ON [wormhole] ([wormhole_type_id]);"+
            "CREATE INDEX [FK3923AC2EC19B5] ON [zone] ([image_id]);"+
            "CREATE INDEX [FK3923ACB9D19135] ON [zone] ([venue_id]);"+
            "CREATE INDEX [FKB8C899B42EC19B5] ON [zone] ([image_id]);"+
            "CREATE INDEX [FKB8C899B4B9D19135] ON [zone] ([venue_id]);"+
            "CREATE UNIQUE INDEX uq_gtin ON ref_product (`gtin` DESC);"+
            "CREATE UNIQUE INDEX uq_uuid_venue ON venue (`uuid` DESC);"+
            "CREATE UNIQUE INDEX uq_alternate_code ON venue (`venue_alternate_code` DESC);"+
            "CREATE UNIQUE INDEX [uq_uuid_category_type] ON [category_type] ([uuid]);"+
            "CREATE UNIQUE INDEX [uq_name_organization] ON [organization] ([name]);"+
            "CREATE UNIQUE INDEX [uq_uuid_organization] ON [organization] ([uuid]);"+
            "CREATE UNIQUE INDEX [uq_uuid_service_type] ON [service_type] ([uuid]);"+
            "CREATE UNIQUE INDEX [uq_uuid_venue_place] ON [venue_place] ([uuid]);";

    /**
     * Zone image metadata, with the image itself referenced by URL.
     */
    private static final String NEW_VENUE_SCHEMA = "" +
            "CREATE TABLE zone_image (" +
                "zone_images_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "zone_uuid CHAR(32) NOT NULL, " +
                "name VARCHAR(255), " +
                "image_feet_x REAL NOT NULL, " +
                "image_feet_y REAL NOT NULL, " +
                "image_size_pixel_x REAL NOT NULL, " +
                "image_size_pixel_y REAL NOT NULL, " +
                "base_ratio REAL NOT NULL, " +
                "point1_pixel_x REAL NOT NULL, " +
                "point1_pixel_y REAL NOT NULL, " +
                "point2_pixel_x REAL NOT NULL, " +
                "point2_pixel_y REAL NOT NULL, " +
                "point3_pixel_x REAL NOT NULL, " +
                "point3_pixel_y REAL NOT NULL, " +
                "point4_pixel_x REAL NOT NULL, " +
                "point4_pixel_y REAL NOT NULL, " +
                "mime_type VARCHAR(64) NOT NULL, " +
                "image_url VARCHAR(255) NOT NULL, " +
                "created_date INTEGER NOT NULL, " +
                "modified_date INTEGER NOT NULL, " +
                "etag VARCHAR(64) NOT NULL, " +
                "server_action VARCHAR(32), " +
                "entry_id CHAR(32) NOT NULL);"
            ;	


}
