/*
 * Holds the state of a flight or flights-plus-hotel search form and turns user actions into saved
 * search fields, navigation events and a booking launch. Two sets of saved-search fields back the
 * form, one per mode, and the init block joins them through MediatorLiveData chains. Those chains
 * feed the display labels, the search-button flag and the traveler-limit warning. Setters write
 * into the field set of the current mode, and coroutines then save that set, post date-picker or
 * screen events, or launch booking. A permanent observer on the origin and destination mediators
 * keeps `route` current for the traveler limit and isSeasonal. initialize sets the mode flags that
 * every mode-dependent write reads, so calls made before it act as plain flights mode.
 */
package com.ralriren.android.features.booking.viewmodel

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.controllers.FareType
import com.ralriren.android.data.controllers.UserController
import com.ralriren.android.data.local.model.Airport
import com.ralriren.android.data.local.model.RecentSearch
import com.ralriren.android.data.local.model.Route
import com.ralriren.android.data.local.model.travelerplushotel.RecentSearchTravelerPlusHotelWithRooms
import com.ralriren.android.data.local.preferences.JBPreferences
import com.ralriren.android.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.android.data.local.usecase.airport.GetDestinationAirportsUseCase
import com.ralriren.android.data.local.usecase.route.GetRouteUseCase
import com.ralriren.android.data.remote.model.RoomInfo
import com.ralriren.android.data.usecase.airport.GetAirportsFromIdsUseCase
import com.ralriren.android.data.usecase.airport.GetNearbyAirportsUseCase
import com.ralriren.android.data.usecase.user.SAMLBridgeAuthRedirectUseCase
import com.ralriren.android.features.booking.fragment.RecentSearchFragment
import airport.AirportUtils
import booking.BookingEventHandler
import booking.BookingNavigator
import booking.DeeplinkBookerHandler
import booking.RouteValidator
import config.JetBlueConfig
import core.AnalyticsManager
import core.StringFormatter
import logging.DebugLog
import network.JetBlueRequest
import platform.PermissionManager
import platform.StringLookup
import resources.BoardingPassIds
import resources.PluralResources
import resources.StringResources
import search.BookingInfo
import traveler.RoomListData
import usecase.LaunchBookingUseCase
import util.ContextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

