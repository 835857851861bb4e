/*
 * Runs the app's start-up data loading and reports progress through two LiveData flags.
 * Construction registers the instance with the process lifecycle, clears the stored
 * closest-airport country and starts a load that preloads config on a first or reset start.
 * refreshData runs two refresh blocks in parallel, then syncServices runs nine sync blocks in
 * parallel and marks the sync complete. Every coroutine shares one SupervisorJob, which onDestroy
 * cancels.
 */
package com.ralriren.RalriRenAndroid

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.android.data.local.preferences.AirportPreferences
import com.ralriren.RalriRenAndroid.data.remote.repository.AirlineRepository
import com.ralriren.RalriRenAndroid.data.remote.repository.ConfigRepositoryImpl
import com.ralriren.RalriRenAndroid.data.remote.usecase.origindestination.GetCountriesFromServiceUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.scheduleextension.UpdateScheduleExtensionUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.staticcontent.UpdatePhoneNumbersUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.staticcontent.UpdateStaticStringsUseCase
import com.ralriren.RalriRenAndroid.services.StartupDataLoader
import com.ralriren.RalriRenAndroid.utilities.ServiceConfigHelper
import com.ralriren.RalriRenAndroid.utilities.preferences.StartupPreferences
import com.ralriren.airship.usecase.OneTimeAirshipTagsFixUseCase

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Collaborators are internal, and each load block receives this instance, so the blocks can use
 * them.
 */
