/*
 * Drives the home screen: it keeps a single mixed list of items (a user entry at index 0, an
 * optional travel card at index 1, then a featured-content header followed by native heroes) and
 * publishes it through LiveData. Travel modes are loaded through a use case, and the result
 * decides whether the itinerary is observed again, the segment is forgotten or only the refresh
 * indicator is stopped. After each load, refreshItineraryState decides from the stored segment
 * whether to build a travel card or clear it. Native heroes are read locally first and then
 * updated from the network, and silent-push subscriptions are kept as cancelables until the view
 * model is cleared.
 */
package com.ralriren.android.features.home

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import com.ralriren.android.data.controllers.TravelCardEventController
import com.ralriren.android.data.controllers.UserController
import com.ralriren.android.data.dao.model.FullLeg
import com.ralriren.android.data.dao.model.FullNativeHero
import com.ralriren.android.data.dao.model.SegmentWithItinerary
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg
import com.ralriren.android.data.local.preferences.SettingsPreferences
import com.ralriren.android.data.local.usecase.itinerary.GetFullItineraryByRecordLocatorAsFlowUseCase
import com.ralriren.android.data.local.usecase.itinerary.GetPassengerAndLegIdsForItineraryLeg
import com.ralriren.android.data.local.usecase.itinerary.GetSegmentWithItineraryUseCase
import com.ralriren.android.data.local.usecase.nativeheroes.GetAllNativeHeroesUseCase
import com.ralriren.android.data.remote.repository.TravelModesUseCase
import com.ralriren.android.data.remote.usecase.notifications.CheckAndRegisterUnregisterForFlightTrackerUseCase
import com.ralriren.android.data.remote.usecase.notifications.SilentPushSubscribeUseCase
import com.ralriren.android.data.remote.usecase.staticcontent.UpdateNativeHeroesUseCase
import com.ralriren.android.data.usecase.staticText.GetStaticTextUseCase
import com.urbanairship.Cancelable
import da.StringResources
import jc.FeaturedContentHeader
import kc.TravelCardData
import ke.AnalyticsManager
import ke.AndroidUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ma.BaseViewModel
import ma.HomeUiState
import me.StringLookup
import ne.RalriRenConfig
import oc.Event
import java.util.concurrent.CancellationException

