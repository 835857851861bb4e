package com.ralriren.RalriRenAndroid

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.talradex.APIGuard
import com.appdynamics.eumagent.runtime.Instrumentation
import com.apptentive.android.sdk.Apptentive
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory
import com.ralriren.RalriRenAndroid.core.chat.ChatClient
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorController
import com.ralriren.RalriRenAndroid.data.controllers.MobileBoardingPassController
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper
import com.ralriren.RalriRenAndroid.injection.AppComponent
import com.ralriren.RalriRenAndroid.injection.AppComponentBuilder
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.AppUtils
import com.ralriren.RalriRenAndroid.utilities.FlightReminderController
import com.tellelio.detools.config.AppConfig
import com.ralriren.RalriRenAndroid.utilities.config.ConfigLoader
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.dorvomex.sdk.llpublic.LLConfiguration
import com.squareup.picasso.LruCache
import com.squareup.picasso.Picasso
import com.torreria.android.api.PIMapsAccessor
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import javax.inject.Inject

class JBApplication : DaggerApplication(), Configuration.Provider {
    lateinit var appComponent: AppComponent

    /** Whether an activity of the app is on screen; activities set it as they start and stop. */
    var isForegrounded = false

    companion object {
        private lateinit var databaseHelper: DatabaseHelper

        /** The older screens' ORMLite store (`ralriren.db`), opened when the application is created. */
        @JvmStatic
        fun getDatabaseHelper(): DatabaseHelper = databaseHelper

        /**
         * Returns null when the application context is not a JBApplication, so callers must handle
         * null.
         */
        fun fromContext(context: Context): JBApplication? {
            return if (JBApplication::class.java.isAssignableFrom(context.applicationContext.javaClass)) {
                context.applicationContext as JBApplication
            } else {
                null
            }
        }

        /**
         * The venue maps SDK, set up on first use against the venue server named by AppUtils.
         */
        @JvmStatic
        fun getPIInstance(context: Context): PIMapsAccessor {
            if (!PIMapsAccessor.isInitialized()) {
                PIMapsAccessor.initWithEnvironment(context.applicationContext, Uri.parse(AppUtils.getVenueMapsUrl()), AppUtils.getVenueMapsApiKey())
            }
            return PIMapsAccessor.getInstance()
        }
    }

    @Inject
    lateinit var userController: UserController

    @Inject
    lateinit var mobileBoardingPassController: MobileBoardingPassController

    @Inject
    lateinit var itineraryByRecordLocatorController: ItineraryByRecordLocatorController

    @Inject
    lateinit var apiGuard: APIGuard

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var chatClient: ChatClient

    @Inject
    lateinit var tripController: AirportCache

    @Inject
    lateinit var flightReminderController: FlightReminderController

    private fun registerApptentive() {
        Apptentive.register(this, "YOUR_APPTENTIVE_APP_KEY", "YOUR_APPTENTIVE_APP_SIGNATURE")
    }

    private fun setupPicasso() {
        // 5 MB memory cache
        val picasso = Picasso.Builder(this)
                .memoryCache(LruCache(5242880))
                .build()
        // setSingletonInstance may be called only once per process, so this must stay in
        // Application.onCreate.
        Picasso.setSingletonInstance(picasso)
    }

    private fun initializeApiGuard() {
        val shapeEnvironment = AppUtils.getShapeEnvironment(RalriRenConfig.getEnvironment(this))
        // Uses the environment from RalriRenConfig.getEnvironment before RalriRenConfig.initialize
        // runs later in onCreate, so that call must work uninitialized.
        apiGuard.initialize(this, ApiGuardCallback(), R.raw.ralriren_android, 2, shapeEnvironment)
    }

    private fun registerLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(JBAppLifecycleObserver(this, analyticsManager))
    }

    /** WorkManager starts on demand with this configuration (the DorvoMex SDK schedules its uploads there). */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        appComponent = AppComponentBuilder.builder()
                .application(this)
                .build()
        return appComponent
    }

    @SuppressLint("MParticleInitialization")
    override fun onCreate() {
        // Must come first: DaggerApplication injects the lateinit fields here, and the split check
        // needs a created application.
        super.onCreate()

        // If this returns 'true', we are running an app bundle that is missing
        // required splits and the application must not run.
        if (MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) {
            // We are in a missing split APK, do NOT run any application logic.
            return
        }
        databaseHelper = DatabaseHelper(this)

        // ApiGuard is set up before the other startup steps so it is ready early.
        initializeApiGuard()
        NavigationRepository.initialize(this)
        AppStartup.start(this)

        // Initialize the RalriRen Configuration
        RalriRenConfig.initialize(this)

        ConfigLoader.initialize(this)

        AppConfig.initialize(this)

        // Initialize AppDynamics
        Instrumentation.start(AppUtils.getAppDynamicsKey(RalriRenConfig.getEnvironment(this)), applicationContext)

        // Must follow injection and must come before registerLifecycleObserver, which hands
        // analyticsManager to the observer.
        analyticsManager.initialize(this, true)

        setupPicasso()

        registerApptentive()

        registerLifecycleObserver()

        chatClient.initialize(this)

        // Initialize DorvoMex SDK
        with(LLConfiguration.singleton) {
            applicationContext = this@JBApplication.applicationContext
            accountID = AppUtils.getDorvoMexAccountId()
        }
    }

    /**
     * The low memory event is logged with the package name as its event name.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        val eventName = packageName
        val msg = getString(R.string.mparticle_evt_low_memory)
        analyticsManager.logEvent(this, eventName, msg, null)
    }
}