class JBAppViewModel(
    private val context: Context,
    internal val originAndDestinationServiceClient: StartupDataLoader,
    internal val userController: UserController,
    internal val airlineRepository: AirlineRepository,
    internal val configRepositoryImpl: ConfigRepositoryImpl,
    internal val updatePhoneNumbers: UpdatePhoneNumbersUseCase,
    internal val updateStaticStrings: UpdateStaticStringsUseCase,
    internal val updateScheduleExtensionUseCase: UpdateScheduleExtensionUseCase,
    internal val getCountriesFromServiceUseCase: GetCountriesFromServiceUseCase,
    internal val oneTimeAirshipTagsFixUseCase: OneTimeAirshipTagsFixUseCase,
    airportPreferences: AirportPreferences
) : CoroutineScope, LifecycleObserver {

    private val dataReady = MutableLiveData<Boolean>()
    private val syncComplete = MutableLiveData<Boolean>()
    /**
     * As a SupervisorJob, one failing top-level launch does not cancel the job or its sibling
     * launches. It must be declared above the init block, because init already launches work on
     * it.
     */
    private val job = SupervisorJob()
    /**
     * Starting at 0 makes the first refreshData call always pass the expiry check.
     */
    private var lastRefreshTime: Long = 0L

    companion object {
        private const val REFRESH_TIMEOUT_MILLIS: Long = 60 * 60 * 1000 // 1 hour to milliseconds
    }

    init {
        // Registers this instance so that onDestroy is called through the lifecycle annotation.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        airportPreferences.closestAirportCountry = ""
        // Runs from init, so loading starts as soon as the instance is constructed.
        onLoadData()
    }

    /**
     * Every launch and async here inherits the Default dispatcher and the shared job unless it
     * names another dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    internal fun onSyncComplete() {
        Timber.d("Startup: Sync Complete")
        // Saving this flag sends later starts down the path in onLoadData that skips the config
        // preload.
        StartupPreferences.setSyncComplete(context, true)
        ServiceConfigHelper.checkServiceStrings(context, true)
        // Uses postValue because this runs on a background coroutine, not the main thread.
        syncComplete.postValue(true)
    }

    /**
     * Catches every Throwable, so the returned Job completes normally even when sign-in fails.
     */
    private fun handleSilentSignIn(user: User) = launch(Dispatchers.IO) {
        try {
            userController.handleSilentSignIn(user, false)
        } catch (e: Throwable) {
            Timber.d("error handling silent login ${e.message}")
        }
    }

    internal fun attemptSilentSignIn() {
        userController.user?.let { user ->
            if (!userController.isRunningSignIn) {
                userController.isRunningSignIn = true
                // The completion handler clears the flag after success, failure or cancellation,
                // so a later call can try again.
                handleSilentSignIn(user = user).invokeOnCompletion {
                    userController.isRunningSignIn = false
                }
            }
        }
    }

    private fun onLoadData() {
        val needsReset = StartupPreferences.shouldResetData(context)
        if (needsReset) {
            StartupPreferences.resetData(context)
        }
        // A reset start never takes this branch because needsReset is checked first, so it always
        // preloads config.
        if (!needsReset && StartupPreferences.hasCompletedSync(context)) {
            launch {
                refreshData()
                dataReady.postValue(true)
            }
        } else {
            // Config has to be preloaded before the first sync
            launch {
                configRepositoryImpl.preload()
                refreshData()
                dataReady.postValue(true)
            }
        }
    }

    /**
     * Throttled to once an hour: with lastRefreshTime at 1,000,000, a call at 2,000,000 sees an
     * expiry of 4,600,000 and returns without refreshing or syncing.
     */
    internal suspend fun refreshData() {
        val currentTimestamp = System.currentTimeMillis()
        val expirationTime = lastRefreshTime + REFRESH_TIMEOUT_MILLIS

        if (currentTimestamp > expirationTime) {
            // Set before the work runs, so a refresh that fails still counts until the hour has
            // passed.
            lastRefreshTime = currentTimestamp
            coroutineScope {
                val jobList = mutableListOf<Deferred<*>>()
                jobList.add(async(block = RefreshConfigLoad(this@JBAppViewModel)))
                jobList.add(async(block = RefreshServicesLoad(this@JBAppViewModel)))
                // syncServices starts only after both refresh blocks finish. If one throws,
                // coroutineScope cancels the other and rethrows.
                jobList.awaitAll()
                syncServices()
            }
        }
    }

    internal suspend fun syncServices() {
        Timber.d("Startup: Sync Services")
        coroutineScope {
            val jobList = mutableListOf<Deferred<*>>()
            jobList.add(async(block = SyncRoutesLoad(this@JBAppViewModel)))
            jobList.add(async(block = SyncAirportsLoad(this@JBAppViewModel)))
            jobList.add(async(block = SyncAirlinesLoad(this@JBAppViewModel)))
            jobList.add(async(block = SyncSignInLoad(this@JBAppViewModel)))
            jobList.add(async(block = SyncCountriesLoad(this@JBAppViewModel)))
            jobList.add(async(block = SyncStaticStringsLoad(this@JBAppViewModel)))
            jobList.add(async(block = SyncPhoneNumbersLoad(this@JBAppViewModel)))
            jobList.add(async(block = SyncScheduleExtensionLoad(this@JBAppViewModel)))
            jobList.add(async(block = ChannelTagFixCoroutine(this@JBAppViewModel)))
            // onSyncComplete runs only if all nine blocks succeed. One failure cancels the rest
            // and propagates.
            jobList.awaitAll()
            onSyncComplete()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Cancels the shared job, so every running load and sign-in is cancelled and later
        // launches on this scope are cancelled at once.
        coroutineContext.cancel()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    fun getDataReady() = dataReady

    /**
     * The home screen's start-up step (what's new, the rest of the start-up) waits for the data to
     * be ready.
     */
    fun getShowWhatsNew() = dataReady

    /**
     * Set to true only by onSyncComplete, never reset here.
     */
    fun getSyncComplete() = syncComplete

    /**
     * Returns null when there is no user, otherwise the Job of the IO launch, which catches and
     * logs any failure.
     */
    fun updateProfile() = userController.user?.let { user ->
        launch(Dispatchers.IO) {
            try {
                userController.updateProfile(user)
                Timber.d("successful handle silent sign in.")
            } catch (e: Throwable) {
                Timber.d("error handle silent sign in.")
            }
        }
    }
}
