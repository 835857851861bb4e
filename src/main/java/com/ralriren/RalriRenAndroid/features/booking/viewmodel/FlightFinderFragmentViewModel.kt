/*
 * Holds the state of a flight search form as LiveData and builds display text, spoken descriptions
 * and a "ready to search" flag from it through MediatorLiveData sources. Values arrive from
 * navigation arguments, recent searches, picker results and direct setters. Observers registered
 * in init keep the code fields matched to the selected airports, drop a return date that falls
 * before the departure date, and look up the route for each airport pair. That route, together
 * with the passenger totals, decides interline, seasonal and group-search checks. Searches go out
 * through the base class's applySearchParams and searchFlights, and picker screens are requested
 * by posting the Selection data classes to navigationEvent. onCleared must remove the observers
 * and dispose the nearby-airport subscription.
 */
package com.ralriren.RalriRenAndroid.features.booking.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.FareType
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch
import com.ralriren.RalriRenAndroid.data.local.model.Route
import com.ralriren.RalriRenAndroid.data.local.preferences.AirportPreferences
import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences
import com.ralriren.RalriRenAndroid.data.local.preferences.MybPreferences
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetDestinationAirportsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.route.GetRouteUseCase
import com.ralriren.RalriRenAndroid.data.usecase.ads.GetAdIdUseCase
import com.ralriren.RalriRenAndroid.data.usecase.airport.GetAirportsFromIdsUseCase
import com.ralriren.RalriRenAndroid.data.usecase.airport.GetNearbyAirportsUseCase
import com.ralriren.RalriRenAndroid.data.usecase.user.SAMLBridgeAuthRedirectUseCase
import com.ralriren.RalriRenAndroid.features.booking.isInvalidForSearch
import com.ralriren.RalriRenAndroid.features.booking.search.RouteValidator
import com.ralriren.RalriRenAndroid.features.booking.search.SavedSearchFields
import com.ralriren.RalriRenAndroid.features.booking.search.SearchQuery
import com.ralriren.RalriRenAndroid.network.RalriRenRequest
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.android.PermissionManager
import com.ralriren.RalriRenAndroid.utilities.android.StringLookup
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Plain constructor parameters are only forwarded to BaseBookFlightViewModel; the ones declared as
 * val are used directly by this class.
 */
