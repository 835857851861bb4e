/*
 * Holds the home screen's state as LiveData: one mixed list of header, travel-card and hero items,
 * plus flags for loading, refreshing and notable legs. On creation the list is seeded with a
 * header, heroes are requested and, for signed-in users who are online, a travel-modes fetch
 * starts. The fetch result reloads the stored segment and builds a TravelCardData at index 1.
 * refreshTravelCard then keeps or removes the card based on the itinerary's status, mode and
 * arrival windows. The segmentWithItinerary and travelCardLoad fields carry state between these
 * steps, and no card is built until attachContext has supplied a context.
 */
package com.ralriren.databinding.features.home

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg
import com.ralriren.RalriRenAndroid.data.dao.model.SegmentWithItinerary
import com.ralriren.RalriRenAndroid.data.local.model.Hero
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.preferences.SettingsPreferences
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetPassengerAndLegIdsForItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetSegmentWithItineraryUseCase
import com.ralriren.RalriRenAndroid.data.remote.repository.TravelModesUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.CheckAndRegisterForFlightTrackerUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.staticcontent.UpdateHeroesUseCase
import com.ralriren.RalriRenAndroid.data.usecase.hero.GetHeroesUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetStaticStringsUseCase
import com.ralriren.RalriRenAndroid.data.usecase.user.SAMLBridgeAuthRedirectUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.features.home.travelcard.HomeSectionItem
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData
import com.ralriren.RalriRenAndroid.features.home.header.HomeHeaderItem
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.AndroidUtils
import com.ralriren.databinding.features.home.hero.HeroSectionHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every dependency except the flight tracker use case is internal, so other code in the same
 * module can reach it through this instance.
 */
