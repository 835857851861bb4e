/*
 * Holds the state of a flight-search form as LiveData (trip type, airports, dates, passenger
 * counts, promo code and fare type) and derives the screen's summary and accessibility strings
 * from it. Mediator properties recompute text whenever their source fields change. Airport changes
 * trigger a route lookup that feeds the seasonal and interline checks. Search values come from
 * launch parameters, a recent search or saved fields, and are written back to SavedSearchFields
 * before a booking starts. Navigation requests go out as BookingEvent subclasses on
 * mutableBookingResult.
 */
package com.ralriren.databinding.features.booking.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.ralriren.RalriRenAndroid.data.controllers.FareType
import com.ralriren.RalriRenAndroid.data.controllers.UserController
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch
import com.ralriren.RalriRenAndroid.data.local.model.Route
import com.ralriren.android.data.local.preferences.AirportPreferences
import com.ralriren.RalriRenAndroid.data.local.preferences.JBPreferences
import com.ralriren.RalriRenAndroid.data.local.preferences.MybPreferences
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetDestinationAirportsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.route.GetRouteUseCase
import com.ralriren.RalriRenAndroid.data.usecase.ads.GetAdIdUseCase
import com.ralriren.RalriRenAndroid.data.usecase.airport.GetAirportsFromIdsUseCase
import com.ralriren.RalriRenAndroid.data.usecase.airport.GetNearbyAirportsUseCase
import com.ralriren.RalriRenAndroid.data.usecase.user.SAMLBridgeAuthRedirectUseCase
import com.ralriren.RalriRenAndroid.features.booking.AirportFlags
import com.ralriren.RalriRenAndroid.features.booking.search.BookSearchQuery
import com.ralriren.RalriRenAndroid.features.booking.search.RouteValidator
import com.ralriren.RalriRenAndroid.features.booking.search.SavedSearchFields
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BaseBookFlightViewModel
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.BookSearchViewModel
import com.ralriren.RalriRenAndroid.features.booking.viewmodel.LaunchBookingUseCase
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig
import com.ralriren.RalriRenAndroid.utilities.providers.PermissionChecker
import com.ralriren.RalriRenAndroid.utilities.strings.StringLookup
import com.ralriren.RalriRenAndroid.network.RalriRenRequest
import com.ralriren.RalriRenAndroid.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor parameters marked internal or private are kept for this class's own lookups, and
 * the rest are passed straight through to the base view model. Every LiveData field below must be
 * written on the main thread, except where postValue is used.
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
    internal val getNearbyAirports: GetNearbyAirportsUseCase,
    internal val stringLookup: StringLookup,
    private val permissionManager: PermissionChecker,
    internal val savedSearchFields: SavedSearchFields,
    internal val getAirportsFromIds: GetAirportsFromIdsUseCase,
    internal val routeValidator: RouteValidator,
    internal val getDestinationAirportsUse: GetDestinationAirportsUseCase,
) : BaseBookFlightViewModel(
    analyticsManager = analyticsManager,
    jbPreferences = jbPreferences,
    mybPreferences = mybPreferences,
    airportPreferences = airportPreferences,
    ralriRenConfig = ralriRenConfig,
    ralriRenRequest = ralriRenRequest,
    userController = userController,
    getAdIdUseCase = getAdIdUseCase,
    getAirportUseCase = getAirportUseCase,
    getRouteUseCase = getRouteUseCase,
    launchBookingUseCase = launchBookingUseCase,
    samlBridgeAuthRedirectUseCase = samlBridgeAuthRedirectUseCase,
    bookSearchViewModel = bookSearchViewModel
) {

    // Written by routeHasBeenChanged and onAirportsSelected, and read by isSeasonalRoute and
    // isInterlineRoute; it stays null while either airport is missing or until a lookup finishes.
    internal var selectedRoute: Route? = null
    // Holds the running route lookup so that the next airport change can cancel it.
    private var routeLookup: Job? = null

    // Set by onLoadSuccess. Once it is true, applySearchParams no longer overwrites the form with
    // launch parameters.
    private var searchLoaded = false

    // Formats as abbreviated weekday, abbreviated month and day number, always in US English
    // whatever the device locale.
    private val dateFormat = SimpleDateFormat("E MMM d", Locale.US)

    internal val roundTrip = MutableLiveData(false)

    internal val originAirport = MutableLiveData<Airport?>()
    internal val destinationAirport = MutableLiveData<Airport?>()

    internal val departDate = MutableLiveData<Date?>()
    internal val returnDate = MutableLiveData<Date?>()

    internal val promoCode = MutableLiveData<String?>(null)

    // Filled once in init from ralriRenConfig.isFlightFinderUpdateEnabled() and exposed read-only
    // through getConfigFlag.
    private val configFlag = MutableLiveData(false)

    // Each mediator below is declared after the fields it observes because Kotlin initializes
    // properties in order; moved above them, addSource would receive a null source. A
    // MediatorLiveData only observes its sources while it has an active observer of its own, so
    // its initial value stays in place until something observes it and a source emits.
    val tripSummary: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        // One observer instance is shared by all three sources, so a change to any of them runs
        // the same recomputation.
        val observer = DepartLabelObserver(mediator, this)
        for (source in arrayOf<LiveData<*>>(roundTrip, departDate, returnDate)) {
            mediator.addSource(source, observer)
        }
    }

    val tripSummaryAccessible: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        val observer = DateRangeObserver(mediator, this)
        for (source in arrayOf<LiveData<*>>(departDate, returnDate, roundTrip)) {
            mediator.addSource(source, observer)
        }
    }

    // Starts with the empty round-trip wording, to match roundTrip's first value before any date
    // is chosen.
    val datesDescription: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = stringLookup.getString(R.string.dates_return_content_description_empty)
        val observer = DatesDescriptionObserver(mediator, this)
        for (source in arrayOf<LiveData<*>>(roundTrip, departDate, returnDate)) {
            mediator.addSource(source, observer)
        }
    }

    val originAccessibility: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        val observer = AirportTitleObserver(mediator, this)
        for (source in arrayOf<LiveData<*>>(originAirport)) {
            mediator.addSource(source, observer)
        }
    }

    val originAirportDescription: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = stringLookup.getString(R.string.origin_airport_content_description_empty)
        val observer = OriginContentDescriptionObserver(mediator, this)
        for (source in arrayOf<LiveData<*>>(originAirport)) {
            mediator.addSource(source, observer)
        }
    }

    val destinationAccessibility: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = null
        val observer = DestinationBookerTitleObserver(mediator, this)
        for (source in arrayOf<LiveData<*>>(destinationAirport)) {
            mediator.addSource(source, observer)
        }
    }

    val destinationAirportDescription: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = stringLookup.getString(R.string.destination_airport_content_description_empty)
        val observer = DestinationContentDescriptionObserver(mediator, this)
        for (source in arrayOf<LiveData<*>>(destinationAirport)) {
            mediator.addSource(source, observer)
        }
    }

    // Starts disabled, and is recomputed whenever an airport, a date or the trip type changes.
    val searchEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().also { mediator ->
        mediator.value = false
        val observer = SearchEnabledObserver(mediator, this)
        for (source in arrayOf<LiveData<*>>(originAirport, destinationAirport, departDate, roundTrip, returnDate)) {
            mediator.addSource(source, observer)
        }
    }

    val airportsDescription: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = ""
        val observer = MaxTravelersMessageObserver(mediator, this)
        for (source in arrayOf<LiveData<*>>(originAirport, destinationAirport)) {
            mediator.addSource(source, observer)
        }
    }

    internal val adultsCount = MutableLiveData(0)

    internal val childrenCount = MutableLiveData(0)

    internal val infantsCount = MutableLiveData(0)

    // Seeded by calling buildPassengerSummary during initialization, so the three count fields
    // above must already exist; with all counts at 0 the seed is an empty string.
    val passengersDescription: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = buildPassengerSummary()
        val observer = PassengerSummaryObserver(mediator, this)
        for (source in arrayOf<LiveData<*>>(adultsCount, childrenCount, infantsCount)) {
            mediator.addSource(source, observer)
        }
    }

    internal val usePoints = MutableLiveData(false)

    // Resolved once at construction, so these strings follow the locale that was active when the
    // view model was created.
    internal val pointsOnDescription: String =
        stringLookup.getString(R.string.book_true_blue_points_switch_on_content_description)

    internal val pointsOffDescription: String =
        stringLookup.getString(R.string.book_true_blue_points_switch_off_content_description)

    val pointsDescription: LiveData<String?> = MediatorLiveData<String?>().also { mediator ->
        mediator.value = stringLookup.getString(R.string.book_true_blue_points_content_description, pointsOffDescription)
        val observer = TruePointsDescriptionObserver(mediator, this)
        for (source in arrayOf<LiveData<*>>(usePoints)) {
            mediator.addSource(source, observer)
        }
    }

    // Wraps each passenger summary in the travelers sentence, and only updates while it is being
    // observed.
    val travelersDescription: LiveData<String> = passengersDescription
        .map { stringLookup.getString(R.string.flight_finder_travelers_content_description, it) }

    // Registered with observeForever in init, so it runs without any lifecycle owner; onCleared
    // must remove it, otherwise the view model stays referenced by its own LiveData.
    private val airportObserver = Observer<Airport?> { routeHasBeenChanged() }

    // When the depart date changes on a one-way trip, the return date is cleared. A null roundTrip
    // does not count as one-way here, because only false matches.
    private val dateObserver = Observer<Date?> {
        if (roundTrip.value == false) {
            returnDate.value = null
        }
    }

    // One instance is shared by onFindTapped and performSearch.
    internal val macSearchAction = MacSearchAction(analyticsManager, this)

    init {
        originAirport.observeForever(airportObserver)
        destinationAirport.observeForever(airportObserver)
        departDate.observeForever(dateObserver)
        configFlag.value = ralriRenConfig.isFlightFinderUpdateEnabled()
    }

    // Returns an empty string only when both dates are null. For a round trip the depart and
    // return text go into the format string, and a missing return date becomes an empty piece. A
    // one-way trip returns just the depart text, so a return date is ignored.
    internal fun buildDatesText(departDate: Date?, returnDate: Date?): String {
        if (departDate == null && returnDate == null) return ""
        val depart = departDate?.let { dateFormat.format(departDate) }.orEmpty()
        val ret = returnDate?.let { dateFormat.format(returnDate) }.orEmpty()

        return if (roundTrip.value == true) {
            stringLookup.getString(R.string.flight_finder_depart_return_format, depart, ret)
        } else {
            depart
        }
    }

    // Four outcomes. With no depart date, the empty wording for the trip type is used. A one-way
    // trip gets the one-way sentence for the depart date. A round trip without a return date falls
    // back to the empty round-trip wording. A round trip with a return date uses the same-day
    // sentence only when the two Date objects are equal, which means identical millisecond
    // instants; otherwise it names both dates.
    internal fun buildDatesDescription(departDate : Date?, returnDate : Date?, isRoundTrip : Boolean): String {

        val dates = when {
            departDate == null -> null

            else -> {
                if (isRoundTrip) {
                    when {
                        returnDate == null -> null

                        returnDate == departDate ->
                            stringLookup.getString(R.string.dates_return_same_day_content_description, departDate.accessibility())

                        else ->
                            stringLookup.getString(R.string.dates_return_content_description, departDate.accessibility(), returnDate.accessibility())
                    }
                } else {
                    stringLookup.getString(R.string.dates_one_way_content_description, departDate.accessibility())
                }
            }
        }

        if (dates == null) {
            return if (isRoundTrip) {
                stringLookup.getString(R.string.dates_return_content_description_empty)
            } else {
                stringLookup.getString(R.string.dates_one_way_content_description_empty)
            }
        }

        return dates
    }

    // Builds a spoken date from the default time zone and locale, unlike dateFormat, which is
    // fixed to US English. Weekday and month are full names, and day and year are plain numbers,
    // all passed into the accessibility format string.
    private fun Date.accessibility () : String {
        val calendar = Calendar.getInstance()
        calendar.time = this
        val locale = Locale.getDefault()

        val dayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, locale)
        val day = calendar.get(Calendar.DAY_OF_MONTH).toString()
        val month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, locale)
        val year = calendar.get(Calendar.YEAR).toString()

        return stringLookup.getString(R.string.dates_format_content_description, dayName, day, month, year)
    }

    // Each count above zero becomes a pluralized phrase, and zero counts give empty strings that
    // are filtered out. Example: 2 adults, 0 children and 1 infant give the adult phrase and the
    // infant phrase joined by joinToString's default comma and space.
    internal fun buildPassengerSummary(): String {
        val list = listOf(
            if (getAdults() > 0) stringLookup.getQuantityString(R.plurals.flight_finder_adult, getAdults(), getAdults()) else "",
            if (getChildren() > 0) stringLookup.getQuantityString(R.plurals.flight_finder_child, getChildren(), getChildren()) else "",
            if (getInfantCount() > 0) stringLookup.getQuantityString(R.plurals.flight_finder_infant, getInfantCount(), getInfantCount()) else ""
        )

        return list.filter { it.isNotEmpty() }.joinToString()
    }

    // These getters expose the mutable fields as read-only LiveData to callers outside the module.
    fun getRoundTripLiveData() : LiveData<Boolean> {
        return roundTrip
    }

    fun getOriginLiveData() : LiveData<Airport?> {
        return originAirport
    }

    fun getDestinationLiveData() : LiveData<Airport?> {
        return destinationAirport
    }

    fun getDepartDateLiveData() : LiveData<Date?> {
        return departDate
    }

    fun getReturnDateLiveData() : LiveData<Date?> {
        return returnDate
    }

    fun getPromoCodeLiveData(): LiveData<String?> = promoCode

    fun getUsePoints(): LiveData<Boolean> = usePoints

    fun getConfigFlag(): LiveData<Boolean> = configFlag

    // Points only when usePoints is exactly true; false or null both mean dollars.
    internal fun getFareType() : FareType = if (usePoints.value == true) FareType.POINTS else FareType.DOLLARS

    // Posts the date-selection event only when no depart date is set yet. postValue hands the
    // value to the main thread, so this may be called from the IO coroutine in onAirportsSelected.
    // A null trip type is reported as a round trip.
    internal fun postDateSelection() {
        if (departDate.value == null) mutableBookingResult.postValue(
            DateSelection(
                isRoundTrip = roundTrip.value ?: true,
                departureDate = departDate.value,
                returnDate = returnDate.value
            )
        )
    }

    // A key missing from the map sets that airport to null, clearing any earlier choice.
    internal fun updateAirports(airports: Map<String, Airport>) {
        originAirport.value = airports["com.ralriren.RalriRenAndroid.OriginID"]
        destinationAirport.value = airports["com.ralriren.RalriRenAndroid.DestinationID"]
    }

    // Only fills the origin if the user has none yet, so it never overwrites a chosen airport. The
    // closest airport's country is stored even when the origin is kept. A null result ends the
    // coroutine with no change.
    private fun loadNearbyAirports() {

        viewModelScope.launch {
            val closestAirport = getNearbyAirports()
                ?: return@launch

            airportPreferences.closestAirportCountry = closestAirport.country ?: ""

            if (originAirport.value == null) {
                originAirport.value = closestAirport
            }
        }
    }

    // The defaults are round trip, no airports or dates, one adult, no children or infants, no
    // promo code and dollar fares.
    private fun resetSearch() {
        roundTrip.value = true
        originAirport.value = null
        destinationAirport.value = null
        clearDates()
        adultsCount.value = 1
        childrenCount.value = 0
        infantsCount.value = 0
        promoCode.value = null
        setUsePoints(FareType.DOLLARS)
    }

    // Launch parameters are applied only while no recent search has loaded. A depart or return
    // value of 0 or null becomes a null date. Airport IDs are resolved asynchronously, and only
    // when at least one is non-empty. The nearby-airport lookup and the route and date checks run
    // on every call, even after a recent search has loaded. An invalid route resets the whole
    // form; otherwise a past depart date clears both dates. A null depart date is checked as 0.
    fun applySearchParams(
        isRoundTrip: Boolean,
        originId: String?,
        destinationId: String?,
        departDate: Long?,
        returnDate: Long?,
        adults: Int,
        children: Int,
        infants: Int,
        fareType: FareType?,
        promoCode: String?
    ) {

        if (!searchLoaded) {

            roundTrip.value = isRoundTrip
            this.departDate.value = departDate?.takeIf { it != 0L }?.let { Date(it) }
            this.returnDate.value = returnDate?.takeIf { it != 0L }?.let { Date(it) }
            adultsCount.value = adults
            childrenCount.value = children
            infantsCount.value = infants
            usePoints.value = fareType == FareType.POINTS
            this.promoCode.value = promoCode

            if (originId.isNullOrEmpty().not() || destinationId.isNullOrEmpty().not()) {
                loadAirportsFromIds(originId, destinationId)
            }
        }

        if (hasLocationPermission()) {
            loadNearbyAirports()
        }

        if (routeValidator.isInvalidRoute(originId, destinationId)) {
            resetSearch()
        } else if (routeValidator.isPastDate(departDate ?: 0L)) {
            clearDates()
        }
    }

    // Either fine or coarse location permission is enough.
    private fun hasLocationPermission(): Boolean {
        return permissionManager.hasPermission(PermissionChecker.Permission.FINE_LOCATION) || permissionManager.hasPermission(PermissionChecker.Permission.COARSE_LOCATION)
    }

    // Resolves the IDs off the calling path. Any exception is logged and leaves the airports
    // unchanged.
    private fun loadAirportsFromIds(originId: String?, destinationId: String?) {

        viewModelScope.launch {
            try {
                updateAirports(getAirportsFromIds(originId, destinationId))
            } catch (error: Throwable) {
                timber.log.Timber.e(error, "Failed to load provided airport ID")
            }
        }
    }

    private fun routeHasBeenChanged() {
        // A lookup still running for the airports before this change is cancelled, so its route
        // can't land after this one's (or after the null of a cleared airport).
        routeLookup?.cancel()
        // A new lookup starts only when both airports are set.
        if (originAirport.value != null && destinationAirport.value != null) {
            routeLookup = viewModelScope.launch {
                // The route lookup runs on IO and is assigned when it finishes.
                selectedRoute = withContext(Dispatchers.IO, RouteLookup(this@FlightFinderFragmentViewModel))
            }
            return
        }
        // With either airport missing, the route is cleared at once, and any earlier lookup has
        // already been cancelled above.
        selectedRoute = null
    }

    // Copies the current form into savedSearchFields. Null dates are stored as 0 and a null trip
    // type as round trip. The promo code is uppercased in the default locale, and its timestamp is
    // refreshed only when a non-empty code is present. The fare-type update is the only part moved
    // to IO, and the caller resumes after it completes.
    internal suspend fun updateSearchFieldsCoroutine(isSearch: Boolean) {
        savedSearchFields.roundTrip = roundTrip.value ?: true
        savedSearchFields.originCode = originAirport.value?.code
        savedSearchFields.destinationCode = destinationAirport.value?.code
        savedSearchFields.departDate = departDate.value?.time ?: 0L
        savedSearchFields.returnDate = returnDate.value?.time ?: 0L
        savedSearchFields.adults = getAdults()
        savedSearchFields.children = getChildren()
        savedSearchFields.infants = getInfantCount()
        savedSearchFields.promoCode = promoCode.value?.uppercase(Locale.getDefault())

        if (savedSearchFields.promoCode.isNullOrEmpty().not()) {
            savedSearchFields.promoCodeTimestamp = System.currentTimeMillis()
        }

        withContext(Dispatchers.IO) {
            savedSearchFields.updateFareType(getFareType(), isSearch)
        }
    }

    // A fire-and-forget version of the save, for callers that do not need to wait for it.
    fun updateSearchFields(isSearch: Boolean) {
        viewModelScope.launch {
            updateSearchFieldsCoroutine(isSearch)
        }
    }

    // Restores in this order: trip type first, then airports (loaded asynchronously), dates,
    // passenger counts and promo code. Setting the trip type first matters because
    // onDatesSelected's depart-date change clears the return date when the trip is one-way.
    fun restoreSavedSearchFields() {
        val fields = savedSearchFields
        roundTrip.value = fields.roundTrip
        loadAirportsFromIds(fields.originCode, fields.destinationCode)
        val savedReturnDate = fields.returnDate
        val savedDepartDate = fields.departDate
        if (savedReturnDate != null && savedDepartDate != null) {
            onDatesSelected(savedReturnDate, savedDepartDate)
        }
        setPassengerCounts(fields.adults, fields.children, fields.infants)
        promoCode.value = fields.promoCode
    }

    // The inverse of getSearchQuery, with the trip type taken from the tab rather than from the
    // query.
    fun setSearchQuery(query: BookSearchQuery, roundTripTab: Boolean) {
        roundTrip.value = roundTripTab
        originAirport.value = query.origin
        destinationAirport.value = query.destination
        departDate.value = query.departDate
        returnDate.value = query.returnDate
        adultsCount.value = query.adults
        childrenCount.value = query.children
        infantsCount.value = query.infants
        promoCode.value = query.promoCode
    }

    // Defaults a null trip type to round trip and uppercases the promo code, matching what
    // updateSearchFieldsCoroutine saves.
    fun getSearchQuery(): BookSearchQuery {
        return BookSearchQuery(
            roundTrip.value ?: true,
            originAirport.value,
            destinationAirport.value,
            departDate.value,
            returnDate.value,
            getAdults(),
            getChildren(),
            getInfantCount(),
            promoCode.value?.uppercase(Locale.getDefault())
        )
    }

    // Only the first entry of the fetched list is applied. An empty or null list changes nothing,
    // and any thrown error is caught by runCatching and logged as a warning.
    fun loadSavedSearchFields() {
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO, FetchRecentSearches(this@FlightFinderFragmentViewModel))
            }.onSuccess { searches ->
                if (!searches.isNullOrEmpty()) {
                    onLoadSuccess(searches.first())
                }
            }.onFailure {
                logSearchHistoryError(it)
            }
        }
    }

    fun applyRecentSearch(recentSearch: RecentSearch?) {
        if (recentSearch != null) {
            onLoadSuccess(recentSearch)
        }
    }

    // searchLoaded is set synchronously, before the coroutine starts, so an applySearchParams call
    // made while airports are still resolving will not overwrite the form. Airports are resolved
    // on IO into the two AtomicReference holders, then the fields are applied on Main from those
    // holders, so that LiveData writes happen on the main thread.
    internal fun onLoadSuccess(originalSearch: RecentSearch) {
        searchLoaded = true

        viewModelScope.launch {
            val origin = AtomicReference<Airport?>()
            val destination = AtomicReference<Airport?>()
            withContext(
                Dispatchers.IO,
                ApplyRecentSearchAirports(origin, this@FlightFinderFragmentViewModel, originalSearch, destination)
            )
            withContext(
                Dispatchers.Main,
                ApplyRecentSearchFields(this@FlightFinderFragmentViewModel, origin, destination, originalSearch)
            )
        }
    }

    internal fun logSearchHistoryError(throwable: Throwable) {
        timber.log.Timber.w("Failed to load search history: ${throwable.message}")
    }

    private fun clearDates() {
        departDate.value = null
        returnDate.value = null
    }

    // Compares enum names; a null type turns points off.
    internal fun setUsePoints(type: FareType?) {
        usePoints.value = type?.name == FareType.POINTS.name
    }

    // Removes the observeForever registrations made in init; the mediators need no removal because
    // their sources belong to this view model.
    override fun onCleared() {
        super.onCleared()
        originAirport.removeObserver(airportObserver)
        destinationAirport.removeObserver(airportObserver)
        departDate.removeObserver(dateObserver)
    }

    // A null count reads as 0, so arithmetic on counts never meets null.
    internal fun getAdults(): Int = adultsCount.value ?: 0
    internal fun getChildren(): Int = childrenCount.value ?: 0
    internal fun getInfantCount(): Int = infantsCount.value ?: 0

    // Default arguments keep any count that is not passed, so for example
    // setPassengerCounts(adults = 3) changes only adults. The counts are written to
    // savedSearchFields at once, without waiting for updateSearchFields.
    fun setPassengerCounts(adults: Int = getAdults(), children: Int = getChildren(), infants: Int = getInfantCount()) {
        adultsCount.value = adults
        childrenCount.value = children
        infantsCount.value = infants

        savedSearchFields.adults = adults
        savedSearchFields.children = children
        savedSearchFields.infants = infants
    }

    // A value of 0 clears that date. The return date is set before the depart date so that
    // dateObserver, which runs on the depart change, can clear the return date for a one-way trip;
    // in the reverse order a one-way trip would keep the new return date.
    fun onDatesSelected(returnDateMillis: Long, departDateMillis: Long) {
        returnDate.value = if (returnDateMillis != 0L) Date(returnDateMillis) else null
        departDate.value = if (departDateMillis != 0L) Date(departDateMillis) else null
    }

    // A back click only stores the airports. Otherwise the route is looked up on IO for the
    // airports captured at that moment, and a missing airport is passed as an empty code. The
    // fields are then saved and the date picker may be requested.
    fun onAirportsSelected(origin: Airport?, destination: Airport?, wasBackClicked: Boolean) {
        originAirport.value = origin
        destinationAirport.value = destination

        if (!wasBackClicked) {
            viewModelScope.launch(Dispatchers.IO) {
                val origin = originAirport.value
                val destination = destinationAirport.value
                val route = getRouteUseCase(
                    origin?.code ?: "",
                    destination?.code ?: ""
                )
                // The route is kept only if the airports have not changed while it was looked up.
                withContext(Dispatchers.Main) {
                    // Data-class or reference equality on the airports decides whether the lookup
                    // is still current.
                    if (originAirport.value == origin && destinationAirport.value == destination) {
                        selectedRoute = route?.route
                    }
                }
                updateSearchFieldsCoroutine(false)
                postDateSelection()
            }
        }
    }

    // Uses setValue rather than postValue, so it must be called on the main thread. A null trip
    // type is reported as a round trip.
    fun onDateSelectionRequested() {
        mutableBookingResult.value = DateSelection(
            isRoundTrip = roundTrip.value ?: true,
            departureDate = departDate.value,
            returnDate = returnDate.value
        )
    }

    // Sets both airports, then saves the fields asynchronously without requesting dates.
    fun onOriginSelected(origin: Airport?,destination: Airport?) {
        originAirport.value = origin
        destinationAirport.value = destination

        viewModelScope.launch {
            updateSearchFieldsCoroutine(false)
        }
    }

    // With no airports chosen, the round selection flow is requested; if either airport exists,
    // the origin selection flow is requested instead.
    fun onSelectionRequested() {
        if (originAirport.value == null && destinationAirport.value == null) {
            mutableBookingResult.value =
                RoundAirportSelection(originAirport = originAirport.value, destinationAirport = destinationAirport.value)
        } else {
            mutableBookingResult.value =
                OriginAirportSelection(originAirport = originAirport.value, destinationAirport = destinationAirport.value)
        }
    }

    // A cancelled pick still saves the fields but skips the date prompt.
    fun onDestinationSelected(destination: Airport?, canceled: Boolean) {
        destinationAirport.value = destination

        viewModelScope.launch {
            updateSearchFieldsCoroutine(false)

            if (!canceled) {
                postDateSelection()
            }
        }
    }

    fun onDestinationSelectionRequested() {
        mutableBookingResult.value = DestinationAirportSelection(originAirport = originAirport.value, destinationAirport = destinationAirport.value)
    }

    // The save with isSearch set to true finishes before launchBooking runs, so the booking sees
    // the fields already stored.
    fun onFindTapped() {
        viewModelScope.launch {
            updateSearchFieldsCoroutine(true)
            launchBooking(
                SearchStateSupplier(this@FlightFinderFragmentViewModel),
                AirportForTypeMapper(this@FlightFinderFragmentViewModel),
                FareTypeProvider(this@FlightFinderFragmentViewModel),
                macSearchAction
            )
        }
    }

    // If only one airport is set, it moves to the other slot. If both are set, the swap waits for
    // the destinations reachable from the current destination. The old origin becomes the new
    // destination only if its code appears in that list; otherwise the destination is cleared.
    fun onSwapTapped() {
        if (originAirport.value == null && destinationAirport.value == null) {
            return
        }

        if (destinationAirport.value == null) {
            destinationAirport.value = originAirport.value
            originAirport.value = null
        } else if (originAirport.value == null) {
            originAirport.value = destinationAirport.value
            destinationAirport.value = null
        } else {
            viewModelScope.launch {
                val destinations = getDestinationAirportsUse(destinationAirport.value?.code ?: "", false, false, null)

                val previousOrigin = originAirport.value
                originAirport.value = destinationAirport.value
                // The old origin stays as destination only if it is reachable from the new origin
                destinationAirport.value =
                    if (destinations.any { it.code == previousOrigin?.code }) previousOrigin else null
            }
        }
    }

    fun trackSearchTapped() {
        bookSearchViewModel.onTravelersSelected(getAdults(), getChildren(), getInfantCount(), isInterlineRoute(), isDomesticRoute())
    }

    // A null value stays null, because not() is only applied to a non-null value.
    fun togglePointsSwitch() {
        usePoints.value = usePoints.value?.not()
    }

    fun onPromoCodeChanged(editable: CharSequence?) {
        promoCode.value = editable?.toString()
    }

    // Fires resetEvent before starting the flow, then passes the current form, the stored OAuth
    // token value and the shared search action to startBookingFlow.
    fun performSearch() {
        bookSearchViewModel.resetEvent.value = Unit
        startBookingFlow(
            roundTrip.value ?: true,
            getAdults(),
            getChildren(),
            getInfantCount(),
            departDate.value,
            returnDate.value,
            originAirport.value,
            destinationAirport.value,
            getFareType(),
            jbPreferences.oktaOauthTokenValue,
            promoCode.value,
            macSearchAction
        )
    }

    // Without a resolved route, the route counts as not seasonal.
    override fun isSeasonalRoute(): Boolean {
        return selectedRoute?.isSeasonal ?: false
    }

    // Needs both airports and a resolved route flagged interline; a route still loading counts as
    // not interline.
    private fun isInterlineRoute(): Boolean =
        originAirport.value != null && destinationAirport.value != null && selectedRoute?.isInterline == true

    // True when either selected airport is known not to be outside the USA
    private fun isDomesticRoute(): Boolean =
        originAirport.value?.let { AirportFlags.isOutsideUsa(it) } == false ||
            destinationAirport.value?.let { AirportFlags.isOutsideUsa(it) } == false

    // A group booking needs an interline or domestic route and at least 8 travelers in total. For
    // example, 5 adults, 2 children and 1 infant make 8, which qualifies; 7 does not.
    internal fun isGroupBooking(): Boolean {
        return (isInterlineRoute() || isDomesticRoute()) && (getAdults() + getChildren() + getInfantCount() >= 8)
    }

    // Navigation event for choosing both airports from scratch, carrying the current airports.
    data class RoundAirportSelection(
        val originAirport: Airport?,
        val destinationAirport: Airport?
    ) : BaseBookFlightViewModel.BookingEvent.NavigateEvent.Empty() {

        override fun toString(): String {
            return "RoundAirportSelection(originAirport=$originAirport, destinationAirport=$destinationAirport)"
        }
    }

    // Navigation event for choosing the origin when at least one airport is already set.
    data class OriginAirportSelection(
        val originAirport: Airport?,
        val destinationAirport: Airport?
    ) : BaseBookFlightViewModel.BookingEvent.NavigateEvent.Empty() {

        override fun toString(): String {
            return "OriginAirportSelection(originAirport=$originAirport, destinationAirport=$destinationAirport)"
        }
    }

    // Navigation event for choosing the destination, emitted by onDestinationSelectionRequested.
    data class DestinationAirportSelection(
        val originAirport: Airport?,
        val destinationAirport: Airport?
    ) : BaseBookFlightViewModel.BookingEvent.NavigateEvent.Empty() {

        override fun toString(): String {
            return "DestinationAirportSelection(originAirport=$originAirport, destinationAirport=$destinationAirport)"
        }
    }

    // Navigation event for the date picker, carrying the trip type and any dates already set.
    data class DateSelection(
        val isRoundTrip: Boolean,
        val departureDate: Date?,
        val returnDate: Date?
    ) : BaseBookFlightViewModel.BookingEvent.NavigateEvent.Empty() {

        override fun toString(): String {
            return "DateSelection(isRoundTrip=$isRoundTrip, departureDate=$departureDate, returnDate=$returnDate)"
        }
    }

    // Ignores modelClass and always returns the provider's instance, cast unchecked to the
    // requested type.
    class ViewModelFactory (private val viewModelProvider: javax.inject.Provider<FlightFinderFragmentViewModel>) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return viewModelProvider.get() as T
        }
    }
}
