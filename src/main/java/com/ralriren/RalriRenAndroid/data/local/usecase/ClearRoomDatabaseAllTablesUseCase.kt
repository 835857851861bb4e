/*
 * Empties local Room data by calling the delete methods of the fifteen injected DAOs one after
 * another on the IO dispatcher. Debug logs mark the start and end of the run. The caller's
 * coroutine stays suspended until every call has returned, and an exception from any call ends the
 * run early.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase

import com.ralriren.RalriRenAndroid.data.dao.AdditionalNumbersDao
import com.ralriren.RalriRenAndroid.data.dao.AirlineDao
import com.ralriren.RalriRenAndroid.data.dao.AirportDao
import com.ralriren.RalriRenAndroid.data.dao.CountryDao
import com.ralriren.RalriRenAndroid.data.dao.DestinationDao
import com.ralriren.RalriRenAndroid.data.dao.FlightTrackerLegDao
import com.ralriren.RalriRenAndroid.data.dao.HeroDao
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.dao.RalriRenNumberDao
import com.ralriren.RalriRenAndroid.data.dao.NotificationDao
import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao
import com.ralriren.RalriRenAndroid.data.dao.RouteDao
import com.ralriren.RalriRenAndroid.data.dao.ScheduleExtensionDao
import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao
import com.ralriren.RalriRenAndroid.data.dao.WeatherDao
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each DAO is used only for its delete calls here, so adding a new table to the clear-out means
 * injecting its DAO and adding a call below.
 */
class ClearRoomDatabaseAllTablesUseCase(
    private val additionalNumbersDao: AdditionalNumbersDao,
    private val airlineDao: AirlineDao,
    private val airportDao: AirportDao,
    private val countryDao: CountryDao,
    private val destinationDao: DestinationDao,
    private val flightTrackerLegDao: FlightTrackerLegDao,
    private val heroDao: HeroDao,
    private val itineraryDao: ItineraryDao,
    private val ralriRenNumberDao: RalriRenNumberDao,
    private val notificationDao: NotificationDao,
    private val recentSearchDao: RecentSearchDao,
    private val routeDao: RouteDao,
    private val scheduleExtensionDao: ScheduleExtensionDao,
    private val staticTextDao: StaticTextDao,
    private val weatherDao: WeatherDao
) {
    /**
     * The calls run one at a time and are not wrapped in a transaction here. If one throws, the
     * tables cleared before it stay empty, later ones keep their rows, and the exception reaches
     * the caller with no "End" log.
     */
    suspend operator fun invoke(): Unit = withContext(Dispatchers.IO) {
        Timber.d("Clear Room - Start")
        additionalNumbersDao.deleteAllAdditionalPhoneNumbers()
        airlineDao.deleteAllAirlines()
        airportDao.deleteAllAirports()
        countryDao.deleteAllCountries()
        destinationDao.deleteAllDestinations()
        flightTrackerLegDao.deleteAllFlightTrackerLegs()
        heroDao.deleteAllHeroes()
        // The itinerary DAO needs four separate calls, one each for itineraries, segments, leg
        // info and passengers.
        itineraryDao.deleteItineraries()
        itineraryDao.deleteSegments()
        itineraryDao.deleteLegInfo()
        itineraryDao.deletePassengers()
        ralriRenNumberDao.deleteAllRalriRenPhoneNumbers()
        notificationDao.deleteAllNotifications()
        recentSearchDao.deleteAllRecentSearches()
        routeDao.deleteAllRoutes()
        scheduleExtensionDao.deleteAllScheduleExtensions()
        staticTextDao.deleteAllStaticTexts()
        // The weather DAO likewise needs three calls, for current, hourly and daily weather.
        weatherDao.deleteAllWeather()
        weatherDao.deleteAllWeatherHourly()
        weatherDao.deleteAllWeatherDaily()
        Timber.d("Clear Room - End")
    }
}
