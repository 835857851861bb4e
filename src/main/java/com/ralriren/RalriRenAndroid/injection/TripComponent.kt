/*
 * Wires the trip, boarding-pass, sign-in, user and flight-tracker objects by hand, using Dagger's
 * DoubleCheck so each property is a lazy provider that builds its object on the first get() and
 * returns that same instance afterwards. Objects reach their dependencies by calling get() on
 * other properties, so asking for one controller builds its whole chain on demand. For example,
 * itineraryByRecordLocatorController pulls in userController, itineraryRepository and
 * createOrUpdateItineraryUseCase, which in turn pull in retrofit, okHttpClient and the itinerary
 * DAO. The database and airport cache arrive as providers and are only resolved inside these
 * blocks, and no block runs while the constructor itself executes.
 */
package com.ralriren.RalriRenAndroid.injection

import android.app.Application
import com.google.gson.Gson
import com.ralriren.RalriRenAndroid.auth.okta.OktaLogoutUseCase
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.data.controllers.FlightTrackerDataController
import com.ralriren.RalriRenAndroid.data.controllers.ItinerariesByLoyaltyControllerImpl
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.UpdateCurrentVarianceUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.CreateOrUpdateFlightTrackerLegUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.GetFlightTrackerLegByAirportAndFlightUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.UpdateFlightTrackerLegUseCase
import com.ralriren.RalriRenAndroid.data.service.FlightTrackerService
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorControllerImpl
import com.ralriren.RalriRenAndroid.data.controllers.UnplannedMaintenanceControllerImpl
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItinerariesUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.DeleteRemovedItinerarySegmentsUseCase
import com.ralriren.RalriRenAndroid.data.controllers.UserControllerImpl
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.ClearTripsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItineraryStatusUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.DeleteItineraryByRecordLocatorUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.user.CreateUserFromSsoResponseUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.user.DeleteUserUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.user.UpdateUserUseCase
import com.ralriren.RalriRenAndroid.data.remote.client.trueblue.TrueBlueProfileApiClient
import com.ralriren.RalriRenAndroid.data.remote.client.trueblue.TrueBlueProfileImageApiClient
import com.ralriren.RalriRenAndroid.data.remote.client.trueblue.UserSignUpApiClient
import com.ralriren.RalriRenAndroid.data.remote.repository.IAmRepositoryImpl
import com.ralriren.RalriRenAndroid.features.booking.search.SavedSearchFields
import com.ralriren.RalriRenAndroid.utilities.AndroidUtils
import com.ralriren.RalriRenAndroid.utilities.FlightReminderController
import com.ralriren.RalriRenAndroid.data.Database
import com.ralriren.RalriRenAndroid.data.controllers.MobileBoardingPassController
import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.GetAirlineUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItineraryLegSeatUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItineraryLegUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItineraryLegsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItineraryPassengerLegInfoUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItineraryPassengerUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItineraryPassengersUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItinerarySegmentUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItinerarySegmentsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.CreateOrUpdateItineraryUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.DeleteCancelledItineraryLegsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.DeleteItineraryPassengersUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.DeleteOrphanedLegsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.DeleteOrphanedSegmentsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.FixPassengersForItineraryUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetFullItineraryByRecordLocatorUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetFullSegmentByIdUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetItineraryByRecordLocatorUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetItineraryLegByFlightUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetItineraryLegByItinerarySegmentUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetItineraryLegSeatUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetItineraryPassengerByPassengerSequenceUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetItineraryPassengerLegInfoUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetItinerarySegmentUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.user.GetUserPasswordUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.user.GetUserUseCase
import com.ralriren.RalriRenAndroid.data.remote.api.ItineraryRetrofitService
import com.ralriren.RalriRenAndroid.data.remote.api.MobileBoardingPassService
import com.ralriren.RalriRenAndroid.data.remote.repository.ItineraryRepositoryImpl
import com.ralriren.RalriRenAndroid.data.remote.repository.MobileBoardingPassRepositoryImpl
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaAuthNUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2AuthorizeUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2RefreshTokenUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2TokenUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.SaveOktaOAuth2TokenUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetUMNRWarningUseCase
import com.ralriren.RalriRenAndroid.data.usecase.user.GetUserTokenUseCase
import com.ralriren.RalriRenAndroid.data.usecase.user.IsUserTokenExpiredUseCase
import com.ralriren.RalriRenAndroid.injection.modules.networking.NetworkModule
import com.ralriren.RalriRenAndroid.utilities.Clock
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utils.alarm.AlarmUtils
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * The trips' part of [AppComponent]: the backend's trip, boarding pass and sign-in token services,
 * and the use cases that write trips into Room, each created once.
 */
