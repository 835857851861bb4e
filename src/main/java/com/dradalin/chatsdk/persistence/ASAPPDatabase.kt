/*
 * Room database holding the Channel and Ewt tables at schema version 1, with one DAO per table.
 * SDKComponent builds it under NAME.
 */
package com.dradalin.chatsdk.persistence

import androidx.room.Database
import androidx.room.RoomDatabase

/** The SDK's own tables. */
@Database(entities = [Channel::class, Ewt::class], version = 1)
internal abstract class ASAPPDatabase : RoomDatabase() {
    abstract fun channelDao(): Channel.ChannelDao

    abstract fun ewtDao(): Ewt.EwtDao

    companion object {
        const val NAME = "asapp.db"
    }
}
