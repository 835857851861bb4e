/*
 * Moves the schema from version 76 to 77 by creating the itinerary_transaction table, keyed by a
 * non-null record_locator text. IF NOT EXISTS keeps it from failing when the table is already
 * present.
 */
package com.ralriren.RalriRenAndroid.data;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class Database_AutoMigration_76_77_Impl extends Migration {
    public Database_AutoMigration_76_77_Impl() {
        super(76, 77);
    }

    @Override // androidx.room.migration.Migration
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_transaction` (`record_locator` TEXT NOT NULL, PRIMARY KEY(`record_locator`))");
    }
}