class TripComponent(private val application: Application, database: Provider<Database>, airportCache: Provider<AirportCache>) {

    /**
     * Dagger's DoubleCheck runs create under a lock on the first get() and caches the result, so
     * later get() calls from any thread return that object without running create again. If create
     * throws, nothing is cached, and the next get() tries again.
     */
    private fun <T> single(create: () -> T): Provider<T> = DoubleCheck.provider(Provider(create))

    /**
     * Private, so only the blocks in this class share this DAO. database.get() is first called
     * when the first itinerary-related object is built, not when the component is made.
     */
    private val itineraryDao = single { database.get().itineraryDao() }
    /**
     * One instance goes to the HTTP client and to every repository, token use case and controller
     * here that takes TTL preferences.
     */
    val ttlPreferences = single { NetworkModule.provideTtlPreferences(application) }
    /**
     * The same interceptor object is put into the HTTP client and handed to IAmRepositoryImpl
     * inside userController, so both work with one instance.
     */
    val xAuthInterceptor = single { NetworkModule.provideXAuthInterceptor() }
    /**
     * Feeds both the client and Retrofit, so the two are built from one base URL value.
     */
    private val baseUrl = single { NetworkModule.provideBaseUrl(application) }
    /**
     * The cookie jar is made inside this block, so exactly one exists, owned by the single cached
     * client. The base URL, TTL preferences and interceptor are the cached providers above.
     */
    val okHttpClient = single {
        NetworkModule.provideOkHttpClient(application, baseUrl.get(), ttlPreferences.get(),
            NetworkModule.provideCookieJar(), xAuthInterceptor.get())
    }
    /**
     * Every remote API below is created from this one Retrofit instance, so they all share its
     * client, cookie jar and interceptor. The first get() builds, in order, the base URL, TTL
     * preferences, cookie jar, interceptor, client and then Retrofit, and later calls return the
     * cached object.
     */
    val retrofit = single { NetworkModule.provideRetrofit(okHttpClient.get(), baseUrl.get()) }
    /**
     * Shared by every token, user and preferences consumer built here, including both Okta token
     * savers.
     */
    val jbPreferences = single { JBPreferences(application) }
    /**
     * Built over the itinerary DAO; the same instance goes to orphan-leg and cancelled-leg
     * deletion, the loyalty trips use case, removed-segment deletion and userController.
     */
    val alarmUtils = single { AlarmUtils(application, itineraryDao.get()) }
    val getUserUseCase = single { GetUserUseCase(database.get().userDao()) }
    val getFullSegmentByIdUseCase = single { GetFullSegmentByIdUseCase(itineraryDao.get()) }
    val flightReminderController = single { FlightReminderController() }
    /**
     * Shared, so the passenger fix-up inside createOrUpdateItineraryUseCase and
     * mobileBoardingPassController read through one instance.
     */
    val getFullItineraryByRecordLocatorUseCase = single { GetFullItineraryByRecordLocatorUseCase(itineraryDao.get()) }

