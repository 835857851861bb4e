package com.ralriren.RalriRenAndroid.injection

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
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BookSearchViewModel
import com.ralriren.RalriRenAndroid.features.help.viewmodel.ContactUsViewModel
import com.ralriren.RalriRenAndroid.features.help.viewmodel.HelpViewModel
import com.ralriren.RalriRenAndroid.features.signin.moveandscale.MoveAndScaleActivity
import com.ralriren.RalriRenAndroid.features.signin.moveandscale.MoveAndScaleFragment
import com.ralriren.RalriRenAndroid.features.signin.moveandscale.MoveAndScaleViewModel
import com.ralriren.RalriRenAndroid.features.traveltools.airportmaps.LocusMapActivity
import com.ralriren.RalriRenAndroid.features.traveltools.airportmaps.MapsActivity
import com.ralriren.RalriRenAndroid.features.traveltools.airportmaps.MapsFragment
import com.ralriren.databinding.features.traveltools.airportmaps.AirportMapsViewModel
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.DispatcherProvider
import com.ralriren.RalriRenAndroid.utilities.FlightReminderAlarmReceiver
import com.ralriren.RalriRenAndroid.utilities.FlightReminderAlarmReceiver_MembersInjector
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.ralriren.databinding.features.checkin.viewmodel.CheckInLocateTravelerViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInSelectTravelersListViewModel
import com.ralriren.databinding.features.checkin.viewmodel.CheckInSelectTravelersViewModel
import com.ralriren.RalriRenAndroid.utilities.resources.DrawableLookup
import com.talradex.APIGuard
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import dagger.android.DaggerApplication_MembersInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.internal.DoubleCheck
import javax.inject.Provider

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
class AppComponent internal constructor(val application: Application) : AndroidInjector<DaggerApplication> {

    private fun <T> single(create: () -> T): Provider<T> = DoubleCheck.provider(Provider(create))

    val context: Provider<Context> = Provider { application }
    val apiGuard: Provider<APIGuard> = single { APIGuard() }
    val analyticsManager: Provider<AnalyticsManager> = single { AnalyticsManager() }
    val chatClient: Provider<ChatClient> = single { ChatClient() }

    /** The app's Room database; `ralriren.db` is the older ORMLite store's file. */
    val database: Provider<Database> = single { Room.databaseBuilder(application, Database::class.java, DATABASE_NAME).build() }
    val airportCache: Provider<AirportCache> = single { AirportCache(database.get().airportDao()) }

    /** The trips: their services, Room use cases and controllers. */
    val trips = TripComponent(application, database, airportCache)

    /**
     * The check-in session with its collaborators, its client derived from the app's one client
     * (the itinerary controller is the application's).
     */
    val checkInSession: Provider<CheckInServiceClientSession> = single {
        val itineraryDao = database.get().itineraryDao()
        CheckInServiceClientSession.getInstance().also {
            CheckInServiceClientSession_MembersInjector.create(
                Provider { JBApplication.fromContext(application)!!.itineraryByRecordLocatorController },
                Provider { GetFullItineraryByRecordLocatorUseCase(itineraryDao) },
                Provider { RalriRenConfig(application) },
                Provider { DeleteBoardingPassImageUseCase(itineraryDao, GetFullItineraryByRecordLocatorUseCase(itineraryDao)) },
                Provider { GetStaticStringsUseCase(DispatcherProvider(), database.get().staticTextDao()) }
            ).injectMembers(it)
            it.generateClient(application, trips.okHttpClient.get(), trips.retrofit.get())
        }
    }

    /** The view models that [viewModelFactory] creates, by class. */
    private val viewModels: Map<Class<out ViewModel>, Provider<out ViewModel>> = mapOf(
        MoveAndScaleViewModel::class.java to Provider { MoveAndScaleViewModel(application) },
        CheckInLocateTravelerViewModel::class.java to Provider {
            CheckInLocateTravelerViewModel(JBApplication.fromContext(application)!!.userController, RalriRenConfig(application),
                GetFullItineraryByRecordLocatorUseCase(database.get().itineraryDao()), StringLookup(application))
        },
        CheckInSelectTravelersListViewModel::class.java to Provider { CheckInSelectTravelersListViewModel(StringLookup(application)) },
        CheckInSelectTravelersViewModel::class.java to Provider { CheckInSelectTravelersViewModel() },
        BookSearchViewModel::class.java to Provider { BookSearchViewModel() },
        AirportMapsViewModel::class.java to Provider { AirportMapsViewModel() },
        HelpViewModel::class.java to Provider { HelpViewModel(chatClient.get(), StringLookup(application), DrawableLookup(application)) },
        ContactUsViewModel::class.java to Provider {
            ContactUsViewModel(JBApplication.fromContext(application)!!.userController, StringLookup(application),
                GetAllRalriRenPhoneNumbersUseCase(database.get().ralriRenNumberDao()),
                GetMosaicDedicatedSupportLineUseCase(database.get().additionalNumbersDao()))
        },
    )

    val viewModelFactory = ViewModelFactory(viewModels)

    /** What `AndroidInjection.inject` does for each class, registered with [inject]. */
    private val injectors = HashMap<Class<*>, Provider<AndroidInjector.Factory<*>>>()

    private fun <T : Any> inject(type: Class<T>, members: (T) -> Unit) {
        injectors[type] = Provider { AndroidInjector.Factory<T> { AndroidInjector<T> { members(it) } } }
    }

    init {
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
        // part: older
        inject(FlightReminderAlarmReceiver::class.java) {
            FlightReminderAlarmReceiver_MembersInjector.injectFullSegmentUseCase(it, trips.getFullSegmentByIdUseCase.get())
        }
        inject(MoveAndScaleActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.fragmentInjector = androidInjector as DispatchingAndroidInjector<Fragment>
        }
        inject(MoveAndScaleFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(LocusMapActivity::class.java) { it.analyticsManager = analyticsManager.get() }
        // part: traveltools
        inject(MapsActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.fragmentDispatchingAndroidInjector = androidInjector as DispatchingAndroidInjector<Fragment>
        }
        inject(MapsFragment::class.java) { it.viewModelFactory = viewModelFactory }
        // part: checkin
        inject(CheckInActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.fragmentInjector = androidInjector as DispatchingAndroidInjector<Fragment>
            it.fullItineraryByRecordLocatorUseCase = GetFullItineraryByRecordLocatorUseCase(database.get().itineraryDao())
            checkInSession.get()
        }
        inject(CheckInLocateTravelerFragment::class.java) {
            it.viewModelFactory = viewModelFactory
            it.airportCache = airportCache.get()
        }
        inject(CheckInSelectTravelersFragment::class.java) { it.viewModelFactory = viewModelFactory }
        // part: notify
        inject(FcmMessageListenerService::class.java) {
            it.userController = trips.userController.get()
            it.chatClient = chatClient.get()
            it.updateAirshipTagsUseCase = UpdateAirshipTagsUseCase(analyticsManager.get())
            it.registerForNotificationSubscriptions = RegisterForNotificationSubscriptionsUseCase(
                trips.retrofit.get().create(NotificationService::class.java), application)
        }
    }

    val androidInjector: DispatchingAndroidInjector<Any> =
        DispatchingAndroidInjector_Factory.newInstance(injectors, emptyMap())

    /** Injects the application: its own android injector, then the members registered for its class. */
    override fun inject(instance: DaggerApplication) {
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjector)
        androidInjector.maybeInject(instance)
    }

    companion object {
        const val DATABASE_NAME = "ralriren-room.db"
    }
}
