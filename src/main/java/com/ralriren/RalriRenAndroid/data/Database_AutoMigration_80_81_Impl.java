/*
 * Moves the schema from version 80 to 81 by adding three itinerary columns. The two flags are NOT
 * NULL with default false, so existing rows read as false. irop_self_service_url is nullable and
 * starts as NULL on existing rows.
 */
package com.ralriren.RalriRenAndroid.data;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class Database_AutoMigration_80_81_Impl extends Migration {
    public Database_AutoMigration_80_81_Impl() {
        super(80, 81);
    }

    @Override // androidx.room.migration.Migration
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("ALTER TABLE `itinerary` ADD COLUMN `pending_action` INTEGER NOT NULL DEFAULT false");
        supportSQLiteDatabase.execSQL("ALTER TABLE `itinerary` ADD COLUMN `was_actioned` INTEGER NOT NULL DEFAULT false");
        supportSQLiteDatabase.execSQL("ALTER TABLE `itinerary` ADD COLUMN `irop_self_service_url` TEXT DEFAULT NULL");
    }
}
