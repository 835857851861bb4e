/*
 * Defines and rebuilds the SQLite schema for the venue list database: a venue_summary table plus
 * geo_country, geo_country_subdivision and geo_city tables, seeded with one 'Unknown' row at each
 * geo level. Creation and upgrade take the same path, dropping every table and then recreating
 * them, so any version change discards all stored rows.
 */
package com.torreria.android.api.content.feeds;

import android.database.sqlite.SQLiteDatabase;

import com.torreria.android.api.utils.DbUtils;

import java.io.File;

public class VenueListSQLiteOpenHelper extends SDCardSQLiteOpenHelper {

    /**
     * Raising this number makes the open helper run onUpgrade on existing files, which here wipes
     * and rebuilds every table.
     */
    private static final int DATABASE_VERSION = 4;

    //@formatter:off
    private static final String DUMMY_GEO_ROWS =
            "INSERT INTO geo_country" +
            " (country_id, country_code, name, creation_date, modification_date)" +
            "     VALUES(1, 'NA', 'Unknown Country', 0, 0); " +

            "INSERT INTO geo_country_subdivision" +
            " (subdivision_id, subdivision_code, country_id, name, creation_date, modification_date)" +
            "     VALUES(10, 'NA', 1, 'Unknown Subdivision', 0, 0); " +

            "INSERT INTO geo_city" +
            " (city_id, country_id, subdivision_id, name, creation_date, modification_date)" +
            "     VALUES(100, 1, 10, 'Unknown City', 0, 0); ";

    /**
     * Holds every CREATE statement except the venue_summary table itself, yet ends with three
     * indexes on venue_summary, so it can only run after that table exists. Each fragment ends
     * with a comma, semicolon or space because Java concatenation inserts no separators; dropping
     * one fuses tokens into invalid SQL.
     */
    private static final String ORIGINAL_SCHEMA_SANS_VENUE_SUMMARY =
            "CREATE TABLE `geo_country` " +
            "(country_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," +
                    "country_code VARCHAR(255)  NULL DEFAULT NULL," +
                    "creation_date DATETIME  NOT NULL ," +
                    "modification_date DATETIME  NOT NULL ," +
                    "name VARCHAR(255)  NULL DEFAULT NULL" +
                    ");" +

            "CREATE TABLE `geo_country_subdivision` " +
            "(subdivision_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," +
                    "creation_date DATETIME  NOT NULL ," +
                    "modification_date DATETIME  NOT NULL ," +
                    "name VARCHAR(255)  NULL DEFAULT NULL," +
                    "subdivision_code VARCHAR(255)  NULL DEFAULT NULL," +
                    "country_id INT  NULL DEFAULT NULL," +
                    "CONSTRAINT `FK29D3FDD6B65B18B5` FOREIGN KEY (`country_id`) REFERENCES geo_country (`country_id`)" +
                    ");" +

            "CREATE TABLE `geo_city` " +
            "(city_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," +
                    "creation_date DATETIME  NOT NULL ," +
                    "modification_date DATETIME  NOT NULL ," +
                    "name VARCHAR(255)  NULL DEFAULT NULL," +
                    "country_id INT  NULL DEFAULT NULL," +
                    "subdivision_id INT  NULL DEFAULT NULL," +
                    "CONSTRAINT `FK6D41AD99815C7B89` FOREIGN KEY (`subdivision_id`) REFERENCES geo_country_subdivision (`subdivision_id`)," +
                    "CONSTRAINT `FK6D41AD99B65B18B5` FOREIGN KEY (`country_id`) REFERENCES geo_country (`country_id`)" +
                    ");" +

            "CREATE INDEX FK29D3FDD6B65B18B5 ON geo_country_subdivision (`country_id` DESC);" +
            "CREATE INDEX FK6D41AD99B65B18B5 ON geo_city (`country_id` DESC);" +
            "CREATE INDEX FK6D41AD99815C7B89 ON geo_city (`subdivision_id` DESC);" +
            "CREATE INDEX [FK3626D9D6B9D19135] ON [venue_summary] ([venue_id] DESC);" +
            "CREATE INDEX [FK3626D9D6BAAD90FF] ON [venue_summary] ([city_id] DESC);" +
            "CREATE INDEX [FK3626D9D7B9E19130] ON [venue_summary] ([venue_type_id] DESC);";
    //@formatter:on

    public VenueListSQLiteOpenHelper(File path) {
        super(path, null, DATABASE_VERSION);
    }

    /**
     * Drops venue_summary first, then the geo tables; IF EXISTS turns each statement into a no-op
     * when the table is absent, so this also works on a fresh file.
     */
    private void dropTables(SQLiteDatabase db) {

        db.execSQL("DROP TABLE IF EXISTS venue_summary");

        db.execSQL("DROP TABLE IF EXISTS geo_city");
        db.execSQL("DROP TABLE IF EXISTS geo_country");
        db.execSQL("DROP TABLE IF EXISTS geo_country_subdivision");
    }

    private void createTables(SQLiteDatabase db) {

        // Created before the shared schema string runs, because that string's last three CREATE
        // INDEX statements target venue_summary and would fail on a missing table. Address and
        // dataset columns are nullable, while identity, coordinates, phone, timestamps and etag
        // are NOT NULL.
        db.execSQL("CREATE TABLE venue_summary (venue_summary_id INTEGER PRIMARY KEY AUTOINCREMENT, venue_id INTEGER NOT NULL, description TEXT, venue_name VARCHAR(64) NOT NULL, website VARCHAR(128), venue_type_id INTEGER NOT NULL, venue_uuid CHAR(32) NOT NULL, store_id CHAR(32) NOT NULL, latitude REAL NOT NULL, longitude REAL NOT NULL, phone_number VARCHAR(16) NOT NULL, created_date INTEGER NOT NULL, modified_date INTEGER NOT NULL, etag VARCHAR(64) NOT NULL, server_action VARCHAR(32), entry_id CHAR(32) NOT NULL, address_line1 TEXT NULL, address_line2 TEXT NULL, city TEXT NULL, city_id INTEGER NULL, country TEXT NULL, postal_code TEXT NULL, state_code TEXT NULL, venue_dataset_date INTEGER NULL, venue_dataset_file TEXT NULL, venue_dataset_md5 TEXT NULL, venue_images_date INTEGER NULL, venue_images_file TEXT NULL, venue_images_md5 TEXT NULL, venue_zone_images_date INTEGER NULL, venue_zone_images_file TEXT NULL, venue_zone_images_md5 TEXT NULL, venue_place_images_date INTEGER NULL, venue_place_images_file TEXT NULL, venue_place_images_md5 TEXT NULL, venue_promotion_images_date INTEGER NULL, venue_promotion_images_file TEXT NULL, venue_promotion_images_md5 TEXT NULL, venue_pdemap_date INTEGER NULL, venue_pdemap_file TEXT NULL, venue_pdemap_md5 TEXT NULL)");

        DbUtils.executeStatements(db, ORIGINAL_SCHEMA_SANS_VENUE_SUMMARY);

        // Seed rows go in last since they need the geo tables. The ids chain: subdivision 10
        // refers to country 1, and city 100 refers to country 1 and subdivision 10, matching the
        // declared foreign keys; both dates are 0.
        DbUtils.executeStatements(db, DUMMY_GEO_ROWS);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // On a new file the drops find nothing; running them anyway keeps onCreate and onUpgrade
        // identical.
        dropTables(db);
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are ignored: an upgrade from any version discards all rows and
        // rebuilds the schema, seed rows included.
        dropTables(db);
        createTables(db);
    }
}
