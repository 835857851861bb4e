/*
 * Declares a Room database with one AnalyticsEvent table, storing each row's AnalyticsServerType
 * through AnalyticsDatabaseConverters as its enum name.
 */
package com.dorvomex.sdk.llprivate.analyticsevents

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [AnalyticsEvent::class], version=1)
@TypeConverters(AnalyticsDatabaseConverters::class)
abstract class AnalyticsDatabase: RoomDatabase() {
    abstract fun analyticsEventDao(): AnalyticsEventDao
}