class HomeViewModel(
    internal val userController: UserController,
    internal val travelModesUseCase: TravelModesUseCase,
    internal val getPassengerAndLegIdsForItineraryLeg: GetPassengerAndLegIdsForItineraryLeg,
    internal val getSegmentWithItineraryUseCase: GetSegmentWithItineraryUseCase,
    internal val getFullItineraryByRecordLocatorAsFlowUseCase: GetFullItineraryByRecordLocatorAsFlowUseCase,
    internal val getStaticTextUseCase: GetStaticTextUseCase,
    internal val getAllNativeHeroesUseCase: GetAllNativeHeroesUseCase,
    internal val settingsPreferences: SettingsPreferences,
    internal val analyticsManager: AnalyticsManager,
    internal val updateNativeHeroesUseCase: UpdateNativeHeroesUseCase,
    internal val androidUtils: AndroidUtils,
    internal val stringLookup: StringLookup,
    private val checkAndRegisterUnregisterForFlightTrackerUseCase: CheckAndRegisterUnregisterForFlightTrackerUseCase,
    internal val ralriRenConfig: RalriRenConfig,
    internal val travelCardEventController: TravelCardEventController,
    private val silentPushSubscribeUseCase: SilentPushSubscribeUseCase,
) : BaseViewModel(), DefaultLifecycleObserver {

    /**
     * Holds the itinerary collection coroutine, so observeItinerary and resetSegmentState can
     * cancel the previous collector before starting another or stopping.
     */
    private var itineraryJob: Job? = null

    /**
     * Last loaded segment with its itinerary; refreshItineraryState reads it to decide which card,
     * if any, to show.
     */
    var segmentWithItinerary: SegmentWithItinerary? = null
        internal set

    /**
     * Travel cards are built only while this is set, and onCleared sets it back to null.
     */
    var context: Context? = null
    internal var nativeHeroes: List<FullNativeHero>? = null

    private val uiState: HomeUiState = HomeUiState.Initial
    override fun getState(): HomeUiState {
        return uiState
    }

    val travelCardItems = MutableLiveData<List<Any>>()

    val travelCardEvents = MutableLiveData<Any>()

    private val isRefreshing = MutableLiveData(false)

    var travelCardSelection = MutableLiveData<Any?>(null)
        private set

    private val refreshToggle = MutableLiveData(false)

    val arrivalLegState = MutableLiveData<FullLeg>()

    val destinationLegState = MutableLiveData<FullLeg>()

    internal val isLoading = MutableLiveData<Boolean>()
    internal var showLoadingSpinner = MutableLiveData(true)

    /**
     * Subscriptions returned by silentPushSubscribeUseCase, all cancelled in onCleared.
     */
    private val disposables = ArrayList<Cancelable?>()

    init {
        // The user entry goes in first so it holds index 0, which updateTravelCard and
        // replaceUserCard rely on.
        travelCardItems.value = mutableListOf(Event(userController.user))
        loadNativeHeroes(false)
        observeItinerary()

        // Travel modes are loaded at start only for signed-in users with a network connection;
        // guests get only the user entry and heroes.
        if (androidUtils.isNetworkAvailable() && !userController.isGuest) {
            loadTravelModes(false)
        }
    }

    val itineraryChangeListener: DiffUtil.ItemCallback<Any> = DiffCallback()

    /**
     * Returns refreshToggle, whose value flips on each refresh() rather than tracking a loading
     * state.
     */
    fun getTravelCardLoadingState(): MutableLiveData<Boolean> {
        return refreshToggle
    }

    fun getRefreshingState(): MutableLiveData<Boolean> {
        return isRefreshing
    }

    enum class LoadResult { SUCCESS, EMPTY, FAILURE }

    private fun removeTravelCards() {
        // Keeps every non-travel-card item; if the list was null the result is an empty list.
        travelCardItems.value = travelCardItems.value?.filterNot { it is TravelCardData }?.toMutableList() ?: mutableListOf()
    }

    internal fun setRefreshing(refreshing: Boolean) {
        isRefreshing.value = refreshing
    }

    internal fun updateTravelCard(travelCardData: TravelCardData?) {
        if (travelCardData == null) {
            removeTravelCards()
            return
        }

        // Any old card is removed before the new one is inserted at index 1, so at most one card
        // is present; the insert needs at least the user entry at index 0.
        travelCardItems.value = travelCardItems.value?.filterNot { it is TravelCardData }?.toMutableList()?.apply {
            add(1, travelCardData)
        } ?: mutableListOf()
    }

    internal fun observeItinerary() {
        // Cancels the previous collector so only one flow collection feeds ItineraryCollector at a
        // time.
        itineraryJob?.cancel(CancellationException("Travel Modes has Changed"))
        itineraryJob = viewModelScope.launch {
            // Stops without collecting when no segment is found for the current segment id.
            val r = getSegmentWithItineraryUseCase(ralriRenConfig.currentSegmentId() ?: "") ?: return@launch
            getFullItineraryByRecordLocatorAsFlowUseCase(r.itinerary.recordLocator)
                .collect(ItineraryCollector(this@HomeViewModel))
        }
    }

    private fun showArrivalLeg(leg: FullLeg) {
        // The arrival leg is published only inside its display window; otherwise arrivalLegState
        // keeps its previous value.
        if (leg.itineraryLeg.isArrivalWithinDisplayWindow()) {
            arrivalLegState.value = leg
        }
    }

    private fun loadSegmentDetails(r: SegmentWithItinerary) {
        // Uses the last leg in sorted order; requireNotNull throws IllegalArgumentException when
        // the segment has no legs.
        val itineraryLeg = requireNotNull(r.segment.sortedLegs.lastOrNull()?.itineraryLeg)

        if (itineraryLeg.isArrivalPastMaximum()) {
            clearTravelCard()
            return
        }

        // In arrived mode the card stays only while the final leg's arrival is inside the display
        // window.
        if (r.itinerary.itinerary.isArrivedMode() && !itineraryLeg.isArrivalWithinDisplayWindow()) {
            clearTravelCard()
            return
        }

        viewModelScope.launch {
            // Re-reads the segment by its own id, so segmentWithItinerary reflects the stored data
            // rather than the value passed in.
            segmentWithItinerary = getSegmentWithItineraryUseCase(r.segment.segment.id)

            context?.let { context ->
                val userProfile = when {
                    // Profile data is attached only to itineraries tied to loyalty; otherwise the
                    // card gets null.
                    r.itinerary.isItineraryByLoyalty() -> userController.user
                    else -> null
                }
                val isCelsius = settingsPreferences.isCelsius
                val staticText = getStaticTextUseCase()

                val hasSeatMapOn = ralriRenConfig.seatMapMode(r.segment.segment.isInternational())

                val travelCardData = TravelCardData(
                    context,
                    r,
                    userProfile,
                    staticText = staticText,
                    isCelsius = isCelsius,
                    travelCardEventHandler = TravelCardEventListener(this@HomeViewModel),
                    hasSeatMapOn = hasSeatMapOn
                )

                // Passenger and leg ids are looked up only when the card has a current leg with an
                // id.
                travelCardData.currentLeg()?.itineraryLeg?.id?.let {
                    travelCardData.setPassengerAndLegIds(getPassengerAndLegIdsForItineraryLeg(it, true))
                }

                updateTravelCard(travelCardData)
                analyticsManager.trackEvent(stringLookup.getString(StringResources.mparticle_evt_home_travel_mode), null, null)
            }
        }
    }

    internal fun setNativeHeroes(heroes: List<FullNativeHero>) {
        nativeHeroes = heroes
        addFeaturedHeader(heroes)
    }

    /* This is used to refresh the travel card when travel modes changes */
    internal fun refreshItineraryState() {
        if (segmentWithItinerary == null) {
            clearTravelCard()
            return
        }

        val itinerary = segmentWithItinerary!!.itinerary.itinerary

        if (itinerary.isItineraryStatusCancelled()) {
            clearTravelCard()
            return
        }

        val segment = segmentWithItinerary!!.segment
        val leg = segment.sortedLegs.lastOrNull()
        when {
            itinerary.isArrivedMode() -> {
                if (leg?.itineraryLeg?.isArrivalWithinDisplayWindow() == true) {
                    loadSegmentDetails(segmentWithItinerary!!)
                } else {
                    clearTravelCard()
                }
                showArrivalLeg(leg!!)
            }
            else -> {
                // Without a showable leg there is nothing to show, so the card is cleared whatever
                // the timing.
                val destinationLeg = segment.findNextShowableLeg()
                if (destinationLeg != null) {
                    if (itinerary.isNearFuture() || itinerary.isSoon()) {
                        loadSegmentDetails(segmentWithItinerary!!)
                        // A cancelled destination leg is published separately so the screen can
                        // show it next to the card.
                        if (destinationLeg.itineraryLeg.isCancelled()) showDestinationLeg(destinationLeg)
                    } else {
                        clearTravelCard()
                    }
                } else {
                    clearTravelCard()
                }
            }
        }
    }

    private fun showDestinationLeg(destinationLeg: FullLeg) {
        setRefreshing(false)
        // May clear the card when the leg is out of its window or past the maximum, but the leg is
        // still published afterwards.
        validateLegDisplay(destinationLeg.itineraryLeg)
        destinationLegState.value = destinationLeg
    }

    internal fun resetSegmentState() {
        itineraryJob?.cancel(CancellationException("Travel Modes has Changed"))
        // With the segment cleared, the next refreshItineraryState removes the travel card.
        segmentWithItinerary = null
        setRefreshing(false)
    }

    internal fun resetRefreshing() {
        setRefreshing(false)
    }

    /**
     * Suspends while the segment and static text are read, builds the card if context is set, then
     * registers for flight tracking and silent push.
     */
    internal suspend fun fetchTravelCards() {
        segmentWithItinerary = getSegmentWithItineraryUseCase(ralriRenConfig.currentSegmentId() ?: "")
        val staticText = getStaticTextUseCase()
        context?.let { context ->
            val userProfile = when {
                segmentWithItinerary?.itinerary?.isItineraryByLoyalty() == true -> userController.user
                else -> null
            }

            val isCelsius = settingsPreferences.isCelsius
            val travelCardEventHandler = TravelCardEventHandler(this)
            // Falls back to domestic when no segment is loaded, so the seat-map setting still gets
            // a value.
            val isInternational = segmentWithItinerary?.segment?.segment?.isInternational() ?: false
            val hasSeatMapOn = ralriRenConfig.seatMapMode(isInternational)

            val travelCardData = TravelCardData(
                context,
                segmentWithItinerary,
                userProfile,
                staticText = staticText,
                isCelsius = isCelsius,
                travelCardEventHandler = travelCardEventHandler,
                hasSeatMapOn = hasSeatMapOn
            )

            travelCardData.currentLeg()?.itineraryLeg?.id?.let {
                travelCardData.setPassengerAndLegIds(getPassengerAndLegIdsForItineraryLeg(it, true))
            }

            updateTravelCard(travelCardData)
        }

        checkAndRegisterUnregisterForFlightTrackerUseCase(
            viewModelScope,
            segmentWithItinerary?.itinerary?.upcomingLegs(),
            true,
            ResetStateAction(this)
        )
        val fullItinerary = segmentWithItinerary?.itinerary
        val isSubscribed = fullItinerary?.itinerary?.isSubscribedToSilentPushEvents()
        val silentPushEnabled = ralriRenConfig.isSilentPushEnabled()
        // Subscribes only when the itinerary reports exactly false; a missing itinerary yields
        // null and is skipped, as is a disabled config.
        if (isSubscribed == false && silentPushEnabled) {
            disposables.add(silentPushSubscribeUseCase(fullItinerary))
        }
    }

    private fun validateLegDisplay(leg: ItineraryLeg) {
        if (!leg.isArrivalWithinDisplayWindow() || leg.isArrivalPastMaximum()) clearTravelCard()
    }

    fun refresh() {
        loadTravelModes(true)
        // Flips the toggle so observers see a change on each call; a null value becomes true,
        // false becomes true and true becomes false.
        refreshToggle.value = refreshToggle.value?.not() ?: true
    }

    fun replaceUserCard() {
        travelCardItems.value?.toMutableList()?.let {
            // Removes whatever sits at index 0 before inserting a fresh user entry; if the list
            // itself is null nothing happens.
            if (it.isNotEmpty()) it.removeAt(0)
            it.add(0, Event(userController.user))
            travelCardItems.value = it
        }
    }

    fun addFeaturedHeader(nativeHeroes: List<FullNativeHero>?) {
        if (nativeHeroes == null) return
        // Rebuilds the list without old heroes and headers, then appends one header followed by
        // the new heroes, so repeated calls never duplicate them and other items keep their order.
        travelCardItems.value = mutableListOf<Any>().apply {
            addAll(travelCardItems.value?.filter { it !is FullNativeHero && it !is FeaturedContentHeader } ?: mutableListOf())
            add(FeaturedContentHeader(stringLookup.getString(StringResources.featured_content)))
            addAll(nativeHeroes)
        }
    }

    fun loadTravelModes(forceRefresh: Boolean) {
        // The isLoading guard drops calls while a load is in progress instead of queueing them.
        if (isLoading.value == true) {
            return
        } else if (userController.isGuest) {
            setRefreshing(false)
        } else {
            viewModelScope.launch {
                isLoading.value = true
                // SUCCESS restarts itinerary observation, EMPTY forgets the segment, and FAILURE
                // only stops the refresh indicator.
                when (travelModesUseCase(userController.user, forceRefresh)) {
                    LoadResult.SUCCESS -> observeItinerary()
                    LoadResult.EMPTY -> resetSegmentState()
                    LoadResult.FAILURE -> resetRefreshing()
                }
                isLoading.value = false
                // Runs after every result, so an EMPTY load clears the travel card straight away.
                refreshItineraryState()
            }
        }
    }

    //region Native Heroes
    fun loadNativeHeroes(forceRefresh: Boolean) {
        viewModelScope.launch {
            // The spinner is shown only when there are no heroes in memory yet; cached heroes stay
            // visible during the update.
            showLoadingSpinner.value = nativeHeroes.isNullOrEmpty()
            if (nativeHeroes.isNullOrEmpty()) {
                // Local heroes are shown first, before any network request.
                setNativeHeroes(getAllNativeHeroesUseCase())
                showLoadingSpinner.postValue(false)
            }

            if (!androidUtils.isNetworkAvailable()) return@launch
            // Without a network connection, or when the update yields null, the locally loaded
            // heroes stay as they are.
            val heroes = withContext(Dispatchers.IO, UpdateNativeHeroesAction(this@HomeViewModel, forceRefresh)) ?: return@launch
            setNativeHeroes(heroes)
        }
    }
    //endregion

    override fun onCleared() {
        super.onCleared()
        // Cancels each stored subscription and empties the list; context is then dropped so no
        // travel card can be built later.
        disposables.forEach { it?.cancel() }
        disposables.clear()
        context = null
    }

    override fun onStart(owner: LifecycleOwner) {
        viewModelScope.launch {
            // Signed-in users get their segment reloaded on each start before
            // ResetItinerariesAction runs on the main dispatcher.
            if (!userController.isGuest) {
                segmentWithItinerary = getSegmentWithItineraryUseCase(ralriRenConfig.currentSegmentId() ?: "")
                withContext(Dispatchers.Main, ResetItinerariesAction(this@HomeViewModel))
            }
        }
    }

    fun clearTravelCard() {
        // Goes through updateTravelCard with null, which only removes travel card items and leaves
        // the user entry and heroes in place.
        updateTravelCard(null)
    }

}
