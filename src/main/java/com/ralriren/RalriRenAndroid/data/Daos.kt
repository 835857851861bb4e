package com.ralriren.RalriRenAndroid.data

import com.ralriren.android.data.dao.AdditionalNumbersDao
import com.ralriren.android.data.dao.AirlineDao
import com.ralriren.android.data.dao.AirportDao
import com.ralriren.android.data.dao.DestinationDao
import com.ralriren.android.data.dao.FlightTrackerLegDao
import com.ralriren.android.data.dao.ItineraryDao
import com.ralriren.android.data.dao.ItineraryTransactionDao
import com.ralriren.android.data.dao.RalriRenNumberDao
import com.ralriren.android.data.dao.NativeHeroDao
import com.ralriren.android.data.dao.RecentSearchDao
import com.ralriren.android.data.dao.RecentSearchTravelerPlusHotelDao
import com.ralriren.android.data.dao.RouteDao
import com.ralriren.android.data.dao.ScheduleExtensionDao
import com.ralriren.android.data.dao.StaticTextDao
import com.ralriren.android.data.dao.TimberLogDao
import com.ralriren.android.data.dao.UserDao

/**
 * Every DAO the Room database exposes; Database implements this, so adding a DAO here requires
 * Room to generate its implementation.
 */
interface Daos {
    /**
     * Grouped as logging, reference data, trip and user data, then phone numbers.
     */
    fun timberLogDao(): TimberLogDao

    fun airlineDao(): AirlineDao
    fun airportDao(): AirportDao
    fun routeDao(): RouteDao
    fun destinationDao(): DestinationDao

    fun itineraryDao(): ItineraryDao
    fun itineraryTransactionDao(): ItineraryTransactionDao
    fun flightTrackerLegDao(): FlightTrackerLegDao
    fun recentSearchDao(): RecentSearchDao
    fun recentSearchTravelerPlusHotelDao(): RecentSearchTravelerPlusHotelDao
    fun scheduleExtensionDao(): ScheduleExtensionDao
    fun userDao(): UserDao
    fun staticTextDao(): StaticTextDao
    fun nativeHeroDao(): NativeHeroDao

    fun ralriRenNumberDao(): RalriRenNumberDao
    fun additionalNumbersDao(): AdditionalNumbersDao
}
