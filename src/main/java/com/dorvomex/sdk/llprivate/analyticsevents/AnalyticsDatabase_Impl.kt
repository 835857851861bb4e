/*
 * Stores queued analytics events in one SQLite table through Room's open helper.
 * AnalyticsDatabase_Impl builds the helper that creates the table at schema version 1 and hands
 * out a single, lazily built DAO. The DAO maps each event to the table's columns and runs every
 * statement on the IO dispatcher against the writable database. After an insert it writes the new
 * row id back onto the event, so later update and delete calls can find that row by id.
 */
package com.dorvomex.sdk.llprivate.analyticsevents

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The implementation of AnalyticsDatabase that Room's annotation processor would generate; the
 * build runs no annotation processors, so it is written here. Room.databaseBuilder finds it by
 * this name.
 */
@Suppress("ClassName")
class AnalyticsDatabase_Impl : AnalyticsDatabase() {

    /**
     * Built on first use, so every call to analyticsEventDao() returns the same instance bound to
     * this database.
     */
    private val analyticsEventDao: AnalyticsEventDao by lazy { AnalyticsEventDao_Impl(this) }

    override fun analyticsEventDao(): AnalyticsEventDao = analyticsEventDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The 1 passed to Callback is the schema version; onCreate runs only when the database
        // file has no table yet.
        val callback = object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                // These column names must match the keys used by contentValues and the names read
                // back in getAll; id is the only column SQLite fills in itself.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AnalyticsEvent` (`serverType` TEXT NOT NULL, `accountID` TEXT NOT NULL, `jsonString` TEXT NOT NULL, `retryCount` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }

            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            }
        }
        // The file name, context and helper factory all come from the configuration that the
        // database builder supplies.
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    /**
     * Names AnalyticsEvent as the one table the invalidation tracker watches.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, "AnalyticsEvent")

    override fun clearAllTables() {
        // Removes every row but keeps the table, so later inserts work without recreating it.
        openHelper.writableDatabase.execSQL("DELETE FROM `AnalyticsEvent`")
    }
}

private class AnalyticsEventDao_Impl(private val database: AnalyticsDatabase) : AnalyticsEventDao {

    /**
     * Converts the server type to and from the text stored in the serverType column.
     */
    private val converters = AnalyticsDatabaseConverters()

    /**
     * The id is left out, so SQLite assigns it on insert and an update never changes it.
     */
    private fun contentValues(event: AnalyticsEvent) = ContentValues().apply {
        put("serverType", converters.analyticsServerTypeToString(event.serverType))
        put("accountID", event.accountID)
        put("jsonString", event.jsonString)
        put("retryCount", event.retryCount)
    }

    /**
     * Every DAO method goes through here, so database work runs on the IO dispatcher rather than
     * the caller's thread.
     */
    private suspend fun <T> onDatabase(block: (SupportSQLiteDatabase) -> T): T = withContext(Dispatchers.IO) {
        block(database.openHelper.writableDatabase)
    }

    /**
     * The returned row id is narrowed to Int and stored on the event; update and delete match rows
     * by that id.
     */
    override suspend fun insertAll(vararg events: AnalyticsEvent) = onDatabase { db ->
        events.forEach { event -> event.id = db.insert("AnalyticsEvent", SQLiteDatabase.CONFLICT_ABORT, contentValues(event)).toInt() }
    }

    /**
     * Rows are matched by id, so each event must carry the id set by insertAll or getAll.
     */
    override suspend fun updateAll(vararg events: AnalyticsEvent) = onDatabase { db ->
        events.forEach { event -> db.update("AnalyticsEvent", SQLiteDatabase.CONFLICT_ABORT, contentValues(event), "id = ?", arrayOf(event.id)) }
    }

    override suspend fun getAll(): List<AnalyticsEvent> = onDatabase { db ->
        db.query("SELECT * FROM AnalyticsEvent").use { cursor ->
            val events = mutableListOf<AnalyticsEvent>()
            while (cursor.moveToNext()) {
                // The !! makes a stored serverType that the converter cannot read throw instead of
                // yielding an event.
                val event = AnalyticsEvent(
                    converters.fromString(cursor.getString(cursor.getColumnIndexOrThrow("serverType")))!!,
                    cursor.getString(cursor.getColumnIndexOrThrow("accountID")),
                    cursor.getString(cursor.getColumnIndexOrThrow("jsonString")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("retryCount"))
                )
                // The constructor takes no id, so it is set afterwards from the row.
                event.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                events.add(event)
            }
            events
        }
    }

    /**
     * Runs one delete per event by id; an event whose id matches no row deletes nothing.
     */
    override suspend fun deleteAll(vararg events: AnalyticsEvent) = onDatabase { db ->
        events.forEach { event -> db.delete("AnalyticsEvent", "id = ?", arrayOf(event.id)) }
    }
}
