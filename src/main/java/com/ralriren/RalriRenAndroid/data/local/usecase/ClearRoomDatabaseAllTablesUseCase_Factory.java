/*
 * Assembles ClearRoomDatabaseAllTablesUseCase from fifteen DAO dependencies. The constructor
 * stores one provider per DAO, and create builds the factory from the same fifteen providers. Get
 * resolves each provider in turn and forwards the results to newClearRoomDatabaseAllTablesUseCase,
 * which passes them on to the use case constructor. Nothing is cached, so each get call resolves
 * every provider again and produces a new use case.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase;

import com.ralriren.RalriRenAndroid.data.dao.AdditionalNumbersDao;
import com.ralriren.RalriRenAndroid.data.dao.AirlineDao;
import com.ralriren.RalriRenAndroid.data.dao.AirportDao;
import com.ralriren.RalriRenAndroid.data.dao.CountryDao;
import com.ralriren.RalriRenAndroid.data.dao.DestinationDao;
import com.ralriren.RalriRenAndroid.data.dao.FlightTrackerLegDao;
import com.ralriren.RalriRenAndroid.data.dao.HeroDao;
import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao;
import com.ralriren.RalriRenAndroid.data.dao.RalriRenNumberDao;
import com.ralriren.RalriRenAndroid.data.dao.NotificationDao;
import com.ralriren.RalriRenAndroid.data.dao.RecentSearchDao;
import com.ralriren.RalriRenAndroid.data.dao.RouteDao;
import com.ralriren.RalriRenAndroid.data.dao.ScheduleExtensionDao;
import com.ralriren.RalriRenAndroid.data.dao.StaticTextDao;
import com.ralriren.RalriRenAndroid.data.dao.WeatherDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @see ClearRoomDatabaseAllTablesUseCase
 */
public final class ClearRoomDatabaseAllTablesUseCase_Factory implements Factory<ClearRoomDatabaseAllTablesUseCase> {
  /**
   * The fifteen provider fields follow one fixed order, AdditionalNumbersDao through WeatherDao.
   * That same order is kept in the constructor, create, get and
   * newClearRoomDatabaseAllTablesUseCase, so reading any one list shows the argument positions of
   * all four.
   */
  private final Provider<AdditionalNumbersDao> additionalNumbersDaoProvider;

  private final Provider<AirlineDao> airlineDaoProvider;

  private final Provider<AirportDao> airportDaoProvider;

  private final Provider<CountryDao> countryDaoProvider;

  private final Provider<DestinationDao> destinationDaoProvider;

  private final Provider<FlightTrackerLegDao> flightTrackerLegDaoProvider;

  private final Provider<HeroDao> heroDaoProvider;

  private final Provider<ItineraryDao> itineraryDaoProvider;

  private final Provider<RalriRenNumberDao> ralriRenNumberDaoProvider;

  private final Provider<NotificationDao> notificationDaoProvider;

  private final Provider<RecentSearchDao> recentSearchDaoProvider;

  private final Provider<RouteDao> routeDaoProvider;

  private final Provider<ScheduleExtensionDao> scheduleExtensionDaoProvider;

  private final Provider<StaticTextDao> staticTextDaoProvider;

  private final Provider<WeatherDao> weatherDaoProvider;

  /**
   * Each provider is stored without being resolved, so no DAO is requested until get runs. Adding
   * or removing a DAO means changing this constructor, create, get and the static method together,
   * with their parameter orders kept aligned.
   */
  public ClearRoomDatabaseAllTablesUseCase_Factory(
      Provider<AdditionalNumbersDao> additionalNumbersDaoProvider,
      Provider<AirlineDao> airlineDaoProvider, Provider<AirportDao> airportDaoProvider,
      Provider<CountryDao> countryDaoProvider, Provider<DestinationDao> destinationDaoProvider,
      Provider<FlightTrackerLegDao> flightTrackerLegDaoProvider,
      Provider<HeroDao> heroDaoProvider, Provider<ItineraryDao> itineraryDaoProvider,
      Provider<RalriRenNumberDao> ralriRenNumberDaoProvider,
      Provider<NotificationDao> notificationDaoProvider,
      Provider<RecentSearchDao> recentSearchDaoProvider, Provider<RouteDao> routeDaoProvider,
      Provider<ScheduleExtensionDao> scheduleExtensionDaoProvider,
      Provider<StaticTextDao> staticTextDaoProvider, Provider<WeatherDao> weatherDaoProvider) {
    // These are plain assignments: a null provider is stored as is and would only fail with a
    // NullPointerException when get calls it.
    this.additionalNumbersDaoProvider = additionalNumbersDaoProvider;
    this.airlineDaoProvider = airlineDaoProvider;
    this.airportDaoProvider = airportDaoProvider;
    this.countryDaoProvider = countryDaoProvider;
    this.destinationDaoProvider = destinationDaoProvider;
    this.flightTrackerLegDaoProvider = flightTrackerLegDaoProvider;
    this.heroDaoProvider = heroDaoProvider;
    this.itineraryDaoProvider = itineraryDaoProvider;
    this.ralriRenNumberDaoProvider = ralriRenNumberDaoProvider;
    this.notificationDaoProvider = notificationDaoProvider;
    this.recentSearchDaoProvider = recentSearchDaoProvider;
    this.routeDaoProvider = routeDaoProvider;
    this.scheduleExtensionDaoProvider = scheduleExtensionDaoProvider;
    this.staticTextDaoProvider = staticTextDaoProvider;
    this.weatherDaoProvider = weatherDaoProvider;
  }

