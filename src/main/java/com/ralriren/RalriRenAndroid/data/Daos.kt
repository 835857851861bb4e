/*
 * Declares one accessor per DAO so that Database, an abstract RoomDatabase that implements this
 * interface, gets a Room-generated body for each. Code reaches every table by asking the database
 * for a DAO here and then calling that DAO's queries. Adding a DAO means adding its accessor here.
 * Its entities must also appear in Database's @Database list, or Room fails at build time.
 */
package com.ralriren.RalriRenAndroid.data

import com.ralriren.RalriRenAndroid.data.dao.AdditionalNumbersDao
import com.ralriren.RalriRenAndroid.data.dao.AirlineDao
import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.dao.DestinationDao
import com.ralriren.RalriRenAndroid.data.dao.FlightTrackerLegDao
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.android.data.dao.ItineraryTransactionDao
import com.ralriren.RalriRenAndroid.data.dao.RalriRenNumberDao
import com.ralriren.android.data.dao.NativeHeroDao
import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao
import com.ralriren.android.data.dao.RecentSearchTravelerPlusHotelDao
import com.ralriren.RalriRenAndroid.data.dao.RouteDao
import com.ralriren.RalriRenAndroid.data.dao.ScheduleExtensionDao
import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao
import com.ralriren.android.data.dao.TimberLogDao
import com.ralriren.RalriRenAndroid.data.dao.UserDao

interface Daos {
    fun timberLogDao(): TimberLogDao

    fun airlineDao(): AirlineDao
    fun airportDao(): AirportDao
    fun routeDao(): RouteDao
    fun destinationDao(): DestinationDao

    /**
     * ItineraryDao is an abstract class rather than an interface. Besides generated queries, it
     * carries open helpers that chain several lookups.
     */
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
