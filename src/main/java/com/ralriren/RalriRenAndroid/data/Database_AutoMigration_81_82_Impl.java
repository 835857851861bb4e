/*
 * Moves the schema from version 81 to 82 by rebuilding itinerary so that irop_self_service_url
 * becomes self_service_url. The steps must run in order: create _new_itinerary, copy the rows,
 * drop the old table, then rename the copy. The copy needs the old table still present, and the
 * rename needs the name free. onPostMigrate runs once the rebuilt table is in place.
 */
package com.ralriren.RalriRenAndroid.data;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class Database_AutoMigration_81_82_Impl extends Migration {
    private final AutoMigrationSpec callback;

    public Database_AutoMigration_81_82_Impl() {
        super(81, 82);
        this.callback = new AutoMigrationSpec81To82();
    }

    @Override // androidx.room.migration.Migration
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // This column list is the schema after the rebuild: record_locator stays the primary key,
        // and pending_action and was_actioned keep their false defaults.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `_new_itinerary` (`record_locator` TEXT NOT NULL, `itinerary_status` TEXT, `is_soon` INTEGER NOT NULL, `is_near_future` INTEGER NOT NULL, `is_distant_future` INTEGER NOT NULL, `is_arrived_mode` INTEGER NOT NULL, `should_delete` INTEGER NOT NULL, `is_non_rev_booking` INTEGER NOT NULL, `is_itinerary_by_loyalty` INTEGER NOT NULL, `is_updating` INTEGER NOT NULL, `is_subscribed_to_events` INTEGER NOT NULL, `is_subscribed_to_silent_push_events` INTEGER NOT NULL, `pending_action` INTEGER NOT NULL DEFAULT false, `was_actioned` INTEGER NOT NULL DEFAULT false, `self_service_url` TEXT, PRIMARY KEY(`record_locator`))");
        // Columns are matched by position, so the last source, irop_self_service_url, fills
        // self_service_url. A row holding 'x' there keeps 'x' under the new name. Only the listed
        // columns carry over.
        supportSQLiteDatabase.execSQL("INSERT INTO `_new_itinerary` (`record_locator`,`itinerary_status`,`is_soon`,`is_near_future`,`is_distant_future`,`is_arrived_mode`,`should_delete`,`is_non_rev_booking`,`is_itinerary_by_loyalty`,`is_updating`,`is_subscribed_to_events`,`is_subscribed_to_silent_push_events`,`pending_action`,`was_actioned`,`self_service_url`) SELECT `record_locator`,`itinerary_status`,`is_soon`,`is_near_future`,`is_distant_future`,`is_arrived_mode`,`should_delete`,`is_non_rev_booking`,`is_itinerary_by_loyalty`,`is_updating`,`is_subscribed_to_events`,`is_subscribed_to_silent_push_events`,`pending_action`,`was_actioned`,`irop_self_service_url` FROM `itinerary`");
        supportSQLiteDatabase.execSQL("DROP TABLE `itinerary`");
        supportSQLiteDatabase.execSQL("ALTER TABLE `_new_itinerary` RENAME TO `itinerary`");
        this.callback.onPostMigrate(supportSQLiteDatabase);
    }
}