class HomeViewModel(
    internal val userController: UserController,
    internal val travelModesUseCase: TravelModesUseCase,
    internal val getPassengerAndLegIdsForItineraryLeg: GetPassengerAndLegIdsForItineraryLeg,
    internal val getSegmentWithItineraryUseCase: GetSegmentWithItineraryUseCase,
    internal val getStaticStringsUseCase: GetStaticStringsUseCase,
    internal val settingsPreferences: SettingsPreferences,
    internal val analyticsManager: AnalyticsManager,
    internal val getHeroesUseCase: GetHeroesUseCase,
    internal val updateHeroesUseCase: UpdateHeroesUseCase,
    internal val androidUtils: AndroidUtils,
    internal val stringLookup: StringLookup,
    internal val samlBridgeAuthRedirectUseCase: SAMLBridgeAuthRedirectUseCase,
    private val checkAndRegisterForFlightTrackerUseCase: CheckAndRegisterForFlightTrackerUseCase,
    internal val ralriRenConfig: RalriRenConfig
) : BaseViewModel() {

    /**
     * Written by start, handleTravelModesSuccess and showTravelCard, and cleared by
     * resetTravelCards. While it is null, refreshTravelCard hides the card.
     */
    var segmentWithItinerary: SegmentWithItinerary? = null
        internal set
    /**
     * The latest coroutine launched by showTravelCard, kept so that a newer load or hideTravelCard
     * can cancel it.
     */
    private var travelCardLoad: Job? = null

    /**
     * Set to true by resetTravelCards and to false when updateTravelModes starts a fetch. Only
     * refreshIfNeeded reads it.
     */
    internal var shouldRefresh = false
    /**
     * Set only through attachContext and cleared in onCleared. While it is null, start returns
     * early and no travel card is built.
     */
    var context: Context? = null
        private set

    /**
     * The last list passed to applyHeroes. While it is null or empty, getAndUpdateHeroes loads
     * heroes through getHeroesUseCase before trying the network.
     */
    internal var heroes: List<Hero>? = null

    val isLoading = MutableLiveData<Boolean>()
    /**
     * Typed as Any because it mixes a HomeHeaderItem at index 0, at most one HomeSectionItem at
     * index 1, and a HeroSectionHeader followed by Hero items.
     */
    val travelCards = MutableLiveData<List<Any>>()
    val collapseProgress = MutableLiveData<Float>()
    /**
     * Every write made in this class goes through setRefreshing, and each one writes false.
     */
    val refreshing = MutableLiveData<Boolean>().apply { value = false }
    // One-second item animations
    var itemAnimator = MutableLiveData<DefaultItemAnimator>().apply {
        value = DefaultItemAnimator().apply {
            addDuration = 1000L
            removeDuration = 1000L
            moveDuration = 1000L
        }
    }
        private set
    val travelModesExpanded = MutableLiveData<Boolean>().apply { value = false }

    val arrivedLeg = MutableLiveData<FullLeg>()
    val destinationLeg = MutableLiveData<FullLeg>()

    /**
     * cardsLoading and heroesLoading start as true, while travelModesLoading starts with no value
     * until the first fetch sets it.
     */
    internal val cardsLoading = MutableLiveData<Boolean>().apply { value = true }
    internal val travelModesLoading = MutableLiveData<Boolean>()
    internal var heroesLoading = MutableLiveData<Boolean>().apply { value = true }

    // Recomputed whenever any of the loading flags changes
    val loadingState: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Starts as null rather than false. addSource only invokes the observer while this
        // mediator has active observers.
        value = null

        val observer = CombinedLoadingObserver<Boolean>(this, this@HomeViewModel)

        // A single observer instance is shared by all three flags, so each of them feeds the same
        // combined result.
        arrayOf<LiveData<Boolean>>(cardsLoading, travelModesLoading, heroesLoading).forEach {
            addSource(it, observer)
        }
    }

    /**
     * The header goes in first, because replaceUserCard treats index 0 as the header and
     * updateTravelCard inserts at index 1. Heroes are forced here, but travel modes are not.
     */
    init {
        travelCards.value = listOf(HomeHeaderItem(userController.user))
        getAndUpdateHeroes(userController.isGuest, true)

        if (!userController.isGuest && androidUtils.isConnected()) {
            updateTravelModes(false)
        }
    }

    val adapterListener: DiffUtil.ItemCallback<Any> = TravelCardListener()

    /**
     * Each toggle forces a refetch, which is skipped if one is already running. The expanded flag
     * flips either way, and a null value counts as false.
     */
    fun toggleTravelModes() {
        updateTravelModes(true)
        travelModesExpanded.value = !(travelModesExpanded.value ?: false)
    }

    /**
     * Works on a copy and assigns it back, so observers receive a new list. It replaces whatever
     * sits at index 0 without checking its type. If the list value is null, nothing happens.
     */
    fun replaceUserCard() {
        travelCards.value?.toMutableList()?.let {
            if (it.isNotEmpty()) {
                it.removeAt(0)
            }
            it.add(0, HomeHeaderItem(userController.user))
            travelCards.value = it
        }
    }

    fun attachContext(context: Context?) {
        this.context = context
    }

    /**
     * Removes the old hero header and heroes, then appends a new header and the given list at the
     * end, so repeated calls never duplicate them. For example, [header, card, HSH, h1, h2] with
     * [h3] becomes [header, card, HSH, h3]. An empty list still adds the header.
     */
    fun addHeroes(heroes: List<Hero>?) {
        if (heroes == null) return

        val cards = travelCards.value
            ?.filterNot { it is Hero || it is HeroSectionHeader }
            ?.toMutableList()
            ?: arrayListOf()


        cards.add(HeroSectionHeader(stringLookup.getString(R.string.main_screen_hero_section_title)))
        cards.addAll(heroes)
        travelCards.value = cards
    }

    /**
     * Drops the attached context so this ViewModel stops holding it after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        this.context = null
    }

    internal fun refreshIfNeeded() {
        if (shouldRefresh) setRefreshing(false)
    }

    /**
     * Runs on ON_START only while this object is registered as a lifecycle observer. A missing
     * segment id falls back to an empty string, and StartCollector is then run as the block on the
     * main dispatcher.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() = viewModelScope.launch {
        if (userController.isGuest) return@launch

        val context = context ?: return@launch

        segmentWithItinerary = getSegmentWithItineraryUseCase(RalriRenConfig.getSegmentId(context) ?: "")

        withContext(Dispatchers.Main, StartCollector(this@HomeViewModel))
    }

    /**
     * Reached only from refreshTravelCard when the next showable leg is cancelled. The card may be
     * hidden by checkLegArrival, but the leg is still published.
     */
    private fun showDestinationLeg(leg: FullLeg) {
        setRefreshing(false)

        checkLegArrival(leg.itineraryLeg)

        destinationLeg.value = leg
    }

    /**
     * Used for the EMPTY result. Clearing the segment makes the refreshTravelCard call that
     * follows in updateTravelModes hide the card.
     */
    internal fun resetTravelCards() {
        segmentWithItinerary = null

        shouldRefresh = true

        setRefreshing(false)

        refreshIfNeeded()
    }

    internal fun stopRefreshing() {
        setRefreshing(false)
    }

    /**
     * context may be null when the segment id is looked up. In that case no card is built, but
     * flight-tracker registration still runs, with null legs if no segment was found.
     */
    internal suspend fun handleTravelModesSuccess() {
        segmentWithItinerary = getSegmentWithItineraryUseCase(
            RalriRenConfig.getSegmentId(context) ?: ""
        )

        val staticStrings = getStaticStringsUseCase()

        context?.let { ctx ->
            val card = TravelCardData(
                context = ctx,
                segmentWithItinerary = segmentWithItinerary,
                user = if (segmentWithItinerary?.itinerary?.isItineraryByLoyalty() == true) {
                    userController.user
                } else {
                    null
                },

                staticStrings = staticStrings,
                isCelsius = settingsPreferences.isCelsius,
                samlBridgeAuthRedirectUseCase = samlBridgeAuthRedirectUseCase,
                analyticsManager = analyticsManager,
                index = ralriRenConfig.getDisplayIndex(segmentWithItinerary?.segment?.segment?.isInternational == true)
            )

            // Passengers are loaded for the first leg only, and only when that leg has an id.
            card.firstLeg()?.itineraryLeg?.id?.let { legId ->
                card.setPassengers(
                    getPassengerAndLegIdsForItineraryLeg(legId, true)
                )
            }

            updateTravelCard(card)
        }

        checkAndRegisterForFlightTrackerUseCase.invoke(
            viewModelScope,
            segmentWithItinerary?.itinerary?.upcomingLegs(),
            FlightTrackerCallback(this)
        )
    }

    /**
     * Hides the card when the arrival falls outside the display window or has passed its maximum.
     */
    private fun checkLegArrival(leg: ItineraryLeg) {
        if (!leg.isArrivalWithinDisplayWindow || leg.isArrivalPastMaximum) {
            hideTravelCard()
        }
    }

    /**
     * Removes every HomeSectionItem. A null list becomes an empty list.
     */
    private fun removeTravelCard() {
        travelCards.value =
            travelCards.value?.filterNot { it is HomeSectionItem }?.toMutableList() ?: arrayListOf()
    }

    private fun setRefreshing(refreshing: Boolean) {
        this.refreshing.value = refreshing
    }

    /**
     * A null card removes the card. Otherwise any existing section item is dropped and the new one
     * goes in at index 1. For example, [header, HSH, h1] becomes [header, card, HSH, h1]. If the
     * list value is null, the result is an empty list and the card is dropped.
     */
    internal fun updateTravelCard(card: TravelCardData?) {
        if (card == null) {
            removeTravelCard()
            return
        }

        travelCards.value =
            travelCards.value?.filterNot { it is HomeSectionItem }?.toMutableList()?.apply {

                add(1, HomeSectionItem(card))
            } ?: arrayListOf()
    }

    private fun publishArrivedLeg(leg: FullLeg) {
        if (leg.itineraryLeg.isArrivalWithinDisplayWindow) {
            arrivedLeg.value = leg
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException for a segment with no legs. Only the last
     * leg's arrival is checked before the card is built.
     */
    private fun showTravelCard(itinerary: SegmentWithItinerary) {

        val leg = requireNotNull(itinerary.segment.sortedLegs.lastOrNull()?.itineraryLeg)

        if (leg.isArrivalPastMaximum) {
            hideTravelCard()
            return
        }

        if (itinerary.itinerary.itinerary.isArrivedMode && !leg.isArrivalWithinDisplayWindow) {
            hideTravelCard()
            return
        }

        // A card still loading for an earlier refresh is cancelled, so its trip can't land last.
        travelCardLoad?.cancel()
        // Reloads the stored segment by id, but builds the card from the itinerary passed in. The
        // analytics event is sent only after the card has been placed.
        travelCardLoad = viewModelScope.launch {
            segmentWithItinerary = getSegmentWithItineraryUseCase(itinerary.segment.segment.id)

            val context = context ?: return@launch

            val card = TravelCardData(
                context = context,
                segmentWithItinerary = itinerary,
                user = if (itinerary.itinerary.isItineraryByLoyalty()) {
                    userController.user
                } else {
                    null
                },

                isCelsius = settingsPreferences.isCelsius,
                samlBridgeAuthRedirectUseCase = samlBridgeAuthRedirectUseCase,
                analyticsManager = analyticsManager,
                staticStrings = getStaticStringsUseCase(),
                index = ralriRenConfig.getDisplayIndex(itinerary.segment.segment.isInternational)
            )

            card.firstLeg()?.itineraryLeg?.id?.let { legId ->
                card.setPassengers(
                    getPassengerAndLegIdsForItineraryLeg(legId, true)
                )
            }

            updateTravelCard(card)

            analyticsManager.trackEvent(
                context,
                null,
                stringLookup.getString(R.string.mparticle_evt_home_travel_mode),
                null
            )
        }
    }

    /**
     * When heroes are already cached, the local load is skipped. When offline, the method stops
     * after the local step. Online, HeroesCollector runs as the block on the IO dispatcher, and a
     * non-null result replaces the heroes.
     */
    fun getAndUpdateHeroes(isGuest: Boolean, force: Boolean) {
        viewModelScope.launch {

            heroesLoading.value = true

            if (heroes.isNullOrEmpty()) {
                applyHeroes(getHeroesUseCase(isGuest))

                heroesLoading.postValue(false)
            }

            if (!androidUtils.isConnected()) return@launch

            withContext(Dispatchers.IO, HeroesCollector(this@HomeViewModel, force))?.let {
                applyHeroes(it)
            }
        }
    }

    internal fun applyHeroes(heroes: List<Hero>?) {
        this.heroes = heroes

        addHeroes(heroes)
    }

    /**
     * A fetch already in progress makes later calls return immediately. Guests only have
     * refreshing stopped. Each result has its own handler, and after any of them the flag is
     * cleared and refreshTravelCard runs.
     */
    fun updateTravelModes(force: Boolean) {
        if (travelModesLoading.value == true) return

        if (userController.isGuest) {
            setRefreshing(false)
            return
        }

        shouldRefresh = false

        viewModelScope.launch {
            travelModesLoading.value = true

            when (travelModesUseCase(userController.user, force)) {
                TravelModesResult.SUCCESS -> handleTravelModesSuccess()

                TravelModesResult.EMPTY -> resetTravelCards()

                TravelModesResult.FAILURE -> stopRefreshing()
            }

            travelModesLoading.value = false

            refreshTravelCard()
        }
    }

    /**
     * Checks in order: a cancelled itinerary hides the card. In arrived mode, the card shows only
     * when the last leg's arrival is inside the window, and that leg is always published.
     * Otherwise, the card shows only for a near-future or soon itinerary that has a next showable
     * leg. A missing segment hides the card.
     */
    internal fun refreshTravelCard() {
        segmentWithItinerary?.let { itinerary ->
            if (itinerary.itinerary.itinerary.isItineraryStatusCancelled()) {
                hideTravelCard()
                return@let
            }

            itinerary.segment.sortedLegs.lastOrNull().let {
                if (itinerary.itinerary.itinerary.isArrivedMode) {
                    if (it?.itineraryLeg?.isArrivalWithinDisplayWindow == true) {
                        showTravelCard(itinerary)
                    } else {
                        hideTravelCard()
                    }

                    publishArrivedLeg(it!!)

                    return@let
                }

                itinerary.segment.findNextShowableLeg().let { leg ->
                    if (leg != null) {
                        if (itinerary.itinerary.itinerary.isNearFuture || itinerary.itinerary.itinerary.isSoon) {
                            showTravelCard(itinerary)

                            // A cancelled next leg is also published as the destination leg, which
                            // stops refreshing.
                            if (leg.itineraryLeg.isCancelled) {
                                showDestinationLeg(leg)
                            }
                        } else {
                            hideTravelCard()
                        }
                    } else {
                        hideTravelCard()
                    }
                }
            }
        } ?: hideTravelCard()
    }

    fun hideTravelCard() {
        // Hiding wins over a card still loading (a sign-out, or a trip found canceled).
        travelCardLoad?.cancel()
        updateTravelCard(null)
    }

    /**
     * Each result returned by travelModesUseCase maps to one branch of the when in
     * updateTravelModes.
     */
    enum class TravelModesResult {
        SUCCESS,
        EMPTY,
        FAILURE
    }
}
