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
import com.ralriren.RalriRenAndroid.features.signin.moveandscale.MoveAndScaleActivity
import com.ralriren.RalriRenAndroid.features.signin.moveandscale.MoveAndScaleFragment
import com.ralriren.RalriRenAndroid.features.signin.moveandscale.MoveAndScaleViewModel
import com.ralriren.RalriRenAndroid.features.traveltools.airportmaps.LocusMapActivity
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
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

    /** The view models that [viewModelFactory] creates, by class. */
    private val viewModels: Map<Class<out ViewModel>, Provider<out ViewModel>> = mapOf(
        MoveAndScaleViewModel::class.java to Provider { MoveAndScaleViewModel(application) },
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
        }
        inject(MoveAndScaleActivity::class.java) {
            it.analyticsManager = analyticsManager.get()
            it.fragmentInjector = androidInjector as DispatchingAndroidInjector<Fragment>
        }
        inject(MoveAndScaleFragment::class.java) { it.viewModelFactory = viewModelFactory }
        inject(LocusMapActivity::class.java) { it.analyticsManager = analyticsManager.get() }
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
