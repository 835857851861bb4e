package com.dorvomex.sdk.llprivate.analyticsevents

import androidx.room.TypeConverter

/**
 * The analytics database uses Room so this class serves as an adapter to let Room
 * serialize the AnalyticsServerType enum instances.
 */
class AnalyticsDatabaseConverters {
    /**
     * Throws IllegalArgumentException if the stored name no longer matches an enum constant.
     */
    @TypeConverter
    fun fromString(name: String?): AnalyticsServerType? {
        return name?.let { enumValueOf<AnalyticsServerType>(it) }
    }

    /**
     * Stores the constant name, so renaming an enum value breaks reading older rows.
     */
    @TypeConverter
    fun analyticsServerTypeToString(value: AnalyticsServerType?): String? {
        return value?.name
    }
}
