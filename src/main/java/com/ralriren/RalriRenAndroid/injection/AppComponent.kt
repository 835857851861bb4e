/*
 * Wires the app's objects together by hand and hands them out through three channels.
 * DoubleCheck-backed singles hold what the whole app shares. A class-keyed map of view model
 * providers sits behind viewModelFactory. A class-keyed map of member-setting blocks sits behind
 * androidInjector. Most other objects, such as use cases, lookups and config, are built new inside
 * each provider or block from the database single, the trips component and NetworkModule's
 * services. Declaration order carries the setup: properties initialize top to bottom, so
 * viewModels exists before viewModelFactory, and init fills injectors before androidInjector wraps
 * it. The providers and blocks themselves run later, when something is injected or a view model
 * requested.
 */
package com.ralriren.RalriRenAndroid.injection

import com.ralriren.RalriRenAndroid.data.controllers.WatchListController
import com.ralriren.RalriRenAndroid.data.controllers.WatchListControllerImpl
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.CreateOrUpdateFlightTrackerLegUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.DeleteOldFlightTrackerLegUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.GetFlightTrackerLegByAirportAndFlightUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.GetWatchedFlightTrackerLegUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.flighttrackerleg.UpdateFlightTrackerLegUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.flighttracker.FlightTrackerByNumberUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.flighttracker.FlightTrackerByRouteUseCase
import com.ralriren.RalriRenAndroid.features.flighttracker.FlightTrackerDetailActivity
import com.ralriren.RalriRenAndroid.features.flighttracker.FlightTrackerSearchActivity
import com.ralriren.RalriRenAndroid.features.flighttracker.FlightTrackerSearchResultsActivity
import com.ralriren.RalriRenAndroid.features.flighttracker.FlightTrackerViewModel
import com.ralriren.RalriRenAndroid.features.flighttracker.FlightTrackerWatchListActivity
import com.ralriren.RalriRenAndroid.features.flighttracker.MapAndSaveTrackerResponseUseCase
import com.ralriren.RalriRenAndroid.features.flighttracker.search.FlightTrackerSearchByNumberFragment
import com.ralriren.RalriRenAndroid.features.flighttracker.search.FlightTrackerSearchByRouteFragment
import com.ralriren.RalriRenAndroid.features.flighttracker.viewmodel.FlightTrackerSearchByNumberViewModel
import com.ralriren.RalriRenAndroid.features.flighttracker.viewmodel.FlightTrackerSearchByRouteViewModel
import com.ralriren.RalriRenAndroid.features.flighttracker.viewmodel.FlightTrackerSearchViewModel
import com.ralriren.RalriRenAndroid.features.signin.viewmodel.SignInViewModel
import com.ralriren.databinding.features.signin.viewmodel.SignUpViewModel
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaAuthNUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2AuthorizeUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.OktaOAuth2TokenUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.okta.SaveOktaOAuth2TokenUseCase
import com.ralriren.RalriRenAndroid.utilities.Clock
import com.google.gson.Gson
import com.ralriren.RalriRenAndroid.data.dao.HeroDao
import com.ralriren.RalriRenAndroid.data.local.preferences.SettingsPreferences
import com.ralriren.RalriRenAndroid.data.local.source.hero.HeroDataProvider
import com.ralriren.RalriRenAndroid.data.local.source.hero.HeroImageUrlFactory
import com.ralriren.RalriRenAndroid.data.local.usecase.hero.CreateOrUpdateHeroesUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetSegmentWithItineraryUseCase
import com.ralriren.RalriRenAndroid.data.remote.repository.TravelModesUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.staticcontent.UpdateHeroesUseCase
import com.ralriren.RalriRenAndroid.data.usecase.hero.GetHeroesUseCase
import com.ralriren.RalriRenAndroid.data.usecase.hero.PreloadHeroesUseCase
import com.ralriren.RalriRenAndroid.utilities.JsonAsset
import com.ralriren.RalriRenAndroid.utilities.resource.ResourceLookup
import com.ralriren.databinding.features.home.HomeViewModel
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.room.Room
import com.ralriren.RalriRenAndroid.JBApplication
import com.ralriren.RalriRenAndroid.core.chat.ChatClient
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.data.Database
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.DeleteBoardingPassImageUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetFullItineraryByRecordLocatorUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.phone.GetAllRalriRenPhoneNumbersUseCase
import com.ralriren.RalriRenAndroid.data.remote.api.NotificationService
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInServiceClientSession
import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.RegisterForNotificationSubscriptionsUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.UpdateAirshipTagsUseCase
import com.ralriren.RalriRenAndroid.firebase.FcmMessageListenerService
import com.ralriren.RalriRenAndroid.data.remote.client.checkin.CheckInServiceClientSession_MembersInjector
import com.ralriren.RalriRenAndroid.data.usecase.phone.GetMosaicDedicatedSupportLineUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetStaticStringsUseCase
import com.ralriren.RalriRenAndroid.features.checkin.CheckInActivity
import com.ralriren.RalriRenAndroid.features.checkin.CheckInLocateTravelerFragment
import com.ralriren.RalriRenAndroid.features.checkin.CheckInSelectTravelersFragment
import com.ralriren.RalriRenAndroid.features.checkin.CheckInSelectUpcomingSegmentFragment
import com.ralriren.RalriRenAndroid.features.checkin.CheckInViewModel
import com.ralriren.RalriRenAndroid.features.checkin.CheckInHealthDeclarationFragment
import com.ralriren.RalriRenAndroid.features.checkin.CheckInContactTracingFragment
import com.ralriren.RalriRenAndroid.features.checkin.CheckInHazardousMaterialsFragment
import com.ralriren.RalriRenAndroid.features.checkin.CheckInPTPWarningFragment
import com.ralriren.RalriRenAndroid.features.checkin.CheckInFastPathFragment
import com.ralriren.RalriRenAndroid.features.checkin.CheckInReviewItineraryFragment
import com.ralriren.RalriRenAndroid.features.checkin.CheckInSeatMapFragment
import com.ralriren.RalriRenAndroid.features.checkin.CheckInPaymentFragment
import com.ralriren.RalriRenAndroid.features.checkin.CheckInConfirmationFragment
import com.ralriren.RalriRenAndroid.features.checkin.CheckInStandbyListFragment
import com.ralriren.RalriRenAndroid.features.home.StandbyListWrapperActivity
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetLegWithItineraryUseCase
import com.ralriren.databinding.features.checkin.viewmodel.CheckInReviewStandbyListViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInConfirmViewModel
import com.ralriren.RalriRenAndroid.utilities.resources.DimenLookup
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.GetAirlineUseCase
import com.ralriren.RalriRenAndroid.features.checkin.CheckInBagsFragment
import com.ralriren.RalriRenAndroid.features.checkin.CheckInExtrasFragment
import com.ralriren.RalriRenAndroid.features.checkin.CheckInAdditionalInformationFragment
import com.ralriren.RalriRenAndroid.features.checkin.CheckInRefinePnrFragment
import com.ralriren.databinding.features.checkin.viewmodel.CheckInRefinePnrViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInAdditionalInformationViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInExtrasViewModel
import com.ralriren.RalriRenAndroid.features.checkin.CheckInConfirmBagsFragment
import com.ralriren.databinding.features.checkin.viewmodel.CheckInBagsViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInConfirmBagsViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInPaymentViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInSeatMapViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInReviewItineraryViewModel
import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.RalriRenAndroid.features.checkin.CheckInCancelPromptFragment
import com.ralriren.RalriRenAndroid.features.checkin.CheckInCancellationConfirmationFragment
import com.ralriren.databinding.features.checkin.viewmodel.PTPWarningViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInFastPathViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInCancelPromptViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInCancellationConfirmationViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInHealthDeclarationViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInHazardousMaterialsViewModel
import com.ralriren.databinding.features.checkin.viewmodel.ContactTracingViewModel
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetContactTracingUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetHazardousMaterialsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetAllSegmentsWithItinerariesUseCase
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BookSearchViewModel
import com.ralriren.RalriRenAndroid.features.help.HelpContract
import com.ralriren.RalriRenAndroid.features.help.viewmodel.ContactUsViewModel
import com.ralriren.RalriRenAndroid.features.help.viewmodel.HelpViewModel
import com.ralriren.RalriRenAndroid.features.help.HelpActivity
import com.ralriren.RalriRenAndroid.features.help.ContactUsActivity
import com.ralriren.RalriRenAndroid.features.settings.SettingsActivity
import com.ralriren.RalriRenAndroid.features.signin.moveandscale.MoveAndScaleActivity
import com.ralriren.RalriRenAndroid.features.signin.moveandscale.MoveAndScaleFragment
import com.ralriren.RalriRenAndroid.features.signin.moveandscale.MoveAndScaleViewModel
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetWebWarningStaticTextUseCase
import com.ralriren.RalriRenAndroid.features.booking.fragments.WebWarningFragment
import com.ralriren.RalriRenAndroid.data.controllers.BookFlightDataControllerImpl
import com.ralriren.RalriRenAndroid.features.airportpicker.AirportPickerActivity
import com.ralriren.RalriRenAndroid.features.airportpicker.AirportPickerFragment
import com.ralriren.RalriRenAndroid.features.booking.BookFlightActivity
import com.ralriren.RalriRenAndroid.features.booking.fragments.FlightSearchFragment
import com.ralriren.RalriRenAndroid.features.booking.fragments.RecentSearchFragment
import com.ralriren.RalriRenAndroid.data.local.preferences.MybPreferences
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.data.usecase.user.SAMLBridgeAuthRedirectUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAllAirportsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetDestinationAirportsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetFilteredAirportsForCodeUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.route.GetRouteUseCase
import com.ralriren.RalriRenAndroid.data.usecase.ads.GetAdIdUseCase
import com.ralriren.RalriRenAndroid.data.usecase.airport.GetAirportsFromIdsUseCase
import com.ralriren.RalriRenAndroid.data.usecase.airport.GetNearbyAirportsUseCase
import com.ralriren.RalriRenAndroid.data.usecase.airport.GetRouteDestinationsUseCase
import com.ralriren.RalriRenAndroid.features.booking.search.RouteValidator
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.LaunchBookingUseCase
import com.ralriren.RalriRenAndroid.network.RalriRenRequest
import com.ralriren.RalriRenAndroid.utilities.location.LocationProvider
import com.ralriren.RalriRenAndroid.utilities.providers.PermissionChecker
import com.ralriren.databinding.features.booking.viewmodel.FlightFinderFragmentViewModel
import com.ralriren.databinding.features.booking.viewmodel.RecentSearchFragmentViewModel
import com.ralriren.RalriRenAndroid.features.airportpicker.AirportPickerFragmentViewModel
import com.ralriren.RalriRenAndroid.data.local.usecase.route.GetMintRoutesUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportsUseCase
import com.ralriren.RalriRenAndroid.data.local.origindestination.GetAllCountriesUseCase
import com.ralriren.RalriRenAndroid.features.booking.search.SavedSearchFields
import com.ralriren.RalriRenAndroid.features.shared.dateselector.DateSelectorActivity
import com.ralriren.RalriRenAndroid.data.local.usecase.scheduleextension.GetScheduleExtensionUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetSeasonalStringUseCase
import com.ralriren.RalriRenAndroid.features.shared.error.ErrorActivity
import com.ralriren.RalriRenAndroid.features.shared.error.ErrorViewModel
import com.ralriren.RalriRenAndroid.features.traveltools.TravelToolsActivity
import com.ralriren.RalriRenAndroid.features.traveltools.TravelToolsFragment
import com.ralriren.RalriRenAndroid.features.traveltools.TravelToolsViewModel
import com.ralriren.RalriRenAndroid.features.traveltools.airportmaps.LocusMapActivity
import com.ralriren.RalriRenAndroid.features.pointinside.PointInsideVenueMapActivity
import com.ralriren.RalriRenAndroid.features.webview.BookingWebViewActivity
import com.ralriren.RalriRenAndroid.features.webview.WebViewActivity
import com.ralriren.RalriRenAndroid.features.traveltools.airportmaps.MapsActivity
import com.ralriren.RalriRenAndroid.features.traveltools.airportmaps.MapsFragment
import com.ralriren.databinding.features.traveltools.airportmaps.AirportMapsViewModel
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.DispatcherProvider
import com.ralriren.RalriRenAndroid.utilities.FlightReminderAlarmReceiver
import com.ralriren.RalriRenAndroid.utilities.FlightReminderAlarmReceiver_MembersInjector
import com.ralriren.RalriRenAndroid.utilities.FlyFiAlarmReceiver
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.ralriren.databinding.features.checkin.viewmodel.CheckInLocateTravelerViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInSelectTravelersListViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInSelectTravelersViewModel
import com.ralriren.RalriRenAndroid.utilities.resources.DrawableLookup
import com.ralriren.RalriRenAndroid.JBAppViewModel
import com.ralriren.RalriRenAndroid.data.dao.CountryDao
import com.ralriren.RalriRenAndroid.data.dao.WeatherDao
import com.ralriren.RalriRenAndroid.data.dao.InMemoryCountryDao
import com.ralriren.RalriRenAndroid.data.dao.InMemoryWeatherDao
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.GetAirlineCountUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.SaveAirlinesResponseUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportRowCountUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.phone.CreateOrUpdatePhoneNumberUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.route.GetRouteRowCountUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.route.InsertRoutesUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.route.PreloadRoutesUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.scheduleextension.CreateScheduleExtensionUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.weather.CleanUpWeatherUseCase
import com.ralriren.RalriRenAndroid.data.remote.repository.AirlineRepositoryImpl
import com.ralriren.RalriRenAndroid.data.remote.repository.ConfigRepositoryImpl
import com.ralriren.RalriRenAndroid.data.remote.repository.OriginDestinationRepositoryImpl
import com.ralriren.RalriRenAndroid.data.remote.repository.RoutesRepositoryImpl
import com.ralriren.RalriRenAndroid.data.remote.usecase.oauth.UpdateAzureOAuthTokenUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.origindestination.GetCountriesFromServiceUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.origindestination.SaveCountriesUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.scheduleextension.UpdateScheduleExtensionUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.staticcontent.UpdatePhoneNumbersUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.staticcontent.UpdateStaticStringsUseCase
import com.ralriren.RalriRenAndroid.data.usecase.airport.CreateOrUpdateAirportUseCase
import com.ralriren.RalriRenAndroid.data.usecase.airport.PreloadAirportUseCase
import com.ralriren.RalriRenAndroid.data.usecase.airport.SaveOriginsWithInfoResponseUseCase
import com.ralriren.RalriRenAndroid.features.home.HomeActivity
import com.ralriren.RalriRenAndroid.injection.modules.networking.NetworkModule
import com.ralriren.RalriRenAndroid.services.StartupDataLoader
import com.ralriren.RalriRenAndroid.splash.SplashActivity
import com.ralriren.RalriRenAndroid.splash.SplashViewModel
import com.ralriren.RalriRenAndroid.utilities.delegates.ContentViewDelegate
import com.ralriren.airship.usecase.OneTimeAirshipTagsFixUseCase
import com.ralriren.android.data.local.preferences.AirportPreferences
import com.talradex.APIGuard
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetItineraryLegByIdUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetPassengerAndLegIdsForItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.UpdateBoardingPassImageUseCase
import com.ralriren.RalriRenAndroid.features.boardingpass.BoardingPassActivity
import com.ralriren.RalriRenAndroid.features.boardingpass.BoardingPassPageFragment
import com.ralriren.RalriRenAndroid.utilities.AndroidUtils
import com.ralriren.RalriRenAndroid.utilities.resources.ColorResolver
import com.ralriren.databinding.features.boardingpass.BoardingPassViewModel
import com.ralriren.RalriRenAndroid.data.local.usecase.airline.SyncAirlineUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.ClearDeletionForItineraryUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.LoadItinerariesUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.MarkItineraryForDeletionUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.PastItineraryFilter
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.PastItinerarySorter
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.UpcomingItineraryFilter
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.UpcomingItinerarySorter
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.mytrips.LoadMyTripsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.mytrips.PartitionMyTripsUseCase
import com.ralriren.RalriRenAndroid.data.remote.api.AzurableNotificationService
import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.CheckAndRegisterForFlightTrackerUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.RegisterForFlightTrackerUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.UpdateFlightStatusAirshipTagsUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetGroupItinWarningUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetItinCanceledWarningUseCase
import com.ralriren.RalriRenAndroid.features.mytrips.MyTripsActivity
import com.ralriren.RalriRenAndroid.features.more.MoreActivity
import com.ralriren.RalriRenAndroid.features.more.MoreActivityViewModel
import com.ralriren.android.data.usecase.staticText.GetStaticTextUseCase
import com.ralriren.android.features.more.MoreFragment
import com.ralriren.android.features.more.MoreViewModel
import com.ralriren.android.features.settings.SettingsFragment
import com.ralriren.android.features.settings.SettingsViewModel
import com.ralriren.android.utilities.InstanceIdManager
import com.ralriren.RalriRenAndroid.data.dao.NotificationDao
import com.ralriren.RalriRenAndroid.data.local.usecase.ClearFCMTokenUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.ClearRoomDatabaseAllTablesUseCase
import com.ralriren.RalriRenAndroid.features.mytrips.MyTripsController
import com.ralriren.RalriRenAndroid.features.mytrips.MyTripsFragment
import com.ralriren.RalriRenAndroid.features.mytrips.MyTripsSearchActivity
import com.ralriren.RalriRenAndroid.features.mytrips.MyTripsSearchFragment
import com.ralriren.RalriRenAndroid.features.mytrips.MyTripsViewModel
import com.ralriren.RalriRenAndroid.features.mytrips.view.ItineraryLegFragment
import com.ralriren.RalriRenAndroid.features.mytrips.view.PastTripDetailActivity
import com.ralriren.RalriRenAndroid.features.mytrips.view.UpcomingTripDetailActivity
import com.ralriren.databinding.features.mytrips.view.UpcomingTripLegDetailViewModel
import com.ralriren.databinding.features.mytrips.MyTripsSearchViewModel
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import dagger.android.DaggerApplication_MembersInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import com.ralriren.RalriRenAndroid.data.local.usecase.filter.SaveDestinationGuideUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.weather.CreateOrUpdateWeatherDailyUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.weather.CreateOrUpdateWeatherHourlyUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.weather.CreateOrUpdateWeatherUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.weather.DeleteWeatherForCityUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.weather.GetWeatherInfoForDestinationUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.weather.WeatherUseCaseImpl
import com.ralriren.RalriRenAndroid.data.remote.usecase.destinationguide.GetDestinationGuideUseCase
import com.ralriren.RalriRenAndroid.features.destinationguide.DestinationAirportFragment
import com.ralriren.RalriRenAndroid.features.destinationguide.DestinationGuideActivity
import com.ralriren.RalriRenAndroid.features.destinationguide.DestinationWeatherFragment
import com.ralriren.databinding.features.destinationguide.viewmodel.DestinationGuideViewModel
import com.ralriren.databinding.features.destinationguide.viewmodel.DestinationWeatherViewModel
import dagger.internal.DoubleCheck
import java.lang.reflect.Proxy
import javax.inject.Provider
import com.ralriren.android.utilities.worker.ItineraryByFlightNoAndDepartureWorker

