/*
 * Runs an airport picker screen. It loads airports, route endpoints and countries through use
 * cases in viewModelScope, turns them into list rows (nearby rows first, then rows in display-name
 * order) and exposes rows, title, visibilities, scroll position and the final choice as LiveData.
 * Control starts at setSearchParameters and loadAll, then passes from loadAirports to
 * onAirportsLoaded, loadAllRoutes and onAirportsAndRoutesLoaded, which either fetches a location
 * to build nearby rows or runs query. Row taps come back through onAirportSelected: an origin pick
 * in the two-step mode switches to destination mode and reloads, while a destination pick or a
 * clear publishes SelectedAirports. The callbacks share many mutable fields and write
 * LiveData.value, so they rely on viewModelScope's main dispatcher.
 */
package com.ralriren.databinding.features.airportpicker

import android.annotation.SuppressLint
import android.location.Location
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.Country
import com.ralriren.RalriRenAndroid.data.local.model.Route
import com.ralriren.RalriRenAndroid.data.local.origindestination.GetAllCountriesUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAllAirportsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetDestinationAirportsUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.route.GetMintRoutesUseCase
import com.ralriren.RalriRenAndroid.data.local.usecase.route.RouteDataListener
import com.ralriren.RalriRenAndroid.features.airportpicker.AirportItemBinder
import com.ralriren.RalriRenAndroid.features.airportpicker.AirportPickerAdapter
import com.ralriren.RalriRenAndroid.features.airportpicker.AirportSelectionListener
import com.ralriren.RalriRenAndroid.features.airportpicker.items.AirportItem
import com.ralriren.RalriRenAndroid.features.airportpicker.items.NearbyAirportItem
import com.ralriren.RalriRenAndroid.features.airportpicker.items.SelectableItem
import com.ralriren.RalriRenAndroid.ui.common.view.ViewVisibility
import com.ralriren.RalriRenAndroid.utilities.providers.DrawableLookup
import com.ralriren.RalriRenAndroid.utilities.providers.LocationProvider
import com.ralriren.RalriRenAndroid.utilities.providers.PermissionChecker
import com.ralriren.RalriRenAndroid.utilities.providers.StringLookup
import com.ralriren.RalriRenAndroid.utilities.recyclerview.DiffHelper
import com.ralriren.RalriRenAndroid.utilities.recyclerview.ItemAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

/**
 * Serves as its own AirportSelectionListener, because the binder built during field initialisation
 * receives this and forwards row taps to onAirportSelected. drawableLookup is only handed to the
 * adapter, so it is a plain constructor parameter rather than a property.
 */