class FlightFinderFragmentViewModel(
    analyticsManager: AnalyticsManager,
    jbPreferences: JBPreferences,
    mybPreferences: MybPreferences,
    airportPreferences: AirportPreferences,
    ralriRenConfig: RalriRenConfig,
    ralriRenRequest: RalriRenRequest,
    userController: UserController,
    getAdIdUseCase: GetAdIdUseCase,
    getAirportUseCase: GetAirportUseCase,
    getRouteUseCase: GetRouteUseCase,
    launchBookingUseCase: LaunchBookingUseCase,
    samlBridgeAuthRedirectUseCase: SAMLBridgeAuthRedirectUseCase,
    bookSearchViewModel: BookSearchViewModel,
    private val getNearbyAirports: GetNearbyAirportsUseCase,
    private val stringLookup: StringLookup,
    private val permissionManager: PermissionManager,
    private val savedSearchFields: SavedSearchFields,
    private val getAirportsFromIds: GetAirportsFromIdsUseCase,
    private val routeValidator: RouteValidator,
    private val getDestinationAirportsUse: GetDestinationAirportsUseCase
) : BaseBookFlightViewModel(
    analyticsManager,
    jbPreferences,
    mybPreferences,
    airportPreferences,
    ralriRenConfig,
    ralriRenRequest,
    userController,
    getAdIdUseCase,
    getAirportUseCase,
    getRouteUseCase,
    launchBookingUseCase,
    samlBridgeAuthRedirectUseCase,
    bookSearchViewModel
) {
    /**
     * Used for the visible date summaries with a fixed US pattern, so a Tuesday, March 5 becomes
     * "Tue Mar 5". The spoken descriptions use formatDateDescription with the device locale
     * instead.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("E MMM d", Locale.US)
    /**
     * The change observers copy these from the selected airports, but setSearchArguments and
     * resetSearch also write them directly. loadRouteAirports reads them to resolve airports.
     */
    var originCode: String? = null
    var destinationCode: String? = null
    /**
     * Kept so that a new nearby-airport lookup or onCleared can dispose the latest subscription.
     */
    private var searchDisposable: Disposable? = null
    /**
     * Written only by refreshRoute. It is null while either airport is missing or before its
     * lookup returns, and in that case the interline and seasonal checks read false.
     */
    private var selectedRoute: Route? = null
    /**
     * The pending route lookup, cancelled whenever the airport pair changes.
     */
    private var routeJob: Job? = null
    /**
     * Set to true by startRecentSearch and never reset, so later setSearchArguments calls leave
     * the recent search's values in place.
     */
    private var recentSearchApplied = false

    /**
     * Starts false. Readers that meet a null here default to round trip, and resetSearch sets it
     * to true.
     */
    private val _roundTripSelected = MutableLiveData<Boolean>(false)
    private val _originAirport = MutableLiveData<Airport>()
    private val _destinationAirport = MutableLiveData<Airport>()
    private val _departDate = MutableLiveData<Date>()
    private val _returnDate = MutableLiveData<Date>()
    private val _promoCode = MutableLiveData<String>(null)
    private val _pointsSwitchEnabled = MutableLiveData<Boolean>(false)

    val roundTripSelected: LiveData<Boolean>
        get() = _roundTripSelected
    val originAirport: LiveData<Airport>
        get() = _originAirport
    val destinationAirport: LiveData<Airport>
        get() = _destinationAirport
    val departDate: LiveData<Date>
        get() = _departDate
    val returnDate: LiveData<Date>
        get() = _returnDate
    val promoCode: LiveData<String>
        get() = _promoCode
    val pointsSwitchEnabled: LiveData<Boolean>
        get() = _pointsSwitchEnabled

    /**
     * Recomputed when the trip type or either date changes. The trip type matters because
     * getDateRangeText reads roundTripSelected to choose between the range format and the
     * departure date alone.
     */
    val datesSummary: LiveData<String> = MediatorLiveData<String>().apply {
        value = null
        val observer = Observer<Any?> { value = getDateRangeText(departDate.value, returnDate.value) }
        addSource(roundTripSelected, observer)
        addSource(departDate, observer)
        addSource(returnDate, observer)
    }

    /**
     * Produces the same text as datesSummary from the same three sources, only registered in a
     * different order.
     */
    val tripDatesSummary: LiveData<String> = MediatorLiveData<String>().apply {
        value = null
        val observer = Observer<Any?> { value = getDateRangeText(departDate.value, returnDate.value) }
        addSource(departDate, observer)
        addSource(returnDate, observer)
        addSource(roundTripSelected, observer)
    }

    /**
     * Starts with the empty round-trip description. After that, describeDates picks the wording,
     * and a null trip type counts as one-way here because only true enables round trip.
     */
    val dateContentDescription: LiveData<String> = MediatorLiveData<String>().apply {
        value = stringLookup.getString(R.string.dates_return_content_description_empty)
        val observer = Observer<Any?> {
            value = describeDates(departDate.value, returnDate.value, roundTripSelected.value == true)
        }
        addSource(roundTripSelected, observer)
        addSource(departDate, observer)
        addSource(returnDate, observer)
    }

    /**
     * The origin code, or null while no origin is selected.
     */
    val originLabel: LiveData<String> = MediatorLiveData<String>().apply {
        value = null
        val observer = Observer<Any?> { value = originAirport.value?.code }
        addSource(originAirport, observer)
    }

    /**
     * Falls back to the empty-origin description whenever the origin is cleared.
     */
    val originContentDescription: LiveData<String> = MediatorLiveData<String>().apply {
        value = stringLookup.getString(R.string.origin_airport_content_description_empty)
        val observer = Observer<Any?> {
            value = originAirport.value?.code
                ?: stringLookup.getString(R.string.origin_airport_content_description_empty)
        }
        addSource(originAirport, observer)
    }

    /**
     * The destination code, or null while no destination is selected.
     */
    val destinationLabel: LiveData<String> = MediatorLiveData<String>().apply {
        value = null
        val observer = Observer<Any?> { value = destinationAirport.value?.code }
        addSource(destinationAirport, observer)
    }

    /**
     * Falls back to the empty-destination description whenever the destination is cleared.
     */
    val destinationContentDescription: LiveData<String> = MediatorLiveData<String>().apply {
        value = stringLookup.getString(R.string.destination_airport_content_description_empty)
        val observer = Observer<Any?> {
            value = destinationAirport.value?.code
                ?: stringLookup.getString(R.string.destination_airport_content_description_empty)
        }
        addSource(destinationAirport, observer)
    }

    /**
     * True only when both airports and a departure date are set, a round trip also has a return
     * date, and isGroupSearch is false. For example, a one-way trip with both airports and a
     * departure date gives true, and switching to round trip with no return date turns it false.
     */
    val hasSearchInputs: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        value = false
        val observer = Observer<Any?> {
            value = originAirport.value != null &&
                destinationAirport.value != null &&
                departDate.value != null &&
                (roundTripSelected.value != true || returnDate.value != null) &&
                !isGroupSearch()
        }
        addSource(originAirport, observer)
        addSource(destinationAirport, observer)
        addSource(departDate, observer)
        addSource(roundTripSelected, observer)
        addSource(returnDate, observer)
    }

    /**
     * Joins whichever codes exist with " - ": both give "AAA - BBB", one gives just that code, and
     * none gives an empty string.
     */
    val summaryText: LiveData<String> = MediatorLiveData<String>().apply {
        value = ""
        val observer = Observer<Any?> {
            value = listOfNotNull(originAirport.value?.code, destinationAirport.value?.code).joinToString(" - ")
        }
        addSource(originAirport, observer)
        addSource(destinationAirport, observer)
    }

    /**
     * All three counts start at 0. resetSearch, setSearchArguments, applySearchQuery and
     * setPassengerCounts change them.
     */
    private val adultCount = MutableLiveData<Int>(0)
    private val childCount = MutableLiveData<Int>(0)
    private val infantCount = MutableLiveData<Int>(0)

    /**
     * Built once at construction and rebuilt whenever any passenger count changes.
     */
    val passengerSummary: LiveData<String> = MediatorLiveData<String>().apply {
        value = buildPassengerSummary()
        val observer = Observer<Any?> { value = buildPassengerSummary() }
        addSource(adultCount, observer)
        addSource(childCount, observer)
        addSource(infantCount, observer)
    }

    private val _pointsFare = MutableLiveData<Boolean>(false)
    val pointsFare: LiveData<Boolean>
        get() = _pointsFare

    /**
     * Both phrases are resolved once at construction and reused on every toggle.
     */
    private val pointsOnContentDescription: String =
        stringLookup.getString(R.string.book_true_blue_points_switch_on_content_description)
    private val pointsOffContentDescription: String =
        stringLookup.getString(R.string.book_true_blue_points_switch_off_content_description)

    /**
     * Wraps the on or off phrase in the shared points description. A null pointsFare is described
     * as off.
     */
    val pointsContentDescription: LiveData<String> = MediatorLiveData<String>().apply {
        value = stringLookup.getString(R.string.book_true_blue_points_content_description, pointsOffContentDescription)
        val observer = Observer<Any?> {
            value = stringLookup.getString(
                R.string.book_true_blue_points_content_description,
                if (pointsFare.value == true) pointsOnContentDescription else pointsOffContentDescription
            )
        }
        addSource(pointsFare, observer)
    }

    /**
     * Carries exactly the same text as passengerSummary.
     */
    val accessiblePassengerSummary: LiveData<String> = passengerSummary.map { it }

    /**
     * Every origin or destination change restarts the route lookup.
     */
    private val airportSelectionObserver: Observer<Airport> = Observer { refreshRoute() }
    private val dateChangeObserver: Observer<Date> = Observer { date ->
        // A return date before the new departure date is no longer valid
        if (date != null && returnDate.value?.before(date) == true) {
            // For example, moving the departure to the 12th while the return is the 10th clears
            // the return. A return on the same instant is kept, since before is strict.
            _returnDate.value = null
        }
    }
    /**
     * Keeps originCode matched to the selection, including setting it back to null when the origin
     * is cleared.
     */
    private val originChangeObserver: Observer<Airport> = Observer { airport -> originCode = airport?.code }
    private val destinationChangeObserver: Observer<Airport> = Observer { airport -> destinationCode = airport?.code }
    /**
     * Passed to searchFlights and applySearchParams so they can report search events.
     */
    private val analyticsTracker = AnalyticsTracker(this, analyticsManager)

    /**
     * These observers have no lifecycle owner, so they stay active until onCleared removes them.
     */
    init {
        originAirport.observeForever(airportSelectionObserver)
        destinationAirport.observeForever(airportSelectionObserver)
        departDate.observeForever(dateChangeObserver)
        originAirport.observeForever(originChangeObserver)
        destinationAirport.observeForever(destinationChangeObserver)
        // The config flag is copied once here and is not read again.
        _pointsSwitchEnabled.value = ralriRenConfig.isPointsSwitchEnabled
    }

    /**
     * Clearing the departure date does not trip dateChangeObserver, which ignores null.
     */
    private fun clearDates() {
        _departDate.value = null
        _returnDate.value = null
    }

    /**
     * Restores defaults: round trip, one adult, no children or infants, no dates, no promo code
     * and dollar fares. Only the code fields are cleared; the selected airport values stay as they
     * are.
     */
    private fun resetSearch() {
        _roundTripSelected.value = true
        originCode = null
        destinationCode = null
        clearDates()
        adultCount.value = 1
        childCount.value = 0
        infantCount.value = 0
        _promoCode.value = null
        setPointsFare(FareType.DOLLARS)
    }

    /**
     * Each count above zero becomes its plural string, and the empty ones are dropped before
     * joining with ", ". For example, 2 adults, 0 children and 1 infant give the adult string,
     * then the infant string.
     */
    private fun buildPassengerSummary(): String {
        return listOf(
            if (getAdultCount() > 0) stringLookup.getQuantityString(R.plurals.flight_finder_adult, getAdultCount(), getAdultCount()) else "",
            if (getChildCount() > 0) stringLookup.getQuantityString(R.plurals.flight_finder_child, getChildCount(), getChildCount()) else "",
            if (getInfantCount() > 0) stringLookup.getQuantityString(R.plurals.flight_finder_infant, getInfantCount(), getInfantCount()) else ""
        ).filter { it.isNotEmpty() }.joinToString()
    }

    /**
     * A null count reads as 0.
     */
    private fun getAdultCount(): Int = adultCount.value ?: 0
    private fun getChildCount(): Int = childCount.value ?: 0
    private fun getInfantCount(): Int = infantCount.value ?: 0

    /**
     * A null pointsFare means dollars.
     */
    private fun getFareType(): FareType = if (pointsFare.value == true) FareType.POINTS else FareType.DOLLARS

    /**
     * Either fine or coarse location permission is enough to look up nearby airports.
     */
    private fun hasLocationPermission() =
        permissionManager.hasPermission(PermissionManager.Permission.FINE_LOCATION) ||
            permissionManager.hasPermission(PermissionManager.Permission.COARSE_LOCATION)

    /**
     * True when at least one selected airport is not marked invalid by isInvalidForSearch. An
     * unset airport never counts.
     */
    private fun hasValidAirport(): Boolean {
        val origin = originAirport.value
        val destination = destinationAirport.value
        return (origin != null && !origin.isInvalidForSearch()) ||
            (destination != null && !destination.isInvalidForSearch())
    }

    /**
     * Needs both airports and a route already looked up, so it stays false until refreshRoute's
     * coroutine finishes.
     */
    private fun isInterlineRoute(): Boolean {
        return originAirport.value != null && destinationAirport.value != null && selectedRoute?.isInterline() == true
    }

    /**
     * A group search needs an interline route or a valid airport plus at least 8 passengers. For
     * example, 4 adults, 3 children and 1 infant make 8 and count as a group search; 7 in total do
     * not.
     */
    private fun isGroupSearch(): Boolean {
        return (isInterlineRoute() || hasValidAirport()) && (getAdultCount() + getChildCount() + getInfantCount() >= 8)
    }

    /**
     * Resolves originCode and destinationCode to airports and replaces both selections. A code
     * missing from the returned map leaves that side null.
     */
    private fun loadRouteAirports() {
        viewModelScope.launch {
            setAirportsFromMap(getAirportsFromIds(originCode, destinationCode))
        }
    }

    /**
     * Disposes any earlier subscription before replacing it; onCleared disposes the current one.
     */
    private fun loadNearbyAirports() {
        searchDisposable?.dispose()
        // The lookup runs on the IO scheduler and is delivered on the main thread. The result is
        // dropped if an origin was chosen in the meantime; otherwise the first nearby airport
        // becomes the origin, or null for an empty list. Errors are only logged.
        searchDisposable = getNearbyAirports()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { originAirport.value == null }
            .subscribe({ nearbyAirports ->
                _originAirport.value = nearbyAirports.firstOrNull()
            }, { throwable ->
                k.a.b.b("Failed to load nearby airports: ${throwable.message}")
            })
    }

    /**
     * Posts a date picker request only while no departure date is set, so forms that already have
     * dates skip the picker. A null trip type is sent as round trip.
     */
    private fun emitDateSelection() {
        if (departDate.value == null) {
            navigationEvent.value = DateSelection(roundTripSelected.value ?: true, departDate.value, returnDate.value)
        }
    }

    /**
     * Called by airportSelectionObserver on every origin or destination change. The lookup runs in
     * a coroutine and a newer change cancels any pending lookup; with either airport missing, the
     * route is cleared at once.
     */
    private fun refreshRoute() {
        val origin = originAirport.value
        val destination = destinationAirport.value
        routeJob?.cancel()
        routeJob = null
        if (origin != null && destination != null) {
            routeJob = viewModelScope.launch {
                val route = routeValidator.getRoute(origin.code, destination.code)
                // Checking isActive after the suspending lookup stops a cancelled, outdated lookup
                // from overwriting the route of the newer pair.
                if (isActive) {
                    selectedRoute = route
                }
            }
        } else {
            selectedRoute = null
        }
    }

    /**
     * Takes a snapshot of the current form. A null trip type becomes round trip, null counts
     * become 0, and the promo code is upper-cased with the device locale.
     */
    fun createSearchQuery(): SearchQuery {
        return SearchQuery(
            roundTripSelected.value ?: true,
            originAirport.value,
            destinationAirport.value,
            departDate.value,
            returnDate.value,
            getAdultCount(),
            getChildCount(),
            getInfantCount(),
            promoCode.value?.toUpperCase(Locale.getDefault())
        )
    }

    /**
     * False until a route has been looked up.
     */
    override fun isSeasonalRoute(): Boolean = selectedRoute?.isSeasonal() ?: false

    /**
     * Without an origin this does nothing. Otherwise it fetches the destinations served from the
     * origin and clears the chosen destination if it is not among them, using Airport equality for
     * the check. An empty destination stays empty.
     */
    fun loadDestinationAirports() {
        viewModelScope.launch {
            val origin = originAirport.value ?: return@launch
            val destinations = getDestinationAirportsUse(origin.code)
            if (destinationAirport.value != null && destinationAirport.value !in destinations) {
                _destinationAirport.value = null
            }
        }
    }

    /**
     * Unlike emitDateSelection, this always posts the date picker request with the current dates.
     */
    fun refreshFareOptions() {
        navigationEvent.value = DateSelection(roundTripSelected.value ?: true, departDate.value, returnDate.value)
    }

    /**
     * Asks for the destination picker, passing both current selections.
     */
    fun publishAirportSelection() {
        navigationEvent.value = DestinationAirportSelection(originAirport.value, destinationAirport.value)
    }

    /**
     * First switches to round trip through a coroutine, then searches. A returned recent search is
     * applied through startRecentSearch, errors are logged, and the third callback runs
     * refreshRoute again.
     */
    fun submitSearch() {
        setRoundTripAndReload(true)
        searchFlights(
            { search -> startRecentSearch(search) },
            { throwable -> logSearchHistoryError(throwable) },
            { refreshRoute() },
            analyticsTracker
        )
    }

    /**
     * With neither airport selected, this asks for the RoundAirportSelection picker; otherwise it
     * asks for the origin picker. Both requests carry the current values.
     */
    fun publishAirportSelectionState() {
        navigationEvent.value = when {
            originAirport.value == null && destinationAirport.value == null -> RoundAirportSelection(originAirport.value, destinationAirport.value)
            else -> OriginAirportSelection(originAirport.value, destinationAirport.value)
        }
    }

    /**
     * Does nothing when both airports are empty. When only one is set, it moves to the other slot:
     * a lone origin becomes the destination, and a lone destination becomes the origin. When both
     * are set, they are swapped inside a coroutine, with the origin read before it is overwritten.
     * Each write triggers airportSelectionObserver, so the route is looked up again for the new
     * pair.
     */
    fun fillMissingAirport() {
        if (originAirport.value == null && destinationAirport.value == null) return
        when {
            destinationAirport.value == null -> {
                _destinationAirport.value = originAirport.value
                _originAirport.value = null
            }
            originAirport.value == null -> {
                _originAirport.value = destinationAirport.value
                _destinationAirport.value = null
            }
            else -> {
                viewModelScope.launch {
                    val origin = originAirport.value
                    _originAirport.value = destinationAirport.value
                    _destinationAirport.value = origin
                }
            }
        }
    }

    /**
     * Hands the passenger counts and the route-based flags to bookSearchViewModel for validation.
     */
    fun trackSearch() {
        bookSearchViewModel.validatePassengers(getAdultCount(), getChildCount(), getInfantCount(), isInterlineRoute(), hasValidAirport())
    }

    /**
     * If startRouteValidation reports the origin code, an alert is posted and no search starts.
     * Otherwise the search is marked as started and the form is passed on with fare type, OAuth
     * token and the promo code as entered, not upper-cased.
     */
    fun validateAndSearch() {
        if (startRouteValidation(originAirport.value?.code)) {
            navigationEvent.value = BaseBookFlightViewModel.NavigationEvent.Alert.RestrictedAirport
            return
        }
        bookSearchViewModel.searchStarted.value = Unit
        applySearchParams(
            roundTripSelected.value ?: true,
            getAdultCount(),
            getChildCount(),
            getInfantCount(),
            departDate.value,
            returnDate.value,
            originAirport.value,
            destinationAirport.value,
            getFareType(),
            userController.oktaOauthTokenValue,
            promoCode.value,
            analyticsTracker
        )
    }

    /**
     * The forever observers capture this ViewModel in their lambdas. Removing them here stops them
     * from running after the ViewModel is cleared, and disposing the subscription stops a late
     * nearby-airport result.
     */
    override fun onCleared() {
        super.onCleared()
        searchDisposable?.dispose()
        searchDisposable = null
        originAirport.removeObserver(airportSelectionObserver)
        destinationAirport.removeObserver(airportSelectionObserver)
        departDate.removeObserver(dateChangeObserver)
        originAirport.removeObserver(originChangeObserver)
        destinationAirport.removeObserver(destinationChangeObserver)
    }

    /**
     * The flag is set before the asynchronous airport lookup, so any setSearchArguments call that
     * arrives meanwhile already skips its values.
     */
    private fun startRecentSearch(recentSearch: RecentSearch) {
        recentSearchApplied = true
        viewModelScope.launch {
            setAirportsFromMap(getAirportsFromIds(recentSearch.originCode, recentSearch.destinationCode))
        }
    }

    /**
     * Flips the flag; a null value stays null.
     */
    fun togglePointsFare() {
        _pointsFare.value = pointsFare.value?.let { !it }
    }

    // Search arguments are ignored once a recent search has been applied
    fun setSearchArguments(
        isRoundTrip: Boolean,
        originCode: String?,
        destinationCode: String?,
        departDateMillis: Long?,
        returnDateMillis: Long?,
        adults: Int,
        children: Int,
        infants: Int,
        fareType: FareType?,
        promoCode: String?
    ) {
        if (!recentSearchApplied) {
            _roundTripSelected.value = isRoundTrip
            this.originCode = originCode
            this.destinationCode = destinationCode
            // Both null and 0 millis mean no date.
            _departDate.value = if (departDateMillis != null && departDateMillis != 0L) Date(departDateMillis) else null
            _returnDate.value = if (returnDateMillis != null && returnDateMillis != 0L) Date(returnDateMillis) else null
            adultCount.value = adults
            childCount.value = children
            infantCount.value = infants
            _pointsFare.value = fareType == FareType.POINTS
            _promoCode.value = promoCode
            // Airports are resolved only when at least one code is non-empty.
            if (!originCode.isNullOrEmpty() || !destinationCode.isNullOrEmpty()) {
                loadRouteAirports()
            }
        }
        // This runs even when a recent search was applied, but it only fills an origin that is
        // still empty.
        if (hasLocationPermission()) {
            loadNearbyAirports()
        }
        // These checks use the passed arguments, not the current fields. An invalid pair resets
        // the whole form; otherwise an expired departure clears both dates, and a null departure
        // is checked as 0.
        if (routeValidator.isInvalidRoute(originCode, destinationCode)) {
            resetSearch()
        } else if (routeValidator.isDateExpired(departDateMillis ?: 0L)) {
            clearDates()
        }
    }

    /**
     * The value is written from a coroutine in viewModelScope rather than directly.
     */
    fun setRoundTripAndReload(roundTrip: Boolean) {
        viewModelScope.launch {
            _roundTripSelected.value = roundTrip
        }
    }

    /**
     * Copies every field of the query except trip type and fare type, which keep their current
     * values.
     */
    fun applySearchQuery(query: SearchQuery) {
        _originAirport.value = query.originAirport
        _destinationAirport.value = query.destinationAirport
        _departDate.value = query.departureDate
        _returnDate.value = query.returnDate
        adultCount.value = query.adultCount
        childCount.value = query.childCount
        infantCount.value = query.infantCount
        _promoCode.value = query.promoCode
    }

    /**
     * A null code clears the promo code.
     */
    fun setPromoCode(code: CharSequence?) {
        _promoCode.value = code?.toString()
    }

    /**
     * The return date comes first in both the parameters and the writes, and 0 means no date.
     * Because the return is set first, dateChangeObserver compares the new departure with the new
     * return. For example, a departure on the 10th with a return on the 8th leaves the return
     * cleared.
     */
    fun setDates(returnDateMillis: Long, departDateMillis: Long) {
        _returnDate.value = if (returnDateMillis == 0L) null else Date(returnDateMillis)
        _departDate.value = if (departDateMillis == 0L) null else Date(departDateMillis)
    }

    /**
     * The picker request is sent from a coroutine, and only when no departure date is set yet.
     */
    fun setOriginAndDestinationAndLoad(originAirport: Airport?, destinationAirport: Airport?, skipDateSelection: Boolean) {
        _originAirport.value = originAirport
        _destinationAirport.value = destinationAirport
        if (!skipDateSelection) {
            viewModelScope.launch {
                emitDateSelection()
            }
        }
    }

    /**
     * Sets both airports without requesting a picker; the route lookup still runs through the
     * observers.
     */
    fun setOriginAndDestination(originAirport: Airport?, destinationAirport: Airport?) {
        _originAirport.value = originAirport
        _destinationAirport.value = destinationAirport
    }

    /**
     * Calls emitDateSelection directly, with the same rule that a request is posted only while no
     * departure date is set.
     */
    fun setDestinationAirport(destinationAirport: Airport?, skipDateSelection: Boolean) {
        _destinationAirport.value = destinationAirport
        if (!skipDateSelection) {
            emitDateSelection()
        }
    }

    /**
     * Each default keeps the current count, so setPassengerCounts(children = 2) leaves adults and
     * infants unchanged. The values are also stored in savedSearchFields.
     */
    fun setPassengerCounts(adults: Int = getAdultCount(), children: Int = getChildCount(), infants: Int = getInfantCount()) {
        adultCount.value = adults
        childCount.value = children
        infantCount.value = infants
        savedSearchFields.adultCount = adults
        savedSearchFields.childCount = children
        savedSearchFields.infantCount = infants
    }

    /**
     * A null recent search is ignored.
     */
    fun applyRecentSearch(recentSearch: RecentSearch?) {
        recentSearch?.let {
            startRecentSearch(it)
        }
    }

    private fun logSearchHistoryError(throwable: Throwable) {
        k.a.b.b("Failed to load search history: ${throwable.message}")
    }

    /**
     * Both dates null give an empty string. A round trip uses the depart-return format, with an
     * empty string for a missing side. A one-way trip shows only the departure text, for example
     * "Tue Mar 5".
     */
    private fun getDateRangeText(departDate: Date?, returnDate: Date?): String {
        if (departDate == null && returnDate == null) {
            return ""
        }

        val departureText = departDate?.let { dateFormat.format(it) } ?: ""
        var returnText = ""
        if (returnDate != null) {
            returnText = dateFormat.format(returnDate)
        }
        return if (roundTripSelected.value == true) {
            stringLookup.getString(R.string.flight_finder_depart_return_format, departureText, returnText)
        } else {
            departureText
        }
    }

    /**
     * A round trip with both dates uses the same-day wording when the two Date values are equal to
     * the millisecond, and the range wording otherwise. A one-way trip with a departure date uses
     * the one-way wording. A missing departure date, or a round trip without a return date, falls
     * through to the empty description for the current trip type.
     */
    private fun describeDates(departDate: Date?, returnDate: Date?, roundTripEnabled: Boolean): String {
        if (departDate != null) {
            val description = when {
                roundTripEnabled && returnDate != null -> {
                    if (returnDate == departDate) {
                        stringLookup.getString(R.string.dates_return_same_day_content_description, formatDateDescription(departDate))
                    } else {
                        stringLookup.getString(R.string.dates_return_content_description, formatDateDescription(departDate), formatDateDescription(returnDate))
                    }
                }
                !roundTripEnabled -> stringLookup.getString(R.string.dates_one_way_content_description, formatDateDescription(departDate))
                else -> null
            }
            if (description != null) {
                return description
            }
        }
        return stringLookup.getString(
            if (roundTripEnabled) R.string.dates_return_content_description_empty
            else R.string.dates_one_way_content_description_empty
        )
    }

    /**
     * Compares enum names; a null fare type gives dollars.
     */
    private fun setPointsFare(fareType: FareType?) {
        _pointsFare.value = fareType?.name == FareType.POINTS.name
    }

    /**
     * Reads the two fixed keys, and a missing key sets that side to null.
     */
    private fun setAirportsFromMap(airportsById: Map<String, Airport>) {
        _originAirport.value = airportsById["com.ralriren.RalriRenAndroid.OriginID"]
        _destinationAirport.value = airportsById["com.ralriren.RalriRenAndroid.DestinationID"]
    }

    /**
     * Builds the long weekday and month names plus the numeric day and year in the device locale,
     * then places them in the spoken date format.
     */
    private fun formatDateDescription(date: Date): String {
        val calendar = Calendar.getInstance().apply {
            time = date
        }
        val locale = Locale.getDefault()
        val dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale)
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH).toString()
        val month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, locale)
        val year = calendar.get(Calendar.YEAR).toString()
        return stringLookup.getString(R.string.dates_format_content_description, dayOfWeek, dayOfMonth, month, year)
    }

    /**
     * The payload of the date picker request, posted by emitDateSelection and refreshFareOptions.
     */
    data class DateSelection(
        val isRoundTrip: Boolean,
        val departureDate: Date?,
        val returnDate: Date?
    ) : BaseBookFlightViewModel.NavigationEvent.Picker.Selection()

    /**
     * Posted by publishAirportSelectionState when at least one airport is selected.
     */
    data class OriginAirportSelection(
        val originAirport: Airport?,
        val destinationAirport: Airport?
    ) : BaseBookFlightViewModel.NavigationEvent.Picker.Selection()

    /**
     * Posted by publishAirportSelection.
     */
    data class DestinationAirportSelection(
        val originAirport: Airport?,
        val destinationAirport: Airport?
    ) : BaseBookFlightViewModel.NavigationEvent.Picker.Selection()

    /**
     * Posted by publishAirportSelectionState when neither airport is selected.
     */
    data class RoundAirportSelection(
        val originAirport: Airport?,
        val destinationAirport: Airport?
    ) : BaseBookFlightViewModel.NavigationEvent.Picker.Selection()

    /**
     * Ignores modelClass and returns whatever the provider supplies. Because the cast is
     * unchecked, this factory should only be used to request FlightFinderFragmentViewModel.
     */
    class ViewModelFactory(
        private val viewModelProvider: Provider<FlightFinderFragmentViewModel>
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelProvider.get() as T
    }
}