/**
 * The app's Dagger component, written by hand in place of the one annotation processing would
 * generate. It creates the app's classes through their `*_Factory`, `*_MembersInjector` and
 * `*_LifecycleAdapter` classes, keeps the app-wide ones single, and injects the application,
 * activities, fragments, services and receivers through one [DispatchingAndroidInjector] keyed by
 * class, as `AndroidInjection.inject(...)` expects.
 *
 * Each part joins here: an app-wide class as a `single { ... }` provider below, a class that
 * `AndroidInjection.inject` is called on with `inject(X::class.java) { ... }` in [injectors], and a
 * view model with `X::class.java to Provider { ... }` in [viewModels].
 */
class AppComponent internal constructor(val application: Application) : AndroidInjector<DaggerApplication>,
    ItineraryByFlightNoAndDepartureWorker.WorkerEntryPoint {

    /**
     * Turns a plain lambda into a provider whose first get() runs it and whose later get() calls
     * return that first result. DoubleCheck locks around the first call, so two threads asking at
     * once still create one instance. Nothing runs at construction: the Room builder for database,
     * for example, does not run until something first calls database.get().
     */
    private fun <T> single(create: () -> T): Provider<T> = DoubleCheck.provider(Provider(create))

    /**
     * Left outside single because it only returns the application object the component was created
     * with, which is already one instance.
     */
    val context: Provider<Context> = Provider { application }
    /**
     * Created on first get(), then set on the application by its injection block below.
     */
    val apiGuard: Provider<APIGuard> = single { APIGuard() }
    /**
     * One manager for the application, the activities, and the view models and use cases given
     * analyticsManager.get(). Every one of those callers works on this same instance once it
     * exists.
     */
    val analyticsManager: Provider<AnalyticsManager> = single { AnalyticsManager() }
    /**
     * The application, the splash, sign-in, help, settings and more screens and the message
     * service all get this one client.
     */
    val chatClient: Provider<ChatClient> = single { ChatClient() }

    /** The app's Room database; `ralriren.db` is the older ORMLite store's file. */
    val database: Provider<Database> = single { Room.databaseBuilder(application, Database::class.java, DATABASE_NAME).build() }
    /**
     * Wraps the Room airport DAO. As a single, it is shared by the start-up airport repository,
     * home's travel modes, the locate-traveler fragment and the flight tracker results screen, so
     * whatever the cache holds is seen by all of them.
     */
    val airportCache: Provider<AirportCache> = single { AirportCache(database.get().airportDao()) }
    /** The weather and the countries, each kept once for all their use cases (in memory: no such tables in the schema). */
    private val weatherDao: WeatherDao = InMemoryWeatherDao()
    /**
     * The start-up country fetch saves into this same instance, the airport picker reads it, and
     * the settings' clear-all use case receives it. Being in memory, its contents last only as
     * long as the process.
     */
    val countryDao: CountryDao = InMemoryCountryDao()
    /** Created once: creating it clears the web view's cookies. */
    private val bookFlightDataController = single { BookFlightDataControllerImpl() }

    /** The trips: their services, Room use cases and controllers. */
    val trips = TripComponent(application, database, airportCache)

    /** The airline list's sync, which the trips' loads run first. */
    private fun syncAirlines() = SyncAirlineUseCase(AirlineRepositoryImpl(application, NetworkModule.provideAirlinesService(trips.retrofit.get()),
        GetAirlineCountUseCase(database.get().airlineDao()), SaveAirlinesResponseUseCase(database.get().airlineDao())))

    /** My Trips' split of the stored trips into upcoming and past (My Trips, the settings, the trips widget). */
    fun partitionMyTrips() = PartitionMyTripsUseCase(UpcomingItineraryFilter(), PastItineraryFilter(), UpcomingItinerarySorter(),
        PastItinerarySorter(), database.get().itineraryDao())

    /** What the flight-departure worker reads the trips with. */
    override fun getItineraryDao() = database.get().itineraryDao()
    /**
     * Each call builds a new config over the application; every RalriRenConfig(application) in
     * this class is a new object, none of them a single.
     */
    override fun getRalriRenConfig() = RalriRenConfig(application)

    /**
     * The check-in session with its collaborators, its client derived from the app's one client
     * (the itinerary controller is the application's).
     */
    val checkInSession: Provider<CheckInServiceClientSession> = single {
        // Held in a local so that the itinerary lookup, the boarding-pass deletion and the lookup
        // nested inside that deletion are all built on one DAO object.
        val itineraryDao = database.get().itineraryDao()
        // The session comes from its own getInstance, not a constructor. Because single runs this
        // block once, its members are injected and its client generated only on the first
        // checkInSession.get(). Later calls from the check-in and standby blocks return the same
        // object without redoing either step.
        CheckInServiceClientSession.getInstance().also {
            // Each collaborator is passed as a Provider, so the members injector decides when
            // get() runs. The controller provider reads the application's field at that moment,
            // and !! throws a NullPointerException if fromContext returns null. The config,
            // lookups and static strings use case are new objects on each get().
            CheckInServiceClientSession_MembersInjector.create(
                Provider { JBApplication.fromContext(application)!!.itineraryByRecordLocatorController },
                Provider { GetFullItineraryByRecordLocatorUseCase(itineraryDao) },
                Provider { RalriRenConfig(application) },
                Provider { DeleteBoardingPassImageUseCase(itineraryDao, GetFullItineraryByRecordLocatorUseCase(itineraryDao)) },
                Provider { GetStaticStringsUseCase(DispatcherProvider(), database.get().staticTextDao()) }
            ).injectMembers(it)
            // Runs only after members injection. Both the OkHttp client and the Retrofit instance
            // come from the trips component instead of being built here.
            it.generateClient(application, trips.okHttpClient.get(), trips.retrofit.get())
        }
    }

    /**
     * The start-up sync (config, services, then routes, airports, airlines, sign-in, countries,
     * texts, phone numbers, schedule extension), created once; the splash waits for it.
     */
    val appViewModel: Provider<JBAppViewModel> = single {
        // Taken once inside the single block, so every repository and use case below works on the
        // same database and Retrofit objects and lives as long as the start-up view model that
        // holds them.
        val db = database.get()
        val retrofit = trips.retrofit.get()
        // One origin-destination service object feeds both the airport repository and the routes
        // repository below.
        val origins = NetworkModule.provideOriginDestinationService(retrofit)
        // Passed both to the airport preload and to the repository itself, so those two hold the
        // same save object.
        val saveOrigins = SaveOriginsWithInfoResponseUseCase(db.airportDao(), CreateOrUpdateAirportUseCase(db.airportDao()))
        // The weather clean-up handed to the airport repository works on weatherDao, and the
        // country fetch saves into countryDao. Both are the in-memory stores that the destination
        // weather screen and the airport picker read, not Room tables.
        JBAppViewModel(application,
            StartupDataLoader(
                OriginDestinationRepositoryImpl(origins, PreloadAirportUseCase(application, saveOrigins, airportCache.get()), saveOrigins,
                    CleanUpWeatherUseCase(weatherDao), GetAirportRowCountUseCase(db.airportDao()), airportCache.get()),
                RoutesRepositoryImpl(origins, InsertRoutesUseCase(db.routeDao()), PreloadRoutesUseCase(application, db.routeDao()),
                    GetRouteRowCountUseCase(db.routeDao()))),
            trips.userController.get(),
            AirlineRepositoryImpl(application, NetworkModule.provideAirlinesService(retrofit), GetAirlineCountUseCase(db.airlineDao()),
                SaveAirlinesResponseUseCase(db.airlineDao())),
            ConfigRepositoryImpl(application, NetworkModule.provideConfigApi(retrofit), NetworkModule.provideServiceConfigApi(retrofit)),
            UpdatePhoneNumbersUseCase(NetworkModule.providePhoneNumberApi(retrofit),
                CreateOrUpdatePhoneNumberUseCase(db.ralriRenNumberDao(), db.additionalNumbersDao())),
            UpdateStaticStringsUseCase(DispatcherProvider(), NetworkModule.provideStaticTextApi(retrofit), db.staticTextDao(),
                trips.ttlPreferences.get()),
            UpdateScheduleExtensionUseCase(NetworkModule.provideScheduleExtensionService(retrofit),
                CreateScheduleExtensionUseCase(db.scheduleExtensionDao()), db.scheduleExtensionDao()),
            GetCountriesFromServiceUseCase(NetworkModule.provideCountriesService(retrofit), SaveCountriesUseCase(countryDao)),
            OneTimeAirshipTagsFixUseCase(application),
            AirportPreferences(application))
    }

    /**
     * A Room DAO of a table that the version-82 schema lacks (Hero, Notification): a write keeps
     * nothing, a read finds nothing (no row, an empty list).
     */
    private inline fun <reified T> withoutTable(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (List::class.java.isAssignableFrom(method.returnType)) emptyList<Any>() else null
        } as T

    /** The flight tracker's watched legs, kept once (it loads them as it is created). */
    private val watchListController: Provider<WatchListController> = single {
        // Built on first get() over the flight-tracker leg DAO. The flight tracker search view
        // model, the more view model, and the detail and watch-list activities then all receive
        // this one controller.
        val legs = database.get().flightTrackerLegDao()
        WatchListControllerImpl(DeleteOldFlightTrackerLegUseCase(legs), GetWatchedFlightTrackerLegUseCase(legs), UpdateFlightTrackerLegUseCase(legs))
    }

    /**
     * Returns a new mapper on every call, so the by-number and by-route search view models each
     * hold their own. All of them sit on the flight-tracker leg DAO, the airport DAO and the trips
     * component's flight tracker data controller.
     */
    private fun mapAndSaveTrackerResponseUseCase(): MapAndSaveTrackerResponseUseCase {
        val legs = database.get().flightTrackerLegDao()
        return MapAndSaveTrackerResponseUseCase(trips.flightTrackerDataController.get(), CreateOrUpdateFlightTrackerLegUseCase(legs),
            GetFlightTrackerLegByAirportAndFlightUseCase(legs), UpdateFlightTrackerLegUseCase(legs), GetAirportUseCase(database.get().airportDao()))
    }

    /** A book-a-flight search page's view model, on its screen's [BookSearchViewModel] (part booking). */
    private fun flightFinderViewModel(bookSearch: BookSearchViewModel): FlightFinderFragmentViewModel {
        // Each call builds a new view model with new use cases; only the singles and the trips
        // component's providers are reused.
        val db = database.get()
        // One route use case is passed both to the view model and into its RouteValidator, so both
        // look routes up through the same object.
        val routes = GetRouteUseCase(db.routeDao())
        // Called from the lambda that FlightSearchFragment's block stores, with that screen's
        // BookSearchViewModel. It cannot live in viewModels, whose providers take no arguments.
        return FlightFinderFragmentViewModel(analyticsManager.get(), trips.jbPreferences.get(), MybPreferences(application),
            AirportPreferences(application), RalriRenConfig(application), RalriRenRequest(application), trips.userController.get(),
            GetAdIdUseCase(application), GetAirportUseCase(db.airportDao()), routes, LaunchBookingUseCase(),
            samlBridgeAuthRedirect(),
            bookSearch, GetNearbyAirportsUseCase(LocationProvider(application), GetAllAirportsUseCase(db.airportDao())),
            StringLookup(application), PermissionChecker(application), SavedSearchFields(application, db.recentSearchDao()),
            GetAirportsFromIdsUseCase(db.airportDao()), RouteValidator(routes),
            GetDestinationAirportsUseCase(db.airportDao(), GetRouteDestinationsUseCase(db.routeDao()),
                GetFilteredAirportsForCodeUseCase(db.airportDao())))
    }

    /** The web sign-in hand-off that both book-a-flight pages' view models take. */
    private fun samlBridgeAuthRedirect() = SAMLBridgeAuthRedirectUseCase(NetworkModule.provideSAMLBridgeAuthRedirectService(trips.retrofit.get()),
        application, trips.userController.get(), trips.getUserUseCase.get(), trips.getUserTokenUseCase.get())

    /** The book-a-flight recent searches page's view model, on its screen's [BookSearchViewModel] (part booking). */
    private fun recentSearchViewModel(bookSearch: BookSearchViewModel): RecentSearchFragmentViewModel {
        // Built per call like the flight finder page's view model, from the lambda
        // RecentSearchFragment's block stores, with the screen's BookSearchViewModel passed
        // through.
        val db = database.get()
        // The recent-search DAO reaches this view model twice: inside SavedSearchFields and as its
        // own last argument, both the same Room DAO.
        return RecentSearchFragmentViewModel(analyticsManager.get(), trips.jbPreferences.get(), MybPreferences(application),
            AirportPreferences(application), RalriRenConfig(application), RalriRenRequest(application), trips.userController.get(),
            GetAdIdUseCase(application), GetAirportUseCase(db.airportDao()), GetRouteUseCase(db.routeDao()), LaunchBookingUseCase(),
            samlBridgeAuthRedirect(),
            bookSearch, StringLookup(application), ColorResolver(application), SavedSearchFields(application, db.recentSearchDao()),
            trips.xAuthInterceptor.get(), db.recentSearchDao())
    }

    /** The view models that [viewModelFactory] creates, by class. */
    private val viewModels: Map<Class<out ViewModel>, Provider<out ViewModel>> = mapOf(
        MoveAndScaleViewModel::class.java to Provider { MoveAndScaleViewModel(application) },
        SplashViewModel::class.java to Provider { SplashViewModel(appViewModel.get(), chatClient.get()) },
        CheckInLocateTravelerViewModel::class.java to Provider {
            // Takes the user controller from the application object rather than from
            // trips.userController. The !! throws if fromContext returns null when the provider
            // runs.
            CheckInLocateTravelerViewModel(JBApplication.fromContext(application)!!.userController, RalriRenConfig(application),
                GetFullItineraryByRecordLocatorUseCase(database.get().itineraryDao()), StringLookup(application))
        },
        CheckInSelectTravelersListViewModel::class.java to Provider { CheckInSelectTravelersListViewModel(StringLookup(application)) },
        CheckInSelectTravelersViewModel::class.java to Provider { CheckInSelectTravelersViewModel() },
        CheckInHealthDeclarationViewModel::class.java to Provider { CheckInHealthDeclarationViewModel() },
        PTPWarningViewModel::class.java to Provider { PTPWarningViewModel(StringLookup(application), RalriRenConfig(application)) },
        CheckInFastPathViewModel::class.java to Provider { CheckInFastPathViewModel() },
        CheckInReviewItineraryViewModel::class.java to Provider { CheckInReviewItineraryViewModel(StringLookup(application), DateUtils()) },
        CheckInCancelPromptViewModel::class.java to Provider { CheckInCancelPromptViewModel(StringLookup(application)) },
        CheckInSeatMapViewModel::class.java to Provider { CheckInSeatMapViewModel(StringLookup(application)) },
        CheckInExtrasViewModel::class.java to Provider { CheckInExtrasViewModel(StringLookup(application)) },
        CheckInAdditionalInformationViewModel::class.java to Provider { CheckInAdditionalInformationViewModel() },
        CheckInRefinePnrViewModel::class.java to Provider { CheckInRefinePnrViewModel(StringLookup(application)) },
        CheckInPaymentViewModel::class.java to Provider { CheckInPaymentViewModel(StringLookup(application), DateUtils()) },
        CheckInReviewStandbyListViewModel::class.java to Provider { CheckInReviewStandbyListViewModel(DateUtils()) },
        CheckInConfirmViewModel::class.java to Provider {
            // Its airline lookup reads the same airline DAO that the start-up airline repository
            // saves into.
            CheckInConfirmViewModel(StringLookup(application), ColorResolver(application), DateUtils(), DrawableLookup(application),
                DimenLookup(application), RalriRenConfig(application), GetAirlineUseCase(database.get().airlineDao()))
        },
        CheckInBagsViewModel::class.java to Provider { CheckInBagsViewModel(ColorResolver(application), DrawableLookup(application), StringLookup(application)) },
        CheckInConfirmBagsViewModel::class.java to Provider {
            // The bags and confirm-bags view models take the same three lookups, each a new
            // instance per view model.
            CheckInConfirmBagsViewModel(ColorResolver(application), DrawableLookup(application), StringLookup(application))
        },
        CheckInCancellationConfirmationViewModel::class.java to Provider { CheckInCancellationConfirmationViewModel(StringLookup(application)) },
        ContactTracingViewModel::class.java to Provider {
            // Both this and the hazardous materials text read the static text DAO that the
            // start-up static strings update writes.
            ContactTracingViewModel(GetContactTracingUseCase(database.get().staticTextDao()), StringLookup(application))
        },
        CheckInHazardousMaterialsViewModel::class.java to Provider {
            CheckInHazardousMaterialsViewModel(GetHazardousMaterialsUseCase(database.get().staticTextDao()))
        },
        BookSearchViewModel::class.java to Provider { BookSearchViewModel() },
        AirportPickerFragmentViewModel::class.java to Provider {
            // One database object serves the route and airport use cases below. The countries come
            // from the in-memory countryDao, not from Room.
            val db = database.get()
            AirportPickerFragmentViewModel(PermissionChecker(application), LocationProvider(application), DrawableLookup(application),
                StringLookup(application), GetMintRoutesUseCase(db.routeDao()),
                GetDestinationAirportsUseCase(db.airportDao(), GetRouteDestinationsUseCase(db.routeDao()),
                    GetFilteredAirportsForCodeUseCase(db.airportDao())), GetAirportsUseCase(db.airportDao()),
                GetAllAirportsUseCase(db.airportDao()), GetAllCountriesUseCase(countryDao))
        },
        AirportMapsViewModel::class.java to Provider { AirportMapsViewModel() },
        DestinationGuideViewModel::class.java to Provider {
            // Read once so that the guide's save use case and the airport lookup come from the
            // same database object. NetworkModule builds the guide service from the trips Retrofit
            // on every run of this provider, so each view model gets its own service object.
            val db = database.get()
            DestinationGuideViewModel(GetDestinationGuideUseCase(NetworkModule.provideDestinationGuideService(trips.retrofit.get()),
                SaveDestinationGuideUseCase(db.destinationDao())), GetAirportUseCase(db.airportDao()))
        },
        DestinationWeatherViewModel::class.java to Provider {
            // Reads and writes the in-memory weatherDao through five use cases: the destination
            // read, the weather, daily and hourly writes, and the per-city delete. Its data is
            // therefore the store the start-up clean-up also works on, and it is empty again after
            // the process restarts.
            DestinationWeatherViewModel(GetAirportUseCase(database.get().airportDao()), GetWeatherInfoForDestinationUseCase(weatherDao),
                SettingsPreferences(application), WeatherUseCaseImpl(NetworkModule.provideDestinationWeatherApi(trips.retrofit.get()),
                    trips.ttlPreferences.get(), application, database.get().airportDao(), CreateOrUpdateWeatherUseCase(weatherDao),
                    CreateOrUpdateWeatherDailyUseCase(weatherDao), CreateOrUpdateWeatherHourlyUseCase(weatherDao, DateUtils()),
                    DeleteWeatherForCityUseCase(weatherDao)))
        },
        TravelToolsViewModel::class.java to Provider { TravelToolsViewModel(application) },
        MoreActivityViewModel::class.java to Provider { MoreActivityViewModel() },
        MoreViewModel::class.java to Provider {
            // Gets the watchListController and chatClient singles, the same instances the flight
            // tracker screens and help screens use.
            MoreViewModel(watchListController.get(), StringLookup(application), chatClient.get(), GetStaticTextUseCase(database.get().staticTextDao()))
        },
        SettingsViewModel::class.java to Provider {
            // Settings gets the widest graph: the user and preferences objects from trips, the
            // clear-all use case, ClearFCMTokenUseCase, a My Trips loader with its own airline
            // sync and partition, and the flight-tracker leg DAO directly.
            val db = database.get()
            // The clear-all use case receives every store: the Room DAOs, the two in-memory
            // stores, and two withoutTable proxies whose writes keep nothing. The in-memory ones
            // are the same instances the weather screen, the airport picker and the start-up sync
            // use.
            SettingsViewModel(application, trips.userController.get(), SettingsPreferences(application), trips.jbPreferences.get(),
                RalriRenConfig(application), trips.ttlPreferences.get(), UpdateAirshipTagsUseCase(analyticsManager.get()),
                ClearRoomDatabaseAllTablesUseCase(db.additionalNumbersDao(), db.airlineDao(), db.airportDao(), countryDao,
                    db.destinationDao(), db.flightTrackerLegDao(), withoutTable<HeroDao>(), db.itineraryDao(), db.ralriRenNumberDao(),
                    withoutTable<NotificationDao>(), db.recentSearchDao(), db.routeDao(), db.scheduleExtensionDao(), db.staticTextDao(),
                    weatherDao),
                ClearFCMTokenUseCase(RalriRenConfig(application)),
                LoadMyTripsUseCase(db.itineraryDao(), syncAirlines(), partitionMyTrips()),
                db.flightTrackerLegDao(), analyticsManager.get(), PermissionChecker(application), StringLookup(application), chatClient.get())
        },
        BoardingPassViewModel::class.java to Provider {
            // One itinerary DAO object serves both the image update and the leg lookup.
            val itineraryDao = database.get().itineraryDao()
            BoardingPassViewModel(UpdateBoardingPassImageUseCase(itineraryDao), GetItineraryLegByIdUseCase(itineraryDao),
                GetStaticStringsUseCase(DispatcherProvider(), database.get().staticTextDao()), ColorResolver(application),
                StringLookup(application), DateUtils(), AndroidUtils(application))
        },
        MyTripsViewModel::class.java to Provider {
            val dao = database.get().itineraryDao()
            // Built once per view model and handed both to the itinerary loader and to the My
            // Trips loader, so this view model's two loads share one airline sync.
            val syncAirlines = syncAirlines()
            // The flight tracker registration gets a new notification service from the trips
            // Retrofit and the same itinerary DAO as the loaders.
            MyTripsViewModel(trips.userController.get(), LoadItinerariesUseCase(dao, syncAirlines), UpcomingItineraryFilter(),
                UpcomingItinerarySorter(), MyTripsController(trips.itinerariesByLoyaltyController.get()),
                trips.itineraryByRecordLocatorController.get(), appViewModel.get(), MarkItineraryForDeletionUseCase(dao),
                LoadMyTripsUseCase(dao, syncAirlines, partitionMyTrips()),
                CheckAndRegisterForFlightTrackerUseCase(RegisterForFlightTrackerUseCase(application,
                    trips.retrofit.get().create(AzurableNotificationService::class.java), dao,
                    UpdateFlightStatusAirshipTagsUseCase(analyticsManager.get()))))
        },
        MyTripsSearchViewModel::class.java to Provider {
            // The canceled and group itinerary warnings both read the static text DAO that the
            // start-up strings update writes; the controllers, alarm utilities and user controller
            // come from trips.
            MyTripsSearchViewModel(trips.itineraryByRecordLocatorController.get(), analyticsManager.get(), trips.alarmUtils.get(),
                ClearDeletionForItineraryUseCase(database.get().itineraryDao()), trips.userController.get(),
                GetItinCanceledWarningUseCase(database.get().staticTextDao()), GetGroupItinWarningUseCase(database.get().staticTextDao()),
                StringLookup(application))
        },
        HelpViewModel::class.java to Provider { HelpViewModel(chatClient.get(), StringLookup(application), DrawableLookup(application)) },
        ContactUsViewModel::class.java to Provider {
            // Like the locate-traveler view model, takes the user controller from the application
            // object. The phone numbers read the two DAOs that the start-up phone number update
            // writes.
            ContactUsViewModel(JBApplication.fromContext(application)!!.userController, StringLookup(application),
                GetAllRalriRenPhoneNumbersUseCase(database.get().ralriRenNumberDao()),
                GetMosaicDedicatedSupportLineUseCase(database.get().additionalNumbersDao()))
        },
        UpcomingTripLegDetailViewModel::class.java to Provider {
            // Gets a new SAML redirect use case from samlBridgeAuthRedirect(), as both booking
            // pages do.
            UpcomingTripLegDetailViewModel(trips.userController.get(), SettingsPreferences(application),
                GetSegmentWithItineraryUseCase(database.get().itineraryDao()), GetStaticStringsUseCase(DispatcherProvider(), database.get().staticTextDao()),
                samlBridgeAuthRedirect(), analyticsManager.get(), RalriRenConfig(application))
        },
        FlightTrackerSearchViewModel::class.java to Provider { FlightTrackerSearchViewModel(watchListController.get()) },
        FlightTrackerSearchByNumberViewModel::class.java to Provider {
            // Each search view model gets its own mapper from mapAndSaveTrackerResponseUseCase and
            // its own flight tracker service from the trips Retrofit.
            FlightTrackerSearchByNumberViewModel(analyticsManager.get(),
                FlightTrackerByNumberUseCase(NetworkModule.provideFlightTrackerApi(trips.retrofit.get()), application),
                mapAndSaveTrackerResponseUseCase())
        },
        FlightTrackerSearchByRouteViewModel::class.java to Provider {
            // Same as by number, plus an airport lookup on the airport DAO.
            FlightTrackerSearchByRouteViewModel(analyticsManager.get(),
                FlightTrackerByRouteUseCase(NetworkModule.provideFlightTrackerApi(trips.retrofit.get()), application),
                mapAndSaveTrackerResponseUseCase(), GetAirportUseCase(database.get().airportDao()))
        },
        FlightTrackerViewModel::class.java to Provider {
            // Takes the registration use case directly, where the home and My Trips view models
            // wrap it in CheckAndRegisterForFlightTrackerUseCase.
            FlightTrackerViewModel(RegisterForFlightTrackerUseCase(application,
                trips.retrofit.get().create(AzurableNotificationService::class.java), database.get().itineraryDao(),
                UpdateFlightStatusAirshipTagsUseCase(analyticsManager.get())), RalriRenConfig(application))
        },
        SignInViewModel::class.java to Provider {
            // One service object serves both the authorize and the token use cases; the
            // authentication use case gets a separate service from NetworkModule.
            val okta = NetworkModule.provideOktaService(trips.retrofit.get())
            // The token use case gets a save use case over the trips preferences and a new Clock.
            SignInViewModel(StringLookup(application), trips.userController.get(), analyticsManager.get(),
                OktaAuthNUseCase(NetworkModule.provideOktaSyncShapeService(trips.retrofit.get())), OktaOAuth2AuthorizeUseCase(okta, application),
                OktaOAuth2TokenUseCase(okta, SaveOktaOAuth2TokenUseCase(trips.jbPreferences.get(), Clock()), application), chatClient.get())
        },
        SignUpViewModel::class.java to Provider {
            // Gets the same trips user controller as sign-in, and an airport lookup on the airport
            // DAO.
            SignUpViewModel(trips.userController.get(), ColorResolver(application), StringLookup(application),
                GetAirportUseCase(database.get().airportDao()))
        },
        HomeViewModel::class.java to Provider { homeViewModel() },
    )

    /**
     * The home screen's view model: travel modes, the next segment's travel card, heroes (the
     * version-82 schema has no Hero table: none are kept, so none show) and the flight tracker
     * registration of the upcoming legs.
     */
    private fun homeViewModel(): HomeViewModel {
        // Each call builds new hero, travel-mode, hand-off and registration use cases; the
        // database, cache and analytics come from the singles.
        val itineraryDao = database.get().itineraryDao()
        // One Retrofit object serves the hero service, the SAML hand-off service and the
        // notification service below.
        val retrofit = trips.retrofit.get()
        // The hero provider sits on a withoutTable proxy, so saved heroes are dropped and reads
        // come back empty. The preload, the get and the remote update all go through this one
        // provider.
        val heroes = HeroDataProvider(withoutTable<HeroDao>(), HeroImageUrlFactory(ResourceLookup(application)))
        // One create-or-update use case is shared by the preload and the remote update.
        val createHeroes = CreateOrUpdateHeroesUseCase(heroes)
        // Unlike the booking pages, home builds its SAML redirect use case inline, with the same
        // arguments samlBridgeAuthRedirect() uses.
        return HomeViewModel(trips.userController.get(),
            TravelModesUseCase(airportCache.get(), trips.alarmUtils.get(), trips.itineraryRepository.get(), trips.userController.get(),
                trips.createOrUpdateItineraryUseCase.get(), RalriRenConfig(application)),
            GetPassengerAndLegIdsForItineraryLeg(itineraryDao), GetSegmentWithItineraryUseCase(itineraryDao),
            GetStaticStringsUseCase(DispatcherProvider(), database.get().staticTextDao()), SettingsPreferences(application),
            analyticsManager.get(), GetHeroesUseCase(heroes, PreloadHeroesUseCase(Gson(), JsonAsset(application), createHeroes)),
            UpdateHeroesUseCase(heroes, NetworkModule.provideHeroApi(retrofit), trips.ttlPreferences.get(), createHeroes,
                trips.unplannedMaintenanceController.get(), application),
            AndroidUtils(application), StringLookup(application),
            SAMLBridgeAuthRedirectUseCase(NetworkModule.provideSAMLBridgeAuthRedirectService(retrofit), application,
                trips.userController.get(), trips.getUserUseCase.get(), trips.getUserTokenUseCase.get()),
            CheckAndRegisterForFlightTrackerUseCase(RegisterForFlightTrackerUseCase(application,
                retrofit.create(AzurableNotificationService::class.java), itineraryDao, UpdateFlightStatusAirshipTagsUseCase(analyticsManager.get()))),
            RalriRenConfig(application))
    }

    /**
     * viewModels is declared above, so it is already set when this line runs; declared below, the
     * factory would receive null. The map's providers are not singles, so each one builds a new
     * view model whenever it is called.
     */
    val viewModelFactory = ViewModelFactory(viewModels)

    /** What `AndroidInjection.inject` does for each class, registered with [inject]. */
    private val injectors = HashMap<Class<*>, Provider<AndroidInjector.Factory<*>>>()

    /**
     * Registers what injection does for one class. A second call for the same class replaces the
     * first entry, since the map is keyed by class.
     */
    private fun <T : Any> inject(type: Class<T>, members: (T) -> Unit) {
        // Each factory yields an injector that just runs the block on the instance. The
        // dispatching injector matches entries by the instance's exact runtime class, so a
        // subclass is not covered by its parent's entry.
        injectors[type] = Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { members(it) } } }
    }

    /**
     * Runs during construction, after every property above and before androidInjector below, so
     * the map is complete when the dispatching injector copies it. The blocks run only when an
     * instance is injected, which is why they can read androidInjector and the providers.
     */
    init {
        // Fills the application's fields from the singles and the trips component. The
        // checkInSession, locate-traveler, contact-us and select-segment code reads the user and
        // itinerary controllers back through JBApplication.fromContext.
        inject(JBApplication::class.java) {
            it.apiGuard = apiGuard.get()
            it.analyticsManager = analyticsManager.get()
            it.chatClient = chatClient.get()
            it.tripController = airportCache.get()
            it.mobileBoardingPassController = trips.mobileBoardingPassController.get()
            it.userController = trips.userController.get()
            it.itineraryByRecordLocatorController = trips.itineraryByRecordLocatorController.get()
            it.flightReminderController = trips.flightReminderController.get()
        }
        // Sets the receiver's one field through its members injector's static method instead of
        // direct assignment.
        inject(FlightReminderAlarmReceiver::class.java) {
            FlightReminderAlarmReceiver_MembersInjector.injectFullSegmentUseCase(it, trips.getFullSegmentByIdUseCase.get())
        }
        // A new string lookup on each injection, plus the analytics single.
        inject(FlyFiAlarmReceiver::class.java) {
            it.stringLookup = StringLookup(application)
            it.analyticsManager = analyticsManager.get()
        }
        // The splash gets only the factory. Any SplashViewModel it asks for wraps the appViewModel
        // single, the same JBAppViewModel that HomeActivity and MyTripsViewModel receive.
        inject(SplashActivity::class.java) { it.viewModelFactory = viewModelFactory }
        inject(HomeActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.appViewModel = appViewModel.get()
            // A new token use case per injection, on its own service from the trips Retrofit and
            // on the trips preferences.
            it.updateAzureOAuthTokenUseCase = UpdateAzureOAuthTokenUseCase(application,
                NetworkModule.provideAzureOAuthService(trips.retrofit.get()), trips.jbPreferences.get())
            // The one dispatching injector, typed for fragments by an unchecked cast, serves every
            // host below that injects fragments. The fragments' own entries live in the same map.
            it.supportFragmentInjector = androidInjector as DispatchingAndroidInjector<Fragment>
            // Created around the activity instance being injected, so each home instance gets its
            // own delegate.
            it.contentViewDelegate = ContentViewDelegate(it)
            it.viewModelProvider = trips.ttlPreferences.get()
        }
        inject(MoveAndScaleActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            // Hosts MoveAndScaleFragment, which has its own entry below.
            it.fragmentInjector = androidInjector as DispatchingAndroidInjector<Fragment>
        }
        // Fragments that only need the factory get viewModelFactory and build their view models
        // from viewModels through it, as MoveAndScaleFragment does in onViewCreated.
        inject(MoveAndScaleFragment::class.java) { it.viewModelFactory = viewModelFactory }
        // The two venue map activities take only the analytics single.
        inject(LocusMapActivity::class.java) { it.analyticsManager = analyticsManager.get() }
        inject(PointInsideVenueMapActivity::class.java) { it.analyticsManager = analyticsManager.get() }
        inject(MapsActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.fragmentDispatchingAndroidInjector = androidInjector as DispatchingAndroidInjector<Fragment>
        }
        // MapsFragment takes AirportMapsViewModel from the factory. Its rows start
        // LocusMapActivity, whose entry above sets only analytics.
        inject(MapsFragment::class.java) { it.viewModelFactory = viewModelFactory }
        // Besides analytics and the fragment injector, the guide activity gets its own airport
        // lookup and settings preferences; its two fragments below use the factory.
        inject(DestinationGuideActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.fragmentDispatchingAndroidInjector = androidInjector as DispatchingAndroidInjector<Fragment>
            it.getAirportUseCase = GetAirportUseCase(database.get().airportDao())
            it.settingsPreferences = SettingsPreferences(application)
        }
        // Both destination guide fragments get the factory, which holds providers for the guide
        // and weather view models.
        inject(DestinationAirportFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(DestinationWeatherFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(TravelToolsActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.fragmentDispatchingAndroidInjector = androidInjector as DispatchingAndroidInjector<Fragment>
        }
        // TravelToolsFragment builds TravelToolsViewModel from the factory, whose provider passes
        // only the application.
        inject(TravelToolsFragment::class.java) { it.viewModelFactory = viewModelFactory }
        // The error screen gets a factory of its own instead of viewModelFactory, as
        // ErrorViewModel has no entry in viewModels; ErrorViewModelFactory builds it on a new
        // string lookup.
        inject(ErrorActivity::class.java) { it.viewModelFactory = ErrorViewModel.ErrorViewModelFactory(StringLookup(application)) }
        // Gets only its static text use case, on the static text DAO.
        inject(WebWarningFragment::class.java) { it.getWebWarningStaticTextUseCase = GetWebWarningStaticTextUseCase(database.get().staticTextDao()) }
        // The two web view activities each need an entry, since matching is by exact class.
        inject(WebViewActivity::class.java) { it.analyticsManager = analyticsManager.get() }
        inject(BookingWebViewActivity::class.java) { it.analyticsManager = analyticsManager.get() }
        inject(BookFlightActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.userController = trips.userController.get()
            it.fragmentDispatchingAndroidInjector = androidInjector as DispatchingAndroidInjector<Fragment>
            // The first injection of this screen is what creates the bookFlightDataController
            // single; later ones reuse that instance.
            it.bookFlightDataController = bookFlightDataController.get()
            it.stringLookup = StringLookup(application)
        }
        // This SavedSearchFields and the one inside the view model are separate objects over the
        // same recent-search DAO.
        inject(FlightSearchFragment::class.java) {
            it.savedSearchFields = SavedSearchFields(application, database.get().recentSearchDao())
            // The search page's view model needs the screen's BookSearchViewModel, so the fragment
            // gets a lambda to call with it instead of the factory. Each call builds a new
            // FlightFinderFragmentViewModel.
            it.createViewModel = { bookSearch -> flightFinderViewModel(bookSearch) }
        }
        // Same pattern: the recent searches page calls this lambda with its screen's
        // BookSearchViewModel.
        inject(RecentSearchFragment::class.java) { it.createViewModel = { bookSearch -> recentSearchViewModel(bookSearch) } }
        inject(AirportPickerActivity::class.java) { it.analyticsManager = analyticsManager.get() }
        // The picker fragment gets the factory for AirportPickerFragmentViewModel, whose countries
        // come from the in-memory countryDao.
        inject(AirportPickerFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(DateSelectorActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.stringLookup = StringLookup(application)
            // Schedule extensions and seasonal texts are read from the DAOs that the start-up
            // schedule extension and static strings updates write.
            it.getScheduleExtensionUseCase = GetScheduleExtensionUseCase(database.get().scheduleExtensionDao())
            it.getSeasonalStringUseCase = GetSeasonalStringUseCase(database.get().staticTextDao())
        }
        inject(CheckInActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            // Check-in hosts the check-in fragments, each with its own entry below.
            it.fragmentInjector = androidInjector as DispatchingAndroidInjector<Fragment>
            it.fullItineraryByRecordLocatorUseCase = GetFullItineraryByRecordLocatorUseCase(database.get().itineraryDao())
            // The result is discarded: the call makes sure the session has had its members
            // injected and its client generated by the time the check-in screen is injected.
            checkInSession.get()
        }
        inject(StandbyListWrapperActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.fragmentInjector = androidInjector as DispatchingAndroidInjector<Fragment>
            it.injector = androidInjector as DispatchingAndroidInjector<Fragment>
            it.fullItineraryByRecordLocatorUseCase = GetFullItineraryByRecordLocatorUseCase(database.get().itineraryDao())
            it.legWithItineraryUseCase = GetLegWithItineraryUseCase(database.get().itineraryDao())
            // As for check-in, the standby screen forces the session to be set up first.
            checkInSession.get()
        }
        inject(CheckInLocateTravelerFragment::class.java) {
            it.viewModelFactory = viewModelFactory
            // The only check-in fragment here that also gets the airport cache single.
            it.airportCache = airportCache.get()
        }
        // Each of these check-in fragments gets only the factory, so any view model it asks for
        // has to have a provider in viewModels.
        inject(CheckInSelectTravelersFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInHealthDeclarationFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInContactTracingFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInHazardousMaterialsFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInPTPWarningFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInFastPathFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInReviewItineraryFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInSeatMapFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInPaymentFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInConfirmationFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInStandbyListFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInBagsFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInExtrasFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInAdditionalInformationFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInRefinePnrFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInConfirmBagsFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInCancelPromptFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInCancellationConfirmationFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(CheckInSelectUpcomingSegmentFragment::class.java) {
            it.itinerariesController = trips.itinerariesByLoyaltyController.get()
            it.userController = JBApplication.fromContext(application)!!.userController
            // Built directly, outside viewModels, on the itineraries controller assigned two lines
            // up, so that assignment must come first.
            it.viewModel = CheckInViewModel(GetAllSegmentsWithItinerariesUseCase(database.get().itineraryDao()), it.itinerariesController)
        }
        // Reads the itinerary DAO once for the leg-id and leg lookups; the pages'
        // BoardingPassViewModel comes from the factory through BoardingPassPageFragment.
        inject(BoardingPassActivity::class.java) {
            val itineraryDao = database.get().itineraryDao()
            it.analyticsManager = analyticsManager.get()
            it.supportFragmentInjector = androidInjector as DispatchingAndroidInjector<Fragment>
            it.getStaticStringsUseCase = GetStaticStringsUseCase(DispatcherProvider(), database.get().staticTextDao())
            it.getPassengerAndLegIdsForItineraryLeg = GetPassengerAndLegIdsForItineraryLeg(itineraryDao)
            it.itineraryLegByIdUseCase = GetItineraryLegByIdUseCase(itineraryDao)
        }
        // The pages take BoardingPassViewModel from the factory, whose provider builds its own
        // itinerary use cases.
        inject(BoardingPassPageFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(MyTripsActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.fragmentDispatchingAndroidInjector = androidInjector as DispatchingAndroidInjector<Fragment>
        }
        inject(MyTripsFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(MyTripsSearchActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.supportFragmentInjector = androidInjector as DispatchingAndroidInjector<Fragment>
            it.stringLookup = StringLookup(application)
        }
        inject(MyTripsSearchFragment::class.java) { it.viewModelFactory = viewModelFactory }
        // The past-trip screen gets its use cases directly rather than a view model factory, all
        // on one itinerary DAO.
        inject(PastTripDetailActivity::class.java) {
            val itineraryDao = database.get().itineraryDao()
            it.analyticsManager = analyticsManager.get()
            it.itinerariesByRecordLocatorController = trips.itineraryByRecordLocatorController.get()
            it.getFullItineraryByRecordLocatorUseCase = GetFullItineraryByRecordLocatorUseCase(itineraryDao)
            it.markItineraryForDeletionUseCase = MarkItineraryForDeletionUseCase(itineraryDao)
        }
        // The upcoming-trip screen gets the factory as well as its own itinerary lookup, deletion
        // mark, canceled warning and static strings use cases.
        inject(UpcomingTripDetailActivity::class.java) {
            val itineraryDao = database.get().itineraryDao()
            it.analyticsManager = analyticsManager.get()
            it.viewModelFactory = viewModelFactory
            it.itineraryByRecordLocatorController = trips.itineraryByRecordLocatorController.get()
            it.fullItineraryUseCase = GetFullItineraryByRecordLocatorUseCase(itineraryDao)
            it.markForDeletionUseCase = MarkItineraryForDeletionUseCase(itineraryDao)
            it.itinCanceledWarning = GetItinCanceledWarningUseCase(database.get().staticTextDao())
            it.staticStrings = GetStaticStringsUseCase(DispatcherProvider(), database.get().staticTextDao())
        }
        // The leg fragment gets its leg lookup directly, on the itinerary DAO.
        inject(ItineraryLegFragment::class.java) { it.getItineraryLegByIdUseCase = GetItineraryLegByIdUseCase(database.get().itineraryDao()) }
        inject(HelpContract::class.java) { it.viewModelFactory = viewModelFactory }
        // Help, settings and more each get the chatClient single, the same one their view models
        // and fragments receive.
        inject(HelpActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.chatClient = chatClient.get()
            it.fragmentDispatchingAndroidInjector = androidInjector as DispatchingAndroidInjector<Fragment>
        }
        inject(ContactUsActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.viewModelFactory = viewModelFactory
        }
        inject(SettingsActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.chatClient = chatClient.get()
            it.fragmentDispatchingAndroidInjector = androidInjector as DispatchingAndroidInjector<Fragment>
        }
        inject(MoreActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.chatClient = chatClient.get()
            it.fragmentDispatchingAndroidInjector = androidInjector as DispatchingAndroidInjector<Fragment>
            // More gets the factory itself as well as MoreFragment, whose block below also sets
            // the chat client.
            it.viewModelFactory = viewModelFactory
        }
        inject(MoreFragment::class.java) {
            it.viewModelFactory = viewModelFactory
            it.chatClient = chatClient.get()
        }
        // The settings fragment gets its collaborators directly next to the factory; the config,
        // instance id manager and utilities are new per injection.
        inject(SettingsFragment::class.java) {
            it.viewModelFactory = viewModelFactory
            it.userController = trips.userController.get()
            it.ttlPreferences = trips.ttlPreferences.get()
            it.ralriRenConfig = RalriRenConfig(application)
            it.instanceIdManager = InstanceIdManager(application)
            it.chatClient = chatClient.get()
            it.androidUtils = AndroidUtils(application)
        }
        // Gets the trips flight tracker data controller, which the search mapper and the results
        // and detail screens also receive.
        inject(FlightTrackerSearchActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.viewModelFactory = viewModelFactory
            it.stringLookup = StringLookup(application)
            it.fragmentDispatchingAndroidInjector = androidInjector as DispatchingAndroidInjector<Fragment>
            it.flightTrackerDataController = trips.flightTrackerDataController.get()
        }
        inject(FlightTrackerSearchByNumberFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(FlightTrackerSearchByRouteFragment::class.java) { it.viewModelFactory = viewModelFactory }
        // Results get the airport DAO directly, alongside the cache built over that same DAO.
        inject(FlightTrackerSearchResultsActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.airportCache = airportCache.get()
            it.airportDao = database.get().airportDao()
            it.flightTrackerDataController = trips.flightTrackerDataController.get()
        }
        inject(FlightTrackerDetailActivity::class.java) {
            // The leg lookup and update here use the same DAO that the watch list controller and
            // the search mappers are built on.
            val legs = database.get().flightTrackerLegDao()
            it.analyticsManager = analyticsManager.get()
            it.viewModelFactory = viewModelFactory
            it.flightTrackerDataController = trips.flightTrackerDataController.get()
            it.watchListController = watchListController.get()
            it.getFlightTrackerLegByAirportAndFlightUseCase = GetFlightTrackerLegByAirportAndFlightUseCase(legs)
            it.updateFlightTrackerLegUseCase = UpdateFlightTrackerLegUseCase(legs)
            it.getAirportUseCase = GetAirportUseCase(database.get().airportDao())
        }
        inject(FlightTrackerWatchListActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            // Gets the same watchListController single as the detail screen, the search view model
            // and the more view model.
            it.watchListController = watchListController.get()
            it.flightTrackerDataController = trips.flightTrackerDataController.get()
        }
        // The message service is injected through the same map as the activities. Its subscription
        // registration gets a new notification service from the trips Retrofit.
        inject(FcmMessageListenerService::class.java) {
            it.userController = trips.userController.get()
            it.chatClient = chatClient.get()
            it.updateAirshipTagsUseCase = UpdateAirshipTagsUseCase(analyticsManager.get())
            it.registerForNotificationSubscriptions = RegisterForNotificationSubscriptionsUseCase(
                trips.retrofit.get().create(NotificationService::class.java), application)
        }
    }

    /**
     * Built from the finished injectors map, with no string-keyed entries. For a class without an
     * entry, maybeInject returns false and sets nothing.
     */
    val androidInjector: DispatchingAndroidInjector<Any> =
        DispatchingAndroidInjector_Factory.newInstance(injectors, emptyMap())

    /** Injects the application: its own android injector, then the members registered for its class. */
    override fun inject(instance: DaggerApplication) {
        // Sets the injector that DaggerApplication hands out when activities, fragments and
        // services ask it to inject them.
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjector)
        // The entry is found by the instance's exact class, so the JBApplication block runs only
        // when the instance is a JBApplication; for any other application class nothing more is
        // set.
        androidInjector.maybeInject(instance)
    }

    companion object {
        /**
         * The file Room opens for database; it differs from ralriren.db, so Room never opens that
         * file.
         */
        const val DATABASE_NAME = "ralriren-room.db"
    }
}