  @Override
  public ClearRoomDatabaseAllTablesUseCase get() {
    // All fifteen DAOs are resolved left to right in declaration order, because Java evaluates
    // arguments in that order. If one provider throws, the providers after it are never queried
    // and no use case is returned.
    return newClearRoomDatabaseAllTablesUseCase(additionalNumbersDaoProvider.get(), airlineDaoProvider.get(), airportDaoProvider.get(), countryDaoProvider.get(), destinationDaoProvider.get(), flightTrackerLegDaoProvider.get(), heroDaoProvider.get(), itineraryDaoProvider.get(), ralriRenNumberDaoProvider.get(), notificationDaoProvider.get(), recentSearchDaoProvider.get(), routeDaoProvider.get(), scheduleExtensionDaoProvider.get(), staticTextDaoProvider.get(), weatherDaoProvider.get());
  }

  /**
   * This is a thin wrapper around the constructor that takes the providers in the same order. It
   * resolves nothing, so building the factory touches no DAO.
   */
  public static ClearRoomDatabaseAllTablesUseCase_Factory create(
      Provider<AdditionalNumbersDao> additionalNumbersDaoProvider,
      Provider<AirlineDao> airlineDaoProvider, Provider<AirportDao> airportDaoProvider,
      Provider<CountryDao> countryDaoProvider, Provider<DestinationDao> destinationDaoProvider,
      Provider<FlightTrackerLegDao> flightTrackerLegDaoProvider,
      Provider<HeroDao> heroDaoProvider, Provider<ItineraryDao> itineraryDaoProvider,
      Provider<RalriRenNumberDao> ralriRenNumberDaoProvider,
      Provider<NotificationDao> notificationDaoProvider,
      Provider<RecentSearchDao> recentSearchDaoProvider, Provider<RouteDao> routeDaoProvider,
      Provider<ScheduleExtensionDao> scheduleExtensionDaoProvider,
      Provider<StaticTextDao> staticTextDaoProvider, Provider<WeatherDao> weatherDaoProvider) {
    return new ClearRoomDatabaseAllTablesUseCase_Factory(additionalNumbersDaoProvider, airlineDaoProvider, airportDaoProvider, countryDaoProvider, destinationDaoProvider, flightTrackerLegDaoProvider, heroDaoProvider, itineraryDaoProvider, ralriRenNumberDaoProvider, notificationDaoProvider, recentSearchDaoProvider, routeDaoProvider, scheduleExtensionDaoProvider, staticTextDaoProvider, weatherDaoProvider);
  }

  /**
   * Constructs the use case straight from already resolved DAOs, both for get and for callers that
   * build it without providers; the argument order here must follow the use case constructor.
   */
  public static ClearRoomDatabaseAllTablesUseCase newClearRoomDatabaseAllTablesUseCase(
      AdditionalNumbersDao additionalNumbersDao, AirlineDao airlineDao, AirportDao airportDao,
      CountryDao countryDao, DestinationDao destinationDao,
      FlightTrackerLegDao flightTrackerLegDao, HeroDao heroDao, ItineraryDao itineraryDao,
      RalriRenNumberDao ralriRenNumberDao, NotificationDao notificationDao,
      RecentSearchDao recentSearchDao, RouteDao routeDao,
      ScheduleExtensionDao scheduleExtensionDao, StaticTextDao staticTextDao,
      WeatherDao weatherDao) {
    // Arguments are forwarded in exactly the order they were received, so this signature alone
    // decides which DAO lands in which constructor position.
    return new ClearRoomDatabaseAllTablesUseCase(additionalNumbersDao, airlineDao, airportDao, countryDao, destinationDao, flightTrackerLegDao, heroDao, itineraryDao, ralriRenNumberDao, notificationDao, recentSearchDao, routeDao, scheduleExtensionDao, staticTextDao, weatherDao);
  }
}
