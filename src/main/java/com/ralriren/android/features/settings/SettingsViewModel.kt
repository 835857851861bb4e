/*
 * Backs the settings screen: Compose mutableState fields seeded from RalriRenConfig hold the
 * toggle values, getters expose them, and setters write through to RalriRenConfig, Airship tags,
 * the chat client or settings preferences. Changes the screen reacts to go out on two one-shot
 * streams, stateFlow of SettingsChange values and eventsData of Event values. loadingData turns
 * the LoadingStartChange and LoadingEndChange pair on stateFlow into a Boolean. Coroutine work
 * runs in viewModelScope, and the flight-tracker lookup is moved to Dispatchers.IO. refresh and
 * updateConfig re-read config after a sign-in or environment change and rebuild the row list.
 */
package com.ralriren.android.features.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.dao.FlightTrackerLegDao
import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences
import com.ralriren.RalriRenAndroid.data.local.preferences.SettingsPreferences
import com.ralriren.RalriRenAndroid.data.local.usecase.ClearFCMTokenUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.ClearRoomDatabaseAllTablesUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.mytrips.LoadMyTripsUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.UpdateAirshipTagsUseCase
import com.urbanairship.UAirship
import com.ralriren.RalriRenAndroid.R.string as StringResources
import com.ralriren.RalriRenAndroid.core.chat.ChatClient
import com.ralriren.RalriRenAndroid.injection.modules.networking.TtlPreferences
import com.ralriren.android.utilities.AccountDataCleaner
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.utilities.providers.PermissionChecker as PermissionManager
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.ralriren.RalriRenAndroid.common.lifecycle.events.SingleLiveEvent
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