    /**
     * The Okta service and token-saving use case are locals of this block, so the authorize, token
     * and refresh use cases here share them. userController builds its own separate ones.
     */
    val getUserTokenUseCase = single {
        val okta = NetworkModule.provideOktaService(retrofit.get())
        val save = SaveOktaOAuth2TokenUseCase(jbPreferences.get(), Clock())
        GetUserTokenUseCase(application, jbPreferences.get(), OktaAuthNUseCase(NetworkModule.provideOktaSyncShapeService(retrofit.get())),
            OktaOAuth2AuthorizeUseCase(okta, application), OktaOAuth2TokenUseCase(okta, save, application),
            OktaOAuth2RefreshTokenUseCase(jbPreferences.get(), save, okta, ttlPreferences.get(), application),
            IsUserTokenExpiredUseCase(jbPreferences.get(), Clock()), GetUserPasswordUseCase())
    }

    /**
     * The Retrofit service proxy is created here once. Building the repository forces
     * getUserUseCase and getUserTokenUseCase, and through them the whole Okta and Retrofit chain,
     * if they are not built yet.
     */
    val itineraryRepository = single {
        ItineraryRepositoryImpl(application, retrofit.get().create(ItineraryRetrofitService::class.java), ttlPreferences.get(),
            getUserUseCase.get(), getUserTokenUseCase.get())
    }

    /**
     * Assembles a tree of write use cases over one DAO: legs with their seats, passengers with
     * their per-leg info, and segments, each with a create-or-update part and a delete part. This
     * one instance is shared by the boarding-pass, record-locator and loyalty paths.
     */
    val createOrUpdateItineraryUseCase = single {
        // Taken once so every nested use case gets the same DAO object, which the cached provider
        // would return anyway.
        val dao = itineraryDao.get()
        // Only the leg part reads the airline and airport tables, and only the leg deletion here
        // is given alarmUtils.
        val legs = CreateOrUpdateItineraryLegsUseCase(
            CreateOrUpdateItineraryLegSeatUseCase(dao, GetItineraryLegSeatUseCase(dao)),
            CreateOrUpdateItineraryLegUseCase(DateUtils(), RalriRenConfig(application), GetAirlineUseCase(database.get().airlineDao()),
                GetAirportUseCase(database.get().airportDao()), dao, GetItineraryLegByFlightUseCase(dao),
                GetItineraryLegByItinerarySegmentUseCase(dao)),
            DeleteOrphanedLegsUseCase(dao, alarmUtils.get()))
        // Besides its two create-or-update parts, the passengers use case takes the raw DAO and a
        // passenger-deletion use case.
        val passengers = CreateOrUpdateItineraryPassengersUseCase(
            CreateOrUpdateItineraryPassengerLegInfoUseCase(GetItineraryPassengerLegInfoUseCase(dao), dao),
            CreateOrUpdateItineraryPassengerUseCase(application, dao, GetItineraryPassengerByPassengerSequenceUseCase(dao)),
            dao, DeleteItineraryPassengersUseCase(dao))
        val segments = CreateOrUpdateItinerarySegmentsUseCase(
            CreateOrUpdateItinerarySegmentUseCase(dao, GetItinerarySegmentUseCase(dao)), DeleteOrphanedSegmentsUseCase(dao))
        // The version-82 schema has no Weather table, so trip weather is not stored.
        CreateOrUpdateItineraryUseCase(dao, legs, passengers, segments, DeleteCancelledItineraryLegsUseCase(dao, alarmUtils.get()),
            GetItineraryByRecordLocatorUseCase(dao), null,
            FixPassengersForItineraryUseCase(dao, getFullItineraryByRecordLocatorUseCase.get()))
    }

    /**
     * Stores boarding-pass results through the shared createOrUpdateItineraryUseCase. Its
     * repository is built inside this block, so no other property can reach it.
     */
    val mobileBoardingPassController = single {
        MobileBoardingPassController(application, airportCache.get(),
            MobileBoardingPassRepositoryImpl(retrofit.get().create(MobileBoardingPassService::class.java), ttlPreferences.get()),
            createOrUpdateItineraryUseCase.get(), GetUMNRWarningUseCase(database.get().staticTextDao()),
            getFullItineraryByRecordLocatorUseCase.get())
    }

