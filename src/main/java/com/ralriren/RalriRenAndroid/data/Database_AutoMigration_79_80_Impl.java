/*
 * Moves the schema from version 79 to 80 by dropping the weather, weather_daily and weather_hourly
 * tables, then calling the spec's onPostMigrate. The DROPs have no IF EXISTS, so the migration
 * throws if any of the three tables is missing.
 */
package com.ralriren.RalriRenAndroid.data;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class Database_AutoMigration_79_80_Impl extends Migration {
    private final AutoMigrationSpec callback;

    public Database_AutoMigration_79_80_Impl() {
        super(79, 80);
        this.callback = new AutoMigrationSpec79To80();
    }

    @Override // androidx.room.migration.Migration
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("DROP TABLE `weather`");
        supportSQLiteDatabase.execSQL("DROP TABLE `weather_daily`");
        supportSQLiteDatabase.execSQL("DROP TABLE `weather_hourly`");
        this.callback.onPostMigrate(supportSQLiteDatabase);
    }
}