class SettingsViewModel(
    private val context: Context,
    private val userController: UserController,
    private val settingsPreferences: SettingsPreferences,
    private val jbPreferences: JBPreferences,
    private val ralriRenConfig: RalriRenConfig,
    private val ttlPreferences: TtlPreferences,
    private val updateAirshipTagsUseCase: UpdateAirshipTagsUseCase,
    private val clearRoomDatabaseAllTablesUseCase: ClearRoomDatabaseAllTablesUseCase,
    private val clearFCMTokenUseCase: ClearFCMTokenUseCase,
    private val loadMyTripsUseCase: LoadMyTripsUseCase,
    internal val flightTrackerLegDao: FlightTrackerLegDao,
    private val analyticsManager: AnalyticsManager,
    private val permissionManager: PermissionManager,
    private val stringLookup: StringLookup,
    private val chatClient: ChatClient
) : BaseViewModel() {

    /**
     * Each toggle flag is read from ralriRenConfig once, at construction. refresh re-reads every
     * one of them except this notifications flag, which changes only through setNotifications.
     */
    private val notificationsEnabled = mutableStateOf(ralriRenConfig.isNotificationsEnabled())
    private val trueBlueEnabled = mutableStateOf(ralriRenConfig.isTrueBlueEnabled())
    private val fareSaleEnabled = mutableStateOf(ralriRenConfig.isFareSaleEnabled())
    private val flightUpdatesEnabled = mutableStateOf(ralriRenConfig.isFlightUpdatesEnabled())
    private val dealsAndOffersEnabled = mutableStateOf(ralriRenConfig.isDealsAndOffersEnabled())
    private val liveChatEnabled = mutableStateOf(ralriRenConfig.isLiveChatEnabled())
    /**
     * Index 0 is the Fahrenheit label and index 1 the Celsius label, both resolved once from the
     * context's resources. The chosen unit itself is not kept here: isCelsius reads it from
     * settingsPreferences on every access.
     */
    private val temperatureOptions = mutableStateOf<MutableList<String>>(
        mutableListOf(
            context.getString(StringResources.fahrenheit),
            context.getString(StringResources.celsius)
        )
    )
    /**
     * Set to true by beginChatSetup and deleteAccount. It is exposed as eventData, typed Any.
     */
    private val eventFlow: MutableLiveData<Any> = MutableLiveData()
    /**
     * Declared before loadingData, so it is already initialized when loadingData registers it as a
     * source.
     */
    private val stateFlow: SingleLiveEvent<SettingsChange> = SingleLiveEvent()
    /**
     * Ten rows, or eleven when isFareSaleSettingEnabled() is true. FareSaleItem then sits between
     * ContactUsItem and AboutItem. The list is built once and never rebuilt, unlike settingsItems
     * further down.
     */
    private val settingItems = mutableStateOf<List<SettingItem>>(
        mutableListOf<SettingItem>().apply {
            add(SettingItem.AccountItem)
            add(SettingItem.NotificationsItem)
            add(SettingItem.DealsItem)
            add(SettingItem.ContactUsItem)
            if (ralriRenConfig.isFareSaleSettingEnabled()) {
                add(SettingItem.FareSaleItem)
            }
            add(SettingItem.AboutItem)
            add(SettingItem.LiveChatItem)
            add(SettingItem.FlightUpdatesItem)
            add(SettingItem.EnvironmentItem)
            add(SettingItem.TrueBlueItem)
            add(SettingItem.TemperatureItem)
        }
    )
    /**
     * Computed once at construction. Neither refresh nor updateConfig recomputes it.
     */
    private val displayName = mutableStateOf(resolveDisplayName())
    /**
     * Cached copy of userController.isGuest. It only changes through refreshGuestState, while
     * isFakeGuestMode reads the controller live.
     */
    private val isGuest = mutableStateOf(userController.isGuest)
    private val endpoint = mutableStateOf(ralriRenConfig.currentEndpoint())

    private fun setEndpoint(value: String) {
        endpoint.value = value
    }

    private fun setGuest(value: Boolean) {
        isGuest.value = value
    }

    private fun resolveDisplayName(): String {
        // The Airship value is read only after UAirship.isFlying() returns true. A null or empty value
        // falls back to the dash string, so the name is never empty from this path.
        return if (UAirship.isFlying() && !UAirship.shared().channel.id
            .isNullOrEmpty()
        ) UAirship.shared().channel.id ?: "" else context.getString(
            StringResources.dash
        )
    }

    fun beginChatSetup() {
        // viewModelScope runs on the main thread, where LiveData values may be set directly. The
        // loading start and end bracket the eventFlow update, so loadingData goes true and then
        // false.
        viewModelScope.launch {
            stateFlow.value = SettingsChange.LoadingStartChange
            eventFlow.value = true
            stateFlow.value = SettingsChange.LoadingEndChange
        }
    }

    fun deleteAccount() {
        // The steps run in order inside one coroutine. A LoadingStartChange is published first and
        // a LoadingEndChange last, so loadingData reports true for the whole cleanup.
        viewModelScope.launch {
            stateFlow.value = SettingsChange.LoadingStartChange
            eventFlow.value = true
            // Runs before any local clearing. The account is then marked inactive, and user data,
            // TTL preferences, OAuth tokens, stored account data, every Room table and the FCM
            // token are cleared in that order.
            userController.deleteUser(true)
            ralriRenConfig.setAccountActive(false)
            ralriRenConfig.clearUserData()
            ttlPreferences.clear()
            jbPreferences.clearOAuthTokens()
            AccountDataCleaner.clear(context, ralriRenConfig)
            clearRoomDatabaseAllTablesUseCase.invoke()
            clearFCMTokenUseCase.invoke()
            stateFlow.value = SettingsChange.LoadingEndChange
        }
    }

    fun setTemperatureUnit(isCelsius: Boolean) {
        // The analytics event is sent before the preference is written. Its single attribute maps
        // the temperature-unit key to "Celsius" or "Fahrenheit".
        analyticsManager.trackEvent(
            context,
            stringLookup.getString(StringResources.mparticle_more_settings),
            stringLookup.getString(StringResources.mparticle_temperature_unit),
            mutableMapOf(
                stringLookup.getString(StringResources.mparticle_temperature_unit) to (if (isCelsius) "Celsius" else "Fahrenheit")
            )
        )
        settingsPreferences.putIsCelsius(isCelsius)
    }

    fun setFlightUpdates(enabled: Boolean) {
        // Changes no flag here; it only publishes the event on eventsData.
        eventsData.value = Event.FlightUpdatesToggleEvent(enabled)
    }

    fun setDealsAndOffers(enabled: Boolean) {
        eventsData.value = Event.FareSaleToggleEvent(enabled)
    }

    fun setTrueBlue(enabled: Boolean) {
        eventsData.value = Event.TrueBlueToggleEvent(enabled)
    }

    fun setFareSale(enabled: Boolean) {
        fareSaleEnabled.value = enabled
    }

    fun setLiveChat(enabled: Boolean) {
        liveChatEnabled.value = enabled
    }

    fun setNotifications(enabled: Boolean) {
        notificationsEnabled.value = enabled
    }

    fun onPushToggled(isChecked: Boolean) {
        // The stored flag is written first, then the chat client's push is enabled or disabled to
        // match.
        ralriRenConfig.setChatPushEnabled(isChecked)
        if (isChecked) chatClient.enablePush()
        else chatClient.disablePush()
    }

    fun onRalriRenConfigToggled(isChecked: Boolean) {
        ralriRenConfig.setFeatureToggle(isChecked)
    }

    /**
     * Call after sign-in or sign-out so that isGuestMode, the cached value, matches
     * userController.
     */
    fun refreshGuestState() = setGuest(userController.isGuest)

    // Shows the dialog when an upcoming leg or a tracked flight still receives notifications.
    fun checkUpcomingNotifications(
        showDialogCallback: () -> Unit,
        noDialogCallback: () -> Unit
    ) {
        viewModelScope.launch {
            // A trip counts only if one of its upcoming legs has isReceivingNotifications true. A
            // null value counts as false.
            val userTrips = loadMyTripsUseCase.invoke()
            val hasLegEnabled = userTrips.upcomingItineraries.any { showing ->
                showing.upcomingLegs().any {
                    it.itineraryLeg.isReceivingNotifications ?: false
                }
            }
            val hasFlightsEnabled = withContext(Dispatchers.IO) {
                hasFlightTrackerLegs()
            }
            (if (!hasLegEnabled && !hasFlightsEnabled) noDialogCallback
            else showDialogCallback).invoke()
        }
    }


    val endpointValue get() = endpoint.value
    val displayNameValue get() = displayName.value
    /**
     * Exposed as read-only LiveData, so only this class publishes SettingsChange values.
     */
    val stateData: LiveData<SettingsChange> get() = stateFlow
    val settings get() = settingItems.value
    val temperatureOptionsValue get() = temperatureOptions.value
    /**
     * Asks permissionManager on every read, so a permission granted in system settings shows up
     * without a refresh.
     */
    val isNotificationPermissionGranted get() = permissionManager.hasPermission(PermissionManager.Permission.NOTIFICATION)
    val isFlightUpdatesEnabled get() = flightUpdatesEnabled.value
    val isCelsius get() = settingsPreferences.getIsCelsius()
    val isDealsAndOffersEnabled get() = dealsAndOffersEnabled.value
    val isTrueBlueEnabled get() = trueBlueEnabled.value
    val isFareSaleEnabled get() = fareSaleEnabled.value
    val eventData: LiveData<Any> get() = eventFlow
    val isLiveChatEnabled get() = liveChatEnabled.value
    /**
     * Reads userController live, unlike isGuestMode, which returns the cached value.
     */
    val isFakeGuestMode get() = userController.isGuest
    val isGuestMode get() = isGuest.value
    val isAppPushEnabled get() = notificationsEnabled.value

    /**
     * The rows of settingItems. The constructor flag defaults to false, and only AccountItem,
     * DealsItem, TrueBlueItem, FlightUpdatesItem and PrivacyItem pass true.
     */
    sealed class SettingItem(private val enabled: Boolean = false) {
        object AccountItem : SettingItem(true)
        object NotificationsItem : SettingItem()
        object DealsItem : SettingItem(true)
        object TrueBlueItem : SettingItem(true)
        object FlightUpdatesItem : SettingItem(true)
        object FareSaleItem : SettingItem()
        object PrivacyItem : SettingItem(true)
        object LanguageItem : SettingItem()
        object TemperatureItem : SettingItem()
        object LiveChatItem : SettingItem()
        object EnvironmentItem : SettingItem()
        object ContactUsItem : SettingItem()
        object FeedbackItem : SettingItem()
        object AppVersionItem : SettingItem()
        object HelpItem : SettingItem()
        object ReservedItem : SettingItem()
        object AboutItem : SettingItem()
        object LegalItem : SettingItem()
    }

    /**
     * Values published on stateFlow. Only LoadingStartChange and LoadingEndChange affect
     * loadingData; the rest go only to stateData observers.
     */
    sealed class SettingsChange {
        object LoadingStartChange : SettingsChange()
        object LoadingEndChange : SettingsChange()
        object ResetChange : SettingsChange()
        object ClearChange : SettingsChange()
        object RefreshChange : SettingsChange()
        data class FlightUpdateValueChange(val flightUpdateChange: Boolean) : SettingsChange()
        data class TrueBlueChange(val trueBlueChange: Boolean) : SettingsChange()
        data class ComposeChange(val change: Boolean) : SettingsChange()
        data class LiveChatChange(val chatChange: Boolean) : SettingsChange()
        data class AsappUpdateChange(val newEndpoint: String) : SettingsChange()
        data class DealsAndOffersChange(val dealsChange: Boolean) : SettingsChange()
        data class EnvironmentChange(val index: Int) : SettingsChange()
    }

    fun onDealsAndOffersChanged(change: Boolean) {
        setFareSale(change)
        stateFlow.value = SettingsChange.DealsAndOffersChange(change)
    }

    fun onComposeChanged(change: Boolean) {
        setDealsAndOffers(change)
        stateFlow.value = SettingsChange.ComposeChange(change)
    }

    fun onAboutSelected() {
        stateFlow.value = SettingsChange.ResetChange
    }

    fun onEnvironmentSelected(index: Int) {
        stateFlow.value = SettingsChange.EnvironmentChange(index)
        // index must lie within EnvironmentList.environments(). EnvironmentChange is published
        // before the lookup, so an index out of range throws after that change has already gone
        // out.
        eventsData.value = Event.EnvironmentSelectedEvent(EnvironmentList.environments()[index])
    }

    fun onFlightUpdatesChanged(change: Boolean) {
        setTrueBlue(change)
        stateFlow.value = SettingsChange.FlightUpdateValueChange(change)
    }

    fun onResetSelected() {
        stateFlow.value = SettingsChange.RefreshChange
    }

    fun onLiveChatChanged(change: Boolean) {
        setFlightUpdates(change)
        stateFlow.value = SettingsChange.LiveChatChange(change)
    }

    /**
     * Updates the live-chat flag both in memory and in ralriRenConfig. Unlike the handlers above,
     * it publishes no SettingsChange.
     */
    fun onFareSaleChanged(change: Boolean) {
        // Example: onFareSaleChanged(true) sets liveChatEnabled to true and stores true through
        // setLiveChatEnabled.
        setLiveChat(change)
        ralriRenConfig.setLiveChatEnabled(change)
    }

    fun onClearSelected() {
        stateFlow.value = SettingsChange.ClearChange
    }

    fun onTrueBlueChanged(change: Boolean) {
        setNotifications(change)
        stateFlow.value = SettingsChange.TrueBlueChange(change)
    }

    fun onEndpointChanged(newEndpoint: String) {
        // The change is published before the endpoint state is updated.
        stateFlow.value = SettingsChange.AsappUpdateChange(newEndpoint)
        setEndpoint(newEndpoint)
    }

    fun onTagToggled(tag: String, enable: Boolean) {
        updateAirshipTagsUseCase.invoke(tag, enable)
        // Only the three exact strings "trueblue", "flight_updates" and "fare_sale" also update a
        // stored tag in ralriRenConfig. Any other tag goes only to Airship.
        when (tag) {
            "trueblue" -> ralriRenConfig.setTrueBlueTag(enable)
            "flight_updates" -> ralriRenConfig.setFlightUpdatesTag(enable)
            "fare_sale" -> ralriRenConfig.setFareSaleTag(enable)
        }
    }

    // The screen's rows (SettingsItem), its events (Event) and what the fragment and the rows call.

    private val eventsData = SingleLiveEvent<Event>()
    /**
     * Starts with no value until the first loading change arrives. Any other SettingsChange leaves
     * the value unchanged. As a MediatorLiveData it only follows stateFlow while it has an active
     * observer.
     */
    private val loadingData = MediatorLiveData<Boolean>().apply {
        addSource(stateFlow) { change ->
            if (change == SettingsChange.LoadingStartChange) value = true
            if (change == SettingsChange.LoadingEndChange) value = false
        }
    }
    /**
     * Unlike settingItems, this list is rebuilt by refresh, so a change to the debug staging
     * setting shows on the next refresh.
     */
    private val settingsItems = mutableStateOf(settingsList())
    private val asappNameState = mutableStateOf(ralriRenConfig.asappName())
    private val composeDebugEnabled = mutableStateOf(ralriRenConfig.isFeatureToggleEnabled())
    private val oktaMfaEnabled = mutableStateOf(ralriRenConfig.isOktaMfaEnrollmentEnabled())

    /** The rows: the debug ones only with the debug staging setting on. */
    private fun settingsList(): List<SettingsItem> = mutableListOf(
        SettingsItem.SignInOut, SettingsItem.Account, SettingsItem.PushNotifications, SettingsItem.FlightUpdates,
        SettingsItem.Asapp, SettingsItem.DealsAndOffers, SettingsItem.TrueBlue, SettingsItem.More, SettingsItem.ShareApp
    ).apply {
        // Without debug staging the list has the 9 rows above. With it, the 8 debug rows are
        // appended, giving 17.
        if (RalriRenConfig.getDebugStagingEnabled(context)) {
            addAll(listOf(SettingsItem.Debug, SettingsItem.EnvironmentSelector, SettingsItem.AsappName, SettingsItem.ChatStatus,
                SettingsItem.NetworkLogs, SettingsItem.LiveActivities, SettingsItem.ComposeDebug, SettingsItem.OktaMfa))
        }
    }

    fun events(): LiveData<Event> = eventsData
    fun loading(): LiveData<Boolean> = loadingData
    fun settings(): List<SettingsItem> = settingsItems.value
    fun isSignedOut(): Boolean = isGuestMode
    fun hasNotificationPermission(): Boolean = isNotificationPermissionGranted

    /** Reads the member and the stored settings again, as after signing in or out. */
    fun refresh() {
        // Guest state is read first. The endpoint, display name, chat name and notifications flag
        // are not re-read here.
        refreshGuestState()
        flightUpdatesEnabled.value = ralriRenConfig.isFlightUpdatesEnabled()
        fareSaleEnabled.value = ralriRenConfig.isFareSaleEnabled()
        dealsAndOffersEnabled.value = ralriRenConfig.isDealsAndOffersEnabled()
        trueBlueEnabled.value = ralriRenConfig.isTrueBlueEnabled()
        liveChatEnabled.value = ralriRenConfig.isLiveChatEnabled()
        settingsItems.value = settingsList()
    }

    fun updateConfig(config: RalriRenConfig) {
        // Only the endpoint comes from the passed config. refresh then reads every other flag from
        // the injected ralriRenConfig.
        endpoint.value = config.currentEndpoint()
        refresh()
    }

    /** A notification topic turned on or off (its Airship tag and stored setting). */
    fun setNotificationPreference(tag: String, enabled: Boolean) {
        // Airship and the stored tag are updated first, then the matching in-memory flags.
        // Example: setNotificationPreference("fare_sale", true) sets the Airship tag and
        // setFareSaleTag(true), then both fareSaleEnabled and dealsAndOffersEnabled become true.
        onTagToggled(tag, enabled)
        when (tag) {
            "flight_updates" -> flightUpdatesEnabled.value = enabled
            "fare_sale" -> { fareSaleEnabled.value = enabled; dealsAndOffersEnabled.value = enabled }
            "trueblue" -> trueBlueEnabled.value = enabled
        }
    }

    /** Live chat (the chat allowed at all, as help asks for) with its pushes. */
    fun setLiveChatNotificationsEnabled(enabled: Boolean) {
        // Sets the in-memory and stored live-chat flags first, then the stored chat-push flag and
        // the chat client's push.
        onFareSaleChanged(enabled)
        onPushToggled(enabled)
    }

    fun optOutOfFlightUpdates(showDialogCallback: () -> Unit, noDialogCallback: () -> Unit) =
        checkUpcomingNotifications(showDialogCallback, noDialogCallback)

    /** The locale or environment changed: back waits while the app restarts on it. */
    fun onLocaleChanged() {
        // UpdatePendingEvent is published before RestartAppEvent. onEnvironmentChanged shares this
        // order.
        eventsData.value = Event.UpdatePendingEvent
        eventsData.value = Event.RestartAppEvent
    }

    fun onEnvironmentChanged() = onLocaleChanged()

    fun toggleSignIn() {
        eventsData.value = Event.SignOutEvent
    }

    fun shareApp() {
        eventsData.value = Event.ShareAppEvent
    }

    /**
     * Reads the same liveChatEnabled state as isLiveChatEnabled.
     */
    val isAsappEnabled get() = liveChatEnabled.value

    fun setAsappEnabled(enabled: Boolean) {
        // Changes no flag here; it only publishes the event on eventsData.
        eventsData.value = Event.LiveChatToggleEvent(enabled)
    }

    val asappName get() = asappNameState.value

    /** A new chat customer name: the chat kept under the old one is reset, then the app restarts. */
    fun onAsappNameChanged(name: String) {
        // The name is held in memory and saved in ralriRenConfig before the reset and restart
        // events are published.
        asappNameState.value = name
        ralriRenConfig.setAsappName(name)
        eventsData.value = Event.ResetChatEvent
        eventsData.value = Event.RestartAppEvent
    }

    /**
     * Delegates to the chat client. unreadChatCount below reads the client's count and falls back
     * to 0 when it has no value.
     */
    fun incrementUnreadChat() = chatClient.onChatNotification()

    val unreadChatCount get() = chatClient.unreadCount.value ?: 0

    fun toggleNetworkLogs() {
        eventsData.value = Event.OpenTimberLogEvent
    }

    fun toggleLiveActivities() {
        eventsData.value = Event.OpenLiveUpdateTestEvent
    }

    val isComposeDebugEnabled get() = composeDebugEnabled.value

    /**
     * The in-memory flag is set first, then the stored feature toggle through
     * onRalriRenConfigToggled. That toggle is the same setting composeDebugEnabled was seeded
     * from.
     */
    fun setComposeDebug(enabled: Boolean) {
        composeDebugEnabled.value = enabled
        onRalriRenConfigToggled(enabled)
    }

    val isOktaMfaEnabled get() = oktaMfaEnabled.value

    fun setOktaMfaEnrollment(enabled: Boolean) {
        // The in-memory flag is set first, then the stored enrollment setting it was seeded from.
        oktaMfaEnabled.value = enabled
        ralriRenConfig.setOktaMfaEnrollmentEnabled(enabled)
    }

    /**
     * The rows produced by settingsList. Debug through OktaMfa appear only when debug staging is
     * on.
     */
    sealed class SettingsItem {
        object SignInOut : SettingsItem()
        object Account : SettingsItem()
        object PushNotifications : SettingsItem()
        object FlightUpdates : SettingsItem()
        object Asapp : SettingsItem()
        object DealsAndOffers : SettingsItem()
        object TrueBlue : SettingsItem()
        object More : SettingsItem()
        object ShareApp : SettingsItem()
        object Debug : SettingsItem()
        object EnvironmentSelector : SettingsItem()
        object AsappName : SettingsItem()
        object ChatStatus : SettingsItem()
        object NetworkLogs : SettingsItem()
        object LiveActivities : SettingsItem()
        object ComposeDebug : SettingsItem()
        object OktaMfa : SettingsItem()
    }

    /**
     * Values published on eventsData and read through events().
     */
    sealed class Event {
        object ShareAppEvent : Event()
        object OpenTimberLogEvent : Event()
        object OpenLiveUpdateTestEvent : Event()
        object RestartAppEvent : Event()
        object UpdatePendingEvent : Event()
        object SignOutEvent : Event()
        object ResetChatEvent : Event()
        data class FlightUpdatesToggleEvent(val isChecked: Boolean) : Event()
        data class LiveChatToggleEvent(val isChecked: Boolean) : Event()
        data class TrueBlueToggleEvent(val isChecked: Boolean) : Event()
        data class FareSaleToggleEvent(val isChecked: Boolean) : Event()
        data class LocaleSelectedEvent(val position: Int) : Event()
        data class EnvironmentSelectedEvent(val name: String) : Event()
        data class ConfigChangedEvent(val config: RalriRenConfig) : Event()
    }
}