@SuppressLint("CheckResult")
class AirportPickerFragmentViewModel(
    private val permissionManager: PermissionChecker,
    private val locationProvider: LocationProvider,
    drawableLookup: DrawableLookup,
    private val stringLookup: StringLookup,
    private val getMintRoutesUseCase: GetMintRoutesUseCase,
    private val getDestinationAirportsUseCase: GetDestinationAirportsUseCase,
    private val getAirportsUseCase: GetAirportsUseCase,
    private val getAllAirportsUseCase: GetAllAirportsUseCase,
    private val getAllCountriesUseCase: GetAllCountriesUseCase
) : ViewModel(), AirportSelectionListener, LifecycleObserver {

    /**
     * Holds an empty title until updateTitle runs. The load state stays NOT_STARTED until the
     * route load either fills routeAirportCodes or comes back empty.
     */
    private val _title = MutableLiveData("")
    private val _loadState = MutableLiveData(LoadState.NOT_STARTED)

    /**
     * In the two-step mode this holds the first pick and destinationAirport the second. In
     * SINGLE_DESTINATION_AIRPORT mode, getCurrentCode and the title still read this field while a
     * tap writes destinationAirport.
     */
    private var originAirport: Airport? = null
    private var destinationAirport: Airport? = null
    /**
     * An explicit firstTitle or secondTitle wins over any title updateTitle would compute.
     */
    private var firstTitle: String? = null
    private var secondTitle: String? = null
    /**
     * Set from bits 1 and 2 of the flags in applyFlags. Rows receive the negation of
     * showUnavailable.
     */
    private var showUnavailable: Boolean = false
    private var showEmptyState: Boolean = false

    val title: LiveData<String> = _title
    val loadState: LiveData<LoadState> = _loadState


    /**
     * Set from bits 4, 8, 16 and 32 of the flags. nearbyEnabled is also passed negated to every
     * airport use case call.
     */
    private var useLocation: Boolean = false
    private var nearbyEnabled: Boolean = false
    private var ignoreOrigin: Boolean = false
    private var skipSelection: Boolean = false

    /**
     * The code diffCallback treats as selected. It is written by updateSelectedCode and by the
     * reset*Selection methods, which keep the old code after clearing the airport.
     */
    private var selectedAirportCode: String? = null
    /**
     * Seeded by setSearchParameters and cleared by the reset methods. isSelectedAirportItem needs
     * these set before a tap on the current airport counts as a re-tap.
     */
    private var hasFirstAirport: Boolean = false
    private var hasSecondAirport: Boolean = false


    /**
     * Stays null until publishSelection, which is the only writer.
     */
    private val _selection = MutableLiveData<SelectedAirports?>(null)
    val selection: LiveData<SelectedAirports?> = _selection
    private val _selectedCode = MutableLiveData<String?>(null)
    val selectedCode: LiveData<String?> = _selectedCode
    /**
     * Made visible by resetSelection and hidden again by selectAirport.
     */
    private val _clearVisibility = MutableLiveData(View.GONE)
    val clearVisibility: LiveData<Int> = _clearVisibility
    private val _listVisibility = MutableLiveData(View.VISIBLE)
    val listVisibility: LiveData<Int> = _listVisibility
    /**
     * True after the current airport is tapped again, and false again after a selection. While it
     * is true, isSelectedAirportItem answers false, so the next tap selects instead of resetting a
     * second time.
     */
    private var selectionPending = false
    /**
     * Holds mixed NearbyAirportItem and AirportItem rows. Several methods change the list in place
     * and then assign it back to value so observers are notified.
     */
    private val _items = MutableLiveData<MutableList<Any>>(ArrayList())

    val items: LiveData<MutableList<Any>> = _items


    /**
     * The binder gets this view model, which closes the loop from row tap to onAirportSelected.
     */
    private val adapter: ItemAdapter = AirportPickerAdapter(drawableLookup, AirportItemBinder(this, stringLookup))

    val itemAdapter: ItemAdapter get() = adapter


    /**
     * An index into _items, set to 0 after every search result and to the current airport's row
     * after a full refresh.
     */
    private val _scrollPosition = MutableLiveData(0)

    val scrollPosition: LiveData<Int> = _scrollPosition
    private val _noResultsVisibility = MutableLiveData(View.GONE)
    val noResultsVisibility: LiveData<Int> =
        _noResultsVisibility

    private val _noResultsText = MutableLiveData("")
    val noResultsText: LiveData<String> =
        _noResultsText

    private val _loadingVisibility = MutableLiveData(View.GONE)
    val loadingVisibility: LiveData<Int> =
        _loadingVisibility

    /**
     * Built from the potential airports during a search but never put into _items. Only whether it
     * is empty matters to the UI, since it chooses the no-results text.
     */
    private val invalidRouteItems: MutableList<Any> = mutableListOf()
    /**
     * The list for the current mode, replaced by onAirportsLoaded and kept sorted by display name
     * once it has more than one entry.
     */
    private var airports: MutableList<Airport> = mutableListOf()
    /**
     * Filled by setPotentialAirports with the unrestricted airport list, and only in the
     * destination modes. A search filters it into the potential results.
     */
    private var macAirports: MutableList<Airport> = mutableListOf()

    /**
     * Replaced each time the destination list fetched after an origin pick arrives.
     */
    private var filteredAirports: MutableList<Airport> = mutableListOf()
    private var searchQuery = ""
    private var selectionMode = SelectionMode.ORIGIN_AIRPORT

    /**
     * Filled by loadAllAirports. Within this class only its emptiness is read, to decide whether
     * to fetch again.
     */
    private val airportsByCode: MutableMap<String, Airport> = mutableMapOf()

    /**
     * Replaced on each received location, and cleared through the internal loadAirports when
     * asked.
     */
    private var nearbyAirports: MutableList<Airport> = mutableListOf()

    /**
     * Holds both endpoint codes of every route. Its emptiness makes loadAllRoutes fetch again
     * instead of going straight to onAirportsAndRoutesLoaded.
     */
    private var routeAirportCodes: MutableSet<String> = mutableSetOf()

    /**
     * Grows through trackSelectedMacCode and is only added to in this class, so group rows stay
     * selected across rebuilds.
     */
    private var selectedMacCodes: MutableSet<String> = mutableSetOf()

    /**
     * Keyed by the country's two-letter code. It stays null until loadCountries finishes.
     */
    private var countriesByCode: Map<String, Country>? = null

    /**
     * The pending debounced search. onQueryTextChange cancels it on each keystroke.
     */
    private var searchJob: Job? = null



    /**
     * Pairs an airport with its distance from the user in whole metres, rounded by distanceTo.
     */
    internal data class AirportAndDistance(val airport: Airport, val distance: Int)

    /**
     * Matches rows by airport code. Two non-selectable entries are never treated as the same item,
     * so the list always replaces them.
     */
    val diffCallback: DiffHelper.DiffCallback<Any> = object : DiffHelper.DiffCallback<Any> {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            if (oldItem is SelectableItem && newItem is SelectableItem) {
                return oldItem.airport.code == newItem.airport.code
            }
            return false
        }

        /**
         * Treats the row of selectedAirportCode as changed even when it is equal, so that row
         * always rebinds on every list update and its selected look refreshes.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when (oldItem) {
                is SelectableItem -> newItem is SelectableItem &&
                        oldItem == newItem &&
                        !isSelected(newItem)
                else -> false
            }
        }

        private fun isSelected(item: SelectableItem): Boolean {
            val selectedCode = selectedAirportCode ?: return false
            return item.airport.code == selectedCode
        }
    }

    /**
     * Call this before loading, because it fixes the mode and the flags that every later load and
     * row build reads. applyFlags must run before updateVisibilityFromFlag, which reads
     * showEmptyState, and setMode must run before updateTitle, which depends on the mode. The
     * loading indicator shown here is hidden when non-empty airports arrive or when the route load
     * ends.
     */
    fun setSearchParameters(
        firstTitle: String?,
        secondTitle: String?,
        firstAirport: Airport?,
        secondAirport: Airport?,
        singleAirport: Boolean,
        isOrigin: Boolean,
        flags: Int
    ) {
        showLoadingIndicator()
        this.firstTitle = firstTitle
        this.secondTitle = secondTitle
        this.originAirport = firstAirport
        this.destinationAirport = secondAirport

        applyFlags(flags)
        updateVisibilityFromFlag()
        updateSelectionFlags(firstAirport?.code, secondAirport?.code)
        setMode(singleAirport, isOrigin)
        updateTitle()
    }

    /**
     * Each bit switches one option. For example, flags = 12 (8 + 4) turns on nearbyEnabled and
     * useLocation and leaves the other four off. Bits above 32 are ignored.
     */
    private fun applyFlags(flags: Int) {
        showUnavailable = (flags and 1) != 0
        showEmptyState = (flags and 2) != 0
        useLocation = (flags and 4) != 0
        nearbyEnabled = (flags and 8) != 0
        ignoreOrigin = (flags and 16) != 0
        skipSelection = (flags and 32) != 0
    }

    /**
     * Shows the list at first only when the showEmptyState bit is set. updateListVisibility later
     * replaces this value based on whether rows exist.
     */
    private fun updateVisibilityFromFlag() {
        _listVisibility.value = ViewVisibility.fromBoolean(showEmptyState)
    }

    private fun updateSelectionFlags(firstAirportCode: String?, secondAirportCode: String?) {
        hasFirstAirport = firstAirportCode != null
        hasSecondAirport = secondAirportCode != null
    }

    /**
     * The two-step flow always starts in ORIGIN_AIRPORT. DESTINATION_AIRPORT is entered only
     * through startDestinationSelection.
     */
    private fun setMode(singleAirport: Boolean, isOrigin: Boolean) {
        selectionMode = if (singleAirport) {
            if (isOrigin) SelectionMode.SINGLE_ORIGIN_AIRPORT else SelectionMode.SINGLE_DESTINATION_AIRPORT
        } else {
            SelectionMode.ORIGIN_AIRPORT
        }
    }

    /**
     * Picks the first of three sources: an explicit title, then the "from city to" string
     * formatted with the other airport's picker title, then a plain label. For example, in
     * DESTINATION_AIRPORT with secondTitle null and an origin set, the title comes from the
     * origin's getPickerTitle.
     */
    private fun updateTitle() {
        _title.value = when (selectionMode) {
            SelectionMode.ORIGIN_AIRPORT, SelectionMode.SINGLE_ORIGIN_AIRPORT -> {
                firstTitle ?: stringLookup.getString(R.string.from)
            }
            SelectionMode.SINGLE_DESTINATION_AIRPORT -> {
                firstTitle ?: destinationAirport?.let {
                    stringLookup.getFormattedString(R.string.airport_picker_title_from_city_to, it.getPickerTitle())
                } ?: stringLookup.getString(R.string.to)
            }
            SelectionMode.DESTINATION_AIRPORT -> {
                secondTitle ?: originAirport?.let {
                    stringLookup.getFormattedString(R.string.airport_picker_title_from_city_to, it.getPickerTitle())
                } ?: stringLookup.getString(R.string.to)
            }
        }
    }

    /**
     * In SINGLE_DESTINATION_AIRPORT this returns originAirport. Otherwise it returns
     * destinationAirport only when an airport with the same code is in the loaded list, and null
     * in every other case.
     */
    fun getSelectedAirport(): Airport? {
        return when (selectionMode) {
            SelectionMode.SINGLE_DESTINATION_AIRPORT -> originAirport
            else -> if (airports.any { it.code == destinationAirport?.code }) destinationAirport else null
        }
    }

    private fun getOriginCode(): String? = originAirport?.code
    private fun getDestinationCode(): String? = destinationAirport?.code
    /**
     * The code the current mode marks as current in rows. All modes but DESTINATION_AIRPORT use
     * the origin code.
     */
    private fun getCurrentCode(): String? {
        return when (selectionMode) {
            SelectionMode.ORIGIN_AIRPORT,
            SelectionMode.SINGLE_ORIGIN_AIRPORT,
            SelectionMode.SINGLE_DESTINATION_AIRPORT -> getOriginCode()
            SelectionMode.DESTINATION_AIRPORT -> getDestinationCode()
        }
    }

    /**
     * Uses the same choice as getCurrentCode, but stores the code for diffCallback.
     */
    private fun updateSelectedCode() {
        selectedAirportCode = when (selectionMode) {
            SelectionMode.ORIGIN_AIRPORT,
            SelectionMode.SINGLE_ORIGIN_AIRPORT,
            SelectionMode.SINGLE_DESTINATION_AIRPORT -> originAirport?.code
            SelectionMode.DESTINATION_AIRPORT -> destinationAirport?.code
        }
    }

    private enum class SelectionMode {
        ORIGIN_AIRPORT,
        DESTINATION_AIRPORT,
        SINGLE_ORIGIN_AIRPORT,
        SINGLE_DESTINATION_AIRPORT
    }

    /**
     * Fed by loadAllRoutes. An empty route result goes to the failure path, and a non-empty one to
     * the success path.
     */
    private val routeListener = object : RouteDataListener {
        override fun onGetRouteDataFailure() {
            k.a.a.c("Failed to get routes")
            // The failure path skips onAirportsAndRoutesLoaded, so no query runs and the rows stay
            // as they were.
            _loadState.value = LoadState.FAILED
            hideLoadingIndicator()
        }

        override fun onGetRouteDataSuccess(routes: List<Route>) {
            // Clearing first drops codes from an earlier load. Each route adds both of its
            // endpoints, and the set ignores duplicate codes.
            routeAirportCodes.clear()
            for (route in routes) {
                routeAirportCodes.add(route.originAirportCodeFk)
                routeAirportCodes.add(route.destinationAirportCodeFk)
            }
            onAirportsAndRoutesLoaded()
        }
    }

    /**
     * Supplies the second argument of every row built here.
     */
    private fun isRouteAirport(airport: Airport): Boolean = airport.code in routeAirportCodes

    // Tapping the already selected airport again switches to re-selection.
    private fun resetSelection() {
        _clearVisibility.value = View.VISIBLE
        selectionPending = true
        // The selected code is refreshed before the rows are reassigned, so diffCallback rebinds
        // the tapped row.
        updateSelectedCode()
        clearItemSelection()
    }

    // Keeps only the selectable entries and marks none of them as current.
    private fun clearItemSelection() {
        // Drops any non-selectable entries and builds a new list instance for LiveData.
        val items = (_items.value ?: ArrayList()).filterIsInstance(SelectableItem::class.java).toMutableList()
        for (item in items) {
            item.isCurrent = false
        }
        _items.value = items as MutableList<Any>
    }

    /**
     * Clears the stored airport for the current mode. The previous code stays in
     * selectedAirportCode, so the diff still rebinds its row.
     */
    private fun resetSelectionForMode() {
        when (selectionMode) {
            SelectionMode.ORIGIN_AIRPORT,
            SelectionMode.SINGLE_ORIGIN_AIRPORT,
            SelectionMode.SINGLE_DESTINATION_AIRPORT -> resetOriginSelection()
            SelectionMode.DESTINATION_AIRPORT -> resetDestinationSelection()
        }
    }

    private fun resetOriginSelection() {
        hasFirstAirport = false
        selectedAirportCode = getOriginCode()
        originAirport = null
    }

    private fun resetDestinationSelection() {
        hasSecondAirport = false
        selectedAirportCode = getDestinationCode()
        destinationAirport = null
    }

    /**
     * Scrolls to the airport the current mode treats as current, or to the top when there is none.
     */
    private fun updateScrollForMode() {
        val code = when (selectionMode) {
            SelectionMode.ORIGIN_AIRPORT,
            SelectionMode.SINGLE_ORIGIN_AIRPORT,
            SelectionMode.SINGLE_DESTINATION_AIRPORT -> getOriginCode()
            SelectionMode.DESTINATION_AIRPORT -> getDestinationCode()
        }
        updateScrollPosition(code)
    }

    /**
     * Finds the first selectable row with the code. For example, code "BOS" at index 3 gives 3,
     * while a missing code, a null code or a null list gives 0.
     */
    private fun updateScrollPosition(airportCode: String?) {
        val position = when {
            airportCode == null -> 0
            else -> _items.value?.let {
                val index = it.indexOfFirst { entry ->
                    entry is SelectableItem && entry.airport.code == airportCode
                }
                if (index == -1) 0 else index
            } ?: 0
        }
        _scrollPosition.value = max(0, position)
    }

    /**
     * Shows the list whenever at least one row exists, which overrides the value set from the
     * flag.
     */
    private fun updateListVisibility() {
        _listVisibility.value = ViewVisibility.fromBoolean(!_items.value.isNullOrEmpty())
    }

    /**
     * Shows the no-results view only for an empty list. The invalid-route text wins whenever
     * potential rows were found. Otherwise the text quotes the search query.
     */
    private fun updateNoResults() {
        _noResultsVisibility.value = if (_items.value.isNullOrEmpty()) View.VISIBLE else View.GONE
        _noResultsText.value = when {
            invalidRouteItems.isNotEmpty() -> stringLookup.getString(R.string.airport_picker_invalid_route)
            else -> stringLookup.getFormattedString(R.string.airport_picker_no_results_search, searchQuery)
        }
    }

    private fun hideLoadingIndicator() {
        _loadingVisibility.value = View.GONE
    }

    private fun showLoadingIndicator() {
        _loadingVisibility.value = View.VISIBLE
    }

    /**
     * Either fine or coarse location permission is enough to request a location.
     */
    private fun hasLocationPermission(): Boolean =
        permissionManager.hasPermission(PermissionChecker.Permission.FINE_LOCATION) ||
                permissionManager.hasPermission(PermissionChecker.Permission.COARSE_LOCATION)

    /**
     * Country-name matching is applied only to airports that pass this check.
     */
    private fun isNonUsAirport(airport: Airport): Boolean = airport.country != "US"

    private fun matchesCode(airport: Airport): Boolean =
        matchesQuery(airport) { currentAirport ->
            currentAirport.code
        }

    private fun matchesAirportName(airport: Airport): Boolean =
        matchesQuery(airport) { currentAirport ->
            currentAirport.name
        }

    private fun matchesDisplayName(airport: Airport): Boolean =
        matchesQuery(airport) { currentAirport ->
            currentAirport.infoDisplayName
        }

    /**
     * Matches case-insensitively against every variant of the field, by prefix by default or by
     * substring when validationWithContains is true. A null field is searched as an empty string.
     * For example, the query "fort" matches "Dallas/Fort Worth" through the variant "Fort Worth".
     */
    private fun matchesQuery(
        airport: Airport,
        validationWithContains: Boolean = false,
        fieldGetter: (Airport) -> String?
    ): Boolean {
        val source = fieldGetter(airport) ?: ""
        return getSearchVariants(source).any {
            if (validationWithContains) it.contains(searchQuery, ignoreCase = true)
            else it.startsWith(searchQuery, ignoreCase = true)
        }
    }

    /**
     * Collects the split pieces and their dot-free forms, then the whole field and its dot-free
     * form. The LinkedHashSet removes repeats and keeps that order.
     */
    private fun getSearchVariants(field: String): Set<String> {
        val variants = LinkedHashSet<String>()
        for (separator in splitOnSeparators(field)) {
            variants.add(separator)
            variants.add(removeDots(separator))
        }

        variants.add(field)
        variants.add(removeDots(field))

        return variants
    }

    /**
     * Splits the field on each separator separately, not on all at once. For example, "Dallas/Fort
     * Worth" gives "Dallas/Fort", "Worth", "Dallas", "Fort Worth" and the unsplit string.
     */
    private fun splitOnSeparators(field: String): Set<String> {
        val variants = LinkedHashSet<String>()
        for (separator in SEPARATORS) {
            variants.addAll(field.split(separator).map { it.trim() }.filter { it.isNotEmpty() })
        }
        return variants
    }

    /**
     * Lets a query without dots match a dotted name, so "st l" matches "St. Louis" through "St
     * Louis".
     */
    private fun removeDots(value: String): String = value.replace(".", "")

    /**
     * An airport without a MAC code never matches here or in matchesMacPickerTitle.
     */
    private fun matchesMacCode(airport: Airport): Boolean {
        return airport.macCode != null && matchesQuery(airport) { currentAirport ->
            currentAirport.macCode
        }
    }

    private fun matchesMacPickerTitle(airport: Airport): Boolean {
        return airport.macCode != null && matchesQuery(airport) { currentAirport ->
            currentAirport.getPickerTitle()
        }
    }

    private fun matchesCityName(airport: Airport): Boolean =
        matchesQuery(airport) { currentAirport ->
            currentAirport.city
        }

    /**
     * The only check that uses substring matching, so "ton" finds a city that merely contains it.
     */
    private fun matchesCityNameQuery(airport: Airport): Boolean =
        matchesQuery(airport, true) { currentAirport ->
            currentAirport.city
        }

    /**
     * Uses the country name looked up by country code, and applies only to airports outside "US".
     */
    private fun matchesCountryName(airport: Airport): Boolean =
        isNonUsAirport(airport) && matchesQuery(airport) { currentAirport ->
            countriesByCode?.get(currentAirport.country)?.name ?: ""
        }

    /**
     * MAC matching counts only when the nearbyEnabled flag is on.
     */
    private fun matchesNearbyMac(airport: Airport): Boolean =
        nearbyEnabled && (matchesMacCode(airport) || matchesMacPickerTitle(airport))

    /**
     * Missing coordinates become 0.0. The platform's Location.distanceTo returns metres, which are
     * rounded to an Int here.
     */
    private fun distanceTo(
        airport: Airport,
        location: Location
    ): Int {
        val airportLoc = Location(airport.infoDisplayName).apply {
            latitude = airport.latitude ?: 0.0
            longitude = airport.longitude ?: 0.0
        }
        return location.distanceTo(airportLoc).roundToInt()
    }

    /**
     * Marks a letter-header row whenever the first letter changes, starting from ' ', so the first
     * row always gets one. For example, Albany, Atlanta, Boston give true, false, true. The
     * current flag is suppressed when the current airport is already among the nearby rows, so
     * only the nearby row is marked. The stable sort by sortOrder keeps display-name order among
     * equal keys.
     */
    private fun buildAirportItems(): List<AirportItem> {
        val code = getCurrentCode()
        val nearbyMatch = !code.isNullOrEmpty() && nearbyAirports.any { it.code == code }
        var lastLetter = ' '

        return airports.mapNotNull { airport ->
            if (airport.infoDisplayName.isEmpty()) {
                null
            } else {
                val thisLetter = airport.infoDisplayName[0].uppercaseChar()
                val item = AirportItem(
                    airport,
                    isRouteAirport(airport),
                    thisLetter != lastLetter,
                    !showUnavailable,
                    !nearbyMatch && airport.code == code
                )
                trackSelectedMacCode(item)
                lastLetter = thisLetter
                item
            }
        }.sortedWith(SearchItemSortComparator<AirportItem>())
    }

    /**
     * Builds the rows the same way as buildAirportItems but appends them in place without sorting.
     * Callers must first reset _items to an empty list. Here the current flag ignores the nearby
     * rows.
     */
    private fun addValidAirportItems(airports: List<Airport>) {
        val code = getCurrentCode()
        var lastLetter = ' '
        val newItems = airports.mapNotNull { airport ->
            if (airport.infoDisplayName.isEmpty()) {
                null
            } else {
                val thisLetter = airport.infoDisplayName[0].uppercaseChar()
                val item = AirportItem(
                    airport,
                    isRouteAirport(airport),
                    thisLetter != lastLetter,
                    !showUnavailable,
                    airport.code == code
                )
                trackSelectedMacCode(item)
                lastLetter = thisLetter
                item
            }
        }
        val value = _items.value ?: ArrayList()
        value.addAll(newItems)
        _items.value = value
    }

    /**
     * Builds the same kind of rows into invalidRouteItems, which are never published. The caller
     * clears that list first.
     */
    private fun addInvalidRouteItems(airports: List<Airport>) {
        val code = getCurrentCode()
        var lastLetter = ' '
        val newItems = airports.mapNotNull { airport ->
            if (airport.infoDisplayName.isEmpty()) {
                null
            } else {
                val thisLetter = airport.infoDisplayName[0].uppercaseChar()
                val item = AirportItem(
                    airport,
                    isRouteAirport(airport),
                    thisLetter != lastLetter,
                    !showUnavailable,
                    airport.code == code
                )
                trackSelectedMacCode(item)
                lastLetter = thisLetter
                item
            }
        }
        invalidRouteItems.addAll(newItems)
    }

    /**
     * Flags only the first nearby row and adds no letter headers. Rows with empty display names
     * are kept here.
     */
    private fun buildNearbyItems(): List<NearbyAirportItem> {
        val code = getCurrentCode()
        var isFirst = true
        return nearbyAirports.map { airport ->
            val item = NearbyAirportItem(
                airport,
                isRouteAirport(airport),
                isFirst,
                !showUnavailable,
                airport.code == code
            )
            isFirst = false
            trackSelectedMacCode(item)
            item
        }
    }

    /**
     * Leaves out MAC grouping entries, where only isMacCode == true counts as MAC, and keeps
     * airports within DistanceLimitFilter.
     */
    private fun buildDistances(
        location: Location
    ): List<AirportAndDistance> {
        return airports.asSequence()
            .filter { it.isMacCode != true }
            .map { airport -> AirportAndDistance(airport, distanceTo(airport, location)) }
            .filter(DistanceLimitFilter)
            .toList()
    }

    /**
     * Returns the distinct MAC codes of the given airports, without nulls.
     */
    private fun getMacCodes(airports: List<Airport>): Set<String> {
        return airports.asSequence()
            .filter { it.macCode != null }
            .map { it.macCode }
            .filterNotNull()
            .toSet()
    }

    // MAC airports that group any of the nearby airports.
    private fun getNearbyMacAirports(nearbyAirports: List<AirportAndDistance>): List<Airport> {
        // With nearbyEnabled off, only real airports can appear as nearby.
        if (!nearbyEnabled) return emptyList()
        val macCodes = getMacCodes(nearbyAirports.map { it.airport })
        return if (macCodes.isNotEmpty()) {
            airports.asSequence()
                .filter { it.isMacCode == true }
                .filter(CodeInSetFilter(macCodes))
                .toList()
        } else {
            emptyList()
        }
    }

    /**
     * Puts the MAC entries first and then the nearby airports. getAirportsNear re-sorts the
     * result, so this order does not last.
     */
    private fun mergeMacAndNearby(macs: List<Airport>, airports: List<AirportAndDistance>): List<Airport> {
        return List(macs.size + airports.size) { index ->
            if (index < macs.size) macs[index] else airports[index - macs.size].airport
        }
    }

    private fun getAirportsNear(location: Location): List<Airport> {
        val distances = buildDistances(location)
        return mergeMacAndNearby(getNearbyMacAirports(distances), distances)
            .sortedWith(DisplayNameOrderComparator<Airport>())
    }

    /**
     * Launched in viewModelScope, so the callback runs on the main dispatcher and can change
     * shared state.
     */
    private fun getNearbyAirports(location: Location, callback: (List<Airport>) -> Unit) {
        viewModelScope.launch {
            callback(getAirportsNear(location))
        }
    }

    /**
     * A null location falls back to a plain query. Otherwise the nearby list is replaced first,
     * and only then is the query rerun through LocationReceivedCoroutine so the new nearby rows
     * are published.
     */
    private fun onLocationReceived(location: Location?) {
        if (location != null) {
            getNearbyAirports(location) { nearBy ->
                nearbyAirports.clear()
                nearbyAirports.addAll(nearBy)
                viewModelScope.launch(block = LocationReceivedCoroutine(this@AirportPickerFragmentViewModel))
            }
        } else {
            viewModelScope.launch {
                query()
            }
        }
    }

    /**
     * Nearby rows come before the sorted airport rows. refreshSelections must run after the list
     * is assigned, because it marks the published rows.
     */
    private fun refreshItems() {
        _items.value = ArrayList()

        val nearby = buildNearbyItems()
        val airports = buildAirportItems()
        val combined = ArrayList<Any>()
        combined.addAll(nearby)
        combined.addAll(airports)

        _items.value = combined
        refreshSelections()
    }

    /**
     * A row is selected when it is mint, or when it is a MAC grouping whose code was collected in
     * selectedMacCodes. The list is changed in place and then reassigned to notify observers.
     */
    private fun refreshSelections() {
        val items = _items.value ?: ArrayList()

        for (mutableItem in items) {
            if (mutableItem is SelectableItem) {
                val isMacSelected = mutableItem.airport.isMacCode == true &&
                        mutableItem.airport.code in selectedMacCodes
                mutableItem.isSelected = mutableItem.isMint || isMacSelected
            }
        }

        _items.value = items

        // Gives the unpublished invalid-route rows the same selection rule.
        for (mutableItem in invalidRouteItems) {
            if (mutableItem is SelectableItem) {
                mutableItem.isSelected = mutableItem.isMint ||
                        (mutableItem.airport.isMacCode == true && mutableItem.airport.code in selectedMacCodes)
            }
        }
    }

    /**
     * Records the MAC code of a mint airport's row, so refreshSelections later selects its group
     * row. This has to happen while rows are built, before refreshSelections runs.
     */
    private fun trackSelectedMacCode(entry: SelectableItem) {
        if (entry.isMint && entry.airport.macCode != null) {
            entry.airport.macCode?.let { selectedMacCodes.add(it) }
        }
    }

    /**
     * Hides the indicator only for a non-empty result. Routes load next, which leads on to
     * onAirportsAndRoutesLoaded. A pending search is applied again with loadAirportsOnEmptyList
     * false, so an empty result does not start another load.
     */
    private fun onAirportsLoaded(forceLoad: Boolean, data: List<Airport>) {
        val isEmpty = data.isEmpty()
        if (!isEmpty) hideLoadingIndicator()

        airports.clear()
        airports.addAll(data)

        // Lists of zero or one airport are left unsorted.
        if (airports.size > 1) airports.sortWith(DisplayNameAscComparator<Airport>())

        loadAllRoutes(forceLoad)
        if (searchQuery.isNotEmpty()) {
            viewModelScope.launch {
                query(loadAirportsOnEmptyList = false)
            }
        }
    }

    /**
     * Runs once both airports and route codes are ready. A location is requested only when the
     * useLocation bit is set and a permission is granted.
     */
    private fun onAirportsAndRoutesLoaded() {
        _loadState.value = LoadState.SUCCESSFUL
        hideLoadingIndicator()

        if (useLocation && hasLocationPermission()) {
            locationProvider.getLocation { location -> onLocationReceived(location) }
        } else {
            viewModelScope.launch {
                query()
            }
        }
    }

    /**
     * Takes one of three paths. An empty query rebuilds the full list and scrolls to the current
     * airport. A non-empty query with no airports loaded starts loads and shows nothing yet.
     * Otherwise the cached airports are filtered.
     */
    private fun query(query: String = searchQuery, loadAirportsOnEmptyList: Boolean = true) {
        searchQuery = query

        if (query.isEmpty()) {
            refreshItems()
            updateScrollForMode()
            _noResultsVisibility.value = View.GONE
        } else if (airports.isEmpty() && loadAirportsOnEmptyList) {
            loadAllAirports()
            loadAirports(forceLoad = false)
        } else {
            applyCachedResults()
        }
    }

    private fun applyCachedResults() {
        val validAndPotentialAirports = buildResult()
        applyValidAndPotentialAirports(validAndPotentialAirports)
    }

    /**
     * Valid results come from the mode's airports and potential results from the unrestricted list
     * held in macAirports.
     */
    private fun buildResult(): AirportResult {
        val valid = filterAirports(airports)
        val potential = filterAirports(macAirports)
        return AirportResult(valid, potential)
    }

    private fun filterAirports(inputAirports: List<Airport>): List<Airport> {
        val filtered = inputAirports.filter { isAirportAllowed(it) }.toMutableList()

        if (nearbyEnabled) syncMacAirports(filtered)
        return filtered
    }

    /**
     * Runs the checks in this order and stops at the first match, so the costlier country lookup
     * and substring checks run only for airports not matched earlier.
     */
    private fun isAirportAllowed(airport: Airport): Boolean {
        return matchesCode(airport) ||
                matchesCityName(airport) ||
                matchesAirportName(airport) ||
                matchesDisplayName(airport) ||
                matchesNearbyMac(airport) ||
                matchesCountryName(airport) ||
                matchesCityNameQuery(airport)
    }

    /**
     * Adds the MAC grouping entries of matched airports. For example, when a matched airport has
     * macCode M, the entry in airports with code M and isMacCode true joins the result.
     */
    private fun syncMacAirports(filtered: MutableList<Airport>) {
        val allowed = filterValidAirports(filtered)
        val macAirports = getFilteredValidAirports().filter { candidate ->
            allowed.any { it.macCode == candidate.code }
        }
        addMacAirports(macAirports, filtered)
    }

    /**
     * Duplicates are detected by equals. The list is re-sorted only when something could have been
     * added and it has more than one entry.
     */
    private fun addMacAirports(macs: List<Airport>, airports: MutableList<Airport>) {
        if (macs.isNotEmpty()) {
            for (mac in macs) addUnique(airports, mac)
            if (airports.size > 1) airports.sortWith(DisplayNameSortComparator<Airport>())
        }
    }

    private fun <T> addUnique(list: MutableList<T>, value: T) {
        if (!list.contains(value)) list.add(value)
    }

    private fun filterValidAirports(airports: List<Airport>): List<Airport> {
        return airports.asSequence().filter { it.macCode != null }.toList()
    }

    private fun getFilteredValidAirports(): List<Airport> {
        return airports.asSequence().filter { it.isMacCode == true }.toList()
    }

    data class SelectedAirports(val firstAirport: Airport?, val secondAirport: Airport?)
    data class AirportResult(
        val validAirports: List<Airport>,
        val potentialAirports: List<Airport>
    )

    /**
     * The order of these steps matters. Valid rows are published first. Invalid rows are rebuilt
     * before updateNoResults reads them. Selection marks are applied before visibility is
     * computed, and the scroll returns to the top.
     */
    private fun applyValidAndPotentialAirports(validAndPotentialAirports: AirportResult) {
        _items.value = ArrayList()

        addValidAirportItems(validAndPotentialAirports.validAirports)

        invalidRouteItems.clear()

        addInvalidRouteItems(validAndPotentialAirports.potentialAirports)

        updateNoResults()
        refreshSelections()
        updateListVisibility()
        _scrollPosition.value = 0
    }

    /**
     * Publishes when the current destination's code is in the new list, or whenever skipSelection
     * is set. Otherwise it enters destination selection, which reloads.
     */
    private fun setFilteredAirports(
        airportList: List<Airport>
    ) {
        filteredAirports.clear()
        filteredAirports.addAll(airportList)
        if (filteredAirports.any { it.code == destinationAirport?.code } && destinationAirport != null || skipSelection) publishSelection()
        else startDestinationSelection()
    }

    /**
     * Switches to the second step. The title is kept when it already equals the departure label.
     * The reload now uses the destination branch of loadAirports.
     */
    private fun startDestinationSelection() {
        selectionMode = SelectionMode.DESTINATION_AIRPORT
        if (_title.value != stringLookup.getString(R.string.check_in_label_departure_airport)) {
            updateTitle()
        }
        loadAirports(forceLoad = false)
    }

    private fun publishSelection() {
        _selection.value = SelectedAirports(originAirport, destinationAirport)
    }

    private fun setPotentialAirports(
        airportList: List<Airport>
    ) {
        macAirports.clear()
        macAirports.addAll(airportList)
    }

    /**
     * A destination pick, including a null one, always finishes the flow by publishing both
     * airports.
     */
    private fun setDestinationAirport(airport: Airport?) {
        destinationAirport = airport
        publishSelection()
    }

    /**
     * A null origin publishes at once. Otherwise destination mode starts loading, and a second
     * fetch (origin code unless the ignoreOrigin bit is set) feeds setFilteredAirports, which may
     * publish straight away.
     */
    private fun selectOriginAirport(airport: Airport?) {
        originAirport = airport
        if (airport == null) publishSelection()
        else {
            startDestinationSelection()
            viewModelScope.launch {
                val result = getDestinationAirportsUseCase.invoke(
                    if (ignoreOrigin) null else getOriginCode(), showUnavailable,
                    !nearbyEnabled, null
                )
                setFilteredAirports(result)
            }
        }
    }

    /**
     * Ends any re-selection state and clears the query before dispatching by mode. In
     * SINGLE_DESTINATION_AIRPORT the pick becomes destinationAirport.
     */
    private fun selectAirport(airport: Airport?) {
        _clearVisibility.value = View.GONE
        selectionPending = false
        searchQuery = ""
        _selectedCode.value = airport?.code

        when (selectionMode) {
            SelectionMode.ORIGIN_AIRPORT, SelectionMode.SINGLE_ORIGIN_AIRPORT -> selectOriginAirport(
                airport
            )
            SelectionMode.SINGLE_DESTINATION_AIRPORT, SelectionMode.DESTINATION_AIRPORT -> setDestinationAirport(
                airport
            )
        }
    }

    /**
     * A tap on the airport that is already chosen starts re-selection. Any other tap selects that
     * airport.
     */
    override fun onAirportSelected(airportDataBase: SelectableItem) {
        if (isSelectedAirportItem(airportDataBase)) {
            resetSelection()
        } else {
            selectAirport(airportDataBase.airport)
        }
    }

    /**
     * Compares the tapped code with the stored airport for the mode. It answers false while a
     * re-selection is pending or when the mode's airport was never set.
     */
    private fun isSelectedAirportItem(airportDataBase: SelectableItem): Boolean {
        if (selectionPending) return false

        return when (selectionMode) {
            SelectionMode.ORIGIN_AIRPORT,
            SelectionMode.SINGLE_ORIGIN_AIRPORT,
            SelectionMode.SINGLE_DESTINATION_AIRPORT -> hasFirstAirport &&
                    airportDataBase.airport.code == getOriginCode()
            SelectionMode.DESTINATION_AIRPORT -> hasSecondAirport &&
                    airportDataBase.airport.code == getDestinationCode()
        }
    }

    /**
     * Debounces typing by 400 ms. For example, typing "b" then "bo" within 400 ms cancels the
     * first search, so only "bo" runs.
     */
    fun onQueryTextChange(query: String) {

        searchJob?.cancel()

        searchJob = viewModelScope.launch {
            delay(400)
            this@AirportPickerFragmentViewModel.query(query)
        }
    }

    /**
     * Origin modes load the airport list directly. Destination modes first store the unrestricted
     * list as potential airports, then load destinations filtered by origin code (or by
     * destination code in single mode), or unfiltered when the ignoreOrigin bit is set.
     */
    private fun loadAirports(forceLoad: Boolean = false): Job {
        return viewModelScope.launch {
            when (selectionMode) {
                SelectionMode.ORIGIN_AIRPORT, SelectionMode.SINGLE_ORIGIN_AIRPORT -> {
                    val result = getAirportsUseCase.invoke(showUnavailable, !nearbyEnabled)
                    onAirportsLoaded(forceLoad, result)
                }
                SelectionMode.DESTINATION_AIRPORT -> {
                    setPotentialAirports(getAirportsUseCase.invoke(showUnavailable, !nearbyEnabled))
                    val result = getDestinationAirportsUseCase.invoke(
                        if (ignoreOrigin) null else getOriginCode(), showUnavailable, !nearbyEnabled
                    )
                    onAirportsLoaded(forceLoad, result)
                }
                SelectionMode.SINGLE_DESTINATION_AIRPORT -> {
                    setPotentialAirports(getAirportsUseCase.invoke(showUnavailable, !nearbyEnabled))
                    val result = getDestinationAirportsUseCase.invoke(
                        if (ignoreOrigin) null else getDestinationCode(), showUnavailable, !nearbyEnabled
                    )
                    onAirportsLoaded(forceLoad, result)
                }
            }
        }
    }

    /**
     * Fetches once unless forced. Entries with the same code keep the last airport returned.
     */
    private fun loadAllAirports(forceLoad: Boolean = false) {
        if (forceLoad || airportsByCode.isEmpty()) {
            viewModelScope.launch {
                val result = getAllAirportsUseCase.invoke().associateBy { it.code }
                airportsByCode.putAll(result)
            }
        }
    }

    /**
     * Treats an empty route list as a failure. When codes are already cached and the load is not
     * forced, it moves straight on.
     */
    private fun loadAllRoutes(forceLoad: Boolean) {
        if (forceLoad || routeAirportCodes.isEmpty()) {
            viewModelScope.launch {
                val result = getMintRoutesUseCase.invoke()
                if (result.isEmpty()) {
                    routeListener.onGetRouteDataFailure()
                } else {
                    routeListener.onGetRouteDataSuccess(result)
                }
            }

        } else {
            onAirportsAndRoutesLoaded()
        }
    }

    /**
     * Runs independently of the airport loads, so country matching uses whatever map exists when a
     * search runs.
     */
    private fun loadCountries(): Job {
        return viewModelScope.launch {
            countriesByCode = getAllCountriesUseCase.invoke().associateBy { it.countryCode2 }
        }
    }

    /**
     * Starts three coroutines whose completion order is not fixed. The forced airport load also
     * forces a route reload through onAirportsLoaded.
     */
    fun loadAll() {
        loadAllAirports(true)
        loadAirports(true)
        loadCountries()
    }

    enum class LoadState {
        NOT_STARTED,
        SUCCESSFUL,
        FAILED
    }

    /**
     * Drops the stored airport for the mode, then publishes. In origin modes
     * selectOriginAirport(null) publishes at once, with a null origin.
     */
    fun clearSelectionFromView() {
        resetSelectionForMode()
        selectAirport(null)
    }

    fun getFirstAirport(): Airport? = originAirport

    companion object {
        /**
         * Field text is split on each of these characters, one at a time.
         */
        private val SEPARATORS = listOf(' ', '/', '-')
    }

  /**
   * A given userLocation refreshes the nearby airports; otherwise the airports reload.
   * clearUserLocation drops the nearby airports first, so the default false keeps them.
   */
  internal fun loadAirports(userLocation: Location? = null, clearUserLocation: Boolean = false) {
    if (clearUserLocation) nearbyAirports.clear()
    // The named argument picks the private overload, and the Job it returns is ignored.
    if (userLocation != null) onLocationReceived(userLocation) else loadAirports(forceLoad = false)
  }

  // Republishes the list once a location has been received.
  internal class LocationReceivedCoroutine(
    private val viewModel: AirportPickerFragmentViewModel,
  ) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored and the current query is applied to the cached airports, so the
     * nearby rows are published.
     */
    override suspend fun invoke(scope: CoroutineScope) {
      viewModel.query()
    }

  }

  /**
   * Orders rows by sortOrder. The casts limit it to lists of AirportItem.
   */
  class SearchItemSortComparator<T> : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int {
      return compareValues((a as AirportItem).sortOrder, (b as AirportItem).sortOrder)
    }
    
  }
  
  /**
   * Orders by display name using the natural String order, which is case-sensitive.
   */
  class DisplayNameOrderComparator<T> : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int {
      return compareValues((a as Airport).infoDisplayName, (b as com.ralriren.RalriRenAndroid.data.local.model.Airport).infoDisplayName)
    }
    
  }
  
  /**
   * Returns the airport's city. The selectors here and below each return one field of the airport.
   */
  internal object CitySelector : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, String> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.String {
      return it.city
    }
    
  }

  internal object CodeSelector : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, String> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.String {
      return it.code
    }
    
  }

  internal object StateSelector : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, String> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.String {
      return it.state
    }
    
  }

  internal object ShortNameSelector : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, String> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.String {
      return it.shortName
    }
    
  }

  internal object NeedleSelector : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, String> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.String {
      return it.needle
    }
    
  }

  internal object DisplayNameSelector : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, String> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.String {
      return it.infoDisplayName
    }
    
  }

  /**
   * Keeps entries at most 104260 metres away, since distances come from Location.distanceTo in
   * metres.
   */
  internal object DistanceLimitFilter : Function1<AirportAndDistance, Boolean> {
    override fun invoke(it: AirportAndDistance): kotlin.Boolean {
      return it.distance <= 104260
    }
    
  }

  internal object MacCodeSelector : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, String> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.String {
      return it.macCode
    }
    
  }

  /**
   * Unlike the macCode != null checks in the search code, this also rejects an empty code.
   */
  internal object HasMacCodeFilter : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, Boolean> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.Boolean {
      return !it.macCode.isNullOrEmpty()
    }
    
  }

  internal object MacCodeValueSelector : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, String> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.String {
      return it.macCode
    }
    
  }

  /**
   * Keeps airports whose code is one of the given codes.
   */
  internal class CodeInSetFilter(
    private val codes: Set<String>,
  ) : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, Boolean> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.Boolean {
      return codes.contains(it.code)
    }
    
  }

  internal object IsMacCodeFilter : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, Boolean> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.Boolean {
      return it.isMacCode == true
    }
    
  }

  /**
   * Needs an explicit false, so an airport with a null isMacCode passes neither this filter nor
   * IsMacCodeFilter.
   */
  internal object NotMacCodeFilter : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, Boolean> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.Boolean {
      return it.isMacCode == false
    }
    
  }

  internal object IsNotMacFilter : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, Boolean> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.Boolean {
      return it.isMacCode == false
    }
    
  }

  internal object IsMacFilter : Function1<com.ralriren.RalriRenAndroid.data.local.model.Airport, Boolean> {
    override fun invoke(it: com.ralriren.RalriRenAndroid.data.local.model.Airport): kotlin.Boolean {
      return it.isMacCode == true
    }
    
  }

  /**
   * Orders airports by display name using the case-sensitive natural String order, the same order
   * as DisplayNameAscComparator.
   */
  class DisplayNameSortComparator<T> : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int {
      return compareValues((a as com.ralriren.RalriRenAndroid.data.local.model.Airport).infoDisplayName, (b as com.ralriren.RalriRenAndroid.data.local.model.Airport).infoDisplayName)
    }
    
  }

  class DisplayNameAscComparator<T> : java.util.Comparator<T> {
    override fun compare(a: T, b: T): Int {
      return compareValues((a as com.ralriren.RalriRenAndroid.data.local.model.Airport).infoDisplayName, (b as com.ralriren.RalriRenAndroid.data.local.model.Airport).infoDisplayName)
    }
    
  }
}