    /**
     * Builds its own Okta service, token saver and refresh use case while also taking the shared
     * getUserTokenUseCase, so the two refresh use cases are separate objects over the same
     * preferences.
     */
    val userController = single {
        val okta = NetworkModule.provideOktaService(retrofit.get())
        val save = SaveOktaOAuth2TokenUseCase(jbPreferences.get(), Clock())
        // The three user-table use cases and the recent-search store each call database.get()
        // separately, so whether they share one Database depends on the provider passed in.
        // ClearTripsUseCase works on the shared itinerary DAO.
        UserControllerImpl(application, IAmRepositoryImpl(xAuthInterceptor.get(), ttlPreferences.get(), jbPreferences.get()),
            TrueBlueProfileApiClient(NetworkModule.provideTrueBlueProfileApi(retrofit.get()), ttlPreferences.get()),
            UserSignUpApiClient(application, Gson(), NetworkModule.provideUserSignUpApi(retrofit.get())),
            TrueBlueProfileImageApiClient(NetworkModule.provideTrueBlueProfileImageApi(retrofit.get())),
            alarmUtils.get(), AndroidUtils(application),
            OktaOAuth2RefreshTokenUseCase(jbPreferences.get(), save, okta, ttlPreferences.get(), application),
            OktaLogoutUseCase(jbPreferences.get(), okta, application), getUserTokenUseCase.get(), getUserUseCase.get(),
            GetUserPasswordUseCase(), DeleteUserUseCase(database.get().userDao()), UpdateUserUseCase(database.get().userDao()),
            CreateUserFromSsoResponseUseCase(database.get().userDao()), ClearTripsUseCase(itineraryDao.get()),
            SavedSearchFields(application, database.get().recentSearchDao()))
    }

    /**
     * The first get() here builds userController and itineraryRepository if they are not made yet,
     * and with them the full network and sign-in chain.
     */
    val itineraryByRecordLocatorController = single {
        val dao = itineraryDao.get()
        // The status and delete-by-record-locator use cases are made only for this controller,
        // over the same DAO as everything else.
        ItineraryByRecordLocatorControllerImpl(application, ttlPreferences.get(), userController.get(), itineraryRepository.get(),
            airportCache.get(), createOrUpdateItineraryUseCase.get(),
            CreateOrUpdateItineraryStatusUseCase(dao, GetItineraryByRecordLocatorUseCase(dao)), DeleteItineraryByRecordLocatorUseCase(dao))
    }

    /** One maintenance event stream for the app: the trips' and the heroes' requests post to it. */
    val unplannedMaintenanceController = single { UnplannedMaintenanceControllerImpl() }

    /**
     * Shares itineraryRepository, userController, createOrUpdateItineraryUseCase and the
     * maintenance stream with the other controllers. Its CreateOrUpdateItinerariesUseCase and
     * removed-segment deletion are private to it.
     */
    val itinerariesByLoyaltyController = single {
        ItinerariesByLoyaltyControllerImpl(ttlPreferences.get(), itineraryRepository.get(), userController.get(),
            CreateOrUpdateItinerariesUseCase(airportCache.get(), alarmUtils.get(), createOrUpdateItineraryUseCase.get(),
                DeleteRemovedItinerarySegmentsUseCase(itineraryDao.get(), alarmUtils.get()), ttlPreferences.get()),
            unplannedMaintenanceController.get())
    }

    /**
     * Uses only the flight-tracker and airport tables and the shared Retrofit client. It takes
     * neither the itinerary DAO nor any user or token object.
     */
    val flightTrackerDataController = single {
        val legs = database.get().flightTrackerLegDao()
        // The variance update writes through the airport DAO, while the other three use cases
        // share one flight-tracker leg DAO.
        FlightTrackerDataController(FlightTrackerService(NetworkModule.provideFlightTrackerApi(retrofit.get()), application,
            CreateOrUpdateFlightTrackerLegUseCase(legs), GetFlightTrackerLegByAirportAndFlightUseCase(legs),
            UpdateCurrentVarianceUseCase(database.get().airportDao()), UpdateFlightTrackerLegUseCase(legs)))
    }
}