class FlightFinderFragmentViewModel(
    analyticsManager: AnalyticsManager,
    jbPreferences: JBPreferences,
    ralriRenConfig: JetBlueConfig,
    ralriRenRequest: JetBlueRequest,
    userController: UserController,
    getAirportUseCase: GetAirportUseCase,
    getRouteUseCase: GetRouteUseCase,
    launchBookingUseCase: LaunchBookingUseCase,
    samlBridgeAuthRedirectUseCase: SAMLBridgeAuthRedirectUseCase,
    private val deeplinkBookerHandler: DeeplinkBookerHandler,
    getNearbyAirports: GetNearbyAirportsUseCase,
    internal val stringLookup: StringLookup,
    private val permissionManager: PermissionManager,
    internal val savedSearchFields: BookingEventHandler,
    internal val savedSearchFieldsTravelerPlusHotel: BookingNavigator,
    getAirportsFromIds: GetAirportsFromIdsUseCase,
    internal val routeValidator: RouteValidator,
    getDestinationAirportsUse: GetDestinationAirportsUseCase
) : BaseSearchViewModel(
    analyticsManager,
    jbPreferences,
    ralriRenConfig,
    ralriRenRequest,
    userController,
    getAirportUseCase,
    getRouteUseCase,
    launchBookingUseCase,
    samlBridgeAuthRedirectUseCase,
    stringLookup
) {

    /**
     * Constructor use cases kept as properties so the coroutine helper classes that receive this
     * view model can reach them.
     */
    internal val nearbyAirportUseCase: GetNearbyAirportsUseCase = getNearbyAirports
    internal val getAirportsFromIdsUseCase: GetAirportsFromIdsUseCase = getAirportsFromIds
    internal val destinationAirportsUseCase: GetDestinationAirportsUseCase = getDestinationAirportsUse

    /**
     * Set by refreshRoute and setAirportSelection and read by isInterlineRoute and isSeasonal;
     * null means no route is known, which makes both checks report false.
     */
    internal var route: Route? = null
    /**
     * Set only by initialize; it becomes the forceShowPrices flag of DateSelection events, and
     * publishSearchSelection also ORs it with a pending deeplink.
     */
    private var launchedFromTools: Boolean = false

    /**
     * Starts false and is changed only by initialize; most readers treat a null value as round
     * trip, but SearchEnabledObserver treats null as one-way.
     */
    private val isRoundTrip: MutableLiveData<Boolean>
    val roundTrip: LiveData<Boolean> get() = isRoundTrip
    /**
     * Mode flag that selects which saved-field set (savedSearchFields or
     * savedSearchFieldsTravelerPlusHotel) every setter writes to; it is also a source of each
     * airport and date mediator.
     */
    private val isFlightsHotel: MutableLiveData<Boolean>
    val flightsHotelMode: LiveData<Boolean> get() = isFlightsHotel

    // Each of these holds the saved-search LiveData of the current mode (flights or flights + hotel)
    val originAirport: LiveData<MutableLiveData<Airport?>?>
    /**
     * Mediators below are kept in fields because later mediators use them, and their current inner
     * LiveData, as sources.
     */
    val destinationAirport: LiveData<MutableLiveData<Airport?>?>
    val departDate: LiveData<MutableLiveData<Date?>?>
    val returnDate: LiveData<MutableLiveData<Date?>?>

    /**
     * Free text the user typed; saveFlightSearchInternal stores it uppercased, and it is passed
     * unchanged to BookingInfo and sendSearch.
     */
    internal val searchText: MutableLiveData<String?>
    val searchTextLive: LiveData<String?> get() = searchText
    /**
     * Filled from the config at the end of init; nothing else in this class writes it.
     */
    private val flightsHotelEnabled: MutableLiveData<Boolean>
    val flightsHotelEnabledLive: LiveData<Boolean> get() = flightsHotelEnabled

    /**
     * Mediator chains defined in init: roundTripEnabled and searchEnabled follow only the mode
     * flag, and the label mediators follow roundTrip, the date mediators and their inner LiveData.
     */
    val roundTripEnabled: LiveData<Boolean?>
    val searchEnabled: LiveData<String?>
    val flightsHotelSearchEnabled: LiveData<String?>
    val departAndReturnLabel: LiveData<String?>
    /**
     * Room and guest breakdown used in flights-plus-hotel mode; it drives the passenger summary,
     * the saved room count and the RoomInfo list built on search.
     */
    internal var travelerForm: MutableLiveData<RoomListData>
    val departReturnLabel: LiveData<String?>
    val originDisplay: LiveData<String?>
    val fromLabel: LiveData<String?>
    val destinationDisplay: LiveData<String?>
    val toLabel: LiveData<String?>
    val searchButtonEnabled: LiveData<Boolean?>
    val emptyAirportLabel: LiveData<String?>

    /**
     * Traveler counts for the form, all starting at 0; onBookSearchViewModelCountChanged also
     * mirrors them into the current mode's saved fields.
     */
    internal val adults: MutableLiveData<Int>
    internal val children: MutableLiveData<Int>
    internal val infants: MutableLiveData<Int>
    val passengerSummary: LiveData<String?>

    private val pointsMode: MutableLiveData<Boolean?>
    val pointsModeLive: LiveData<Boolean?> get() = pointsMode
    /**
     * On and off words are resolved once here; offLabel builds the initial points content
     * description before any points change is observed.
     */
    internal val onLabel: String
    internal val offLabel: String
    val pointsDescription: LiveData<String?>
    val travelersLabel: LiveData<String>

    /**
     * Lambda observer kept in a field so onCleared can remove exactly the instance that was
     * registered with observeForever.
     */
    private val routeObserver: Observer<MutableLiveData<Airport?>?>
    /**
     * Passed to launchBooking and sendSearch as the analytics hook for the search.
     */
    internal val analyticsSelectionHelper: MacSearchAnalyticsAction

    init {
        isRoundTrip = MutableLiveData(false)
        isFlightsHotel = MutableLiveData(false)

        // Each of the four field mediators listens to the mode flag and to the matching field of
        // both modes. A mode switch or a write to either field set therefore reruns its observer,
        // and null sources are skipped by the loop's check.
        val originSources = arrayOf<LiveData<*>?>(
            flightsHotelMode,
            savedSearchFieldsTravelerPlusHotel.getOriginAirport(),
            savedSearchFields.getOriginAirport()
        )
        val originMediator = MediatorLiveData<MutableLiveData<Airport?>?>()
        // Starts as null until an observer first runs; observers run only while the mediator has
        // an active observer.
        originMediator.value = null
        val originObserver = PrimaryAirportObserver(originMediator, this)
        for (source in originSources) {
            if (source != null) {
                originMediator.addSource(source, originObserver)
            }
        }
        originAirport = originMediator

        val destinationSources = arrayOf<LiveData<*>?>(
            flightsHotelMode,
            savedSearchFieldsTravelerPlusHotel.getDestinationAirport(),
            savedSearchFields.getDestinationAirport()
        )
        val destinationMediator = MediatorLiveData<MutableLiveData<Airport?>?>()
        destinationMediator.value = null
        val destinationObserver = AirportCodeObserver(destinationMediator, this)
        for (source in destinationSources) {
            if (source != null) {
                destinationMediator.addSource(source, destinationObserver)
            }
        }
        destinationAirport = destinationMediator

        // The date mediators use the same three-source pattern as the airport mediators.
        val departDateSources = arrayOf<LiveData<*>?>(
            flightsHotelMode,
            savedSearchFieldsTravelerPlusHotel.getDepartDate(),
            savedSearchFields.getDepartDate()
        )
        val departDateMediator = MediatorLiveData<MutableLiveData<Date?>?>()
        departDateMediator.value = null
        val departDateObserver = AirportIconObserver(departDateMediator, this)
        for (source in departDateSources) {
            if (source != null) {
                departDateMediator.addSource(source, departDateObserver)
            }
        }
        departDate = departDateMediator

        val returnDateSources = arrayOf<LiveData<*>?>(
            flightsHotelMode,
            savedSearchFieldsTravelerPlusHotel.getReturnDate(),
            savedSearchFields.getReturnDate()
        )
        val returnDateMediator = MediatorLiveData<MutableLiveData<Date?>?>()
        returnDateMediator.value = null
        val returnDateObserver = AirportNameObserver(returnDateMediator, this)
        for (source in returnDateSources) {
            if (source != null) {
                returnDateMediator.addSource(source, returnDateObserver)
            }
        }
        returnDate = returnDateMediator

        searchText = MutableLiveData<String?>(null)
        flightsHotelEnabled = MutableLiveData(false)

        // roundTripEnabled and searchEnabled each have a single source, the mode flag, so they
        // update only when the mode changes.
        val roundTripEnabledSource: LiveData<*>? = flightsHotelMode
        val roundTripEnabledMediator = MediatorLiveData<Boolean?>()
        roundTripEnabledMediator.value = null
        val visibilityObserver = VisibilityObserver(roundTripEnabledMediator, this)
        if (roundTripEnabledSource != null) {
            roundTripEnabledMediator.addSource(roundTripEnabledSource, visibilityObserver)
        }
        roundTripEnabled = roundTripEnabledMediator

        val searchEnabledSource: LiveData<*>? = flightsHotelMode
        val searchEnabledMediator = MediatorLiveData<String?>()
        searchEnabledMediator.value = null
        val searchButtonTextObserver = SearchButtonTextObserver(searchEnabledMediator, this)
        if (searchEnabledSource != null) {
            searchEnabledMediator.addSource(searchEnabledSource, searchButtonTextObserver)
        }
        searchEnabled = searchEnabledMediator

        // Sources for flightsHotelSearchEnabled. The inner LiveData entries are read once, here,
        // from mediators that were just set to null, so the null check skips any entry that is
        // missing at this point.
        val departLabelSources = arrayOf<LiveData<*>?>(
            roundTrip,
            departDate,
            departDate.value,
            returnDate,
            returnDate.value
        )
        val departLabelMediator = MediatorLiveData<String?>()
        departLabelMediator.value = null
        val departLabelObserver = DepartLabelObserver(departLabelMediator, this)
        for (source in departLabelSources) {
            if (source != null) {
                departLabelMediator.addSource(source, departLabelObserver)
            }
        }
        flightsHotelSearchEnabled = departLabelMediator

        val dateSources = arrayOf<LiveData<*>?>(
            roundTrip,
            departDate,
            departDate.value,
            returnDate,
            returnDate.value
        )
        val dateMediator = MediatorLiveData<String?>()
        dateMediator.value = null
        val dateObserver = DateObserver(dateMediator, this)
        for (source in dateSources) {
            if (source != null) {
                dateMediator.addSource(source, dateObserver)
            }
        }
        departAndReturnLabel = dateMediator

        // Created before the label chains that read it; the passenger summary below uses it as a
        // source.
        travelerForm = MutableLiveData(RoomListData())

        val departReturnSources = arrayOf<LiveData<*>?>(
            roundTrip,
            departDate,
            departDate.value,
            returnDate,
            returnDate.value
        )
        // Starts with the generic "depart and return" text so the label is not blank before any
        // date source emits.
        val departReturnInitial = stringLookup.getString(StringResources.depart_and_return)
        val departReturnMediator = MediatorLiveData<String?>()
        departReturnMediator.value = departReturnInitial
        val departReturnObserver = DepartReturnLabelObserver(departReturnMediator, this)
        for (source in departReturnSources) {
            if (source != null) {
                departReturnMediator.addSource(source, departReturnObserver)
            }
        }
        departReturnLabel = departReturnMediator

        // The origin and destination display and label mediators follow the airport mediator and
        // its inner LiveData as it is when init runs.
        val originDisplaySources = arrayOf<LiveData<*>?>(originAirport, originAirport.value)
        val originDisplayMediator = MediatorLiveData<String?>()
        originDisplayMediator.value = null
        val secondaryBookerTitleObserver = SecondaryBookerTitleObserver(originDisplayMediator, this)
        for (source in originDisplaySources) {
            if (source != null) {
                originDisplayMediator.addSource(source, secondaryBookerTitleObserver)
            }
        }
        originDisplay = originDisplayMediator

        val fromLabelSources = arrayOf<LiveData<*>?>(originAirport, originAirport.value)
        // From and To labels start with the plain words so the fields are labelled before an
        // airport is chosen.
        val fromLabelInitial = stringLookup.getString(StringResources.from)
        val fromLabelMediator = MediatorLiveData<String?>()
        fromLabelMediator.value = fromLabelInitial
        val fromLabelObserver = FromLabelObserver(fromLabelMediator, this)
        for (source in fromLabelSources) {
            if (source != null) {
                fromLabelMediator.addSource(source, fromLabelObserver)
            }
        }
        fromLabel = fromLabelMediator

        val destinationDisplaySources = arrayOf<LiveData<*>?>(destinationAirport, destinationAirport.value)
        val destinationDisplayMediator = MediatorLiveData<String?>()
        destinationDisplayMediator.value = null
        val bookerTitleObserver = BookerTitleObserver(destinationDisplayMediator, this)
        for (source in destinationDisplaySources) {
            if (source != null) {
                destinationDisplayMediator.addSource(source, bookerTitleObserver)
            }
        }
        destinationDisplay = destinationDisplayMediator

        val toLabelSources = arrayOf<LiveData<*>?>(destinationAirport, destinationAirport.value)
        val toLabelInitial = stringLookup.getString(StringResources.to)
        val toLabelMediator = MediatorLiveData<String?>()
        toLabelMediator.value = toLabelInitial
        val toLabelObserver = ToLabelObserver(toLabelMediator, this)
        for (source in toLabelSources) {
            if (source != null) {
                toLabelMediator.addSource(source, toLabelObserver)
            }
        }
        toLabel = toLabelMediator

        // The search button depends on the airports, dates and trip type; traveler counts are not
        // among its sources, so count changes alone do not re-evaluate it.
        val searchButtonSources = arrayOf<LiveData<*>?>(
            originAirport,
            originAirport.value,
            destinationAirport,
            destinationAirport.value,
            departDate,
            departDate.value,
            roundTrip,
            returnDate,
            returnDate.value
        )
        val searchButtonMediator = MediatorLiveData<Boolean?>()
        // Starts false so the button stays disabled until the first evaluation finds every field
        // filled.
        searchButtonMediator.value = false
        val searchEnabledObserver = SearchEnabledObserver(searchButtonMediator, this)
        for (source in searchButtonSources) {
            if (source != null) {
                searchButtonMediator.addSource(source, searchEnabledObserver)
            }
        }
        searchButtonEnabled = searchButtonMediator

        val maxTravelersSources = arrayOf<LiveData<*>?>(
            originAirport,
            originAirport.value,
            destinationAirport,
            destinationAirport.value
        )
        val maxTravelersMediator = MediatorLiveData<String?>()
        // An empty string means no warning is shown; MaxTravelersObserver swaps in the limit
        // message when the limit is exceeded.
        maxTravelersMediator.value = ""
        val maxTravelersObserver = MaxTravelersObserver(maxTravelersMediator, this)
        for (source in maxTravelersSources) {
            if (source != null) {
                maxTravelersMediator.addSource(source, maxTravelersObserver)
            }
        }
        emptyAirportLabel = maxTravelersMediator

        adults = MutableLiveData(0)
        children = MutableLiveData(0)
        infants = MutableLiveData(0)

        // The summary follows all three counts and the room form. Its initial value is computed
        // now, when counts are 0 and the mode is false, so it starts as an empty string.
        val passengerSummarySources = arrayOf<LiveData<*>?>(adults, children, infants, travelerForm)
        val passengerSummaryInitial = buildTravelersSummary()
        val passengerSummaryMediator = MediatorLiveData<String?>()
        passengerSummaryMediator.value = passengerSummaryInitial
        val forwardingObserver = ForwardingObserver(passengerSummaryMediator, this)
        for (source in passengerSummarySources) {
            if (source != null) {
                passengerSummaryMediator.addSource(source, forwardingObserver)
            }
        }
        passengerSummary = passengerSummaryMediator

        // Points mode starts from the fare type stored in the flights saved fields, whatever the
        // mode turns out to be later.
        pointsMode = MutableLiveData<Boolean?>(savedSearchFields.getFareType() == FareType.POINTS)
        onLabel = stringLookup.getString(StringResources.on)
        offLabel = stringLookup.getString(StringResources.off)

        val pointsDescriptionSource: LiveData<*>? = pointsModeLive
        val pointsDescriptionInitial = stringLookup.getFormattedString(
            StringResources.book_true_blue_points_content_description,
            offLabel
        )
        val pointsDescriptionMediator = MediatorLiveData<String?>()
        pointsDescriptionMediator.value = pointsDescriptionInitial
        val bookTrueBluePointsObserver = BookTrueBluePointsObserver(pointsDescriptionMediator, this)
        if (pointsDescriptionSource != null) {
            pointsDescriptionMediator.addSource(pointsDescriptionSource, bookTrueBluePointsObserver)
        }
        pointsDescription = pointsDescriptionMediator

        // Wraps the passenger summary in the travelers_arg1 template, for example a summary of "2
        // Adults" becomes that template filled with "2 Adults".
        travelersLabel = passengerSummary.map {
            stringLookup.getFormattedString(StringResources.travelers_arg1, it)
        }

        routeObserver = Observer { refreshRoute() }
        analyticsSelectionHelper = MacSearchAnalyticsAction(analyticsManager, this)

        // observeForever keeps both airport mediators active for the view model's lifetime, so
        // their sources are plugged in and the route refreshes with no UI attached. onCleared must
        // remove it.
        originAirport.observeForever(routeObserver)
        destinationAirport.observeForever(routeObserver)
        // Set last, after every chain exists, from the configuration flag.
        flightsHotelEnabled.value = ralriRenConfig.isFlightsHotelEnabled()
    }

    /**
     * Navigation event that asks for the date picker. It carries the form state, counts and flags,
     * and is built by postDateSelection, publishSearchSelection and openDateSelection.
     */
    data class DateSelection(
        val isRoundTrip: Boolean,
        val originAirport: Airport?,
        val destinationAirport: Airport?,
        val departureDate: Date?,
        val returnDate: Date?,
        val numOfAdults: Int?,
        val numOfChildren: Int?,
        val numOfInfants: Int?,
        val forceShowPrices: Boolean,
        val isFlightsHotelMode: Boolean
    ) : BaseSearchViewModel.BookingEvent.NavigationEvent.NavigateInternal()

    /**
     * Event emitted by openDestinationSelection to open destination picking with the current pair
     * and mode.
     */
    data class DestinationAirportSelection(
        val originAirport: Airport?,
        val destinationAirport: Airport?,
        val isFlightsHotelMode: Boolean
    ) : BaseSearchViewModel.BookingEvent.NavigationEvent.NavigateInternal()

    /**
     * Event emitted by publishAirportSelection when at least one airport mediator already holds a
     * LiveData.
     */
    data class OriginAirportSelection(
        val originAirport: Airport?,
        val destinationAirport: Airport?,
        val isFlightsHotelMode: Boolean
    ) : BaseSearchViewModel.BookingEvent.NavigationEvent.NavigateInternal()

    /**
     * Event emitted by publishAirportSelection when both airport mediators are still null.
     */
    data class RoundAirportSelection(
        val originAirport: Airport?,
        val destinationAirport: Airport?,
        val isFlightsHotelMode: Boolean
    ) : BaseSearchViewModel.BookingEvent.NavigationEvent.NavigateInternal()

    /**
     * A date picker is posted only when no depart date is chosen yet. postValue makes it
     * safe from the IO coroutine in setAirportSelection.
     */
    internal fun postDateSelection() {
        /**
         * A null roundTrip is sent as round trip, and forceShowPrices here comes only from
         * launchedFromTools.
         */
        if (departDate.value?.value == null) {
            navigationEvent.postValue(
                DateSelection(
                    roundTrip.value ?: true,
                    originAirport.value?.value,
                    destinationAirport.value?.value,
                    departDate.value?.value,
                    returnDate.value?.value,
                    adultCount(),
                    childCount(),
                    infantCount(),
                    launchedFromTools,
                    flightsHotelMode.value == true
                )
            )
        }
    }

    /**
     * History load failures are only logged; the form keeps its current values.
     */
    internal fun handleHistoryError(error: Throwable) {
        DebugLog.logError("Failed to load search history: ${error.message}")
    }

    /**
     * Runs in two steps: airport lookups on Dispatchers.IO, then applying the recent search on
     * Main. The two AtomicReferences are the only channel between the steps, and both receive the
     * same instances.
     */
    internal fun handleRecentSearch(recentSearch: RecentSearch) {
        viewModelScope.launch {
            val originRef = AtomicReference<Airport?>()
            val destinationRef = AtomicReference<Airport?>()
            withContext(
                Dispatchers.IO,
                LoadOriginDestinationAirports(originRef, this@FlightFinderFragmentViewModel, recentSearch, destinationRef)
            )
            withContext(
                Dispatchers.Main,
                ApplyRecentSearch(this@FlightFinderFragmentViewModel, originRef, destinationRef, recentSearch)
            )
        }
    }

    /**
     * Builds a comma-separated summary. In flights-plus-hotel mode with a form present it uses the
     * form's counts plus a room entry; otherwise it uses the adults, children and infants
     * LiveData. For example, 2 adults and 1 infant give the adult plural, then the infant plural.
     */
    internal fun buildTravelersSummary(): String {
        // takeIf drops the form outside flights-plus-hotel mode, so the elvis branch below
        // supplies the count-based list in that case or when the form is null.
        val travelersListSummary = travelerForm.value?.takeIf { flightsHotelMode.value == true }?.let {
            val adultsString = if (it.adults > 0) stringLookup.getQuantityString(PluralResources.flight_finder_adult, it.adults, it.adults) else ""
            val childrenString = if (it.children > 0) stringLookup.getQuantityString(PluralResources.flight_finder_child, it.children, it.children) else ""
            val infantsString = if (it.infants > 0) stringLookup.getQuantityString(PluralResources.flight_finder_infant, it.infants, it.infants) else ""
            // Room entry is omitted when the form has no rooms; otherwise the plural uses
            // rooms.size for both the quantity and the argument.
            listOf(
                if (it.rooms.isNotEmpty()) stringLookup.getQuantityString(PluralResources.flight_finder_room, it.rooms.size, it.rooms.size) else "",
                adultsString,
                childrenString,
                infantsString
            )
        } ?: listOf(
            if (adultCount() > 0) stringLookup.getQuantityString(PluralResources.flight_finder_adult, adultCount(), adultCount()) else "",
            if (childCount() > 0) stringLookup.getQuantityString(PluralResources.flight_finder_child, childCount(), childCount()) else "",
            if (infantCount() > 0) stringLookup.getQuantityString(PluralResources.flight_finder_infant, infantCount(), infantCount()) else ""
        )

        // Zero counts produce empty strings, which are filtered out; joinToString uses ", ". If
        // every count is 0 the result is an empty string.
        return travelersListSummary.filter { it.isNotEmpty() }.joinToString()
    }

    /**
     * Same two-step load as handleRecentSearch, but the Main step also receives the full record
     * with rooms so it can apply the room data.
     */
    internal fun handleTravelerPlusHotelSearch(recentSearchWithRooms: RecentSearchTravelerPlusHotelWithRooms) {
        DebugLog.logDebug("[DEBUG] RSTPH-L | $recentSearchWithRooms")
        val recentSearch = recentSearchWithRooms.recentSearchTravelerPlusHotel
        viewModelScope.launch {
            val originRef = AtomicReference<Airport?>()
            val destinationRef = AtomicReference<Airport?>()
            withContext(
                Dispatchers.IO,
                LoadTravelerPlusAirports(originRef, this@FlightFinderFragmentViewModel, recentSearch, destinationRef)
            )
            withContext(
                Dispatchers.Main,
                ApplyTravelerPlusRecentSearch(
                    this@FlightFinderFragmentViewModel,
                    originRef,
                    destinationRef,
                    recentSearch,
                    recentSearchWithRooms
                )
            )
        }
    }

    private fun adultCount(): Int = adults.value ?: 0

    /**
     * Builds the booking request from the saved-field set chosen by the argument. Missing airports
     * become empty codes and countries, a missing depart date becomes 0, and one-way or missing
     * return becomes 0.
     */
    internal fun buildBookingInfo(isFlightsHotelMode: Boolean, rooms: List<RoomInfo>): BookingInfo {
        return if (isFlightsHotelMode) {
            // Airports come straight from the hotel-mode field set here, while dates still come
            // from the mode-following mediators.
            val origin = savedSearchFieldsTravelerPlusHotel.getOriginAirport().value
            val destination = savedSearchFieldsTravelerPlusHotel.getDestinationAirport().value
            val departTime = departDate.value?.value?.time ?: 0L
            val returnTime = if (roundTrip.value == true) returnDate.value?.value?.time ?: 0L else 0L
            BookingInfo(
                origin?.code ?: "",
                origin?.country ?: "",
                origin?.isBlueCity == true,
                destination?.code ?: "",
                destination?.country ?: "",
                destination?.isBlueCity == true,
                departTime,
                returnTime,
                adultCount(),
                childCount(),
                infantCount(),
                searchTextLive.value ?: "",
                rooms,
                isFlightsHotelMode,
                pointsModeLive.value == true
            )
        } else {
            // The flights branch reads the flights field set, and its mode flag comes from
            // flightsHotelMode rather than from the argument.
            val origin = savedSearchFields.getOriginAirport().value
            val destination = savedSearchFields.getDestinationAirport().value
            val departTime = departDate.value?.value?.time ?: 0L
            val returnTime = if (roundTrip.value == true) returnDate.value?.value?.time ?: 0L else 0L
            BookingInfo(
                origin?.code ?: "",
                origin?.country ?: "",
                origin?.isBlueCity == true,
                destination?.code ?: "",
                destination?.country ?: "",
                destination?.isBlueCity == true,
                departTime,
                returnTime,
                adultCount(),
                childCount(),
                infantCount(),
                searchTextLive.value ?: "",
                rooms,
                flightsHotelMode.value == true,
                pointsModeLive.value == true
            )
        }
    }

    private fun childCount(): Int = children.value ?: 0

    /**
     * Builds the spoken date label. With no depart date it gives the generic depart or "depart and
     * return" text; one-way gives "depart on"; round trip gives one combined or two separate
     * dates.
     */
    internal fun formatDateLabel(
        departDate: Date?,
        returnDate: Date?,
        isRoundTrip: Boolean
    ): String = departDate
        ?.let {
            if (isRoundTrip) {
                // If the return date is null on a round trip, this let yields null, so the outer
                // let is null and the elvis below gives the generic "depart and return" text even
                // though a depart date exists.
                returnDate?.let { returnDate ->
                    if (departDate == returnDate) {
                        stringLookup.getFormattedString(
                            StringResources.depart_and_return_on_arg1,
                            formatDateDescription(departDate)
                        )

                    } else {
                        stringLookup.getFormattedString(
                            StringResources.depart_on_arg1_return_on_arg2,
                            formatDateDescription(departDate),
                            formatDateDescription(returnDate)
                        )
                    }
                }
            } else {
                stringLookup.getFormattedString(StringResources.depart_on_arg1, formatDateDescription(departDate))
            }
        } ?: stringLookup.getString(
            if (isRoundTrip) StringResources.depart_and_return
            else StringResources.depart
        )

    /**
     * Returns the short visual range. If both dates are null it returns an empty string. On a
     * one-way trip only the depart text is returned, so a return date alone yields an empty
     * string.
     */
    internal fun formatDateRange(departDate: Date?, returnDate: Date?): String = if (departDate != null || returnDate != null) {
        // Spanish devices get the es-US locale and everything else gets Locale.US, so weekday and
        // month abbreviations are in one of these two languages only.
        val localeSpanish = if (Locale.getDefault().getLanguage() == "es") Locale("es", "US") else Locale.US
        val dateFormat: DateFormat = SimpleDateFormat("E MMM d", localeSpanish)

        val departDateFormatted = if (departDate == null) {
            ""
        } else {
            // The pattern gives abbreviated weekday, abbreviated month and day of month. The first
            // letter is capitalized and every period the formatter emits is removed.
            StringFormatter.capitalize(dateFormat.format(departDate)).replace(".", "")
        }

        val returnDateFormatted = returnDate?.let { StringFormatter.capitalize(dateFormat.format(it)).replace(".", "") } ?: ""
        // Trip type is read from roundTrip at call time, not passed in; a null value counts as
        // one-way here.
        if (roundTrip.value == true) {
            stringLookup.getFormattedString(StringResources.flight_finder_depart_return_format, departDateFormatted, returnDateFormatted)
        } else {
            departDateFormatted
        }
    } else {
        ""
    }

    /**
     * Runs whenever either airport mediator emits. The route is fetched only when both mediators
     * hold a LiveData, even if the airports inside are null; otherwise it is cleared at once.
     */
    private fun refreshRoute() {
        if (originAirport.value != null && destinationAirport.value != null) {
            viewModelScope.launch {
                // The assignment happens after the IO block returns, back on the viewModelScope
                // dispatcher, so `route` is written on the main thread.
                route = withContext(Dispatchers.IO, FetchFullRoute(this@FlightFinderFragmentViewModel))
            }
            return
        }
        route = null
    }

    internal fun setFareType(fareType: FareType?) {
        // Compares the enum name, so only POINTS turns points mode on; null or any other fare type
        // turns it off.
        pointsMode.value = fareType?.name == "POINTS"
    }

    /**
     * Builds the accessible date text from long weekday and month names in the device locale, plus
     * the day and the year. Calendar uses the default time zone.
     */
    private fun formatDateDescription(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val locale = Locale.getDefault()
        val dayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale)
        val day = calendar.get(Calendar.DAY_OF_MONTH).toString()
        val monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, locale)
        val year = calendar.get(Calendar.YEAR).toString()

        return stringLookup.getFormattedString(
            StringResources.dates_format_content_description,
            dayName,
            day,
            monthName,
            year
        )
    }

    /**
     * Anything other than points mode explicitly true, including null, maps to DOLLARS.
     */
    internal fun getFareType(): FareType = if (pointsModeLive.value == true) {
        FareType.POINTS
    } else {
        FareType.DOLLARS
    }

    private fun infantCount(): Int = infants.value ?: 0

    /**
     * Copies the form into the flights field set, then saves it on IO. The setters must run first
     * so saveSearch sees the new values; `current` is passed through unchanged.
     */
    internal suspend fun saveFlightSearchInternal(current: Boolean) {
        val b: BookingEventHandler = savedSearchFields

        b.setOriginCode(originAirport.value?.value?.code)
        b.setDestinationCode(destinationAirport.value?.value?.code)
        b.setDepartDateMillis(departDate.value?.value?.time ?: 0L)
        b.setReturnDateMillis(returnDate.value?.value?.time ?: 0L)
        b.setAdults(adultCount())
        b.setChildren(childCount())
        b.setInfants(infantCount())
        // Stored uppercased with the default locale; null text stays null.
        b.setSearchText(searchTextLive.value?.uppercase(Locale.getDefault()))

        // The timestamp is read back from the handler after the set, so it is updated only when
        // the stored text is non-empty.
        val savedText: CharSequence? = b.getSearchText()
        if (!savedText.isNullOrEmpty()) {
            b.setSearchTextTimestamp(System.currentTimeMillis())
        }

        withContext(Dispatchers.IO) {
            savedSearchFields.saveSearch(
                roundTrip.value ?: true,
                getFareType(),
                current
            )
        }
    }

    /**
     * Hotel counterpart of saveFlightSearchInternal. It stores the room count, defaulting to 1
     * with no form, and does not store the search text. The whole form, or an empty RoomListData,
     * goes to saveSearch.
     */
    internal suspend fun saveHotelSearchInternal(current: Boolean) {
        val navigator: BookingNavigator = savedSearchFieldsTravelerPlusHotel

        navigator.setOriginCode(originAirport.value?.value?.code)
        navigator.setDestinationCode(destinationAirport.value?.value?.code)
        navigator.setDepartDateMillis(departDate.value?.value?.time ?: 0L)
        navigator.setReturnDateMillis(returnDate.value?.value?.time ?: 0L)
        navigator.setRoomCount(travelerForm.value?.rooms?.size ?: 1)
        navigator.setAdults(adultCount())
        navigator.setChildren(childCount())
        navigator.setInfants(infantCount())

        withContext(Dispatchers.IO) {
            savedSearchFieldsTravelerPlusHotel.saveSearch(
                roundTrip.value ?: true,
                getFareType(),
                current,
                travelerForm.value ?: RoomListData()
            )
        }
    }

    /**
     * Only coarse location is checked; it decides between the nearby airport and the default
     * airport in initialize.
     */
    private fun hasLocationPermission(): Boolean =
        permissionManager.hasPermission(PermissionManager.Permission.COARSE_LOCATION)

    /**
     * True when the origin is set and not a blue city, or when the origin is empty or a blue city
     * and the destination is set and not a blue city. Two blue cities, or two empty fields, give
     * false.
     */
    private fun hasNonBlueCityAirport(): Boolean {
        val origin = originAirport.value?.value
        if (origin == null || AirportUtils.isBlueCity(origin)) {
            val destination = destinationAirport.value?.value
            if (destination != null && !AirportUtils.isBlueCity(destination)) {
                return true
            }
            return false
        }
        return true
    }

    /**
     * Needs both mediators to hold a LiveData and the fetched route to be flagged interline; a
     * null route gives false.
     */
    private fun isInterlineRoute(): Boolean {
        return originAirport.value != null && destinationAirport.value != null && route?.isInterline == true
    }

    /**
     * The limit applies only to interline routes or routes with a non-blue-city airport. Then a
     * total of 8 or more is exceeded, for example 5 adults, 2 children and 1 infant gives 8 and
     * returns true.
     */
    internal fun exceedsTravelerLimit(): Boolean {
        if (!isInterlineRoute() && !hasNonBlueCityAirport()) {
            return false
        }
        return adultCount() + childCount() + infantCount() >= 8
    }

    /**
     * Looks up both codes together and writes them into the field set of the mode that is active
     * when the lookup finishes. A code missing from the returned map writes null and clears that
     * field.
     */
    private fun loadAirportsFromIds(originCode: String?, destinationCode: String?) {
        viewModelScope.launch {
            try {
                val airportsFromCodes = getAirportsFromIdsUseCase(originCode, destinationCode)
                if (flightsHotelMode.value == true) {
                    savedSearchFieldsTravelerPlusHotel.getOriginAirport().value = airportsFromCodes[originCode]
                    savedSearchFieldsTravelerPlusHotel.getDestinationAirport().value = airportsFromCodes[destinationCode]
                } else {
                    savedSearchFields.getOriginAirport().value = airportsFromCodes[originCode]
                    savedSearchFields.getDestinationAirport().value = airportsFromCodes[destinationCode]
                }
            } catch (error: Throwable) {
                DebugLog.logException(error, "Failed to load provided airport ID")
            }
        }
    }

    /**
     * Loads the fixed fallback airport, but it is assigned only in flights-plus-hotel mode; in
     * flights mode the result is discarded. A null lookup ends the coroutine.
     */
    private fun loadDefaultAirport() {
        viewModelScope.launch {
            val defaultAirport = getAirportUseCase("JFK") ?: return@launch
            if (flightsHotelMode.value == true) {
                DebugLog.logDebug("[DEBUG] Default Airport: $defaultAirport")
                savedSearchFieldsTravelerPlusHotel.getOriginAirport().value = defaultAirport
            }
        }
    }

    /**
     * The mode comes from the argument, not the LiveData, so the target field set matches the mode
     * initialize was given.
     */
    private fun loadNearbyAirport(isFlightsHotel: Boolean) {
        viewModelScope.launch {
            val nearbyAirport = nearbyAirportUseCase(isFlightsHotel) ?: return@launch
            DebugLog.logDebug("[DEBUG] Nearby Airport: $nearbyAirport")
            if (isFlightsHotel) {
                savedSearchFieldsTravelerPlusHotel.getOriginAirport().value = nearbyAirport
            } else {
                savedSearchFields.getOriginAirport().value = nearbyAirport
            }
        }
    }

    /**
     * Loads the hotel-mode history on IO. Only the first entry is applied, an empty or null list
     * does nothing, and any thrown error is logged through handleHistoryError.
     */
    fun loadTravelerPlusHotelHistory() {
        viewModelScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO, LoadTravelersCoroutine(this@FlightFinderFragmentViewModel))
            }
            result.onSuccess { recentSearches ->
                if (!recentSearches.isNullOrEmpty()) {
                    handleTravelerPlusHotelSearch(recentSearches.first())
                }
            }
            result.exceptionOrNull()?.let { handleHistoryError(it) }
        }
    }

    /**
     * Sets the date-selection event on the main thread. forceShowPrices is true when launched from
     * tools or when a deeplink is pending.
     */
    fun publishSearchSelection() {
        val forceShowPrices = launchedFromTools || deeplinkBookerHandler.hasPendingDeeplink()
        navigationEvent.value = DateSelection(
            roundTrip.value ?: true,
            originAirport.value?.value,
            destinationAirport.value?.value,
            departDate.value?.value,
            returnDate.value?.value,
            adultCount(),
            childCount(),
            infantCount(),
            forceShowPrices,
            flightsHotelMode.value == true
        )
    }

    /**
     * Writes both airports into the current mode's fields. Unless the user came back, it then
     * fetches the route, saves the search as not current and opens the date picker if no depart
     * date is set.
     */
    fun setAirportSelection(
        origin: Airport?,
        destination: Airport?,
        wasBackClicked: Boolean
    ) {
        // The mode is captured once, so the save below uses the same field set written here even
        // if the mode changes while the coroutine runs.
        val flightsHotelModeOn = flightsHotelMode.value ?: false
        if (flightsHotelModeOn) {
            savedSearchFieldsTravelerPlusHotel.getOriginAirport().value = origin
            savedSearchFieldsTravelerPlusHotel.getDestinationAirport().value = destination
        } else {
            savedSearchFields.getOriginAirport().value = origin
            savedSearchFields.getDestinationAirport().value = destination
        }
        if (!wasBackClicked) {
            viewModelScope.launch(Dispatchers.IO) {
                // Missing codes are sent as empty strings, and a null result leaves route null.
                val fullRoute = getRouteUseCase(
                    originAirport.value?.value?.code ?: "",
                    destinationAirport.value?.value?.code ?: ""
                )
                // The route is written on Main, while the save and postDateSelection stay on IO;
                // postDateSelection uses postValue for that reason.
                withContext(Dispatchers.Main) { route = fullRoute?.route }
                if (flightsHotelModeOn) {
                    saveHotelSearchInternal(false)
                } else {
                    saveFlightSearchInternal(false)
                }
                postDateSelection()
            }
        }
    }

    /**
     * Same event as publishSearchSelection, but forceShowPrices comes only from launchedFromTools.
     */
    fun openDateSelection() {
        navigationEvent.value = DateSelection(
            roundTrip.value ?: true,
            originAirport.value?.value,
            destinationAirport.value?.value,
            departDate.value?.value,
            returnDate.value?.value,
            adultCount(),
            childCount(),
            infantCount(),
            launchedFromTools,
            flightsHotelMode.value == true
        )
    }

    /**
     * Writes the destination into the current mode's fields and saves as not current. The date
     * picker opens only when skipDateSelection is false and no depart date exists yet.
     */
    fun setDestinationAirport(
        destination: Airport?,
        skipDateSelection: Boolean
    ) {
        if (flightsHotelMode.value == true) {
            savedSearchFieldsTravelerPlusHotel.getDestinationAirport().value = destination
            viewModelScope.launch {
                saveHotelSearchInternal(false)
                if (!skipDateSelection) {
                    postDateSelection()
                }
            }
        } else {
            savedSearchFields.getDestinationAirport().value = destination
            viewModelScope.launch {
                saveFlightSearchInternal(false)
                if (!skipDateSelection) {
                    postDateSelection()
                }
            }
        }
    }

    /**
     * Reads the mode from isFlightsHotel, which backs flightsHotelMode, and defaults to false when
     * null.
     */
    fun openDestinationSelection() {
        navigationEvent.value = DestinationAirportSelection(
            originAirport.value?.value,
            destinationAirport.value?.value,
            isFlightsHotel.value ?: false
        )
    }

    /**
     * Saves the search as current and launches booking. Flights-plus-hotel mode also builds one
     * RoomInfo per room from its guest values and counts, and logs a search event.
     */
    fun onSearchClick(v: View) {
        val flightsHotelModeOn = flightsHotelMode.value ?: false
        if (flightsHotelModeOn) {
            val roomList = ArrayList<RoomInfo>()
            travelerForm.value?.rooms?.forEach {
                roomList.add(RoomInfo(ArrayList(it.guests.values), it.adults, it.children))
            }
            val context = v.context
            // The analytics event is sent only when the view's context resolves to a
            // FragmentActivity; the search continues either way.
            if (ContextUtils.getActivity(context) is FragmentActivity) {
                analyticsManager.trackEvent(
                    stringLookup.getString(StringResources.mparticle_search_flights),
                    stringLookup.getString(StringResources.mparticle_search_flights_hotel)
                )
            }

            viewModelScope.launch {
                // The save finishes before launchBooking starts because both run in the same
                // coroutine.
                saveHotelSearchInternal(true)
                launchBooking(
                    FlightSearchRequestFactory(this@FlightFinderFragmentViewModel, flightsHotelModeOn, roomList),
                    AirportTypeMapper(flightsHotelModeOn, this@FlightFinderFragmentViewModel),
                    FareTypeProvider(this@FlightFinderFragmentViewModel),
                    analyticsSelectionHelper
                )
            }
        } else {
            viewModelScope.launch {
                saveFlightSearchInternal(true)
                launchBooking(
                    FlightSearchRequestFactory(this@FlightFinderFragmentViewModel, flightsHotelModeOn),
                    AirportTypeMapper(flightsHotelModeOn, this@FlightFinderFragmentViewModel),
                    FareTypeProvider(this@FlightFinderFragmentViewModel),
                    analyticsSelectionHelper
                )
            }
        }
    }

    /**
     * Flips points mode; a null value stays null because let is skipped.
     */
    fun toggleFareType() {
        pointsMode.value = pointsModeLive.value?.let { !it }
    }

    /**
     * Sets the trip type, mode and tools flag first; the airport loaders below read them. An
     * airport is preloaded only when no book-search model exists or its search is not prefilled.
     */
    fun initialize(
        isRoundTrip: Boolean,
        launchedFromTools: Boolean,
        isFlightsHotel: Boolean
    ) {
        this.isRoundTrip.value = isRoundTrip
        this.isFlightsHotel.value = isFlightsHotel
        this.launchedFromTools = launchedFromTools

        val model = getBookSearchModel()
        if (model == null || !model.isSearchPrefilled()) {
            if (hasLocationPermission()) {
                loadNearbyAirport(isFlightsHotel)
            } else {
                loadDefaultAirport()
            }
        }
    }

    /**
     * Writes both airports into the current mode's fields and saves them as not current; no route
     * lookup or date picker follows.
     */
    fun setSelectedAirports(origin: Airport?, destination: Airport?) {
        if (flightsHotelMode.value == true) {

            savedSearchFieldsTravelerPlusHotel.getOriginAirport().value = origin
            savedSearchFieldsTravelerPlusHotel.getDestinationAirport().value = destination

            viewModelScope.launch {
                searchHotels(current = false)
            }

        } else {

            savedSearchFields.getOriginAirport().value = origin
            savedSearchFields.getDestinationAirport().value = destination

            viewModelScope.launch {
                searchFlightsFromTools(current = false)
            }
        }
    }

    /**
     * The choice rests on whether the airport mediators hold a LiveData, not on whether an airport
     * is selected inside them.
     */
    fun publishAirportSelection() {
        if (originAirport.value == null && destinationAirport.value == null) {
            navigationEvent.value = RoundAirportSelection(
                originAirport.value?.value,
                destinationAirport.value?.value,
                isFlightsHotel.value ?: false
            )
        } else {
            navigationEvent.value = OriginAirportSelection(
                originAirport.value?.value,
                destinationAirport.value?.value,
                isFlightsHotel.value ?: false
            )
        }
    }

    /**
     * Opens the recent-searches screen in the shared container and adds it to the back stack under
     * the same tag, so back returns to the form. Non-FragmentActivity contexts return before the
     * analytics event.
     */
    fun openRecentSearches(v: View) {
        val context = v.context
        val activity = ContextUtils.getActivity(context)
        if (activity !is FragmentActivity) {
            return
        }

        analyticsManager.trackEvent(
            stringLookup.getString(StringResources.mparticle_recent),
            stringLookup.getString(StringResources.mparticle_evt_recent_tab)
        )
        activity.supportFragmentManager.beginTransaction()
            .replace(BoardingPassIds.fragment_container, RecentSearchFragment(), "RecentSearchFragment")
            .addToBackStack("RecentSearchFragment")
            .commit()
    }

    /**
     * Moves a lone airport to the empty side. With both sides set it swaps them, keeping the old
     * origin as destination only if it is reachable. With both empty it does nothing.
     */
    fun swapEmptyAirport() {
        val flightsHotelModeOn = flightsHotelMode.value ?: false

        if (originAirport.value?.value == null && destinationAirport.value?.value == null) {
            return
        }
        // The destination is written before the origin is cleared, so the airport is never absent
        // from both fields at once.
        if (destinationAirport.value?.value == null) {
            if (flightsHotelModeOn) {
                savedSearchFieldsTravelerPlusHotel.getDestinationAirport().value = originAirport.value?.value
                savedSearchFieldsTravelerPlusHotel.getOriginAirport().value = null
            } else {
                savedSearchFields.getDestinationAirport().value = originAirport.value?.value
                savedSearchFields.getOriginAirport().value = null
            }
        } else if (originAirport.value?.value == null) {
            if (flightsHotelModeOn) {
                savedSearchFieldsTravelerPlusHotel.getOriginAirport().value = destinationAirport.value?.value
                savedSearchFieldsTravelerPlusHotel.getDestinationAirport().value = null
            } else {
                savedSearchFields.getOriginAirport().value = destinationAirport.value?.value
                savedSearchFields.getDestinationAirport().value = null
            }
        } else {
            viewModelScope.launch {
                // Reachable destinations are looked up from the current destination, which becomes
                // the new origin.
                val airportDestinationsList = destinationAirportsUseCase(
                    destinationAirport.value?.value?.code ?: "",
                    false,
                    false,
                    null
                )
                // Captured before the origin is overwritten, because afterwards the origin
                // mediator may already show the new airport.
                val previousOrigin = originAirport.value?.value
                // The old origin becomes the destination only if it is reachable from the new origin
                if (flightsHotelModeOn) {
                    savedSearchFieldsTravelerPlusHotel.getOriginAirport().value = destinationAirport.value?.value
                    savedSearchFieldsTravelerPlusHotel.getDestinationAirport().value =
                        if (airportDestinationsList.any { it.code == previousOrigin?.code }) previousOrigin else null
                } else {
                    savedSearchFields.getOriginAirport().value = destinationAirport.value?.value
                    savedSearchFields.getDestinationAirport().value =
                        if (airportDestinationsList.any { it.code == previousOrigin?.code }) previousOrigin else null
                }
            }
        }
    }

    /**
     * Passes the counts and the route flags used by exceedsTravelerLimit so the traveler picker
     * can apply the same limit; it does nothing when there is no book-search model.
     */
    fun openTravelerSelection() {
        val flightsHotelModeOn = flightsHotelMode.value ?: false
        getBookSearchModel()?.showTravelerSelection(
            adultCount(),
            childCount(),
            infantCount(),
            isInterlineRoute(),
            hasNonBlueCityAirport(),
            flightsHotelModeOn
        )
    }

    /**
     * Dismisses the book-search model first, then sends the search with current form values; a
     * null roundTrip is sent as round trip.
     */
    fun submitSearch() {
        getBookSearchModel()?.getDismissEvent()?.value = Unit
        sendSearch(
            roundTrip.value ?: true,
            adultCount(),
            childCount(),
            infantCount(),
            departDate.value?.value,
            returnDate.value?.value,
            originAirport.value?.value,
            destinationAirport.value?.value,
            getFareType(),
            searchTextLive.value,
            analyticsSelectionHelper
        )
    }

    /**
     * Null input clears the text; other sequences are stored as their String form.
     */
    fun setSearchText(sequence: CharSequence?) {
        searchText.value = sequence?.toString()
    }

    /**
     * Note the argument order: return millis first, then depart. A value of 0 means no date and
     * writes null. The return date is written before the depart date.
     */
    fun setDates(returnDateMillis: Long, departDateMillis: Long) {
        if (flightsHotelMode.value == true) {
            savedSearchFieldsTravelerPlusHotel.getReturnDate().value = if (returnDateMillis != 0L) Date(returnDateMillis) else null
            savedSearchFieldsTravelerPlusHotel.getDepartDate().value = if (departDateMillis != 0L) Date(departDateMillis) else null
        } else {
            savedSearchFields.getReturnDate().value = if (returnDateMillis != 0L) Date(returnDateMillis) else null
            savedSearchFields.getDepartDate().value = if (departDateMillis != 0L) Date(departDateMillis) else null
        }
    }

    /**
     * Restores the current mode's saved fields into the form. Airports load asynchronously, so
     * they can arrive after the dates, counts and text set here synchronously.
     */
    fun loadSavedSearch() {
        if (flightsHotelMode.value == true) {
            val fields = savedSearchFieldsTravelerPlusHotel
            loadAirportsFromIds(fields.getOriginCode(), fields.getDestinationCode())
            val returnMillis = fields.getReturnDateMillis()
            val departMillis = fields.getDepartDateMillis()
            // Dates are restored only when both millis are present; a stored 0 still clears that
            // date through setDates.
            if (returnMillis != null && departMillis != null) {
                setDates(returnMillis.toLong(), departMillis.toLong())
            }
            // Counts go through onBookSearchViewModelCountChanged, which also writes them back
            // into the same field set.
            onBookSearchViewModelCountChanged(fields.getAdults(), fields.getChildren(), fields.getInfants())
            searchText.value = fields.getSearchText()
        } else {
            val fields = savedSearchFields
            loadAirportsFromIds(fields.getOriginCode(), fields.getDestinationCode())
            val returnMillis = fields.getReturnDateMillis()
            val departMillis = fields.getDepartDateMillis()
            if (returnMillis != null && departMillis != null) {
                setDates(returnMillis.toLong(), departMillis.toLong())
            }
            onBookSearchViewModelCountChanged(fields.getAdults(), fields.getChildren(), fields.getInfants())
            searchText.value = fields.getSearchText()
        }
    }

    /**
     * Saves the flights field set with the given flag; it does not touch the form values before
     * saving.
     */
    fun searchFlightsFromTools(current: Boolean) {
        viewModelScope.launch {
            saveFlightSearchInternal(current)
        }
    }

    fun searchHotels(current: Boolean) {
        viewModelScope.launch {
            saveHotelSearchInternal(current)
        }
    }

    /**
     * Defaults keep the current counts, so callers may pass only the ones that changed. The counts
     * update the LiveData and the current mode's fields but are not saved until a save method
     * runs.
     */
    fun onBookSearchViewModelCountChanged(
        adults: Int = adultCount(),
        children: Int = childCount(),
        infants: Int = infantCount()
    ) {
        this.adults.value = adults
        this.children.value = children
        this.infants.value = infants

        if (flightsHotelMode.value == true) {
            savedSearchFieldsTravelerPlusHotel.setAdults(adults)
            savedSearchFieldsTravelerPlusHotel.setChildren(children)
            savedSearchFieldsTravelerPlusHotel.setInfants(infants)
        } else {
            savedSearchFields.setAdults(adults)
            savedSearchFields.setChildren(children)
            savedSearchFields.setInfants(infants)
        }
    }

    /**
     * Replacing the form triggers the passenger summary, since travelerForm is one of its sources.
     */
    fun setTravelerForm(travelerFormParcelable: RoomListData) {
        travelerForm.value = travelerFormParcelable
    }

    /**
     * Removes the observeForever registrations from init; without this the airport mediators would
     * keep this view model referenced after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        originAirport.removeObserver(routeObserver)
        destinationAirport.removeObserver(routeObserver)
    }

    /**
     * An unknown route counts as not seasonal.
     */
    override fun isSeasonal(): Boolean = route?.isSeasonal ?: false

    /**
     * Null entries are ignored; other entries go through the two-step IO then Main load.
     */
    fun processRecentSearch(recentSearch: RecentSearch?) {
        if (recentSearch != null) {
            handleRecentSearch(recentSearch)
        }
    }

    fun processRecentTravelerPlusHotelSearch(recentSearch: RecentSearchTravelerPlusHotelWithRooms?) {
        if (recentSearch != null) {
            handleTravelerPlusHotelSearch(recentSearch)
        }
    }

    /**
     * Flights counterpart of loadTravelerPlusHotelHistory: only the first recent search is
     * applied, an empty list does nothing, and errors are logged.
     */
    fun loadRecentSearches() {
        viewModelScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO, LoadAirportsCoroutine(this@FlightFinderFragmentViewModel))
            }
            result.onSuccess { recentSearches ->
                if (!recentSearches.isNullOrEmpty()) {
                    handleRecentSearch(recentSearches.first())
                }
            }
            result.exceptionOrNull()?.let { handleHistoryError(it) }
        }
    }

    // Search is enabled once origin, destination and dates are set and the traveler limit is not exceeded.
    class SearchEnabledObserver(
        private val result: MediatorLiveData<Boolean>,
        private val model: FlightFinderFragmentViewModel
    ) : Observer<Any?> {
        /**
         * A null roundTrip counts as one-way here, so the return date is needed only when
         * roundTrip is exactly true. For example, a one-way trip with both airports and a depart
         * date enables search unless the traveler limit is exceeded.
         */
        override fun onChanged(o: Any?) {
            result.setValue(
                model.originAirport.value?.value != null
                        && model.destinationAirport.value?.value != null
                        && model.departDate.value?.value != null
                        && (model.roundTrip.getValue() != true || model.returnDate.value?.value != null)
                        && !model.isTravelerLimitExceeded()
            )
        }
    }

    /**
     * Holds the warning for emptyAirportLabel. It is recomputed only when an airport source emits,
     * because counts are not among this mediator's sources.
     */
    class MaxTravelersObserver(
        private val result: MediatorLiveData<String>,
        private val model: FlightFinderFragmentViewModel
    ) : Observer<Any?> {
        /**
         * Sets the max-travelers message when the limit is exceeded and an empty string otherwise.
         */
        override fun onChanged(o: Any?) {
            result.setValue(
                if (model.isTravelerLimitExceeded()) model.stringLookup.getString(StringResources.max_travelers_exceeded) else ""
            )
        }
    }
}
