/*
 * Moves the schema from version 77 to 78 by adding text columns g, h and i to TimberLog. SQLite
 * needs a default for each added NOT NULL column, so every existing row gets 'N/A' in all three.
 */
package com.ralriren.RalriRenAndroid.data;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class Database_AutoMigration_77_78_Impl extends Migration {
    public Database_AutoMigration_77_78_Impl() {
        super(77, 78);
    }

    @Override // androidx.room.migration.Migration
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("ALTER TABLE `TimberLog` ADD COLUMN `g` TEXT NOT NULL DEFAULT 'N/A'");
        supportSQLiteDatabase.execSQL("ALTER TABLE `TimberLog` ADD COLUMN `h` TEXT NOT NULL DEFAULT 'N/A'");
        supportSQLiteDatabase.execSQL("ALTER TABLE `TimberLog` ADD COLUMN `i` TEXT NOT NULL DEFAULT 'N/A'");
    }
}
