/*
 * Moves the schema from version 78 to 79: it drops StaticText, then creates StaticTextV2 with key,
 * locale and value, keyed by key alone. No rows are copied, so StaticTextV2 starts empty.
 */
package com.ralriren.RalriRenAndroid.data;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class Database_AutoMigration_78_79_Impl extends Migration {
    private final AutoMigrationSpec callback;

    public Database_AutoMigration_78_79_Impl() {
        super(78, 79);
        this.callback = new AutoMigrationSpec78To79();
    }

    @Override // androidx.room.migration.Migration
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("DROP TABLE `StaticText`");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `StaticTextV2` (`key` TEXT NOT NULL, `locale` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
        // The spec's onPostMigrate runs last, after the table swap is complete.
        this.callback.onPostMigrate(supportSQLiteDatabase);
    }
}
