/*
 * Builds the home screen's state, a single mixed `items` list of user header, optional flight card
 * and hero section, plus `LiveData` flags the screen observes. Construction seeds the header,
 * loads itineraries and, for signed-in users with a network, loads heroes and the current segment;
 * `start` repeats this on each `ON_START`. Hero loading runs through `refresh` and `applyHeroes`
 * into `updateHeroSection`. Segment loading runs through `fetchSegmentAndText` and
 * `loadSegmentDetail` into `setCurrentCard`, which keeps the card at index 1. The shared
 * `pendingRefresh` flag links these steps: it hides the header and allows one flight-tracker
 * registration per segment load.
 */
package com.ralriren.RalriRenAndroid.features.home

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.ItinerariesByLoyaltyController
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg
import com.ralriren.RalriRenAndroid.data.dao.model.SegmentWithItinerary
import com.ralriren.RalriRenAndroid.data.local.model.Hero
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.preferences.SettingsPreferences
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetSegmentWithItineraryUseCase
import com.ralriren.RalriRenAndroid.data.remote.repository.TravelModesUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.notifications.RegisterForFlightTrackerUseCase
import com.ralriren.RalriRenAndroid.data.remote.usecase.staticcontent.UpdateHeroesUseCase
import com.ralriren.RalriRenAndroid.data.usecase.hero.GetHeroesUseCase
import com.ralriren.RalriRenAndroid.data.usecase.staticText.GetStaticStringsUseCase
import com.ralriren.RalriRenAndroid.data.usecase.user.SAMLBridgeAuthRedirectUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.features.home.hero.HeroSectionTitle
import com.ralriren.RalriRenAndroid.features.home.flightcard.FlightCardItem
import com.ralriren.RalriRenAndroid.features.home.flightcard.FlightCardState
import com.ralriren.RalriRenAndroid.features.home.header.UserHeaderItem
import com.ralriren.RalriRenAndroid.utilities.AndroidUtils
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeViewModel(
    private val userController: UserController,
    private val travelModesUseCase: TravelModesUseCase,
    private val getSegmentWithItineraryUseCase: GetSegmentWithItineraryUseCase,
    private val getStaticStringsUseCase: GetStaticStringsUseCase,
    private val settingsPreferences: SettingsPreferences,
    private val analyticsManager: AnalyticsManager,
    private val getHeroesUseCase: GetHeroesUseCase,
    private val updateHeroesUseCase: UpdateHeroesUseCase,
    private val androidUtils: AndroidUtils,
    private val itinerariesByLoyaltyController: ItinerariesByLoyaltyController,
    private val samlBridgeAuthRedirectUseCase: SAMLBridgeAuthRedirectUseCase,
    private val registerForFlightTrackerUseCase: RegisterForFlightTrackerUseCase
) : BaseViewModel() {

    val loading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Ordered list of header, card and hero entries; index 0 is expected to hold the
     * `UserHeaderItem`, which `setCurrentCard` and `replaceUserHeader` rely on.
     */
    val items: MutableLiveData<List<Any>> = MutableLiveData()
    val scrollProgress: MutableLiveData<Float> = MutableLiveData()
    val headerVisible: MutableLiveData<Boolean> = MutableLiveData()
    val itemAnimator: MutableLiveData<DefaultItemAnimator> = MutableLiveData()
    val expanded: MutableLiveData<Boolean> = MutableLiveData()
    val arrivedLeg: MutableLiveData<FullLeg> = MutableLiveData()
    val alertLeg: MutableLiveData<FullLeg> = MutableLiveData()
    val arrivalVisible: MutableLiveData<Boolean> = MutableLiveData()

    private val bannerShown: MutableLiveData<Boolean> = MutableLiveData()
    private val refreshing: MutableLiveData<Boolean> = MutableLiveData()
    private val mergeEnabled: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Stays null until a source emits, then becomes true only when all three sources hold true.
     * Any source that is null or false yields false.
     */
    val mergedState: MediatorLiveData<Boolean?> = MediatorLiveData()

    /**
     * Needed to build `FlightCardState`; while it is null, `fetchSegmentAndText` and
     * `loadSegmentDetail` skip setting the card.
     */
    var appContext: Context? = null

    /**
     * Last card passed to `setCurrentCard`, kept so an equal card does not rebuild the list or
     * animator.
     */
    private var currentCard: FlightCardState? = null

    var segment: SegmentWithItinerary? = null
        private set

    private var heroes: List<Hero>? = null
    /**
     * Set true after a segment load. A later `loadSegmentDetail` consumes it to register for the
     * flight tracker once, and `refresh` clears it.
     */
    private var pendingRefresh = false

    enum class ResultState { SUCCESS, EMPTY, FAILURE }

    /**
     * Runs before the `diffCallback` and `dataObserver` initializers below, since Kotlin
     * initializes properties and `init` blocks in declaration order, so this block must not use
     * them.
     */
    init {
        headerVisible.value = false
        itemAnimator.value = DefaultItemAnimator()
        expanded.value = false
        arrivalVisible.value = false
        bannerShown.value = true
        mergeEnabled.value = true

        // Recomputed whenever any of the three sources changes
        mergedState.apply {
            value = null
            listOf(bannerShown, refreshing, mergeEnabled).forEach { source ->
                addSource(source) {
                    value = bannerShown.value == true && refreshing.value == true && mergeEnabled.value == true
                }
            }
        }

        // Seeds the list with only the header, so later card inserts at index 1 have a position to
        // go to.
        items.value = listOf(UserHeaderItem(userController.getUser()))
        // Passing `inIdle` as true skips the card clearing, banner dismissal and delay in
        // `loadItineraries`.
        loadItineraries(userController.isGuest, true)

        if (!userController.isGuest && androidUtils.isNetworkAvailable()) {
            refresh(false)
            launchLoadSegment(false)
        }
    }

    val diffCallback: DiffUtil.ItemCallback<Any> = HomeItemCallback()
    private val dataObserver: DataObserver = DataObserver(this)

    /**
     * Drops the held `Context` so it does not outlive the view model.
     */
    override fun onCleared() {
        super.onCleared()
        appContext = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() = viewModelScope.launch {
        userController.subscribeUserLiveDataObservation(dataObserver)

        mergeEnabled.value = androidUtils.isNetworkAvailable()

        if (!userController.isGuest) {
            refresh(false)
            launchLoadSegment(false)
            launchPoll()
        }
    }

    fun dismissBanner() {
        bannerShown.value = false
    }

    fun refresh(force: Boolean) {
        // Skips the whole call while `refreshing` holds true.
        if (refreshing.value == true) return

        if (userController.isGuest) {
            setHeaderVisible(false)
        } else {
            pendingRefresh = false

            viewModelScope.launch {
                // `force` is inverted, so a forced refresh calls the use case with false. A
                // `SUCCESS` or `REFRESH` status is expected to carry a non-null list.
                val result = getHeroesUseCase(!force)

                when (result.first) {
                    Status.SUCCESS -> applyHeroes(result.second!!)
                    // Shows the returned heroes at once, requests an update for their ids, then
                    // fetches again. A second `SUCCESS` replaces the list, `FAILED` clears the
                    // flight card, and a second `REFRESH` keeps what is already shown.
                    Status.REFRESH -> {
                        updateHeroesUseCase(result.second!!.map { it.id })
                        applyHeroes(result.second!!)
                        // `loading` is true only around the second fetch and is reset afterwards
                        // whatever status it returns.
                        loading.value = true

                        val updatedResult = getHeroesUseCase(!force)

                        when (updatedResult.first) {
                            Status.SUCCESS -> applyHeroes(updatedResult.second!!)
                            Status.FAILED -> clearFlightCard()
                            Status.REFRESH -> {}
                        }

                        loading.value = false
                    }
                    Status.FAILED -> clearFlightCard()
                }
            }
        }
    }

    fun launchLoadSegment(forceRefresh: Boolean): Job {
        // Loading is shown around `fetchSegmentAndText`. Afterwards `pendingRefresh` is set and
        // the header is hidden through `clearPendingRefresh`.
        return launch {
            loading.value = true
            fetchSegmentAndText()
            loading.value = false
            pendingRefresh = true
            clearPendingRefresh()
        }
    }

    fun loadItineraries(refreshItineraries: Boolean, inIdle: Boolean) {
        viewModelScope.launch {
            // For a non-idle load, the header and card are hidden and a shown banner is dismissed,
            // then the call waits 500 ms before showing the header again.
            if (!inIdle) {
                hideLoading()
                setCurrentCard(null)
                bannerShown.apply {
                    if (value == true) {
                        dismissBanner()
                    }
                }
                delay(500)
            }

            setHeaderVisible(true)

            itinerariesByLoyaltyController.getItinerariesByLoyalty(refreshItineraries)
            loading.value = false
        }
    }

    fun launchPoll(): Job {
        return launch { }
    }

    /**
     * Forces both a hero refresh and a segment reload, then flips `expanded`, treating a null
     * value as false.
     */
    fun toggleExpanded() {
        refresh(true)
        launchLoadSegment(true)
        expanded.value = !(expanded.value ?: false)
    }

    fun replaceUserHeader() {
        // Works on a copy, then publishes it so observers see a new list. When `items` holds null
        // nothing changes. For example, `[Header, Card]` becomes `[NewHeader, Card]`.
        items.value?.toMutableList()?.apply {
            if (isNotEmpty()) removeAt(0)
            add(0, UserHeaderItem(userController.getUser()))
            items.value = this
        }
    }

    fun launchRefreshJob() {
        launch { refresh(true) }
    }

    fun clearFlightCard() {
        setCurrentCard(null)
    }

    /**
     * A null list leaves `items` untouched. Otherwise old hero entries and the title are removed
     * and a fresh title plus the heroes are appended at the end, so `[Header, Card, Title, H1]`
     * with `[H2, H3]` becomes `[Header, Card, Title, H2, H3]`.
     */
    fun updateHeroSection(heroes: List<Hero>?) {
        heroes?.let {
            items.value = (items.value?.filter { item -> item !is Hero && item !is HeroSectionTitle } ?: emptyList()).toMutableList().apply {
                add(HeroSectionTitle(getApplicationContext().getString(R.string.main_screen_hero_section_title)))
                addAll(it)
            }
        }
    }

    private fun clearPendingRefresh() {
        if (pendingRefresh) {
            setHeaderVisible(false)
        }
    }

    /**
     * Drops the cached segment and forces the header hidden.
     */
    private fun resetAndRefresh() {
        segment = null
        pendingRefresh = true
        setHeaderVisible(false)
        clearPendingRefresh()
    }

    private fun hideLoading() {
        setHeaderVisible(false)
    }

    private fun removeFlightCardItems() {
        items.value = items.value?.filter { it !is FlightCardItem }?.toMutableList() ?: mutableListOf()
    }

    private fun updateSegmentState() {
        // A cancelled itinerary clears the card first. In arrived mode, the first sorted leg
        // decides through `loadSegmentDetail`. Otherwise the next showable leg must exist and the
        // itinerary must be near future or soon. A null segment also clears the card.
        segment?.let { seg ->
            if (seg.itinerary.itinerary.isItineraryStatusCancelled) {
                clearFlightCard()
                return
            }

            val leg = seg.segment.sortedLegs.firstOrNull()

            if (seg.itinerary.itinerary.isArrivedMode) {
                if (leg?.itineraryLeg?.isArrivalWithinDisplayWindow == true) {
                    loadSegmentDetail(seg)
                } else {
                    clearFlightCard()
                }
                // Arrived mode assumes the segment has at least one leg; `showArrivedLeg` only
                // publishes it inside the arrival display window.
                showArrivedLeg(leg!!)
            } else {
                val showableLeg = seg.segment.findNextShowableLeg()

                if (showableLeg != null) {
                    if (!seg.itinerary.itinerary.isNearFuture && !seg.itinerary.itinerary.isSoon) {
                        clearFlightCard()
                    } else {
                        loadSegmentDetail(seg)

                        if (showableLeg.itineraryLeg.isCancelled) {
                            // A cancelled next leg is published through `alertLeg` after the card
                            // load starts.
                            showAlertLeg(showableLeg)
                        }
                    }
                } else {
                    clearFlightCard()
                }
            }
        } ?: clearFlightCard()
    }

    private fun setCurrentCard(card: FlightCardState?) {
        // Equality with the current card makes repeated identical updates a no-op.
        if (card == currentCard) return

        currentCard = card
        if (card != null) {
            // A new animator with one-second durations is published before the list change, so the
            // card insertion animates slowly.
            itemAnimator.value = DefaultItemAnimator().apply {
                addDuration = 1000
                removeDuration = 1000
                moveDuration = 1000
            }

            items.value = items.value
                ?.filter { it !is FlightCardItem }
                ?.toMutableList()
                ?.apply {
                    // Any old card is removed, then the new one is placed right after the header.
                    // This relies on the filtered list still holding at least the header entry.
                    add(1, FlightCardItem(card))
                } ?: mutableListOf()
        } else {
            removeFlightCardItems()
        }
    }

    private fun setHeaderVisible(visible: Boolean) {
        headerVisible.value = visible
    }

    private fun showAlertLeg(leg: FullLeg) {
        setHeaderVisible(false)
        // May clear the card when the leg's arrival is outside the display window or past its
        // maximum.
        checkArrivalLeg(leg.itineraryLeg)
        alertLeg.value = leg
    }

    private fun showArrivedLeg(leg: FullLeg) {
        if (leg.itineraryLeg.isArrivalWithinDisplayWindow) {
            arrivedLeg.value = leg
        }
    }

    private fun checkArrivalLeg(leg: ItineraryLeg) {
        if (!leg.isArrivalWithinDisplayWindow || leg.isArrivalPastMaximum) {
            clearFlightCard()
        }
    }

    private fun applyHeroes(heroes: List<Hero>) {
        this.heroes = heroes
        updateHeroSection(heroes)
    }

    suspend fun fetchSegmentAndText() {
        // The guid stored in preferences selects the segment. The result is cached in `segment`
        // for later reads.
        segment = getSegmentWithItineraryUseCase(RalriRenConfig.getGuidFromPrefs(appContext) ?: "")

        val staticText = getStaticStringsUseCase()

        // The first card has no leg location (fourth argument null). The user is attached only for
        // loyalty itineraries.
        appContext?.let { context ->
            setCurrentCard(
                FlightCardState(
                    context,
                    segment,
                    if (segment?.itinerary?.isItineraryByLoyalty == true) userController.getUser() else null,
                    null,
                    staticText,
                    isCelsius = settingsPreferences.getIsCelsius(),
                    samlBridgeAuthRedirect = samlBridgeAuthRedirectUseCase,
                    analyticsManager = analyticsManager
                )
            )
        }

        // Marks that the next successful detail load should register for the flight tracker.
        pendingRefresh = true
        clearPendingRefresh()
    }

    private fun loadSegmentDetail(itinerary: SegmentWithItinerary) {
        // Throws `IllegalArgumentException` when the segment has no legs.
        val leg = requireNotNull(itinerary.segment.sortedLegs.firstOrNull()?.itineraryLeg)

        when {
            // A leg past its maximum arrival, or an arrived-mode leg outside its window, clears
            // the card instead of fetching location.
            leg.isArrivalPastMaximum -> clearFlightCard()
            itinerary.itinerary.itinerary.isArrivedMode && !leg.isArrivalWithinDisplayWindow -> clearFlightCard()
            else -> launch {
                // When no leg location is returned, nothing in this block runs, so the card stays
                // as it was.
                getSegmentWithItineraryUseCase.getLegLocation(itinerary)?.run {
                    val staticText = getStaticStringsUseCase()

                    appContext?.let { context ->
                        setCurrentCard(
                            FlightCardState(
                                context,
                                itinerary,
                                if (itinerary.itinerary.isItineraryByLoyalty) userController.getUser() else null,
                                this,
                                staticText,
                                isCelsius = settingsPreferences.getIsCelsius(),
                                samlBridgeAuthRedirect = samlBridgeAuthRedirectUseCase,
                                analyticsManager = analyticsManager
                            )
                        )
                    }

                    // Hides the header when `pendingRefresh` is set, before that flag is consumed
                    // below.
                    clearPendingRefresh()

                    if (pendingRefresh) {
                        // The flag is reset before the IO launch, so only one registration starts
                        // per pending load.
                        pendingRefresh = false

                        launch(Dispatchers.IO) {
                            // The outcome is stored on the itinerary: true on `Success`, false on
                            // `Error`.
                            when (registerForFlightTrackerUseCase(itinerary.itinerary.itinerary.bookingId, RalriRenConfig.getGuidFromPrefs(appContext) ?: "")) {
                                is RegisterForFlightTrackerUseCase.Result.Success -> {
                                    itinerary.itinerary.itinerary.isPushRegistered = true
                                }
                                is RegisterForFlightTrackerUseCase.Result.Error -> {
                                    itinerary.itinerary.itinerary.isPushRegistered = false
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
