/*
 * Opening the database creates both tables if they are absent. Each DAO is made lazily on first
 * request and then reused. The invalidation tracker is told about both tables, and clearing
 * empties them row by row while keeping the schema.
 */
package com.dradalin.chatsdk.persistence

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * The implementation of ASAPPDatabase that Room's annotation processor would generate; the build
 * runs no annotation processors, so it is written here. Room.databaseBuilder finds it by this name.
 */
@Suppress("ClassName")
internal class ASAPPDatabase_Impl : ASAPPDatabase() {
    /**
     * lazy makes each DAO once, on its first call, and returns the same one after.
     */
    private val channelDao by lazy { ChannelChannelDao_Impl(this) }
    private val ewtDao by lazy { EwtEwtDao_Impl(this) }

    override fun channelDao(): Channel.ChannelDao = channelDao

    override fun ewtDao(): Ewt.EwtDao = ewtDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The callback's version, 1, must match the @Database version, 1, of ASAPPDatabase.
        val callback = object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                // The columns must match the Channel and Ewt entity fields. The id columns
                // autoincrement, matching autoGenerate.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Channel` (`name` TEXT, `title` TEXT, `label` TEXT, `subtitle` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `Ewt` (`displayType` TEXT, `minimumInMinutes` INTEGER NOT NULL, `maximumInMinutes` INTEGER NOT NULL, `queuePositionDisplayType` TEXT, `queuePosition` INTEGER NOT NULL, `nextPollInSeconds` INTEGER NOT NULL, `queueSize` INTEGER NOT NULL, `queueOrdinal` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }

            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            }
        }
        // The helper is built from the factory, name and context in Room's configuration, with the
        // callback above.
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    /**
     * Naming both tables lets Room track changes to each.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, "Channel", "Ewt")

    override fun clearAllTables() {
        // Rows are deleted and the tables themselves kept, so the schema needs no recreating.
        openHelper.writableDatabase.execSQL("DELETE FROM `Channel`")
        openHelper.writableDatabase.execSQL("DELETE FROM `Ewt`")
    }
}
